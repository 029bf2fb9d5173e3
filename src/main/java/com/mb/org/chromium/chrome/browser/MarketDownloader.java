package com.mb.org.chromium.chrome.browser;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Asks the app store's download service to download and install an app, as a market link with
 * startDownload=true asks (IntentLauncher).
 */
final class MarketDownloader {
    private static final String STORE_PACKAGE = "com.xiaomi.market";
    private static final String ACTION_DOWNLOAD = "com.xiaomi.market.service.AppDownloadInstallService";

    private MarketDownloader() {
    }

    /**
     * @param appId the store's id of the app (may be null)
     * @param packageName the package to download
     * @param ref where the request comes from
     */
    static boolean startDownload(Context context, String appId, String packageName, String ref) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = new Intent(ACTION_DOWNLOAD);
        intent.setPackage(STORE_PACKAGE);
        intent.putExtra("packageName", packageName);
        if (!TextUtils.isEmpty(appId)) {
            intent.putExtra("appId", appId);
        }
        intent.putExtra("type", 2);
        intent.putExtra("ref", TextUtils.isEmpty(ref) ? "browser" : ref);
        try {
            return context.startService(intent) != null;
        } catch (RuntimeException e) {
            // Not installed, or not allowed to start a service from the background.
            return false;
        }
    }
}
