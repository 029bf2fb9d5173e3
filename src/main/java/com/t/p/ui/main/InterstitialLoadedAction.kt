/*
 * Runs when an interstitial has loaded. It logs the placement id, marks the ad checker ready,
 * cancels the fragment's fake-ad timer and notifies the switch layout when a binding exists.
 */
package com.t.p.ui.main

import app.settings.VpnSettings
import logging.Logger

private class InterstitialLoadedAction(
    private val pid: String,
    private val fragment: MainFragment,
    private val toggleOn: Boolean
) : () -> Unit {
    override fun invoke() {
        Logger.withTag("MainFragment").log("prepareInterstitialAdMint onAdLoaded.isPid=$pid")
        VpnSettings.isAdCheckerReady = true
        MainFragment.getFakeAdTimer(fragment)?.cancel()
        if (fragment.isBindingInitialized()) {
            fragment.binding.switchLayout.notifyAdCheckerReady(true, toggleOn)
        } else {
            Logger.withTag("MainFragment").log("prepareInterstitialAdMint binding invalid")
        }
    }
}
