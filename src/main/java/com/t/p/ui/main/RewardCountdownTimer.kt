/*
 * A countdown whose ticks do nothing. When it finishes, it checks whether the addTime reward
 * placement id is one of two expected values. On a match it turns the fragment's reward remind
 * button on. Otherwise it turns the button off and shows an ad-not-ready toast.
 */
package com.t.p.ui.main

import ads.MintAdHelper
import ads.ToastHelper
import android.content.Context
import android.os.CountDownTimer
import com.alritro.vpn.proxy.unblock.R
import logging.Logger

class RewardCountdownTimer(
    private val safeContext: Context,
    private val fragment: MainFragment,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        val data = MintAdHelper.getInstance(safeContext)
        val rwdPid = data.getRewardPlacementId("addTime")
        if (rwdPid == "394" || rwdPid == "501") {
            // Only the ready branch checks for a binding before updating the button; the not-ready
            // branch calls without that check.
            if (fragment.isBindingInitialized()) {
                MainFragment.callUpdateRwdRemindButton(fragment, true, "rwdTimer onFinish rwdPid is ready (@$rwdPid)")
            }
        } else {
            MainFragment.callUpdateRwdRemindButton(fragment, false, "rwdTimer onFinish rwdPid is not ready")
            Logger.withTag("MainFragment").log("Reward Ad not ready, show toast")
            ToastHelper.getInstance().showStringToast(safeContext, R.string.toast_ad_not_ready)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
    }
}
