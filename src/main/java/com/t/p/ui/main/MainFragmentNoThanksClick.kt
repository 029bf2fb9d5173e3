/*
 * Handles a click on the no-thanks button as a no-argument function. It logs the click and reports
 * an analytics event, then asks the ad helper to show an ad for the no_thanks placement. Four
 * singleton handler objects fill two positional callback slots and the named onLoad and onError
 * slots.
 */
package com.t.p.ui.main

import ads.EventReporter
import ads.MintAdHelper
import app.ui.base.BaseDialog
import logging.Logger

internal class MainFragmentNoThanksClick(private val fragment: BaseDialog<*>) : () -> Unit {
    override fun invoke() {
        onBtnNoThanksClick()
    }

    private fun onBtnNoThanksClick() {
        Logger.tag(TAG).log("onBtnNoThanksClick")
        EventReporter.instance.logFirebaseEvent("add_double_time_no_thanks_button_click")
        // With no context there is nothing to show the ad in, so the method stops after logging.
        val ctx = fragment.context ?: return
        MintAdHelper.getInstance(ctx).showAd(
            "no_thanks",
            MainFragmentNoThanksShowHandler,
            MainFragmentNoThanksNoopHandler,
            onLoad = MainFragmentNoThanksLoadHandler,
            onError = MainFragmentNoThanksErrorHandler,
            rewardType = "noThanks"
        )
    }

    companion object {
        private const val TAG = "MainFragment"
    }
}
