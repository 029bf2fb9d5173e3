/*
 * Adds the extend-time minutes once to the available add-time minutes and ignores its string
 * argument.
 */
package com.t.p.ui.main

import app.settings.VpnSettings

private object CounterIncrementAction : (String) -> Unit {
    override fun invoke(ignored: String) {
        VpnSettings.vpnAvailableAddTimeMin = VpnSettings.vpnAvailableAddTimeMin + VpnSettings.vpnExtendTimeMin * 1
    }
}
