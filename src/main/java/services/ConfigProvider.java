package services;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The app's settings and actions that the browser modules reach through core.registry.ServiceRegistry
 * (ChromiumApplication registers defaults.DefaultConfigProvider).
 */
public interface ConfigProvider {
    /** True when remote config may not be fetched. */
    boolean isDisabled();

    /** Called before each browser API request. */
    void refresh();

    /** Refreshes what the retention job prefetches. */
    void refreshPrefetch();

    String getUserAgent();

    /** Whether browser API requests are sent encrypted. */
    boolean shouldEncrypt();

    boolean isNightMode();

    /** The night-mode setting a new web view's context takes. */
    boolean getContextSetting();

    /** Colours a web view for the current day/night theme; dayColor 0 means white. */
    void applyTheme(WebView webView, int dayColor);

    void share(Activity activity, String url, String title, String text);

    void notifyDownloadGuide(Activity activity, int from);

    void showNotification(String url, String iconUrl, String title, String content, String button);
}
