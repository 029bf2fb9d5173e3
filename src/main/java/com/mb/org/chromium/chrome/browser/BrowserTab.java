package com.mb.org.chromium.chrome.browser;

/**
 * What the browser activity does for the page shown in it: reload it, and keep it out of
 * screenshots and the recent-apps preview (secure mode).
 */
public interface BrowserTab extends Reloadable {
    /** FLAG_SECURE on or off for the activity's window. */
    void setSecureMode(boolean isSecure);
}
