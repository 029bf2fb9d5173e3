/*
 * Starts the ad SDK once with an app id and optional consent flags, and hands out its ad manager
 * only after that start.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {

    /**
     * Becomes true after TTAdSdk.init returns; later init calls are then ignored, whatever their
     * arguments.
     */
    private static boolean sInit;

    private static TTAdConfig buildConfig(Context context, String appId, Boolean isGDPRConsent, Boolean isAgeRestrictedUser) {
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
                .appName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        // Null keeps the builder's default; true sends 1, false sends 0.
        if (isGDPRConsent != null) {
            builder.setGDPR(isGDPRConsent ? 1 : 0);
        }
        if (isAgeRestrictedUser != null) {
            builder.coppa(isAgeRestrictedUser ? 1 : 0);
        }
        return builder.build();
    }

    public static TTAdManager get() {
        // Null until init has run.
        if (!sInit) return null;
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId, Boolean isGDPRConsent, Boolean isAgeRestrictedUser) {
        // A null context leaves the SDK unstarted.
        if (context == null) return;
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, appId, isGDPRConsent, isAgeRestrictedUser));
            sInit = true;
        }
    }

}
