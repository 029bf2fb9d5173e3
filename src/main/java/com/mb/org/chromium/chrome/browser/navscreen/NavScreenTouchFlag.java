/*
 * Stores one enabled switch; isEnabled ignores its MotionEvent argument and returns the value last
 * given to setEnabled.
 */
package com.mb.org.chromium.chrome.browser.navscreen;

import android.view.MotionEvent;

public class NavScreenTouchFlag {
    private boolean enabled;

    public boolean isEnabled(MotionEvent event) {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
         this.enabled = enabled;
    }
}
