package com.mb.org.chromium.chrome.browser.errorpage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import java.net.URISyntaxException;

/** The error page's actions: reload, and the settings screens its links open. */
class ErrorPageImpl {

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // no such settings screen on this device
        }
    }

    void openApnSetting(Context context) {
        start(context, new Intent(Settings.ACTION_APN_SETTINGS));
    }

    void openSettings(Context context) {
        start(context, new Intent(Settings.ACTION_SETTINGS));
    }

    void openWifiSetting(Context context) {
        start(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /** Reloads the failed page on the view's thread; false without a web view. */
    boolean reload(WebView webView) {
        if (webView == null) {
            return false;
        }
        return webView.post(webView::reload);
    }

    void startActivityFromUri(Context context, String uri) {
        try {
            start(context, Intent.parseUri(uri, Intent.URI_INTENT_SCHEME));
        } catch (URISyntaxException e) {
            // not an intent URI
        }
    }
}
