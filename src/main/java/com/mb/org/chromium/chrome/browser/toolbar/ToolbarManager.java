/*
 * Keeps the top toolbar, the bottom bar and the location bar in step with the tab model through a
 * ToolbarModel that records the current tab and its incognito flag. The constructor wires the
 * views and builds the observers, and initialize() then stores the tab selector, registers the
 * observers and calls attachToTabModel(). Tab-model and tab-list events funnel into
 * refreshCurrentTab(), which resolves the active tab, moves the per-tab observer onto it and
 * refreshes loading and URL state. Per-tab events drive the load progress shown on both toolbars,
 * and destroy() unregisters the observers.
 */
package com.mb.org.chromium.chrome.browser.toolbar;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.AppConfig;
import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.omnibox.LocationBar;
import com.mb.org.chromium.chrome.browser.omnibox.LocationBarHost;
import com.mb.org.chromium.chrome.browser.omnibox.suggestions.SuggestionImageCache;
import com.mb.org.chromium.chrome.browser.omnibox.suggestions.SuggestionWrapper;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import appstate.AppContext;
import app.menu.BrowserMenuController;
import app.tabs.nav.EmptyTabModelObserver;
import app.tabs.nav.EmptyTabModelSelectorObserver;
import app.tabs.nav.SwipeController;
import app.tabs.nav.TabModel;
import app.tabs.nav.TabModelObserver;
import app.tabs.nav.TabSelectionListener;
import app.tab.TabObserver;
import app.tab.TabObserverAdapter;
import app.pridanor.OffsetListener;
import pridanor.TabStackAdapter;
import app.pridanor.TabStackHost;

import java.util.List;

import mb.jalteria.ui.loadprogressbar.FlexibleProgressBar;

public class ToolbarManager implements ToolbarDelegate, LocationBarHost {
    /**
     * Set true only as the last step of initialize(); isInitialized() reports this flag, not the
     * separate initialized field.
     */
    private boolean attached;
    private final ToolbarModel toolbarModel;
    private final ToolbarLayout toolbar;
    private final ToolbarLayout bottomToolbar;
    private final BrowserMenuController controlsDelegate;
    private final ControlTopMarginAnimator actionModeController;

    private final ProgressAnimator progressAnimator;
    /**
     * Lets ControlTopMarginAnimator read and write the control container's top margin and toggle
     * the black action-bar background.
     */
    private final ControlTopMarginAnimator.ControlTopMarginHost actionBarHost;

    private final ToolbarControlContainer controlContainer;

    private final LocationBar locationBar;

    /**
     * Null until initialize() runs, and refreshCurrentTab() and updateTabCount() dereference it,
     * so neither may run earlier.
     */
    private SwipeController tabModelSelector;
    private VisibilityListener visibilityListener;

    /**
     * Reset to false in initialize() and set true by attachToTabModel(); it gates
     * refreshTabCountIfReady() and feeds updateHomeButton().
     */
    private boolean initialized;
    /**
     * Becomes true when the selector reports its tab models changed or its tab state is already
     * initialized; together with initialized it gates the tab count.
     */
    private boolean tabStateReady;
    /**
     * Builds the margin host, the model and the observers, but registers none of the tab
     * observers; that happens in initialize().
     */
    public ToolbarManager(final ChromeActivity activity, BottomBarLayout bottomBarLayout, ToolbarControlContainer controlContainer, BrowserMenuController controlsDelegate, FlexibleProgressBar progressBar, Object actionBarDelegate) {

        this.actionBarHost = new ControlTopMarginAnimator.ControlTopMarginHost() {
            @Override
            public int getControlTopMargin() {
                // The cast requires the container's layout params to be FrameLayout.LayoutParams,
                // otherwise a ClassCastException is thrown.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) controlContainer.getLayoutParams();
                return layoutParams.topMargin;
            }

            @Override
            public void setControlTopMargin(int topMargin) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) controlContainer.getLayoutParams();
                layoutParams.topMargin = topMargin;
                // Setting the params again after changing topMargin is what makes the view re-lay
                // itself out with the new margin.
                controlContainer.setLayoutParams(layoutParams);
            }

