/*
 * Adds the extend-time minutes to the available add-time minutes; the string argument is unused.
 */
package com.t.p.ui.main

import app.settings.VpnSettings

private object ScoreIncrementAction : (String) -> Unit {
    override fun invoke(ignored: String) {
        VpnSettings.vpnAvailableAddTimeMin = VpnSettings.vpnAvailableAddTimeMin + VpnSettings.vpnExtendTimeMin
    }
}
