/*
 * Initialises the Columbus SDK once for all adapters. The AppKey value must look like "nid#key":
 * it is split on '#', GDPR consent is set before initialize, and success is remembered so later
 * calls return true at once. Any exception, such as from a null value or a value with no '#', is
 * logged and returns false.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.content.Context;

import com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

/**
 * 哥伦布工具类
 *
 */

public class ColumbusUtils {

    private static final String TAG = "ColumbusUtils";
    private static volatile boolean mIsSdkInitialized;
    /**
     * Debug and staging are applied only during the first successful init, so this must be set
     * before any load.
     */
    private static boolean sColumbusStagingMode = false;

    protected static boolean initSDK(Context context, String serverExtras, boolean isGDPRConsent) {
        if (mIsSdkInitialized) {
            return true;
        }
        try {
            String[] values = serverExtras.split("#");
            String nid = values[0];
            String secretKey = values[1];

            AdGlobalSdk.setGDPRConsent(isGDPRConsent);
            AdGlobalSdk.initialize(context, nid, secretKey);
            mIsSdkInitialized = true;
            if (sColumbusStagingMode) {
                AdGlobalSdk.setDebugOn(true);
                AdGlobalSdk.setStaging(true);
            }
        } catch (Exception e) {
            MLog.e(TAG, "initSDK had exception", e);
            return false;
        }
        return true;
    }
    static void setColumbusStagingMode(boolean staging) {
        sColumbusStagingMode = staging;
    }
}
