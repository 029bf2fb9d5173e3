/*
 * Builds and tears down MiWebView instances and keeps weak references to every view it creates.
 * createWebView wraps the given clients in the delegating clients, applies settings and registers
 * the page script bridges. It also ties the view to its group and a context menu. Once more than
 * ten references are tracked, it schedules a main-thread trim that destroys one view with no back
 * history. destroyWebView copies the url, the title and, when there is history, the saved state
 * into the view's holder before detaching and destroying the view. The static download listener
 * reaches only views created after it is set.
 */
package app.webview;

import app.util.MainThread;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.adblock.AdCheckHelper;
import com.mb.org.chromium.chrome.browser.errorpage.ErrorPageController;
import com.mb.org.chromium.chrome.browser.errorpage.ErrorPageHelper;
import com.mb.org.chromium.chrome.browser.jsdownloader.JsDownloaderManager;
import com.mb.org.chromium.chrome.browser.webview.MiWebView;
import com.mb.org.chromium.chrome.browser.webview.MiWebViewGroup;

import app.tab.ContextMenuHelper;
import app.tab.ContextMenuPopulator;
import app.translate.TranslateTips;

import contextmenu.ContextMenuHost;

import core.registry.ListenerBroadcaster;

import jsbridge.MbJsInterface;


import theme.ThemeService;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

public class MiWebViewFactory {

    public static DownloadListener downloadListener;

    /**
     * Exposed to page scripts as mint. Its methods run on a WebView background thread, not the
     * main thread, which is why setThemeColor posts its work.
     */
    public static class AppInfoJsInterface {
        @JavascriptInterface
        public int getVersionCode() {
            // Fixed values returned to pages, not read from the installed package.
            return 20220322;
        }

        @JavascriptInterface
        public String getVersionName() {
            return "3.9.3";
        }

