/*
 * Each callback either updates the tab or decides the fate of a request. Links whose scheme is
 * web, local, data or script stay in the WebView, and every other scheme goes to IntentLauncher,
 * whose answer becomes the override result. Requests pass through BadIframeInterceptor first and,
 * only if it lets them through and the view is an AdblockWebView, through the ad blocker as well.
 */
package security;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.IntentLauncher;
import com.mb.org.chromium.chrome.browser.adblock.AdblockWebView;
import com.mb.org.chromium.chrome.browser.bookmark.BrowserBookmarks;
import com.mb.org.chromium.chrome.browser.tab.Tab;
import com.mb.org.chromium.chrome.browser.webview.MiWebView;

import java.io.ByteArrayInputStream;

import app.tabs.nav.TabModel;

/**
 * The tab's WebViewClient: page start and finish go to the tab (page hooks, security state);
 * non-web links (tel:, mailto:, market:...) leave the browser; ad-block and suspicious-iframe
 * requests get an empty answer; main-frame errors show the error page.
 */
public class TabWebViewClient extends WebViewClient {
    private final TabModel tabModel;
    private final Tab tab;
    private final ChromeActivity activity;

    public TabWebViewClient(TabModel tabModel, Tab tab, ChromeActivity activity) {
        this.tabModel = tabModel;
        this.tab = tab;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Returning false lets the WebView load these itself; for example, tel:123 matches no
        // prefix and goes to the launcher.
        if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("about:")
                || url.startsWith("file:") || url.startsWith("data:") || url.startsWith("javascript:")) {
            return false;
        }
        // The launcher's answer is returned as it is, so a false result leaves the link to the
        // WebView.
        return IntentLauncher.openExternalLink(activity, url, tab);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // This runs first, so the tab already holds the new URL when the load start is announced.
        tab.onNewUrl(url);
        tab.notifyLoadStarted(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The mixed-content state is checked against the finished URL before the page hooks are
        // set up.
        tab.updateMixedContentState(url);
        tab.initPageHooks(view, url);
        // Elements are hidden only in views that do ad blocking.
        if (view instanceof AdblockWebView) {
            ((AdblockWebView) view).hideElements(view, url);
        }
    }

    /** Visits of regular tabs go to the browser history (as read mode records its pages). */
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // The case-insensitive match on the first six characters also skips "About:blank";
        // incognito visits are never recorded.
        if (!tab.isIncognito() && url != null && !url.regionMatches(true, 0, "about:", 0, 6)) {
            // The title is read from the view at this moment, because the callback does not supply
            // one.
            BrowserBookmarks.getInstance(activity).updateVisitedHistory(url, view.getTitle());
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The ad blocker is asked only when the iframe check has not already blocked the request.
        boolean block = BadIframeInterceptor.shouldIntercept(view, request);
        if (!block && view instanceof AdblockWebView) {
            block = ((AdblockWebView) view).shouldBlock(request.getUrl().toString(),
                    request.isForMainFrame(), view.getUrl());
        }
        if (block) {
            // Each response gets a new empty stream because a stream can be read only once; the
            // empty body stands in for the blocked resource.
            return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
        }
        // A null result lets WebView fetch the request normally.
        return null;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The state is set before the cancel, and cancelling means the page never loads over the
        // bad certificate.
        tab.setSecurityStateWithError(Tab.SecurityState.SECURITY_STATE_BAD_CERTIFICATE, error);
        handler.cancel();
    }

    /** The form DelegatingWebViewClient passes on (WebView calls it for main-frame errors only). */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Errors from views that are not MiWebViews are ignored.
        if (!(view instanceof MiWebView)) {
            return;
        }
        MiWebView webView = (MiWebView) view;
        // Without a helper, no error page is shown and the tab is not notified.
        if (webView.getErrorPageHelper() != null) {
            webView.getErrorPageHelper().showErrorPage(view, errorCode, failingUrl);
            tab.notifyPageError();
        }
    }
}
