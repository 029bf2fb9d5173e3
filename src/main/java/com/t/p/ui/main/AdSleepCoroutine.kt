/*
 * A suspend block that reads the remote-configured main native-ad timeout in seconds, logs it and
 * then sleeps for that long.
 */
package com.t.p.ui.main

import ads.RemoteConfigHelper
import kotlinx.coroutines.CoroutineScope
import logging.Logger

private class AdSleepCoroutine : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sleepTimeout = RemoteConfigHelper.instance.mainNativeAdTimeout.toLong()
        Logger.withTag("MainFragment").log(" ==> sleep=$sleepTimeout (sec)")
        // Converts seconds to milliseconds: a timeout of 3 sleeps for 3000 ms.
        Thread.sleep(sleepTimeout * 1000L)
    }
}
