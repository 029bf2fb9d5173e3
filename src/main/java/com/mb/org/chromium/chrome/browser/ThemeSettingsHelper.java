package com.mb.org.chromium.chrome.browser;

import android.content.Context;

import browser.endpoints.ApiUrls;

public class ThemeSettingsHelper {
    public static boolean useSandboxDomain;
    private Context context;
    private BrowserPreferences settings;
    private static ThemeSettingsHelper instance;

    private ThemeSettingsHelper() {
    }

    public static ThemeSettingsHelper getInstance() {
        if (instance == null) {
            synchronized (ThemeSettingsHelper.class) {
                if (instance == null) {
                    instance = new ThemeSettingsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before anything reads useSandboxDomain, which stays false until then. Calling it
     * again re-reads the preference and applies it again.
     */
    public void init(Context appContext) {
        context = appContext;
        settings = BrowserPreferences.getInstance();
        useSandboxDomain = settings.isUseSandboxDomain();
        applySandboxDomain();
    }

    private void applySandboxDomain() {
        ApiUrls.useSandbox(useSandboxDomain);
    }
}
