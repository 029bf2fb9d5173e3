package config;

import androidx.appcompat.app.AppCompatDelegate;

import app.util.LocaleUtils;
import app.util4.UrlUtils;

/** App-wide display settings the feed and browser views read. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** True when the app's night mode (AppCompat's default night mode) is on. */
    public boolean isNightMode() {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }

    /** The device language the browser's requests send ("l"). */
    public String getLanguage() {
        return LocaleUtils.language;
    }

    public String getLocaleCode() {
        return LocaleUtils.language;
    }

    /** A web address the browser opens itself: an http or https URL. */
    public boolean isSupportedUrl(String url) {
        String scheme = url == null ? null : UrlUtils.getScheme(url);
        return "http".equals(scheme) || "https".equals(scheme);
    }

    /**
     * True once the app-wide incognito switch (BrowserPreferences "enable_incognito_mode", set from
     * the menu or the quick input row) has been set: from then on it decides for new tabs instead
     * of each tab's own flag.
     */
    public boolean isEnabled() {
        return com.mb.org.chromium.chrome.browser.BrowserPreferences.getInstance()
                .hasPreferenceKey("enable_incognito_mode");
    }
}
