/*
 * Wraps a SafeWebView in an inflated layout with a simulated progress bar, pull-to-refresh and a
 * lazily created error page, exposed through BrowserView. Construction inflates the views,
 * registers for network broadcasts and installs PageClient and ChromeClient. Those clients drive
 * progress, day/night theming and render-crash recovery, then pass URL, window and focus events to
 * the WebCallback. Pause and resume bump rollbackToken, so a delayed re-pause scheduled by
 * setVisibleState is dropped if the lifecycle changes first.
 */
package app.webview2;

import app.util.MainThread;
import app.util.WebViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.browser.BrowserView;
import app.browser.DefaultWebCallback;
import app.browser.LoadState;
import app.browser.MbJsInterface;
import app.browser.NightModeUtil;
import app.browser.WebCallback;

import mb.jalteria.common_business.R;
import mb.jalteria.common_business.enhancewebview.SafeWebView;
import mb.jalteria.ui.loadprogressbar.FlexibleProgressBar;
import mb.jalteria.ui.loadprogressbar.SimulateFastLoadController;

import services.ConfigProvider;
import app.service.FullScreenVideoHandler;
import app.network.NetworkStateListener;

import config.AppConfig;

import ui.error.ErrorPageView;

import core.registry.ListenerBroadcaster;
import core.registry.ServiceRegistry;

public class BrowserWebView implements BrowserView, NetworkStateListener, ErrorPageView.ErrorPageListener, LoadState.LoadStateListener {

    /**
     * Also tracks render-process crashes through a gone flag and a crash count, which PageClient
     * and onResume read.
     */
    private SafeWebView webView;

    private Context context;

    private ViewGroup rootView;

    private FlexibleProgressBar progressBar;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Only consulted by the theme methods when they are called with isPageVisible false.
     */
    private boolean pageHidden;

    /**
     * Set through setWebViewClient; PageClient forwards only onPageStarted and onPageFinished to
     * it.
     */
    private WebViewClient userWebViewClient;

    private WebChromeClient userChromeClient;

    private ErrorPageView errorPage;

    /**
     * Starts as a DefaultWebCallback and is replaced by setCallback.
     */
    private WebCallback callback;

    private LoadState loadState;

    private boolean paused = false;

    /**
     * Generation counter bumped by onPause, onResume and destroy. A delayed re-pause runs only if
     * the counter still equals the value captured when it was scheduled.
     */
    private int rollbackToken;

    public BrowserWebView(Context context) {
        initViews(context);
    }

    /**
     * Every view field is assigned here, so this must run before any other method. The layout is
     * inflated with no parent; callers attach it through getView.
     */
    protected void initViews(Context context) {
        this.context = context;
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.enhance_webview_root_view, null);

        webView = rootView.findViewById(R.id.webview1);

        // The background follows the night flag only when a ConfigProvider is registered;
        // otherwise the layout default is kept.
        ConfigProvider configProvider = ServiceRegistry.getService(ConfigProvider.class);
        if (configProvider != null) {
            int color = configProvider.isNightMode() ?
                    R.color.common_business_bg_night : R.color.common_business_white;
            webView.setBackgroundColor(this.context.getResources().getColor(color));
        }

