/*
 * A one-second countdown that marks the ad checker ready. For a start not made by the user, it
 * becomes ready early once the connecting placement id matches on a tick. Otherwise it waits for
 * the countdown to finish. Each ready path sets VpnSettings.isAdCheckerReady and notifies the
 * switch layout only when the fragment's binding exists.
 */
package com.t.p.ui.main

import android.content.Context
import android.os.CountDownTimer
import app.settings.VpnSettings
import ads.MintAdHelper
import logging.Logger

class InterstitialCountdownTimer(
    millisInFuture: Long,
    private val fragment: MainFragment,
    private val fromUser: Boolean,
    private val safeContext: Context
) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        Logger.withTag("MainFragment").log("prepareInterstitialAdMint onFinish")
        VpnSettings.isAdCheckerReady = true
        if (fragment.isBindingInitialized()) {
            fragment.binding.switchLayout.notifyAdCheckerReady(true, fromUser)
        }
        // On finish the interstitial listener is also reset; this is skipped when the fragment has
        // no context.
        fragment.context?.let { ctx ->
            MintAdHelper.getInstance(ctx).resetInterstitialListener("474")
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        Logger.withTag("MainFragment").log("prepareInterstitialAdMint onTick fromUser=$fromUser")
        // Countdowns started by the user skip the placement check and become ready only in
        // onFinish.
        if (fromUser) return
        val interstitialPid = MintAdHelper.getInstance(safeContext).getPlacementId("connecting")
        Logger.withTag("MainFragment").log("prepareInterstitialAdMint onTick fromUser=$fromUser isPid=$interstitialPid")
        if (interstitialPid == "474") {
            VpnSettings.isAdCheckerReady = true
            if (fragment.isBindingInitialized()) {
                fragment.binding.switchLayout.notifyAdCheckerReady(true, fromUser)
            }
            // Stops the fragment's fake-ad timer once the connecting placement matches.
            MainFragment.getFakeAdTimer(fragment)?.cancel()
        }
    }
}
