/*
 * Hands a ChromeActivity to the PermissionsManager base class and forwards each onPrepare call
 * unchanged to the parent.
 */
package com.mb.org.chromium.chrome.browser;

import permissions.PermissionsManager;

public class ChromeActivityWrapper extends PermissionsManager {

    public ChromeActivityWrapper(ChromeActivity activity) {
        super(activity);
    }

    @Override
    protected void onPrepare(String url) {
        super.onPrepare(url);
    }
}
