/*
 * Handles a click on the get button as a no-argument function. It logs the click and reports an
 * analytics event, then asks the ad helper to show a rewarded ad for the getButton placement. Five
 * callback slots get empty lambdas and three get the singleton handler objects.
 */
package com.t.p.ui.main

import ads.EventReporter
import ads.MintAdHelper
import app.ui.base.BaseDialog
import logging.Logger

internal class MainFragmentGetButtonClick(private val fragment: BaseDialog<*>) : () -> Unit {
    override fun invoke() {
        onBtnGetClick()
    }

    private fun onBtnGetClick() {
        Logger.tag(TAG).log("onBtnGetClick")
        EventReporter.instance.logFirebaseEvent("add_double_time_get_button_click")
        // With no context, such as after the dialog detaches, no ad is shown, though the log and
        // event were already sent.
        val ctx = fragment.context ?: return
        MintAdHelper.getInstance(ctx).showRewardedAd(
            "getButton",
            {},
            {},
            {},
            {},
            {},
            MainFragmentGetButtonPlacementHandler,
            MainFragmentGetButtonRevenueHandler,
            MainFragmentGetButtonStringHandler,
            "GetButton"
        )
    }

    companion object {
        private const val TAG = "MainFragment"
    }
}
