/*
 * Logs a fixed ad-bypass line under the MainFragment tag and discards the string passed in.
 */
package com.t.p.ui.main

import logging.Logger

private object AdBypassLogger : (String) -> Unit {
    override fun invoke(message: String) {
        Logger.withTag("MainFragment").log("onAdBypassListener")
    }
}
