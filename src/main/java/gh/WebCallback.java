package gh;

import android.os.Message;
import android.webkit.WebView;

/**
 * What a page in a BrowserView asks of its host: new and closed windows, focus, and whether the
 * host takes over a link (true) instead of the view loading it.
 */
public interface WebCallback {
    boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);

    void onCloseWindow(WebView view);

    void onRequestFocus(WebView view);

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
