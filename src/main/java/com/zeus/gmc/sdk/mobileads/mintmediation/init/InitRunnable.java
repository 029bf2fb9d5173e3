/*
 * A Runnable whose empty run method has no effect.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.init;

/**
 * @Desc:初始化线程
 *
 */
class InitRunnable implements Runnable {

    @Override
    public void run() {
    }
}