            @Override
            public void setControlsVisible(boolean visible) {
                int visibility = visible ? View.VISIBLE : View.GONE;
                activity.findViewById(R.id.action_bar_black_background).setVisibility(visibility);
            }

            @Override
            public androidx.appcompat.app.ActionBar getActionBar() {
                return activity.getSupportActionBar();
            }

        };

        toolbarModel = new ToolbarModel();

        this.controlContainer = controlContainer;
        toolbar = controlContainer.findViewById(R.id.toolbar);
        toolbar.setFullScreenProgressBar(progressBar);
        bottomToolbar = bottomBarLayout;
        this.controlsDelegate = controlsDelegate;
        actionModeController = new ControlTopMarginAnimator(activity, actionBarHost);
        // The controller has to be set here because getController() hands it to the location bar a
        // few lines below.
        actionModeController.setController(new FloatingActionModeCallback());
        actionModeController.setTabStripHeight(toolbar.getTabStripHeight());

        locationBar = toolbar.getLocationBar();
        // The location bar reads tab and URL data from the same ToolbarModel that
        // refreshCurrentTab() updates.
        locationBar.setToolbarDataProvider(toolbarModel);
        locationBar.setLocationBarHost(this);
        locationBar.setDefaultTextEditActionModeCallback(actionModeController.getController());
        locationBar.initialize(new AppConfig((activity.getWindow())), activity.getPermissionsManager());
        toolbar.initialize(activity, toolbarModel, this, controlsDelegate);
        bottomBarLayout.initialize(activity, toolbarModel, this, controlsDelegate);

        // onTabModelsChanged marks tab state ready; whichever of it and attachToTabModel() comes
        // last lets the tab count show.
        tabModelObserver = new EmptyTabModelSelectorObserver() {

            @Override
            public void onTabModelsChanged() {
                tabStateReady = true;
                refreshTabCountIfReady();
            }

            @Override
            public void onTabModelSelected(TabModel lastModel, TabModel newModel) {
                refreshCurrentTab();
                updateTabCount();
            }
        };

        // Every add, close, id change or selection refreshes both the tab count and the current
        // tab.
        tabListObserver = new EmptyTabModelObserver() {

            @Override
            public void onTabAdded(Tab tab) {
                updateTabCount();
                refreshCurrentTab();
            }

            @Override
            public void onTabIdsChanged(List<Integer> tabIds) {
                updateTabCount();
                refreshCurrentTab();
            }

            @Override
            public void onTabClosed(Tab tab) {
                updateTabCount();
                refreshCurrentTab();
            }

            @Override
            public void didSelectTab(Tab tab, TabModel.TabCloseType type, int lastId) {
                // Clearing the index to -1 makes refreshCurrentTab() fall back to the selector's
                // current tab instead of a stored id.
                activeTabIndex = -1;
                refreshCurrentTab();
                ToolbarManager.this.toolbar.refreshState();
            }

            @Override
            public void onTabLaunched(Tab tab, TabModel.TabLaunchType launchType) {
                updateTabCount();
            }

            @Override
            public void onTabSelected(Tab tab) {
                updateTabCount();
                refreshCurrentTab();
            }

        };

        // Registered only on the current tab; refreshCurrentTab() moves it from the old tab to the
        // new one whenever the tab changes.
        tabObserver = new TabObserverAdapter() {

            @Override
            public void onLoadStarted(Tab tab, boolean incognito) {
                // Everything below runs only when the incognito argument is true.
                if (!incognito) {
                    return;
                }

                updateToolbarState();
                refreshLocationBar(true);
                // Pending animator steps are dropped so they cannot overwrite the restarted
                // progress.
                progressAnimator.cancel();
                if (tab.isStopped()) {
                    return;
                }

                ToolbarManager.this.toolbar.startLoadProgress();
                ToolbarManager.this.bottomToolbar.startLoadProgress();
                // A value of 0 is clamped by updateLoadProgress() to 0.05, so the bar starts as a
                // thin sliver rather than empty.
                updateLoadProgress(0);
            }

            @Override
            public void onIncognitoChanged(Tab tab, boolean incognito) {
                if (!incognito) {
                    return;
                }

                toolbar.updateForTab(tab);
                refreshLocationBar(true);
                if (tab.isStopped()) {
                    finishLoadProgress(false);
                    return;
                }

                // Example: a load progress of 50 gives 0.5, which lies inside (0.05, 1.0), so the
                // bar jumps to full before finishing; 3 (0.03) or 100 (1.0) skip the jump.
                if (tab.getLoadProgress() / 100f > 0.05f && tab.getLoadProgress() / 100f < 1.0f) {
                    updateLoadProgress(1.0f);
                }

                finishLoadProgress(true);
            }

            @Override
            public void onUrlChanged(Tab tab, String url) {

            }

            @Override
            public void onPageStarted(Tab tab) {
                ToolbarManager.this.toolbar.onPageLoadStarted();
                ToolbarManager.this.toolbar.refreshState();

            }

            @Override
            public void onPageFinished(Tab tab) {
                refreshLocationBar(true);

                // A finished page marks the container ready for bitmap capture.
                controlContainer.setReadyForBitmapCapture(true);

            }

            @Override
            public void onUrlRedirected(String oldUrl, boolean notVisible) {
                toolbar.handleUrlRedirect(oldUrl, notVisible);
            }

            @Override
            public void onProgressChanged(Tab tab, int progress) {
                // Native-UI and stopped tabs leave the progress bars untouched.
                if (tab.isNativeUi()) {
                    return;
                }

                if (tab.isStopped()) {
                    return;
                }

                // Below 40 percent the bars are started if they are not already; for example 25
                // becomes 0.25 after the division.
                if (progress < 40) {
                    startLoadingAnimation();
                }
                updateLoadProgress((float) progress / 100);
            }

            @Override
            public void onTitleChanged(Tab tab, String title) {

                startLoadingAnimation();
            }

            @Override
            public void onNavigationChanged(Tab tab) {
                ToolbarManager.this.bottomToolbar.setCurrentTab(tab);
                ToolbarManager.this.toolbar.setCurrentTab(tab);
            }

            @Override
            public void onTabCrashed(Tab tab) {
                locationBar.onTabCrashed();
            }

        };

        // Only show-state changes matter here; each one re-resolves the current tab.
        fullscreenObserver = new TabStackAdapter() {

            @Override
            public void onHide() {
            }

            @Override
            public void onShowStateChanged(boolean isShown, boolean animate) {
                refreshCurrentTab();
            }

            @Override
            public void onFocusChanged(boolean hasFocus) {
            }
        };

        // Created but never registered anywhere.
        new OffsetListener() {
            @Override
            public void onIndexChanged(int index) {
                ToolbarManager.this.activeTabIndex = index;
                refreshCurrentTab();
                ToolbarManager.this.toolbar.onTabIndexChanged(true);
            }
        };

        // Assigned last; the observer callbacks above read it only when they run later.
        this.progressAnimator = new ProgressAnimator(toolbar);
    }

    @Override
    public void setToolbarVisible(boolean active) {
        toolbar.setToolbarVisible(active);
    }

    /**
     * Does nothing until initialize() has completed.
     */
    public void onStart() {
        if (isInitialized()) {
            toolbar.onStart();
        }
    }

    public void onStop() {
    }

    public void onPause() {
    }

    /**
     * After a rotation (ChromeActivity.onRotationChanged): controls that should be showing but
     * were hidden come back.
     */
    public void onRotationChanged() {
        actionModeController.restoreIfShown();
    }

    /**
     * Before a page from an intent opens: the pending progress steps stop and the URL bar leaves
     * editing.
     */
    public void hideTransientUi() {
        progressAnimator.cancel();
        setUrlBarFocus(false);
    }

    private TabSelectionListener tabModelObserver;
    private TabModelObserver tabListObserver;
    private final TabObserver tabObserver;
    private final TabStackHost.TabStackObserver fullscreenObserver;

    /**
     * Holds a tab id passed to getTabById(); -1 means no explicit choice, so the selector's
     * current tab is used.
     */
    private int activeTabIndex = -1;
    /**
     * One of the guards updateTabCount() checks before writing the count.
     */
    private boolean tabCountVisible = true;

    /**
     * Resolves the active tab from the stored id or else the selector, stores it in the model, and
     * refreshes loading state on every call, but the observer swap and toolbar notifications run
     * only when the tab or incognito flag changed.
     */
    private void refreshCurrentTab() {
        Tab activeTab = null;
        if (activeTabIndex != -1) {
            activeTab = tabModelSelector.getTabById(activeTabIndex);
        }
        if (activeTab == null) {
            activeTab = tabModelSelector.getCurrentTab();
        }

        // Read before setCurrentTab() below, because the comparison needs the previous values.
        boolean wasIncognito = this.toolbarModel.isIncognito();
        Tab oldTab = toolbarModel.getCurrentTab();
        // With no tab, the incognito flag comes from whichever model the selector has selected.
        boolean isIncognito = activeTab != null ? activeTab.isIncognito() : tabModelSelector.isIncognitoSelected();
        toolbarModel.setCurrentTab(activeTab, isIncognito);

        updateTabLoading();
        if (oldTab != activeTab || wasIncognito != isIncognito) {
            if (oldTab != activeTab) {
                if (oldTab != null) {
                    // The old tab stops reporting to this manager and has its prerendered flag
                    // cleared before the new tab is observed.
                    oldTab.removeObserver(tabObserver);
                    oldTab.setPrerendered(false);
                }
                if (activeTab != null) {
                    activeTab.addObserver(tabObserver);
                }
            }

            // Both toolbars are told only on a real change, not on every refresh.
            toolbar.onTabOrModelChanged();
            bottomToolbar.onTabOrModelChanged();
        }
    }

    /**
     * The model must have a current tab here, since isStopped() is called on it; values are
     * floored at 0.05, so 0 becomes 0.05 and 0.3 stays 0.3.
     */
    private void updateLoadProgress(float progress) {
        if (toolbarModel.getCurrentTab().isStopped()) {
            return;
        }

        toolbar.setLoadProgress(Math.max(progress, 0.05f));
        bottomToolbar.setLoadProgress((Math.max(progress, 0.05f)));
    }

    private void startLoadingAnimation() {
        // Only the top toolbar's state is checked; the bottom bar is started alongside it, keeping
        // the two in step.
        if (toolbar.isLoadProgressStarted()) {
            return;
        }

        toolbar.startLoadProgress();
        bottomToolbar.startLoadProgress();
    }

    private void getCurrentTabForSync() {
        Tab tab = toolbarModel.getCurrentTab();
    }

    /**
     * Steps the top toolbar's progress towards full on the main looper using messages with what =
     * 1; cancel() removes those pending messages.
     */
    private static class ProgressAnimator {
        private final ToolbarLayout toolbarLayout;
        private final Handler handler;
        private float progress;

        public ProgressAnimator(ToolbarLayout toolbarLayout) {
            this.toolbarLayout = toolbarLayout;
            this.handler = new Handler(Looper.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    // Example: from 0.95 the next step gives min(1.0, 1.05) = 1.0, so the equality
                    // below holds and the load finishes instead of reposting.
                    ProgressAnimator.this.progress =
                            Math.min(1.0f, ProgressAnimator.this.progress + 0.1f);
                    ProgressAnimator.this.toolbarLayout.setLoadProgress(ProgressAnimator.this.progress);
                    if (ProgressAnimator.this.progress == 1.0f) {
                        ProgressAnimator.this.toolbarLayout.finishLoadProgress(true);
                        return;
                    }
                    // Each step reposts itself after 10 ms until progress reaches 1.0 or cancel()
                    // removes the message.
                    sendEmptyMessageDelayed(1, 10);
                }
            };
        }

        public void cancel() {
            this.handler.removeMessages(1);
        }

    }

    /**
     * Pushes back, blank and home-button state from the model's current tab to the toolbars; a
     * null tab disables back and blank.
     */
    private void updateToolbarState() {
        Tab currentTab = toolbarModel.getCurrentTab();
        boolean isTabOpen = currentTab != null;
        toolbar.updateBackButton(currentTab != null && currentTab.canGoBack());
        toolbar.updateBlankState(currentTab != null && currentTab.isBlank());
        // Whether a tab is open is passed as updateHomeButton()'s isNewTabPage argument.
        updateHomeButton(isTabOpen);
        getCurrentTabForSync();
        this.bottomToolbar.setCurrentTab(currentTab);
    }

    /**
     * With no tab, progress finishes hidden; with a pending load, the bars start and show the
     * tab's progress; otherwise progress finishes hidden.
     */
    private void updateTabLoading() {
        Tab currentTab = toolbarModel.getCurrentTab();
        locationBar.updateLoadingState();
        // Passing true also runs updateToolbarState() through refreshLocationBar().
        refreshLocationBar(true);
        if (currentTab == null) {
            finishLoadProgress(false);
            return;
        }

        // Pending animator steps are cancelled so they cannot overwrite the progress set just
        // below.
        progressAnimator.cancel();
        if (currentTab.hasPendingLoad()) {
            startLoadingAnimation();
            updateLoadProgress((float) (currentTab.getLoadProgress()) / 100);
        } else {
            finishLoadProgress(false);
        }
    }

    private void updateHomeButton(boolean isNewTabPage) {
        Tab tab = this.toolbarModel.getCurrentTab();
        // Trace: with a tab open the argument is true, so the result is false; with no tab, tab is
        // null, so the result is true only before attachToTabModel() sets initialized.
        boolean ntp = !isNewTabPage && ((tab != null && tab.hasPendingLoad()) || !this.initialized);
        toolbar.updateHomeButton(ntp);
        if (visibilityListener != null) {
            visibilityListener.onHomeButtonChanged(ntp);
        }
    }

    private void updateTabCount() {
        // Nothing is written until tab state is ready, the count is visible and AppContext has not
        // disabled tab counts.
        if (!tabStateReady || !tabCountVisible || AppContext.isTabCountDisabled()) {
            return;
        }
        bottomToolbar.setTabCount(tabModelSelector.getCurrentModel().getCount());
    }

    private void refreshLocationBar(boolean updateVisibleUrl) {
        // The URL is always updated; with true, the toolbar state is refreshed as well.
        locationBar.updateUrl(updateVisibleUrl);
        if (updateVisibleUrl) {
            updateToolbarState();
        }
    }

    private void finishLoadProgress(boolean show) {
        // Cancelling first stops a pending animator step from setting progress again after the
        // bars finish.
        this.progressAnimator.cancel();

        toolbar.finishLoadProgress(show);
        this.bottomToolbar.finishLoadProgress(show);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        bottomToolbar.updateForConfiguration(newConfig);
        toolbar.updateForConfiguration(newConfig);

        // Views held by the controls delegate are hidden after both toolbars adapt to the new
        // configuration.
        controlsDelegate.hideAllViews();
    }

    /**
     * Sets initialized before anything else so refreshTabCountIfReady() below can pass, observes
     * the selector and each of its current models, then resolves the current tab.
     */
    private void attachToTabModel() {
        initialized = true;
        tabModelSelector.addObserver(tabModelObserver);
        for (TabModel tabModel : tabModelSelector.getModels()) {
            tabModel.addObserver(this.tabListObserver);
        }
        refreshCurrentTab();
        // Covers a selector whose tab state finished before this observer was registered, so the
        // onTabModelsChanged callback would not arrive.
        if (tabModelSelector.isTabStateInitialized()) {
            tabStateReady = true;
        }

        refreshTabCountIfReady();
        toolbar.onTabModelAttached();
    }

    private void refreshTabCountIfReady() {
        // Both flags are needed; this runs from attachToTabModel() and from onTabModelsChanged,
        // and whichever comes second does the work.
        if (!tabStateReady || !initialized) {
            return;
        }

        toolbar.onTabStateInitialized();
        bottomToolbar.onTabStateInitialized();
        updateTabCount();
    }

    /**
     * A no-op before initialize() completes; when the bar already had focus and focus is requested
     * again, refocusUrlBar() is called.
     */
    public void setUrlBarFocus(boolean shouldBeFocused) {
        if (!isInitialized()) {
            return;
        }
        // Read before the change, because setUrlBarFocus() alters the focus state being tested.
        boolean shouldTryToHideKeyboard = locationBar.hasUrlBarFocus();
        locationBar.setUrlBarFocus(shouldBeFocused);
        if (shouldTryToHideKeyboard && shouldBeFocused) {
            locationBar.refocusUrlBar();
        }
    }

    /**
     * Consumes the back press only when the tab can go back. It returns false otherwise so
     * the caller handles it.
     */
    public boolean handleBackPressed() {
        Tab tab = toolbarModel.getCurrentTab();
        if (tab != null && tab.canGoBack()) {
            tab.goBack();
            updateToolbarState();
            return true;
        }

        return false;
    }

    /**
     * Besides detaching tabObserver and the selector and model observers, this clears process-wide
     * suggestion state: the SuggestionImageCache singleton's observers and the wrappers held by
     * SuggestionWrapper.
     */
    public void destroy() {
        Tab tab = toolbarModel.getCurrentTab();
        if (tab != null) {
            tab.removeObserver(tabObserver);
        }
        if (tabModelSelector != null) {
            tabModelSelector.removeSelectorObserver(tabModelObserver);
            for (TabModel tabModel : tabModelSelector.getModels()) {
                tabModel.removeObserver(this.tabListObserver);
            }
        }
        bottomToolbar.onDestroy();
        controlsDelegate.release();

        toolbar.onDestroy();
        SuggestionImageCache.getInstance().deleteObservers();
        SuggestionWrapper.clearCallback();
    }

    /**
     * Hands out the top ToolbarLayout typed as a ToolbarObserver.
     */
    public ToolbarObserver getToolbarLayout() {
        return toolbar;
    }

    /**
     * Stores the selector, installs the bottom-bar click handlers, registers observers and
     * attaches to the tab model; refreshCurrentTab() cannot run before this.
     */
    public void initialize(SwipeController tabModelSelector, Object tabSwitchObserver, Object searchEngine, TabStackHost fs, View.OnClickListener tabSwitcherClickHandler, View.OnClickListener newTabClickHandler, View.OnClickListener bookmarkClickHandler, View.OnClickListener customTabsBackClickHandler) {
        this.tabModelSelector = tabModelSelector;
        bottomToolbar.setOnTabSwitcherClickHandler(tabSwitcherClickHandler);
        bottomToolbar.setOnNewTabClickHandler(newTabClickHandler);
        bottomToolbar.setBookmarkClickHandler(bookmarkClickHandler);
        bottomToolbar.setCustomTabCloseClickHandler(customTabsBackClickHandler);
        toolbarModel.reset();

        toolbar.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Re-attaching the toolbar view to a window re-resolves the current tab.
                refreshCurrentTab();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                toolbar.getContext();
                TabStackHost fullscreenHost = fs;
                if (fullscreenHost != null) {
                    fullscreenHost.addObserver(fullscreenObserver);
                }
            }
        });
        // Reset here so that attachToTabModel() sets it again.
        initialized = false;
        if (fs != null) {
            fs.addObserver(fullscreenObserver);
        }
        attachToTabModel();
        // Set last, so isInitialized() is still false while attachToTabModel() runs and onStart()
        // or setUrlBarFocus() calls made meanwhile do nothing.
        attached = true;
    }

    public boolean isInitialized() {
        return attached;
    }

    /**
     * Receives the home-button result from updateHomeButton() whenever a listener is set.
     */
    public interface VisibilityListener {

        void onHomeButtonChanged(boolean isVisible);

    }
}
