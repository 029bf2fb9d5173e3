package com.mb.org.chromium.chrome.browser;

import android.view.Window;

/**
 * The activity's window as the location bar sees it: ToolbarManager hands one to the location bar
 * when it sets it up.
 */
public class AppConfig {
    private final Window window;

    public AppConfig(Window window) {
        this.window = window;
    }

    public Window getWindow() {
        return window;
    }
}
