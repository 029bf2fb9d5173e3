package app.browser;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The user agent the browser's web views send. Type 0 is the WebView's own (mobile) user agent,
 * type 1 the desktop form of it (the menu's "desktop mode").
 */
public class UserAgentManager {
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_DESKTOP = 1;

    private static UserAgentManager instance;
    private String defaultUserAgent;

    private UserAgentManager() {
    }

    public static synchronized UserAgentManager getInstance() {
        if (instance == null) {
            instance = new UserAgentManager();
        }
        return instance;
    }

    /** Keeps the first web view's own user agent, before any setting changes it. */
    public void bindWebView(Context context, WebView webView) {
        if (defaultUserAgent == null && webView != null) {
            String ua = webView.getSettings().getUserAgentString();
            if (!TextUtils.isEmpty(ua)) {
                defaultUserAgent = ua;
            }
        }
    }

    public String buildUserAgent(Context context, int type) {
        String ua = getDefaultUserAgent(context);
        if (type == TYPE_DESKTOP && ua != null) {
            // "(Linux; Android 10; Pixel) ... Mobile Safari" -> "(X11; Linux x86_64) ... Safari"
            ua = ua.replaceFirst("\\([^)]*\\)", "(X11; Linux x86_64)").replace(" Mobile", "");
        }
        return ua;
    }

    public void applySettings(Context context, WebSettings settings, int type) {
        settings.setUserAgentString(type == TYPE_DESKTOP ? buildUserAgent(context, type) : null);
    }

    private String getDefaultUserAgent(Context context) {
        if (defaultUserAgent == null) {
            try {
                defaultUserAgent = WebSettings.getDefaultUserAgent(context);
            } catch (RuntimeException e) {
                // no WebView provider in this process
                return null;
            }
        }
        return defaultUserAgent;
    }
}
