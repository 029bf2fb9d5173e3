/*
 * Handles a flip of the VPN switch. Turning it off while connected resets the connect start time
 * and may show a disconnect interstitial whose close callback opens the usage report. That branch
 * then reports the connect duration. Every flip ends by reporting a page click with status
 * connecting or disconnecting.
 */
package com.t.p.ui.main

import ads.EventReporter
import ads.MintAdHelper
import android.view.View
import app.util2.navigateSafely
import com.app.lib.VpnState
import com.alritro.vpn.proxy.unblock.R
import logging.Logger

private class ConnectionToggleHandler(
    private val state: VpnState,
    private val fragment: MainFragment
) : (Boolean) -> Unit {
    override fun invoke(toggleOn: Boolean) {
        if (!toggleOn && state == VpnState.Connected) {
            MainFragment.setConnectStartTime(fragment, 0L)
            // The interstitial and the usage report are tried only while the connected bar is
            // visible; the duration report below runs either way.
            if ((fragment.binding.connectedBar.root.visibility) == View.VISIBLE) {
                // Stays false when the fragment has no context or when the interstitial call
                // returns false; the direct navigation below covers those cases.
                var waitingShowIsAd = false
                fragment.context?.also { context ->
                    waitingShowIsAd = MintAdHelper.getInstance(context)
                        .showInterstitialWithFallback(
                            "disconnect",
                            IgnoreStringAction,
                            DisconnectNoOpAction,
                            null,
                            UsageReportNavigator(fragment),
                            null,
                            NoOpStringAction,
                            "toggle turn on false"
                        )
                }
                if (!waitingShowIsAd) {
                    Logger.withTag("MainFragment").log("navigate to usage_report - not waitingShowIsAd")
                    fragment.findNavController()?.navigateSafely(
                        R.id.action_nav_main_to_nav_usage_report
                    )
                }
            }
            MainFragment.callReportVpnConnectDuration(fragment)
        }

        // Runs for every flip, including a flip off while the VPN is not connected.
        EventReporter.getInstance().reportClick(
            "page_click",
            "page_element",
            "switch",
            "page_status",
            if (toggleOn) "connecting" else "disconnecting"
        )
    }
}