        progressBar = rootView.findViewById(R.id.progress1);
        progressBar.setController(new SimulateFastLoadController());
        refreshLayout = rootView.findViewById(R.id.swiperefresh);
        refreshLayout.setColorSchemeColors(this.context.getResources().getColor(R.color.common_business_theme_color));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadPage();
            }
        });
        // Undone in destroy; until then the broadcaster keeps a reference to this instance.
        ListenerBroadcaster.addListener(NetworkStateListener.class, this);
        initWebView();
    }

    private void initWebView() {
        ConfigProvider configProvider = ServiceRegistry.getService(ConfigProvider.class);
        if (configProvider != null) {
            configProvider.applyTheme(webView, 0);
        }
        callback = new DefaultWebCallback();
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        // Runs after the clients are set; it creates LoadState and syncs the bar with it.
        initLoadState();
        addJsInterface(new BrowserView.NightModeJsCallback(this), "nightModeJsCallback");
        // The URL provider reads the WebView's current URL at call time rather than once here.
        addJsInterface(new MbJsInterface(context.getApplicationContext(), new  MbJsInterface.UrlProvider() {
            @Override
            public String getUrl() {
                return webView.getUrl();
            }
        }), "mb");
    }

    private void initLoadState() {
        loadState = new LoadState(this);
        refreshToolbar();
    }

    /**
     * Maps progress 0–100 to a fraction with a 0.05 floor, so 0 and 3 both become 0.05 and 60
     * becomes 0.6.
     */
    private void updateProgress(int progress) {
        progressBar.simulateProgress(Math.max(progress / 100.0f, 0.05f));
    }

    /**
     * The view is created on the first error and reused for later ones.
     */
    private void showErrorPage() {
        if (errorPage == null) {
            errorPage = new ErrorPageView(context, this);
        }
        errorPage.attachTo(rootView);
    }

    /**
     * Keeps repeated start signals from restarting a simulation that is already running.
     */
    private void startProgress() {
        if (progressBar.isRunning()) return;
        progressBar.startSimulate();
    }

    private void stopLoading(boolean animate) {
        progressBar.finishProgress(animate);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Does nothing before initLoadState has run. Progress visibility and the pull gesture both
     * follow LoadState.
     */
    public void refreshProgressBar() {
        if (loadState == null) return;
        if (loadState.shouldShowProgress()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        refreshLayout.setEnabled(loadState.isRefreshEnabled());
    }

    public boolean isPageHidden() {
        return pageHidden;
    }

    public boolean isPaused() {
        return paused;
    }

    public void reloadPage() {
        webView.reload();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    /**
     * A paused WebView is resumed first so the theme can apply; true forces night mode and false
     * forces day mode. It is paused again after 500 ms. Example: onResume sets the token to 3 and
     * 3 is captured. If onPause or onResume runs meanwhile, the token becomes 4 and the delayed
     * pause is skipped.
     */
    @Override
    public void setVisibleState(boolean visible) {
        boolean needRollback = false;
        if (isPaused()) {
            onResume();
            needRollback = true;
        }
        if (visible) {
            applyNightTheme(true);
        } else {
            applyDayTheme(true);
        }
        if (needRollback) {
            final int delay = 500;
            final int token = rollbackToken;
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (token == rollbackToken) {
                        onPause();
                    }
                }
            }, delay);
        }
    }

    /**
     * Bumping the token cancels any pending re-pause before the WebView is destroyed. Clearing the
     * clients stops later WebView events from reaching PageClient or ChromeClient.
     */
    @Override
    public void destroy() {
        ListenerBroadcaster.removeListener(NetworkStateListener.class, this);
        removeJsInterface("nightModeJsCallback");
        rollbackToken++;
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.destroy();
        errorPage = null;
    }

    @Override
    public void setPageHidden(boolean pageHidden) {
        this.pageHidden = pageHidden;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void addJsInterface(Object jsInterface, String name) {
        webView.addJavascriptInterface(jsInterface, name);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setCallback(WebCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach() {
        //do nothing
    }

    @Override
    public void onDetach() {
        //do nothing
    }

    @Override
    public void setPageShown(boolean pageShown) {
        this.pageHidden = !pageShown;
    }

    @Override
    public void refreshToolbar() {
        refreshProgressBar();
    }

    @Override
    public void removeJsInterface(String name) {
        webView.removeJavascriptInterface(name);
    }

    @Override
    public LoadState getLoadState() {
        return loadState;
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Blanks the document, reloads and keeps the WebView invisible for 200 ms before showing it
     * again.
     */
    @Override
    public void onReload() {
        WebViewUtils.executeJavascript(webView, "document.body.innerHTML=''");
        reloadPage();
        webView.setVisibility(View.INVISIBLE);
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.setVisibility(View.VISIBLE);
            }
        }, 200);
    }

    @Override
    public void onPause() {
        rollbackToken++;
        webView.onPause();
        paused = true;
    }

    /**
     * onRenderProcessGone only sets the flag while paused, so a renderer that died then is
     * reloaded here.
     */
    @Override
    public void onResume() {
        rollbackToken++;
        webView.onResume();
        paused = false;
        if (webView.isRenderProcessGone()) {
            reloadPage();
            webView.setRenderProcessGone(false);
        }
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        userWebViewClient = webViewClient;
    }

    /**
     * When true, day mode always applies; when false, it applies only if the page is marked
     * hidden.
     */
    public void applyDayTheme(boolean isPageVisible) {
        if (isPageVisible) {
            NightModeUtil.applyDayMode(webView);
        } else if (isPageHidden()) {
            NightModeUtil.applyDayMode(webView);
        }
    }

    /**
     * When true, night mode always applies; when false, it applies only if the page is not marked
     * hidden.
     */
    public void applyNightTheme(boolean isPageVisible) {
        if (isPageVisible) {
            NightModeUtil.applyNightMode(webView);
        } else if (!isPageHidden()) {
            NightModeUtil.applyNightMode(webView);
        }
    }

    /**
     * Drives progress and theme from page events before forwarding to userWebViewClient.
     */
    public class PageClient extends WebViewClient {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Re-applies the app-wide theme, forced, on each history update.
            if (AppConfig.getInstance().isNightMode()) {
                applyNightTheme(true);
            } else {
                applyDayTheme(true);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Finishes the bar with animation and ends the pull-to-refresh spinner before the
            // theme is re-applied.
            stopLoading(true);
            if (AppConfig.getInstance().isNightMode()) {
                applyNightTheme(true);
            } else {
                applyDayTheme(true);
            }
            if (userWebViewClient != null) {
                userWebViewClient.onPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new load clears the gone flag, so onResume will not reload a page that has already
            // restarted.
            if (view instanceof SafeWebView) {
                ((SafeWebView) view).setRenderProcessGone(false);
            }
            startProgress();
            if (userWebViewClient != null) {
                userWebViewClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // Shows the error page without calling the superclass.
            showErrorPage();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load; the handler is never told to proceed.
            handler.cancel();
        }

        /**
         * Returning true tells WebView the crash was handled. While active, the first crash
         * reloads once and clears the flag; later crashes show the error page. While paused, only
         * the flag is set and onResume reloads. Views other than SafeWebView get the default
         * handling.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (view instanceof SafeWebView) {
                SafeWebView safeWebView = (SafeWebView) view;
                safeWebView.incrementRpGoneCount();
                safeWebView.setRenderProcessGone(true);

                if (!isPaused()) {
                    if (safeWebView.getRPGoneCount() == 1) {
                        view.reload();
                        safeWebView.setRenderProcessGone(false);
                    } else {
                        showErrorPage();
                    }
                }

                return true;
            }
            return super.onRenderProcessGone(view, detail);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both overloads defer to the callback; true stops the WebView from loading the URL
            // itself.
            return callback.shouldOverrideUrl(view, request.getUrl().toString());
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return callback.shouldOverrideUrl(view, url);
        }

    }

    /**
     * Delegates windows and focus to the callback and full-screen video to a registered
     * FullScreenVideoHandler.
     */
    public class ChromeClient extends WebChromeClient {

        @Override
        public void onCloseWindow(WebView window) {
            callback.closeWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                      Message resultMsg) {
            return callback.createWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onHideCustomView() {
            FullScreenVideoHandler videoHandler = ServiceRegistry.getService(FullScreenVideoHandler.class);
            if (videoHandler != null) {
                videoHandler.hideCustomView();
            } else {
                super.onHideCustomView();
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            // Example: progress 10 starts an idle bar and sets 0.1. Progress 30 does the same at
            // 0.3 and also applies the theme, unforced. Progress 50 only updates the bar and the
            // theme.
            if (progress < 40) {
                startProgress();
            }
            updateProgress(progress);
            if (progress > 20) {
                if (AppConfig.getInstance().isNightMode()) {
                    applyNightTheme(false);
                } else {
                    applyDayTheme(false);
                }
            }
            if (userChromeClient != null) {
                userChromeClient.onProgressChanged(webView, progress);
            }
        }

        @Override
        public void onRequestFocus(WebView view) {
            callback.requestFocus(view);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation,
                                     CustomViewCallback callback) {
            FullScreenVideoHandler videoHandler = ServiceRegistry.getService(FullScreenVideoHandler.class);
            if (videoHandler != null) {
                videoHandler.showCustomView(view, requestedOrientation, callback);
            } else {
                super.onShowCustomView(view, requestedOrientation, callback);
            }
        }


        /**
         * Forwards with the activity's current requested orientation.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Throws ClassCastException unless context is an Activity.
            onShowCustomView(view, ((Activity) context).getRequestedOrientation(), callback);
        }

    }

}
