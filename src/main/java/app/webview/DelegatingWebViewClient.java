/*
 * Sits between each web view and an optional WebViewClient, forwarding page events and adding the
 * browser's own bookkeeping around them. That bookkeeping covers notifications to the view's group
 * on start, finish and history updates, error-page and render-process state on the view, and
 * page-load analytics. The loading and finished flags pair each load's start with its finish, so
 * the start, finish and success events are reported once per load even when the platform repeats
 * those callbacks. Several handlers cast the view to MiWebView, and several return early when the
 * view has no group or there is no wrapped client, skipping every step after that point.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mb.org.chromium.chrome.browser.webview.MiWebView;

import app.analytics.AnalyticsConfig;
import app.analytics.AnalyticsReporter;

import java.util.HashMap;

public class DelegatingWebViewClient extends WebViewClient {
    /**
     * May be null; most callbacks then stop early, and the analytics and flag updates after the
     * forwarding are skipped too.
     */
    private WebViewClient client = null;

    /**
     * Set by onPageFinished and cleared by onPageStarted; false until the first load finishes.
     */
    private boolean finished;

    /**
     * Set by onPageStarted and cleared by onPageFinished; suppresses repeat start events within
     * one load.
     */
    private boolean loading;

    public DelegatingWebViewClient(WebViewClient client) {
        this.client = client;
    }

    /** True once the view's last load finished. */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Sends one browser_page_status event whose only parameter is status, either success or fail.
     */
    private void reportStatus(String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        AnalyticsReporter.reportEventWithParams("browser_page_status", params);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean reloadFlag) {
        if (client == null) {
            return ;
        }
        client.doUpdateVisitedHistory(webView, url, reloadFlag);

        // The group hears about the history update only after the wrapped client; a view with no
        // group gets just the forwarding.
        MiWebView miWebView = (MiWebView)webView;
        if (miWebView.getMiWebViewGroup() == null) {
            return ;
        }
        miWebView.getMiWebViewGroup().notifyPageFinished(webView, url, reloadFlag);
    }

    @Override
    public void onLoadResource(WebView webView, String url) {

        if (client == null) {
            return ;
        }
        client.onLoadResource(webView, url);
    }

    @Override
    @SuppressLint("NewApi")
    public void onPageCommitVisible(WebView webView, String url) {
        if (client == null) {
            return ;
        }
        client.onPageCommitVisible(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Without a group this returns before anything else, so the flags keep their values and no
        // analytics is sent.
        MiWebView miWebView = (MiWebView)webView;
        if (miWebView.getMiWebViewGroup() == null) {
            return ;
        }
        miWebView.getMiWebViewGroup().notifyLoadFinished();
        if (client == null) {
            return ;
        }
        client.onPageFinished(webView, url);

        // Only the first finish after a start is reported. Start sets finished to false, the first
        // finish reports and sets it to true, and a second finish for the same load is skipped.
        if (!finished) {
            AnalyticsReporter.reportEvent("page_load_event_finish");
            reportStatus("success");
        }

        loading = false;
        finished = true;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        MiWebView miWebView = (MiWebView)webView;
        if (miWebView.getMiWebViewGroup() == null) {
            return ;
        }
        // These two steps run before the client check, so they happen even with no wrapped client.
        miWebView.setRenderProcessGone(false);
        miWebView.getMiWebViewGroup().resumePendingView();
        if (client == null) {
            return ;
        }
        client.onPageStarted(webView, url, favicon);
        miWebView.getMiWebViewGroup().notifyLoading();

        // A second start before any finish sees loading still true and sends no second start
        // event.
        if (!loading) {
            AnalyticsReporter.reportEvent("page_load_event_start");
        }

        loading = true;
        finished = false;
        AnalyticsConfig.debugEnabled = true;
    }

    @Override
    @SuppressLint("NewApi")
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        if (client == null) {
            // With no client the base class handles it, and its default cancels the certificate
            // request.
            super.onReceivedClientCertRequest(webView, clientCertRequest);
            return ;
        }
        client.onReceivedClientCertRequest(webView, clientCertRequest);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        MiWebView miWebView = (MiWebView)webView;
        // Marked before the client check so the view records the error page even with no wrapped
        // client, though in that case no fail status is sent.
        miWebView.setIsShowingErrorPage(true);
        if (client == null) {
            return ;
        }
        client.onReceivedError(webView, errorCode, description,  failingUrl);

        reportStatus("fail");
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
        if (client == null) {
            super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
            return ;
        }
        client.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
    }

    @Override
    @SuppressLint("NewApi")
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        if (client == null) {
            return ;
        }
        client.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        // The platform calls this for every resource that gets an error status, not only the main
        // page, so one load can send several fail statuses.
        reportStatus("fail");
    }

    @Override
    public void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
        if (client == null) {
            return ;
        }
        client.onReceivedLoginRequest(webView, realm, account, args);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (client == null) {
            // With no client the base class default cancels the load on any certificate error.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            return ;
        }
        client.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
        if (webView instanceof MiWebView) {
            MiWebView miWebView = (MiWebView) webView;
            miWebView.onRenderProcessGone(detail);
            // True tells the platform the app has handled the lost renderer, which keeps the app
            // process alive; other views get the default, which lets the process die.
            return true;
        }
        return super.onRenderProcessGone(webView, detail);
    }

    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        if (client == null) {
            return ;
        }
        client.onScaleChanged(webView, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(WebView webView, Message cancelMsg, Message continueMsg) {
        super.onTooManyRedirects(webView, cancelMsg, continueMsg);
        if (client == null) {
            return ;
        }
        client.onTooManyRedirects(webView, cancelMsg, continueMsg);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // Null lets WebView load the resource itself.
        if (client == null) {
            return null;
        }
        return client.shouldInterceptRequest(webView, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        if (client == null) {
            return null;
        }
        return client.shouldInterceptRequest(webView, request);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        if (client == null) {
            return  false;
        }
        return client.shouldOverrideKeyEvent(webView, keyEvent);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (client == null) {
            // False lets WebView go on loading the url itself.
            return false;
        }
        return client.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        if (client == null) {
            return  false;
        }
        return client.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
