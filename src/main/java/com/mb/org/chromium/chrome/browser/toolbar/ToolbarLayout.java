package com.mb.org.chromium.chrome.browser.toolbar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.omnibox.LocationBar;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import app.menu.BrowserMenuController;
import mb.jalteria.ui.loadprogressbar.FlexibleProgressBar;

/**
 * Base of the browser's two bars, the top toolbar (ToolbarPhone) and the bottom bar
 * (BottomBarLayout). ToolbarManager drives both through these members: it hands over the tab
 * shown, the load progress, the tab count and the click handlers; subclasses show them.
 */
public abstract class ToolbarLayout extends FrameLayout implements ToolbarObserver {
    private ToolbarHost toolbarDataProvider;
    private BrowserMenuController menuHandler;
    private Tab currentTab;
    private FlexibleProgressBar progressBar;
    private boolean loadProgressStarted;

    protected View.OnClickListener tabSwitcherClickHandler;
    protected View.OnClickListener newTabClickHandler;
    protected View.OnClickListener bookmarkClickHandler;
    protected View.OnClickListener customTabCloseClickHandler;

    public ToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called once by ToolbarManager, before any tab reaches the bar. */
    public void initialize(ChromeActivity activity, ToolbarHost toolbarDataProvider,
            ToolbarDelegate toolbarDelegate, BrowserMenuController menuHandler) {
        this.toolbarDataProvider = toolbarDataProvider;
        this.menuHandler = menuHandler;
    }

    protected BrowserMenuController getCustomMenuHandler() {
        return menuHandler;
    }

    /** The bar's URL bar, or null when it has none. */
    public abstract LocationBar getLocationBar();

    public int getTabStripHeight() {
        return getResources().getDimensionPixelSize(R.dimen.tab_strip_height);
    }

    protected Tab getCurrentTab() {
        return currentTab;
    }

    protected void setCurrentTab(Tab tab) {
        currentTab = tab;
    }

    /** Shows the tab the toolbar's data now names. */
    public void refreshState() {
        setCurrentTab(toolbarDataProvider != null ? toolbarDataProvider.getCurrentTab() : null);
    }

    public void updateForTab(Tab tab) {
        setCurrentTab(tab);
    }

    /**
     * The bars show the incognito look while ToolbarModel's incognito flag is set.
     */
    protected boolean isIncognito() {
        return toolbarDataProvider != null && toolbarDataProvider.isIncognito();
    }

    public void onTabOrModelChanged() {
        refreshTheme();
    }

    protected void refreshTheme() {
    }

    public void onTabIndexChanged(boolean animate) {
        refreshState();
    }

    public void setToolbarVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void onStart() {
    }

    public void onPageLoadStarted() {
    }

    public void onPageLoadFinished() {
    }

    public void handleUrlRedirect(String oldUrl, boolean notVisible) {
    }

    public void setFullScreenProgressBar(FlexibleProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public boolean isLoadProgressStarted() {
        return loadProgressStarted;
    }

    public void startLoadProgress() {
        loadProgressStarted = true;
        if (progressBar != null) {
            progressBar.startSimulate();
        }
        onPageLoadStarted();
    }

    protected void setLoadProgress(float progress) {
        if (progressBar != null) {
            progressBar.simulateProgress(progress);
        }
    }

    public void finishLoadProgress(boolean success) {
        boolean wasStarted = loadProgressStarted;
        loadProgressStarted = false;
        if (progressBar != null && wasStarted) {
            progressBar.finishLoading(success);
        }
        onPageLoadFinished();
    }

    public void updateBackButton(boolean canGoBack) {
    }

    public void updateBlankState(boolean isBlank) {
    }

    public void updateHomeButton(boolean visible) {
    }

    /** The number of tabs in the current model. */
    protected void setTabCount(int tabCount) {
    }

    public void updateForConfiguration(Configuration newConfig) {
        handleConfigurationChange(newConfig);
    }

    public void handleConfigurationChange(Configuration newConfig) {
    }

    public void onTabModelAttached() {
    }

    public void onTabStateInitialized() {
    }

    public void setNightMode(boolean nightMode) {
    }

    /** Night read mode changed (NetworkStateListener's callback for the bars that listen). */
    public void onNightModeChanged(boolean nightMode) {
        setNightMode(nightMode);
    }

    public void onDestroy() {
        currentTab = null;
    }

    public void setOnTabSwitcherClickHandler(View.OnClickListener listener) {
        tabSwitcherClickHandler = listener;
    }

    public void setOnNewTabClickHandler(View.OnClickListener listener) {
        newTabClickHandler = listener;
    }

    public void setBookmarkClickHandler(View.OnClickListener listener) {
        bookmarkClickHandler = listener;
    }

    public void setCustomTabCloseClickHandler(View.OnClickListener listener) {
        customTabCloseClickHandler = listener;
    }
}
