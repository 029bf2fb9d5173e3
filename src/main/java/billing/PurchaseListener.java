package billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;
import java.util.Map;

/**
 * Purchase-flow callbacks of {@link BillingFlow}: store prices, new purchases, and the store being
 * unavailable. Every method has an empty default so a listener overrides only what it needs.
 */
public interface PurchaseListener {
    default void onPricesUpdated(Map<String, SkuDetails> iapKeyPrices) {}

    default void onSubscriptionPurchased(Purchase purchase) {}

    default void onProductPurchased(Purchase purchase) {}

    /** Every purchase the store already holds, after a query. */
    default void onAlreadyPurchased(List<Purchase> purchases) {}

    /** Billing is unavailable: no store or no Google account on this device. */
    default void onNotSupportGoogleAccount() {}
}
