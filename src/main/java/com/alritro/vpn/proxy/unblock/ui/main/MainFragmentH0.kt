/*
 * A one-string callback that logs a fixed bypass message and ignores the string passed in.
 */
package com.alritro.vpn.proxy.unblock.ui.main

import hi.AppLogger

private object MainFragmentH0 : Function1<String, Unit> {
    override fun invoke(p1: String) = logBypass(p1)

    private fun logBypass(p1: String) {
        AppLogger.forTag("MainFragment").info("onAdBypassListener")
    }
}
