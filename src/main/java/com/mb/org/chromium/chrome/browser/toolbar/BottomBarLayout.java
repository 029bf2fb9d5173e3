/*
 * Hosts a web-page bottom bar, created at construction, and an optional home-page bottom bar that
 * is attached later, stacking both at the bottom-bar height. State changes such as tab count,
 * night mode, incognito, load progress and download red-dot status are forwarded to the web bar,
 * and to the home bar once it exists. Tab-switcher clicks from either bar go through the single
 * handler stored by setOnTabSwitcherClickHandler. The layout listens for network state and
 * download red-dot changes, and onDestroy unregisters both listeners.
 */
package com.mb.org.chromium.chrome.browser.toolbar;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.bookmark.BookmarkAndHistoryActivity;
import com.mb.org.chromium.chrome.browser.omnibox.LocationBar;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import app.analytics.AnalyticsReporter;

import download.DownloadDeleter;

import core.registry.ListenerBroadcaster;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.menu.BrowserMenuController;

import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.homepage.HomeBottomBar;

import app.network.NetworkStateListener;

/**
 * Bottom bar container holding the web page bar and, once set, the home page bar.
 */
public class BottomBarLayout extends ToolbarLayout implements NetworkStateListener,
        DownloadDeleter.DownloadReddotListener {
    private WebBottomBar webBottomBar;
    private HomeBottomBar homeBottomBar;
    /**
     * Kept here as well as passed to super, so clicks from both bars can reach it through
     * onTabSwitcherClick.
     */
    private View.OnClickListener tabSwitcherClickHandler;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initWebBottomBar(Context context) {
        webBottomBar = new WebBottomBar(context);
        // The web bar starts INVISIBLE, and nothing in this class changes its visibility.
        webBottomBar.setVisibility(INVISIBLE);
        addView(webBottomBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.bottom_bar_height)));
        // The delegate forwards to this layout's tab, tab switcher and menu handler, so the web
        // bar shares the layout's state.
        webBottomBar.setDelegate(new BaseToolBar.ToolbarDelegate() {
            @Override
            public Tab getTab() {
                return BottomBarLayout.this.getCurrentTab();
            }

            @Override
            public void onTabSwitcherClick() {
                BottomBarLayout.this.onTabSwitcherClick();
            }

            @Override
            public BrowserMenuController getMenuHandler() {
                return BottomBarLayout.this.getCustomMenuHandler();
            }
        });
    }

    private void initialize(Context context) {
        initWebBottomBar(context);

        // onDestroy removes both listeners.
        ListenerBroadcaster.addListener(NetworkStateListener.class, this);
        DownloadDeleter.addDownloadReddotListener(this);
    }

    private void onTabSwitcherClick() {
        if (tabSwitcherClickHandler == null) {
            return;
        }
        // The handler receives a null view, and the analytics event is reported only when a
        // handler is set.
        tabSwitcherClickHandler.onClick(null);
        AnalyticsReporter.reportHomepageOp("click_tab");
    }

    private void updateDownloadReddot() {
        // One global flag feeds both bars; the home bar is skipped until it has been attached.
        boolean hasDownloadReddot = DownloadDeleter.hasDownloadReddot();
        if (webBottomBar != null) webBottomBar.setDownloadTabReddotVisible(hasDownloadReddot);
        if (homeBottomBar != null) homeBottomBar.setDownloadTabReddotVisible(hasDownloadReddot);
    }

    @Override
    protected void setCurrentTab(Tab tab) {
        super.setCurrentTab(tab);
        // super runs first so the layout's own tab state is updated before the web bar reads the
        // tab.
        webBottomBar.updateForTab(tab);
    }

    @Override
    public void handleConfigurationChange(Configuration newConfig) {
        super.handleConfigurationChange(newConfig);
        webBottomBar.handleConfigurationChange(newConfig);
    }

    @Override
    protected void setTabCount(int num) {
        webBottomBar.setTabCount(num);
        if (homeBottomBar != null) homeBottomBar.setTabCount(num);
    }

    /**
     * The home bar is added as a child at the same height as the web bar. Because it can arrive
     * after state has already changed, its red dot and night mode are synced at the end of this
     * method.
     */
    public void setHomeBottomBar(HomeBottomBar homeBottomBar) {
        addView(homeBottomBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.bottom_bar_height)));
        this.homeBottomBar = homeBottomBar;
        this.homeBottomBar.setDelegate(new HomeBottomBar.BarDelegate() {
            @Override
            public void onFavClick() {
                Context context = getContext();
                Intent intent = new Intent(context, BookmarkAndHistoryActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onTabClick() {
                BottomBarLayout.this.onTabSwitcherClick();
            }

            @Override
            public void onSearchClick() {
                // Search is requested through a local broadcast, not by calling code directly.
                Intent intent = new Intent("browser.action.open_search");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        });
        updateDownloadReddot();
        setNightMode(BrowserPreferences.getInstance().isNightReadMode());
    }

    @Override
    public LocationBar getLocationBar() {
        // This bar has no location bar, so callers always get null.
        return null;
    }

    public boolean isNightMode() {
        return BrowserPreferences.getInstance().isNightReadMode();
    }

    @Override
    public void setNightMode(boolean nightMode) {
        // The web bar always exists, while the home bar is updated only after setHomeBottomBar;
        // the background drawable follows the same flag.
        webBottomBar.setNightMode(nightMode);
        if (homeBottomBar != null) homeBottomBar.applyNightMode(nightMode);
        setBackgroundResource(nightMode ? R.drawable.bg_bottom_bar_night: R.drawable.bg_bottom_bar);
    }

    public WebBottomBar getWebBottomBar() {
        return webBottomBar;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webBottomBar.onResume();
        ListenerBroadcaster.removeListener(NetworkStateListener.class, this);
        DownloadDeleter.removeDownloadReddotListener(this);
    }

    @Override
    public void onPageLoadStarted() {
        webBottomBar.onLoadStarted();
    }

    @Override
    public void onPageLoadFinished() {
        webBottomBar.onLoadFinished();
    }

    @Override
    public void onDownloadStateChanged(int percent) {
        updateDownloadReddot();
    }

    @Override
    protected void setLoadProgress(float progress) {
        // super runs first, then the same progress value is passed to the web bar.
        super.setLoadProgress(progress);
        webBottomBar.setLoadProgress(progress);
    }

    @Override
    public void setOnTabSwitcherClickHandler(View.OnClickListener listener) {
        super.setOnTabSwitcherClickHandler(listener);
        tabSwitcherClickHandler = listener;
    }

    @Override
    protected void refreshTheme() {
        // One incognito flag drives both web bar selection and the home bar's incognito state.
        boolean incognito = isIncognito();
        webBottomBar.updateSelected(incognito);
        if (homeBottomBar != null) homeBottomBar.setIncognito(incognito);
    }

    @Override
    public void operateItems(Integer[] ids) {
        updateDownloadReddot();
    }


}
