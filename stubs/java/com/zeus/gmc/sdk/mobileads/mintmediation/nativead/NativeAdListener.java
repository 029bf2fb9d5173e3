// Stand-in for the Mint mediation SDK's NativeAdListener (public API; not in the tree nor served).
package com.zeus.gmc.sdk.mobileads.mintmediation.nativead;

import com.zeus.gmc.sdk.mobileads.mintmediation.ImpressionRevenue;

public interface NativeAdListener {
    void onAdReady(AdInfo info);

    void onAdFailed(String msg);

    void onAdClicked();

    void onAdImpressionRevenue(ImpressionRevenue revenue);
}
