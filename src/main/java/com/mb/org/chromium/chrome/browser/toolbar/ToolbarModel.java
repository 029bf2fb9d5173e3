/*
 * Records the current tab and incognito flag for the toolbars, treating a tab as open only once it
 * reports itself initialized.
 */
package com.mb.org.chromium.chrome.browser.toolbar;

import com.mb.org.chromium.chrome.browser.tab.Tab;

class ToolbarModel extends ToolbarBase implements ToolbarHost {
    private Tab currentTab;
    private boolean incognito;
    private int tabIndex;
    private boolean loading;

    ToolbarModel() {
    }

    @Override
    public Tab getCurrentTab() {
        // A stored tab that is not yet initialized reads as null.
        return isTabOpen() ? this.currentTab : null;
    }

    @Override
    public boolean isIncognito() {
        return this.incognito;
    }

    @Override
    public int getProgress() {
        return this.tabIndex;
    }

    public void setCurrentTab(Tab tab, boolean incognito) {
        // Stored as given, without checking isInitialized(); the check happens on read.
        this.currentTab = tab;
        this.incognito = incognito;
    }

    @Override
    public boolean isFullscreen() {
        return this.loading;
    }

    @Override
    public String getUrl() {
        // Returns an empty string when no tab is open, otherwise the tab's URL with whitespace
        // trimmed.
        return (isTabOpen() && getCurrentTab() != null) ? getCurrentTab().getUrl().trim() : "";
    }

    @Override
    public boolean isTabOpen() {
        Tab tab = this.currentTab;
        return tab != null && tab.isInitialized();
    }

    public void reset() {

    }
}
