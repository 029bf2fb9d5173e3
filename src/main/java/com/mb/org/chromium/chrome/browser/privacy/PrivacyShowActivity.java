/*
 * Activity that shows one address, passed in the PARAMS_URL extra, in a full-screen web view.
 * launch builds the explicit intent for it. onCreate creates the frame container, then initWebView
 * configures the view, installs the error-page bridge and client and adds the view, before the
 * load starts. Back goes through web history first, and onDestroy detaches the view, removes the
 * bridge and destroys it.
 */
package com.mb.org.chromium.chrome.browser.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.mb.org.chromium.chrome.browser.errorpage.ErrorPageController;
import com.mb.org.chromium.chrome.browser.errorpage.ErrorPageHelper;

import web.SafeWebViewClient;

import mb.jalteria.common_business.enhancewebview.SafeWebView;

import base.BaseActivity;

public class PrivacyShowActivity extends BaseActivity {
    private FrameLayout container;
    private SafeWebView webView;
    private ErrorPageHelper errorPageHelper;

    /**
     * container must already exist, because the finished view is added to it at the end.
     */
    private void initWebView() {
        webView = new SafeWebView(this);
        // Error-page resources are set up before the helper that uses them is created.
        ErrorPageHelper.initErrorPageResource(PrivacyShowActivity.this);

        errorPageHelper = new ErrorPageHelper();

        // The bridge name must match the one removed in onDestroy.
        webView.addJavascriptInterface(new ErrorPageController(errorPageHelper), "errorPageController");

        WebSettings settings = webView.getSettings();

        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Cached content is used whenever present, even if expired; the network is used only when
        // nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setWebViewClient(new SafeWebViewClient() {
            // The address of the page that last started loading.
            private String currentUrl;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                currentUrl = url;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (errorPageHelper != null) {
                    errorPageHelper.showErrorPage(view, errorCode, failingUrl);
                } else {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page with a certificate error is never shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link to the page that is already loading is reloaded in this view and
                // consumed; any other address goes to SafeWebViewClient.
                if (currentUrl != null && currentUrl.equals(url)) {
                    view.loadUrl(url);

                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void launch(Context context, String url) {
        Intent intent = new Intent();

        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setClassName(context, PrivacyShowActivity.class.getName());
        // The package is set so the intent can only go to this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("PARAMS_URL", url);

        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();

            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        container = new FrameLayout(this);
        setContentView(container);

        initWebView();

        webView.loadUrl(getIntent().getStringExtra("PARAMS_URL"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            // The view is detached before being destroyed.
            if (webView.getParent() != null)
                ((ViewGroup) webView.getParent()).removeView(webView);

            webView.removeJavascriptInterface("errorPageController");

            webView.destroy();
            webView = null;
        }
    }
}
