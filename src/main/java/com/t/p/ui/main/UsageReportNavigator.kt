/*
 * A callback for the ad closing that logs and then navigates from the main screen to the usage
 * report, ignoring the placement id. Navigation is skipped when no nav controller is found.
 */
package com.t.p.ui.main

import app.util2.navigateSafely
import com.alritro.vpn.proxy.unblock.R
import logging.Logger

internal class UsageReportNavigator(private val fragment: MainFragment) : (String) -> Unit {
    override fun invoke(placementId: String) {
        Logger.withTag("MainFragment").log("navigate to usage_report - onAdClosed")
        fragment.findNavController()?.navigateSafely(
            R.id.action_nav_main_to_nav_usage_report
        )
    }
}
