/*
 * Callback through which home pages hand window events and URLs to their host; the container
 * passes onHomeVisibilityChanged true when pager index 2 is selected.
 */
package mb.jalteria.homepage;

import android.os.Message;
import android.webkit.WebView;

import java.util.Map;

public interface WebViewCallback {
    boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message);

    void loadUrlWithHeaders(String url, Map<String, String> headers);

    void onLoadUrl(String url);

    void onHomeVisibilityChanged(boolean visible);

    void onCloseWindow(WebView webView);

    void onRequestFocus(WebView webView);
}
