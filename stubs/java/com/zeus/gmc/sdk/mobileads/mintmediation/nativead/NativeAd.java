// Stand-in for the Mint mediation SDK's NativeAd (public API; not in the tree nor served): loadAd() answers
// onAdFailed (no fill) on the main thread, as on a device that cannot reach the ad servers.
package com.zeus.gmc.sdk.mobileads.mintmediation.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd {
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId, NativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(NativeAdOptions options) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailed("No Fill");
            }
        });
    }

    public void registerNativeAdView(AdInfo info, NativeAdView view) {
    }

    public void destroy() {
        listener = null;
    }
}
