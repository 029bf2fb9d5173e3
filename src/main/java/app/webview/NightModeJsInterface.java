/*
 * Receives night-mode callbacks from page script and passes each result to one method of the held
 * MiWebView; a null view makes every callback a no-op. Like any JavascriptInterface method, these
 * run on a WebView background thread rather than the main thread.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import com.mb.org.chromium.chrome.browser.webview.MiWebView;

public class NightModeJsInterface {

    private MiWebView webView;

    public NightModeJsInterface(MiWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void onNightModeResult(boolean isSuccess) {
        if (webView != null) {
            webView.setDarkModeDisabled(isSuccess);
        }
    }

    @JavascriptInterface
    public void onDisableNightModeResult(boolean isSuccess) {
        if (webView != null) {
            webView.setDarkModeEnabled(isSuccess);
        }
    }

    @JavascriptInterface
    public void onAlreadyDay() {
        // already day
        if (webView != null) {
            webView.onBackground();
        }
    }

    @JavascriptInterface
    public void onAlreadyNightMode() {
        // already night
        if (webView != null) {
            webView.onForeground();
        }
    }
}
