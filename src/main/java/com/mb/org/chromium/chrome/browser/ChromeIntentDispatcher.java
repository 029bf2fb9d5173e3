package com.mb.org.chromium.chrome.browser;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Browser;

/**
 * UrlIntentHandler as the launcher trampoline (document.ChromeLauncherActivity) uses it: the URL
 * of a VIEW intent goes to the delegate's onLaunchRequest with how to open it, a SEARCH /
 * WEB_SEARCH text to startWebSearch.
 */
public class ChromeIntentDispatcher extends UrlIntentHandler {

    /** Where an intent comes from: this app itself, or any other sender. */
    public enum LaunchSource {
        CHROME,
        OTHER
    }

    public interface Delegate {
        void onLaunchRequest(String url, String referrerUrl, String originalUrl,
                UrlIntentHandler.OpenMode launchType, String intentReferrer, int createWindowMode,
                boolean noopener, Intent targetIntent);

        void startWebSearch(String query, String intentAction);
    }

    public ChromeIntentDispatcher(final Delegate delegate, String packageName) {
        super(new Callback() {
            @Override
            public void processUrlViewIntent(String url, String referer, String headers, OpenMode openMode,
                    String externalAppId, int tabId, boolean hasUserGesture, Intent intent) {
                delegate.onLaunchRequest(url, referer, url, openMode, externalAppId, tabId, !hasUserGesture, intent);
            }

            @Override
            public void handleUrl(String text, String packageName) {
                delegate.startWebSearch(text, Intent.ACTION_WEB_SEARCH);
            }
        }, packageName);
    }

    public static LaunchSource determineLaunchSource(String packageName, Intent intent) {
        if (intent != null && (packageName.equals(intent.getPackage())
                || packageName.equals(intent.getStringExtra(Browser.EXTRA_APPLICATION_ID)))) {
            return LaunchSource.CHROME;
        }
        return LaunchSource.OTHER;
    }

    /**
     * Drops the extras of an intent whose extras cannot be read (e.g. a Parcelable of a class
     * this app lacks), so reading them later does not throw; the URL (the intent's data) stays.
     */
    public static void checkIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            intent.getStringExtra(SearchManager.QUERY);
        } catch (RuntimeException e) {
            intent.replaceExtras((Bundle) null);
        }
    }
}
