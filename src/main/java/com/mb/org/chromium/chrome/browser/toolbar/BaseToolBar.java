/*
 * Provides the shared base for browser toolbars: a ConstraintLayout whose item views route clicks
 * to one onClick handler. That handler acts on the tab and menu controller supplied by a
 * ToolbarDelegate and reports each handled action to analytics. Subclasses assign the item views
 * and the tab count text, and override the empty hooks for attributes, selection changes and load
 * start or finish. setDelegate must be called before clicks can reach a tab, because every tab
 * lookup returns null without a delegate. setProgress keeps a loading flag that turns raw progress
 * values into start and finish events.
 */
package com.mb.org.chromium.chrome.browser.toolbar;

import app.util.BrowserBootstrap;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.adblock.AdCheckHelper;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import app.analytics.AnalyticsReporter;
import app.download.util.FileTypeUtils;
import app.download2.DownloadItem;
import app.menu.BrowserMenuController;
import share.ShareUtils;

import java.util.HashMap;
import java.util.Map;

import mb.jalteria.homepage.HomeContainerImpl;
import mb.jalteria.ui.widget.ToolBarItem;

public abstract class BaseToolBar extends ConstraintLayout implements View.OnClickListener {
    /**
     * The last value passed to setTabCount; it is stored here but not read in this class.
     */
    protected int tabCount;
    protected ToolBarItem stopItem;
    protected TextView tabCountText;
    protected ToolBarItem backItem;
    protected ToolBarItem forwardItem;
    protected ToolBarItem reloadItem;
    protected ToolBarItem menuItem;
    /**
     * Changed only through setSelectedState, which fires onSelectedChanged when the value actually
     * changes.
     */
    protected boolean selected;
    protected boolean showing;
    /**
     * Until setDelegate runs, getCurrentTab and getCustomMenuHandler both return null, so most
     * click branches do nothing.
     */
    private ToolbarDelegate delegate;

    public BaseToolBar(Context context, AttributeSet attrs) {
        // The two-argument form delegates with defStyle 0.
        this(context, attrs, 0);
    }
    /**
     * Set by the first progress value below 100 and cleared by any value of 100 or more.
     */
    private boolean loading;

