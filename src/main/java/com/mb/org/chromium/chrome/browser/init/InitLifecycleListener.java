/*
 * Stages through which an activity's startup is driven, from startInit to onInitReady;
 * InitActivity implements them.
 */
package com.mb.org.chromium.chrome.browser.init;

public interface InitLifecycleListener {

    void startInit();

    void waitForFirstDraw();

    void onAfterInit();

    void onInitLayout();

    void onInitAttached();

    void onLoadingFinished();

    boolean isDestroyed2();

    void onInitReady();

}
