/*
 * Logs the configured sleepSeconds and then blocks the calling thread for that long.
 */
package com.alritro.vpn.proxy.unblock.ui.main

import hi.AppLogger
import tc.AdConfig

private fun MainFragment.sleepBeforeNativeAdLoad() {
    val sleep = AdConfig.instance.sleepSeconds.toLong()
    AppLogger.forTag("MainFragment").info(" ==> sleep=$sleep (sec)")
    // Converts seconds to milliseconds, so 3 becomes 3000.
    Thread.sleep(sleep * 1000)
}
