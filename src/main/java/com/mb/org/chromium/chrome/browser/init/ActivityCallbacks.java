package com.mb.org.chromium.chrome.browser.init;

import android.content.Intent;

public interface ActivityCallbacks {

    void onPreInit();

    void initBrowser();

    void onSplashHidden();
    
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Same signature as in InitLifecycleListener, so one implementation serves both.
     */
    boolean isDestroyed2();

    void onExit();

    void onNewIntentReceived(Intent intent);

    void onFinishInit();

    /** Fired by DeferredActivityEvents once the activity has started and the splash allows it. */
    void onStart();

}
