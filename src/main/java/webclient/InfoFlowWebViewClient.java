package webclient;

import android.webkit.WebView;

import mb.jalteria.news.infoflow.InfoFlowWebView;

import web.SafeWebViewClient;

/**
 * The WebViewClient of an info-flow page: it survives a lost renderer like every SafeWebViewClient,
 * and tells the InfoFlowWebView it serves when a page has finished loading.
 */
public class InfoFlowWebViewClient extends SafeWebViewClient {
    private final InfoFlowWebView infoFlowWebView;

    public InfoFlowWebViewClient(InfoFlowWebView infoFlowWebView) {
        this.infoFlowWebView = infoFlowWebView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (infoFlowWebView != null) {
            infoFlowWebView.onWebViewReady(view);
        }
    }
}
