package com.mb.org.chromium.chrome.browser.omnibox;

/** What the location bar asks of the toolbar that holds it (ToolbarManager). */
public interface LocationBarHost {
    void setToolbarVisible(boolean visible);
}