        @JavascriptInterface
        public void setThemeColor(final String color) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    // The page's color string is passed on unchanged.
                    ListenerBroadcaster.createBroadcaster(ThemeService.class).setThemeColor(color);
                }
            });
        }
    }

    /**
     * Weak reference to all webView created so that we can track it for some purposes.
     */
    private static LinkedList<WeakReference<MiWebView>> webViews = new LinkedList();

    /**
     * A null view is ignored; the interface keeps the view so page callbacks can change its
     * dark-mode state.
     */
    private static void addNightModeInterface(MiWebView webView) {
        if (webView != null) {
            NightModeJsInterface jsInterface = new NightModeJsInterface(webView);
            webView.addJavascriptInterface(jsInterface, "nightModeJsCallback");
        }
    }

    /**
     * Needs a group with a tab, since the read-mode bridge and the context menu take it. The
     * context must be a ChromeActivity, which the context menu cast requires.
     */
    public static MiWebView createWebView(
            final MiWebView view,
            final MiWebViewGroup webViewGroup,
            Context context, boolean incognito,
            WebViewClient webViewClient, WebChromeClient webChromeClient) {
        final MiWebView webView = new MiWebView(context, null, android.R.attr.webViewStyle, incognito);
        // The delegating clients are installed even when the given clients are null, so every view
        // still gets the progress, group and analytics handling.
        DelegatingWebChromeClient delegateWebChromeClient = new DelegatingWebChromeClient(webChromeClient, webViewGroup, webView);
        webView.setWebChromeClient(delegateWebChromeClient);

        DelegatingWebViewClient delegateWebViewClient = new DelegatingWebViewClient(webViewClient);
        webView.setWebViewClient(delegateWebViewClient);

        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setMapTrackballToArrowKeys(false); // use trackball directly
        // window.open reaches the tab's chrome client, which opens the window in a new tab.
        webView.getSettings().setSupportMultipleWindows(true);
        // Views created while no listener is set get none, and setting one later does not reach
        // them.
        if (downloadListener != null) {
            webView.setDownloadListener(downloadListener);
        }
        webView.addJavascriptInterface(new AppInfoJsInterface(), "mint");
        addNightModeInterface(webView);
        webView.addJavascriptInterface(webViewGroup.getTab().getReadModeData(), "readmode");

        // Add javascript interface for ad check
        AdCheckHelper.getInstance().attachJsBridge(webView);
        JsDownloaderManager.getInstance().injectJsInterface(webView);

        TranslateTips.getInstance().onPageFinished(webView);
        webView.addJavascriptInterface(new MbJsInterface(context.getApplicationContext(), new MbJsInterface
                .UrlProvider() {
            @Override
            public String getUrl() {
                // A destroyed view yields the empty string instead of being asked for its url.
                return webView.isDestroyed() ? "" : webView.getUrl();
            }
        }), "mb");

        webView.onDisplayChanged();

        BrowserPreferences.getInstance().addWebView(webView);

        // Enable the built-in zoom
        webView.getSettings().setBuiltInZoomControls(true);
        // If there is more than 1 touch point supported,
        // allow user to zoom without showing controls
        PackageManager packageManager = context.getPackageManager();
        boolean hasMultiTouch = packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH) ||
                packageManager.hasSystemFeature(PackageManager.FEATURE_FAKETOUCH_MULTITOUCH_DISTINCT);
        // Zoom buttons appear only on devices without multitouch, where pinch zoom is not
        // available.
        webView.getSettings().setDisplayZoomControls(!hasMultiTouch);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Third-party cookies follow the global accept-cookie setting; the per-view call
            // exists only from Lollipop.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, CookieManager.getInstance()
                    .acceptCookie());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This setting is process-wide, so every creation turns remote debugging off for all
            // WebViews.
            WebView.setWebContentsDebuggingEnabled(false);
        }

        webView.setMiWebViewGroup(webViewGroup);
        // Save the webView.
        webViews.add(new WeakReference<MiWebView>(webView));
        // Destroy webview(s) to decrease the pressure to memory
        if (webViews.size() > 10) {
            // Checked after the add, so the eleventh tracked reference triggers a trim. The count
            // includes cleared references, which only a trim removes, and the trim itself runs
            // later on the main thread.
            trimWebViews();
        }

        // set the context menu builder
        ContextMenuHelper contextMenuHelper = new ContextMenuHelper(webViewGroup.getTab(), (ChromeActivity) context);
        ContextMenuPopulator contextMenuPopulator = new ContextMenuPopulator(webViewGroup.getTab(), contextMenuHelper);
        webView.setOnCreateContextMenuListener(new ContextMenuHost(contextMenuPopulator));

        // Set Error Page
        ErrorPageHelper.initErrorPageResource(context);
        ErrorPageHelper errorPageHelper = new ErrorPageHelper();
        webView.setErrorPageHelper(errorPageHelper);
        // Registered under the name that destroyWebView removes before destroying the view.
        webView.addJavascriptInterface(new ErrorPageController(errorPageHelper), "errorPageController");

        return webView;
    }


    /**
     * A null view is ignored; the holder steps run only when the view has a holder.
     */
    public static void destroyWebView(final MiWebView view) {
        if (view == null)
            return;

        view.setMiWebViewGroup(null);
        view.setOnCreateContextMenuListener(null);

        if (view.getMiViewHolder() != null) {
            view.getMiViewHolder().removeView(view);
            view.getMiViewHolder().setMiView(null);
            // Url and title are copied before destroy so the holder can still describe the page
            // without a live view.
            view.getMiViewHolder().setUrl(view.getUrl());
            view.getMiViewHolder().setTitle(view.getTitle());
            int historySize = 0;
            try {
                // A NullPointerException here is caught and leaves historySize at 0, so no state
                // is saved.
                historySize = view.copyBackForwardList().getSize();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // Full state is saved only when there is history; with none, the holder keeps only the
            // url and title.
            if (historySize > 0) {
                Bundle outState = new Bundle();
                view.saveState(outState);
                view.getMiViewHolder().setState(outState);
            }
            view.setMiViewHolder(null);
        }
        // Matched by identity. Breaking right after the remove keeps the loop from advancing an
        // iterator over a changed list, which would throw ConcurrentModificationException.
        for (WeakReference<MiWebView> webViewRef : webViews) {
            if (webViewRef.get() == view) {
                webViews.remove(webViewRef);
                break;
            }
        }
        view.removeAllViews();
        view.removeJavascriptInterface("errorPageController");

        // Destroyed last, after the holder has its copy and the view is off the list.
        view.destroy();
    }

    /**
     * Returns a live iterator over the shared list; its references may already be cleared, and
     * removing through it changes the list itself.
     */
    public static Iterator<WeakReference<MiWebView>> webViewIterator() {
        return webViews.iterator();
    }

    /**
     * Trim our available webview(s) if necessary
     */
    private static void trimWebViews() {
        // Runs later through ThreadUtils, not inside createWebView. At most one view is destroyed
        // per call. Cleared references met before the match are removed from the list.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // Stays null when no view matches, and destroyWebView then does nothing.
                MiWebView liveWebView = null;
                Iterator<WeakReference<MiWebView>> it = webViews.iterator();
                while (it.hasNext()) {
                    MiWebView candidate = it.next().get();
                    if (candidate == null) {
                        it.remove();
                        continue;
                    }
                    // The match is a view with no back history that is not pending.
                    if (!candidate.canGoBack() && !candidate.isPendingWebView()) {
                        liveWebView = candidate;
                        break;
                    }
                }
                destroyWebView(liveWebView);
            }
        });
    }

    public static void setDownloadListener(DownloadListener downloadListener) {
        MiWebViewFactory.downloadListener = downloadListener;
    }
}
