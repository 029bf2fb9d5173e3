package webclient;

import android.graphics.Bitmap;
import android.webkit.WebView;

import mb.jalteria.news.infoflow.InfoFlowWebView;
import web.SafeWebViewClient;

/**
 * The client of an InfoFlowWebView's page: a new page has not had the feed script injected yet,
 * and a finished page tells its InfoFlowWebView that the web view is ready.
 */
public class InfoFlowWebViewClient extends SafeWebViewClient {
    private final InfoFlowWebView infoFlowWebView;

    public InfoFlowWebViewClient(InfoFlowWebView infoFlowWebView) {
        this.infoFlowWebView = infoFlowWebView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (infoFlowWebView != null) {
            infoFlowWebView.setHasInjectJS(false);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (infoFlowWebView != null) {
            infoFlowWebView.onWebViewReady(view);
        }
    }
}
