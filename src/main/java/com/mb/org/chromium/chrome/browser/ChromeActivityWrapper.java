package com.mb.org.chromium.chrome.browser;

import activities.ChromeActivityBase;

/**
 * Adds nothing to the base activity behaviour; the only override delegates.
 */
public class ChromeActivityWrapper extends ChromeActivityBase {

    public ChromeActivityWrapper(ChromeActivity activity) {
        super(activity);
    }

    @Override
    protected void onPrepare(String url) {
        super.onPrepare(url);
    }
}
