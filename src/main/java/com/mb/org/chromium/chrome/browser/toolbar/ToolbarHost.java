package com.mb.org.chromium.chrome.browser.toolbar;

import com.mb.org.chromium.chrome.browser.tab.Tab;

/**
 * Queries for the current tab, incognito flag, progress, fullscreen and URL; none of them mutate
 * anything.
 */
public interface ToolbarHost {
    Tab getCurrentTab();

    boolean isIncognito();

    int getProgress();

    boolean isFullscreen();

    boolean isTabOpen();

    String getUrl();
}
