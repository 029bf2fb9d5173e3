/*
 * Builds an embedded web page as one object that implements BrowserView together with its Config
 * and Controller, so getConfig and getController return the same instance. A PageClient and a
 * ChromeClient share the progressEnabled flag to drive the progress bar: a page start or early
 * progress starts the simulated bar, later progress moves it, and page finish completes it and
 * stops the pull-to-refresh spinner. Link loads and window requests go to the optional
 * WebCallback. When no callback is set, they return false, so the WebView loads links itself and
 * opens no new windows.
 */
package browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import gh.WebCallback;
import mb.jalteria.common_business.enhancewebview.SafeWebView;
import mb.jalteria.ui.loadprogressbar.FlexibleProgressBar;
import mb.jalteria.ui.loadprogressbar.SimulateFastLoadController;

/** Makes the BrowserView that home page tabs host. */
public final class BrowserViewFactory {

    /**
     * Private, so views come only from create.
     */
    private BrowserViewFactory() {
    }

    public static BrowserView create(Context context) {
        return new WebBrowserView(context);
    }

    /**
     * A SafeWebView in a SwipeRefreshLayout, with a FlexibleProgressBar over its top edge. Links,
     * windows and focus requests go to the WebCallback; without one the view loads links itself.
     */
    private static final class WebBrowserView implements BrowserView, BrowserView.Config, BrowserView.Controller {
        /**
         * The refresh layout is added before the progress bar. FrameLayout draws later children on
         * top, so the bar sits over the page's top edge.
         */
        private final FrameLayout rootView;
        private final SwipeRefreshLayout refreshLayout;
        private final SafeWebView webView;
        private final FlexibleProgressBar progressBar;
        private WebCallback callback;
        /**
         * Read by both web clients. Turning it off only stops the bar; page loads continue.
         */
        private boolean progressEnabled = true;

        WebBrowserView(Context context) {
            rootView = new FrameLayout(context);
            webView = new SafeWebView(context);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // Needed for onCreateWindow to be called at all.
            settings.setSupportMultipleWindows(true);
            refreshLayout = new SwipeRefreshLayout(context);
            refreshLayout.addView(webView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A pull reloads the page; onPageFinished later hides the spinner.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    webView.reload();
                }
            });
            rootView.addView(refreshLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            progressBar = new FlexibleProgressBar(context, null);
            progressBar.setController(new SimulateFastLoadController());
            // A 2dp bar converted to pixels. For example, density 2.75 gives 5.5, rounded to 6 px.
            int height = Math.round(2 * context.getResources().getDisplayMetrics().density);
            rootView.addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));
            webView.setWebViewClient(new PageClient());
            webView.setWebChromeClient(new ChromeClient());
        }

        @Override
        public View getView() {
            return rootView;
        }

        @Override
        public Config getConfig() {
            return this;
        }

        @Override
        public Controller getController() {
            return this;
        }

        /**
         * Always true for this view.
         */
        @Override
        public boolean isPauseWhenHidden() {
            return true;
        }

        @Override
        public void setSwipeRefreshEnabled(boolean enabled) {
            refreshLayout.setEnabled(enabled);
        }

        @Override
        public void setEnabled(boolean enabled) {
            progressEnabled = enabled;
            // Switching off completes the bar at once. Switching on takes effect from the next
            // page load.
            if (!enabled) {
                progressBar.finishProgress(false);
            }
        }

        @Override
        public void setWebCallback(WebCallback callback) {
            this.callback = callback;
        }

        @Override
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }

        @Override
        public boolean canGoBack() {
            return webView.canGoBack();
        }

        @Override
        public void goBack() {
            webView.goBack();
        }

        @Override
        public void onPause() {
            webView.onPause();
        }

        @Override
        public void onResume() {
            webView.onResume();
        }

        @Override
        public void destroy() {
            // Plain clients replace PageClient and ChromeClient before destroy, so callbacks fired
            // during teardown no longer reach the progress bar or the WebCallback.
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(null);
            webView.destroy();
        }

        private void startProgress() {
            // Both onPageStarted and onProgressChanged call this, and the isRunning check keeps
            // the second call from restarting the simulation.
            if (progressEnabled && !progressBar.isRunning()) {
                progressBar.startSimulate();
            }
        }

        private final class PageClient extends WebViewClient {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                startProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressEnabled) {
                    progressBar.finishProgress(true);
                }
                // Clears the spinner after every finished page, whether or not a pull started it.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based overload delegates to the string one, so both API paths follow
                // one rule.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True stops the WebView from loading the URL, leaving it to the callback.
                return callback != null && callback.shouldOverrideUrlLoading(view, url);
            }
        }

        private final class ChromeClient extends WebChromeClient {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // The 100.0f divisor keeps the division in float. Progress 70 gives 0.7, while 2
                // gives 0.02, which is raised to 0.05; integer division would give 0 for
                // everything below 100.
                if (progressEnabled) {
                    // A load that began without onPageStarted still starts the bar.
                    if (progress < 40) {
                        startProgress();
                    }
                    // Never below 5%, so a started load always shows.
                    progressBar.simulateProgress(Math.max(progress / 100.0f, 0.05f));
                }
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Without a callback this returns false, so the page's request for a new window is
                // declined.
                return callback != null && callback.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onCloseWindow(WebView window) {
                if (callback != null) {
                    callback.onCloseWindow(window);
                }
            }

            @Override
            public void onRequestFocus(WebView view) {
                if (callback != null) {
                    callback.onRequestFocus(view);
                }
            }
        }
    }
}
