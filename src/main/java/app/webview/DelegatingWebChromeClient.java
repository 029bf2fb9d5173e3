/*
 * Wraps an optional WebChromeClient and forwards each overridden callback to it, so a web view can
 * be given this client whether or not a real one was supplied. With no delegate, callbacks that
 * return a value answer null or false and void ones do nothing. The exception is
 * onPermissionRequest, which falls back to the platform default. Progress is the one event this
 * class acts on itself: each change goes to the view group before the delegate sees it.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mb.org.chromium.chrome.browser.webview.MiWebView;
import com.mb.org.chromium.chrome.browser.webview.MiWebViewGroup;

public class DelegatingWebChromeClient extends WebChromeClient {
    /**
     * May be null; every override checks it before forwarding.
     */
    private WebChromeClient delegate = null;
    /**
     * Must not be null, because onProgressChanged calls it without a check even when there is no
     * delegate.
     */
    private MiWebViewGroup group = null;

    public DelegatingWebChromeClient(WebChromeClient client, MiWebViewGroup group, MiWebView webView) {
        this.delegate = client;
        this.group = group;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        if (delegate == null) {
            // Null lets WebView fall back to its own default poster.
            return null;
        }
        return delegate.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (delegate == null) {
            return null;
        }
        return delegate.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> valueCallback) {
        if (delegate == null) {
            return ;
        }
        delegate.getVisitedHistory(valueCallback);
    }

    @Override
    public void onCloseWindow(WebView webView) {
        if (delegate == null) {
            return ;
        }
        // Without a delegate the window-close request is ignored and the view stays open.
        delegate.onCloseWindow(webView);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (delegate == null) {
            return ;
        }
        delegate.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (delegate == null) {
            // False tells WebView that no new window was created, so a window.open or target-blank
            // request opens nothing.
            return false;
        }
        return delegate.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (delegate == null) {
            return ;
        }
        delegate.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (delegate == null) {
            return ;
        }
        delegate.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        if (delegate == null) {
            return ;
        }
        delegate.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        if (delegate == null) {
            // For the JavaScript dialog callbacks, false means not handled, so WebView shows its
            // own default dialog.
            return false;
        }
        return delegate.onJsAlert(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
        if (delegate == null) {
            return false;
        }
        return delegate.onJsBeforeUnload(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        if (delegate == null) {
            return false;
        }
        return delegate.onJsConfirm(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        if (delegate == null) {
            return false;
        }
        return delegate.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }

    @Override
    @SuppressLint("NewApi")
    public void onPermissionRequest(PermissionRequest request) {
        if (delegate == null) {
            // Without a delegate the base WebChromeClient handles the request, and its default
            // denies it.
            super.onPermissionRequest(request);
            return;
        }
        delegate.onPermissionRequest(request);
    }

    @Override
    @SuppressLint("NewApi")
    public void onPermissionRequestCanceled(PermissionRequest request) {
        if(delegate == null) {
            return ;
        }
        delegate.onPermissionRequestCanceled(request);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // Runs before the null check so the tab's progress follows the page even when there is no
        // delegate.
        group.setTabProgress(newProgress);
        if (delegate == null) {
            return ;
        }
        delegate.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        if (delegate == null) {
            return ;
        }
        delegate.onReceivedIcon(webView, bitmap);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (delegate == null) {
            return ;
        }
        // Titles reach only the delegate; unlike progress, nothing here records them on the group.
        delegate.onReceivedTitle(webView, title);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
        if (delegate == null) {
            return ;
        }
        delegate.onReceivedTouchIconUrl(webView, url, precomposed);
    }

    @Override
    public void onRequestFocus(WebView webView) {
        if (delegate == null) {
            return ;
        }
        delegate.onRequestFocus(webView);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        if (delegate == null) {
            return ;
        }
        // With no delegate the custom view, as used for full-screen video, is not shown.
        delegate.onShowCustomView(view, customViewCallback);
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        boolean isSuccess = delegate != null;
        // Short-circuits: with no delegate the result is false, telling WebView no chooser was
        // shown, and the delegate is never called.
        return isSuccess && delegate.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback customViewCallback) {
        if (delegate == null) {
            return ;
        }
        // Orientation variant of onShowCustomView, forwarded the same way.
        delegate.onShowCustomView(view, requestedOrientation, customViewCallback);
    }
}
