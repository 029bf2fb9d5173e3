// Stand-in for the OkSpin SDK (not served here): initSDK() answers onInitFailed and loadIcon() answers
// onIconLoadFailed on the main thread, as on a device that cannot reach OkSpin's servers; no icon is ever ready.
package com.spin.ok.gp;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.spin.ok.gp.utils.Error;

/**
 * Keeps one static listener that is read only when each posted callback runs, so a listener set
 * after initSDK still gets the failure if it is set before the main thread handles the post;
 * debug() is ignored.
 */
public class OkSpin {
    public interface SpinListener {
        void onInitSuccess();

        void onInitFailed(Error error);

        void onIconReady(String placementId);

        void onIconLoadFailed(String placementId, Error error);

        void onIconShowFailed(String placementId, Error error);

        void onIconClick(String placementId);

        void onInteractiveOpen(String placementId);

        void onInteractiveOpenFailed(String placementId, Error error);

        void onInteractiveClose(String placementId);

        void onOfferWallOpen(String placementId);

        void onOfferWallOpenFailed(String placementId, Error error);

        void onOfferWallClose(String placementId);
    }

    private static SpinListener listener;

    private OkSpin() {
    }

    public static void setListener(SpinListener spinListener) {
        listener = spinListener;
    }

    public static void debug(boolean debug) {
    }

    public static boolean isInit() {
        return false;
    }

    public static void initSDK(String key) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitFailed(new Error(-1, "network unavailable"));
            }
        });
    }

    public static boolean isIconReady(String placementId) {
        return false;
    }

    public static void loadIcon(String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onIconLoadFailed(placementId, new Error(-1, "no fill"));
            }
        });
    }

    public static View showIcon(String placementId) {
        return null;
    }
}
