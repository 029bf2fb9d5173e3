package com.mb.org.chromium.chrome.browser.omnibox;

import com.mb.org.chromium.chrome.browser.AppConfig;
import com.mb.org.chromium.chrome.browser.tab.Tab;
import com.mb.org.chromium.chrome.browser.toolbar.FloatingActionModeCallback;
import com.mb.org.chromium.chrome.browser.toolbar.ToolbarHost;

import permissions.PermissionsManager;

/**
 * The URL bar of the top toolbar, as ToolbarManager drives it: it shows the current tab's URL
 * and load state from the toolbar's data, and owns the URL field's focus.
 */
public interface LocationBar {
    void setToolbarDataProvider(ToolbarHost toolbarDataProvider);

    void setLocationBarHost(LocationBarHost host);

    void setDefaultTextEditActionModeCallback(FloatingActionModeCallback callback);

    void initialize(AppConfig windowConfig, PermissionsManager permissionsManager);

    /** Shows the current tab's URL; true also when it should replace what the user is editing. */
    void updateUrl(boolean updateVisibleUrl);

    void updateLoadingState();

    void onTabCrashed();

    boolean hasUrlBarFocus();

    void setUrlBarFocus(boolean shouldBeFocused);

    void refocusUrlBar();

    void refreshAdBlockState();

    /** The current tab's page changed (its language found, say): the page icons follow it. */
    void onTabUpdated(Tab tab);
}
