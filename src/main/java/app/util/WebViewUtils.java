/*
 * Runs JavaScript in a WebView through executeJavascriptWithCallback, which adds a javascript:
 * prefix when missing; it also joins strings with commas.
 */
package app.util;

import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class WebViewUtils {
    public WebViewUtils() {
    }

    /**
     * {"a", "b"} gives "a,b": each item gets a trailing comma, and the last one is then removed.
     * Null items appear as "null".
     */
    public static String joinWithComma(String[] values) {
        if (values != null && values.length != 0) {
            StringBuilder builder = new StringBuilder();
            String[] items = values;
            int count = values.length;

            for(int i = 0; i < count; ++i) {
                String item = items[i];
                builder.append(item).append(",");
            }

            builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        } else {
            return "";
        }
    }

    public static void executeJavascript(WebView webView, String script) {
        executeJavascriptWithCallback(webView, script, null);
    }

    public static void executeJavascriptWithCallback(WebView webView, String script, ValueCallback<String> callback) {
        if (!TextUtils.isEmpty(script)) {
            if (!script.startsWith("javascript:")) {
                script = "javascript:" + script;
            }

            try {
                webView.evaluateJavascript(script, callback);
            } catch (Throwable e) {
                // On this fallback path the callback is never invoked.
                webView.loadUrl(script);
            }

        }
    }

    public static void observeThemeColor(WebView webView) {
        // The script passes the content of the first meta tag named theme-color to
        // window.mint.setThemeColor, or "" when there is none. A window flag ensures only one
        // MutationObserver is installed to forward later content changes, and errors are logged to
        // the page console.
        executeJavascript(webView, "!function(){try{var e=document.getElementsByName(\"theme-color\");if(e.length){if(e=e[0],window.mint.setThemeColor(e.content),!window._mint_observe_theme_color){window._mint_observe_theme_color=1;var t=window.MutationObserver||window.webkitMutationObserver;if(t)new t(function(e){for(var t=0;t<e.length;t++){var o=e[t];if(\"attributes\"===o.type&&\"content\"===o.attributeName){var n=o.target.getAttribute(\"content\");return void window.mint.setThemeColor(n)}}}).observe(e,{attributes:!0})}}else window.mint.setThemeColor(\"\")}catch(e){console.log(e)}}();");
    }
}