    public BaseToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs before initAttributes, so subclass attribute handling can rely on the bootstrap
        // being done.
        BrowserBootstrap.init();
        initAttributes(attrs);
    }

    protected void initAttributes(AttributeSet attrs) {
    }

    public void onLoadStarted() {
    }

    public void onLoadFinished() {
    }

    /**
     * Requires the context to be a ChromeActivity; the cast throws otherwise.
     */
    private void resetToolbarState() {
        ((ChromeActivity) getContext()).dismissGeolocationPrompt();
    }

    /**
     * When the home page's quick links are showing, onClick ignores every button.
     */
    private boolean isHomePage() {
        return getMiuiHome().isQuickLinksShowing();
    }

    private BrowserMenuController getCustomMenuHandler() {
        return delegate != null ? delegate.getMenuHandler() : null;
    }

    private HomeContainerImpl getMiuiHome() {
        return (HomeContainerImpl) ((ChromeActivity) getContext()).getHomeView().getMiuiHome();
    }

    private void reportButtonClick(String tabName, boolean longPress) {
        Map<String, String> values = new HashMap<>();
        values.put("tab_name", tabName);
        values.put("action", longPress ? "long_press" : "click");
        AnalyticsReporter.reportEventWithParams("buttom_bar_click", values);
    }

    private void reportBrowserTabRate(String tabName) {
        Map<String, String> values = new HashMap<>();
        values.put("rate", tabName);
        AnalyticsReporter.reportEventWithParams("browsertab", values);
    }

    public void openReader() {
        if (getCurrentTab() != null) {
            getCurrentTab().openReadMode();
        }
    }

    protected Tab getCurrentTab() {
        return delegate != null ? delegate.getTab() : null;
    }

    protected void updateSelected(boolean selected) {
        setSelectedState(selected);
    }

    public void disableBackItem() {
        if (backItem != null) {
            backItem.setEnabled(false);
        }
    }

    protected void stopLoading() {
        if (getCurrentTab() != null) {
            getCurrentTab().stopLoading();
        }
    }

    /**
     * Dispatches on the clicked view's id, but only when quick links are not showing. The
     * find-on-page bar is hidden first for any id. Back and forward disable their own item when
     * navigation is no longer possible. Tabs, home, back, forward and more need a current tab, and
     * tabs also needs a delegate. Share, reader, stop and download run without that check, and a
     * refresh id takes no action here.
     */
    public void onClick(View v) {
        BrowserMenuController menuController;
        Tab tab;
        if (!isHomePage()) {
            menuController = getCustomMenuHandler();
            if (menuController != null) {
                menuController.hideFindOnPageBar();
            }
            tab = getCurrentTab();
            int id = v.getId();
            if (id == R.id.action_back) {
                if (tab != null) {
                    resetToolbarState();
                    if (tab.canGoBack()) {
                        tab.goBack();
                    } else {
                        // The item is switched off instead of navigating, so a later back click is
                        // blocked until something re-enables it.
                        disableBackItem();
                    }
                    reportButtonClick("click_b_back_event", false);
                    reportBrowserTabRate("back");
                }
            } else if (id == R.id.action_forward) {
                if (tab != null) {
                    resetToolbarState();
                    if (tab.canGoForward()) {
                        tab.goForward();
                    } else {
                        forwardItem.setEnabled(false);
                    }
                    reportButtonClick("click_b_forward_event", false);
                    reportBrowserTabRate("forward");
                }
            } else if (id == R.id.action_tabs) {
                if (!(tab == null || delegate == null)) {
                    delegate.onTabSwitcherClick();
                    reportButtonClick("click_b_new_tab_event", false);
                    reportBrowserTabRate("web_tab");
                }
            } else if (id == R.id.action_home) {
                if (tab != null) {
                    // The homepage URL from preferences is wrapped in a DownloadItem because
                    // loadNavigation takes that type.
                    tab.loadNavigation(new DownloadItem(BrowserPreferences.getInstance().getHomepage()));
                    reportButtonClick("click_b_home_event", false);
                    reportBrowserTabRate("home");
                }
            } else if (id != R.id.action_more) {
                if (id == R.id.action_share) {
                    // getCurrentTab() may be null here, since this branch has no tab check.
                    ShareUtils.sharePage((Activity) getContext(), getCurrentTab(), null, null, null, null, "tool_bar");
                } else if (id != R.id.action_refresh) {
                    if (id == R.id.action_reader) {
                        openReader();
                    } else if (id == R.id.action_stop_loading) {
                        stopLoading();
                    } else if (id == R.id.action_download) {
                        FileTypeUtils.openSearchActivity((Activity) getContext());
                    }
                }
            } else if (tab != null) {
                // The else branch is reached only for action_more. The menu toggles when a handler
                // exists, but the ad marker and analytics events fire whenever a tab is present.
                if (menuController != null) {
                    menuController.toggleMenu();
                }
                AdCheckHelper.getInstance().markMoreClicked();
                reportButtonClick("click_b_menu_event", false);
                AnalyticsReporter.reportHomepageOp("click_menu");
            }
        }
    }

    public void setSelectedState(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            onSelectedChanged();
        }
    }

    protected void onSelectedChanged() {
    }

    protected void setTabCount(int value) {
        tabCount = value;
        // tabCountText must be assigned by the subclass before this is called.
        tabCountText.setText(String.valueOf(value));
    }

    public void setDelegate(ToolbarDelegate delegate) {
        this.delegate = delegate;
    }

    // Fires onLoadStarted once when loading begins and onLoadFinished when it reaches 100.
    public void setProgress(int value) {
        if (value >= 100) {
            loading = false;
            onLoadFinished();
        } else if (!loading) {
            loading = true;
            onLoadStarted();
        }
    }
    /**
     * Supplies the current tab, the tab switcher action and the menu controller to the toolbar.
     */
    public interface ToolbarDelegate {
        Tab getTab();

        void onTabSwitcherClick();

        BrowserMenuController getMenuHandler();
    }
}
