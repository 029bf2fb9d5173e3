// Stand-in for the Mint mediation SDK's ImpressionRevenue (public API; not in the tree nor served): price,
// currency and network id of a shown ad. The stand-in shows no ad, so none is ever made.
package com.zeus.gmc.sdk.mobileads.mintmediation;

public class ImpressionRevenue {
    private final double price;
    private final String currency;
    private final int mid;

    public ImpressionRevenue(double price, String currency, int mid) {
        this.price = price;
        this.currency = currency;
        this.mid = mid;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public int getMid() {
        return mid;
    }
}
