package com.mb.org.chromium.chrome.browser;

/** Something that can reload what it shows (the browser activity reloads its current tab). */
public interface Reloadable {
    void reload();
}
