// Stand-in for the Mint mediation SDK's InterstitialAd (public API; not in the tree nor served): listeners are
// kept per placement; loadAd() answers "not available" (no fill) on the main thread, isReady() is false, and
// showAd() answers a show failure, as on a device that cannot reach the ad servers.
package com.zeus.gmc.sdk.mobileads.mintmediation.interstitial;

import android.os.Handler;
import android.os.Looper;

import com.zeus.gmc.sdk.mobileads.mintmediation.utils.error.Error;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.Scene;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAd {
    private static final Map<String, InterstitialAdListener> listeners = new HashMap<>();

    private InterstitialAd() {
    }

    public static void setAdListener(String placementId, InterstitialAdListener listener) {
        listeners.put(placementId, listener);
    }

    public static void removeAdListener(String placementId, InterstitialAdListener listener) {
        if (listeners.get(placementId) == listener) {
            listeners.remove(placementId);
        }
    }

    public static void loadAd(String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialAdListener listener = listeners.get(placementId);
            if (listener != null) {
                listener.onInterstitialAdAvailabilityChanged(false);
            }
        });
    }

    public static boolean isReady(String placementId, String sceneName) {
        return false;
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void showAd(String placementId, String sceneName) {
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialAdListener listener = listeners.get(placementId);
            if (listener != null) {
                listener.onInterstitialAdShowFailed(new Scene(sceneName), new Error(324, "No Fill"));
            }
        });
    }
}
