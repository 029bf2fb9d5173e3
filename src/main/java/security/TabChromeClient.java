/*
 * Keeps one tab and its activity and turns each WebChromeClient callback into a call on one of
 * them or on WebViewHandler, holding no state of its own. Window creation, closing and focus go to
 * WebViewHandler's static methods, which find the tab by its WebView.
 */
package security;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;
import com.mb.org.chromium.chrome.browser.tab.Tab;

/**
 * The tab's WebChromeClient: progress and title go to the tab; location requests to the
 * activity's prompt; full-screen video and file choosing to the activity; window.open opens a tab.
 */
public class TabChromeClient extends WebChromeClient {
    private final Tab tab;
    private final ChromeActivity activity;

    public TabChromeClient(Tab tab, ChromeActivity activity) {
        this.tab = tab;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The WebView's progress value is passed on unchanged.
        tab.notifyProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title argument is not used; the tab reads the title from its own WebView.
        tab.updateTitleFromWebView();
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        tab.notifyFaviconChanged();
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // A false result from the handler, when there was no user gesture or no WebViewTransport,
        // tells WebView that no window was created; isDialog is not passed on.
        return WebViewHandler.handleCreateWindow(activity, tab, view, isUserGesture, resultMsg);
    }

    @Override
    public void onCloseWindow(WebView window) {
        WebViewHandler.handleCloseWindow(window);
    }

    @Override
    public void onRequestFocus(WebView view) {
        WebViewHandler.handleRequestFocus(view);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The prompt gets the callback and must invoke it to answer the page's request.
        activity.getGeolocationPrompt().show(origin, callback);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        activity.getGeolocationPrompt().hidePrompt();
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The activity's current requested orientation goes with the view.
        activity.showCustomView(view, activity.getRequestedOrientation(), callback);
    }

    @Override
    public void onHideCustomView() {
        activity.hideCustomView();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        // Only the tabbed activity can choose files; returning false tells WebView the callback
        // will not be invoked and that it should use its default handling.
        if (activity instanceof ChromeTabbedActivity) {
            ((ChromeTabbedActivity) activity).showFileChooser(filePathCallback, params);
            return true;
        }
        return false;
    }
}
