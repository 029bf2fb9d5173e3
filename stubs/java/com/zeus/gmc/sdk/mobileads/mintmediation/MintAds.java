// Stand-in for the Mint mediation SDK's MintAds (public API; its core is not in the tree nor served): settings are
// kept, init() answers success on the main thread; the ad types then load nothing (see InterstitialAd,
// RewardedVideoAd, NativeAd: no fill).
package com.zeus.gmc.sdk.mobileads.mintmediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MintAds {
    public enum PRELOAD_AD_TYPE { NONE, INTERSTITIAL, REWARDED_VIDEO }

    private static boolean initialized;

    private MintAds() {
    }

    public static void setDebugEnable(boolean enable) {
    }

    public static void setStagingEnable(boolean enable) {
    }

    public static void useCachedConfig(boolean use) {
    }

    public static void setAppMuted(boolean muted) {
    }

    public static void setGDPRConsent(boolean consent) {
    }

    public static boolean isInit() {
        return initialized;
    }

    public static void init(Context context, String appKey, String channel, InitCallback callback,
                            PRELOAD_AD_TYPE... preloadTypes) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
