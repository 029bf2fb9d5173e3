/*
 * Presents the native start page as if it were a web view: it wraps a HomeContainer's root view in
 * a FrameLayout and answers the MiWebViewApi queries mostly with fixed values. The URL is its one
 * piece of real state. loadUrl turns a URL's tabIdx query parameter into a tab selection, and the
 * container's tab listener writes the selected tab's URL back, so getUrl follows whichever tab the
 * user picked. The title is read from a string resource into a static field that every instance
 * shares. canGoBack depends on the group passed to setMiWebViewGroup, so it stays false until that
 * call.
 */
package com.mb.org.chromium.chrome.browser.homepage;

import com.m.jalteria.mini.R;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.text.TextUtils;
import android.widget.FrameLayout;

import app.webview.MiWebViewApi;

import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.HomeTabUrls;
import com.mb.org.chromium.chrome.browser.webview.MiViewHolder;
import com.mb.org.chromium.chrome.browser.webview.MiWebViewGroup;

import mb.jalteria.homepage.HomeContainer;

public class HomeView extends FrameLayout implements MiWebViewApi
{
    HomeContainer homeView;
    private String currentUrl;
    private MiWebViewGroup webViewGroup;
    private static String title;

    public HomeView(ChromeActivity activity, HomeContainer homeView)
    {
        super(activity);
        this.homeView = homeView;
        this.initialize();
    }

    /**
     * Reads the tabIdx query parameter. "...?tabIdx=0" yields 0, while a URL without the
     * parameter, or with it empty, yields tab 2. A non-numeric value makes Integer.valueOf throw
     * NumberFormatException.
     */
    private int parseTabIndex(final String url) {
        final Uri uri = Uri.parse(url);
        final String data = uri.getQueryParameter("tabIdx");
        if (TextUtils.isEmpty(data)) {
            return 2;
        }
        return Integer.valueOf(data);
    }

    private void initialize() {
        // The static title is rewritten by each new instance, but every instance reads the same
        // resource string.
        HomeView.title = this.getResources().getString(R.string.mb_startpage);
        this.addView(this.homeView.getRootView());
        this.homeView.addTabListener(new HomeContainer.HomeTabListener() {

            @Override
            public void onTabSelected(int tabIndex) {
                HomeView.this.currentUrl = HomeTabUrls.getTabUrl(tabIndex);
            }
        });
    }

    @Override
    public boolean canGoBack() {
        // True only when a group has been set, its tab is attached and this view is its current
        // view; a null group means no back navigation.
        return this.webViewGroup != null && this.webViewGroup.isTabAttached() && this == this.webViewGroup.getCurrentMiView();
    }

    @Override
    public boolean canGoForward() {
        return true;
    }

    @Override
    public SslCertificate getCertificate() {
        return null;
    }

    @Override
    public Bitmap getFavicon() {
        return null;
    }

    public HomeContainer getMiuiHome() {
        return this.homeView;
    }

    @Override
    public int getProgress() {
        return 100;
    }

    @Override
    public String getUrl() {
        return this.currentUrl;
    }

    @Override
    public void loadUrl(final String url) {
        // An empty URL is ignored, and a URL equal to currentUrl is dropped so the tab already
        // shown is not selected again.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.equals(url, this.currentUrl)) {
            return;
        }
        this.currentUrl = url;
        this.homeView.selectTab(this.parseTabIndex(url), false);
    }

    @Override
    public void reload() {
    }

    public void destroy() {
        if (this.homeView != null) {
            this.homeView.onDestroy();
        }
    }

    public String getOriginalUrl() {
        return this.getUrl();
    }

    @Override
    public int getTopPadding() {
        return 0;
    }

    @Override
    public String getTitle() {
        return HomeView.title;
    }

    @Override
    public boolean isLoading() {
        return this.homeView.isOnHomeTab();
    }

    @Override
    public void setMiViewHolder(MiViewHolder miViewHolder) {
    }

    @Override
    public MiViewHolder getMiViewHolder() {
        return null;
    }

    @Override
    public void setMiWebViewGroup(MiWebViewGroup miWebViewGroup) {
        this.webViewGroup = miWebViewGroup;
    }
}
