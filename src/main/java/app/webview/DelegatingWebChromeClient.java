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

/**
 * Forwards every callback to an optional delegate. With no delegate it returns null, false or
 * nothing, except where the base class is called. Progress is always reported to the group as
 * well.
 */
public class DelegatingWebChromeClient extends WebChromeClient {
    private WebChromeClient delegate = null;
    private MiWebViewGroup group = null;

    /**
     * group must be non-null, because onProgressChanged uses it without a check.
     */
    public DelegatingWebChromeClient(WebChromeClient client, MiWebViewGroup group, MiWebView webView) {
        this.delegate = client;
        this.group = group;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        if (delegate == null) {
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
        delegate.onCloseWindow(webView);
    }

    @Override
    public void onConsoleMessage(String s, int i, String s1) {
        if (delegate == null) {
            return ;
        }
        delegate.onConsoleMessage(s, i, s1);
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
        // false tells WebView that no new window was created, so without a delegate popups are not
        // opened.
        if (delegate == null) {
            return false;
        }
        return delegate.onCreateWindow(webView, b, b1, message);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (delegate == null) {
            return ;
        }
        delegate.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback callback) {
        if (delegate == null) {
            return ;
        }
        delegate.onGeolocationPermissionsShowPrompt(s, callback);
    }

    @Override
    public void onHideCustomView() {
        if (delegate == null) {
            return ;
        }
        delegate.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        // false without a delegate leaves the dialog to WebView's default handling. The same
        // applies to the other onJs* callbacks.
        if (delegate == null) {
            return false;
        }
        return delegate.onJsAlert(webView, s, s1, jsResult);
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {
        if (delegate == null) {
            return false;
        }
        return delegate.onJsBeforeUnload(webView, s, s1, jsResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
        if (delegate == null) {
            return false;
        }
        return delegate.onJsConfirm(webView, s, s1, jsResult);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
        if (delegate == null) {
            return false;
        }
        return delegate.onJsPrompt(webView, s, s1, s2, jsPromptResult);
    }

    @Override
    @SuppressLint("NewApi")
    public void onPermissionRequest(PermissionRequest request) {
        if (delegate == null) {
            // The base implementation denies the request, so the page does not wait on it forever.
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
    public void onProgressChanged(WebView webView, int i) {
        // Runs before the delegate check, so the tab's progress updates even without a delegate.
        group.setTabProgress(i);
        if (delegate == null) {
            return ;
        }
        delegate.onProgressChanged(webView, i);
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        if (delegate == null) {
            return ;
        }
        delegate.onReceivedIcon(webView, bitmap);
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        if (delegate == null) {
            return ;
        }
        delegate.onReceivedTitle(webView, s);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView webView, String s, boolean b) {
        if (delegate == null) {
            return ;
        }
        delegate.onReceivedTouchIconUrl(webView, s, b);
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
        delegate.onShowCustomView(view, customViewCallback);
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        // Without a delegate this returns false. WebView then treats the chooser as not handled,
        // and valueCallback must not be invoked.
        boolean isSuccess = delegate != null;
        return isSuccess && delegate.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }

    @Override
    public void onShowCustomView(View view, int i, CustomViewCallback customViewCallback) {
        if (delegate == null) {
            return ;
        }
        delegate.onShowCustomView(view, i, customViewCallback);
    }
}
