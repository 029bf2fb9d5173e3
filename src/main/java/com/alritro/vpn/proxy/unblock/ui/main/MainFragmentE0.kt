/*
 * Handles the no thanks button by logging the click and showing a reward ad through the options
 * variant. Every callback is empty, so no time is added here.
 */
package com.alritro.vpn.proxy.unblock.ui.main

import bd.ContentFragment
import hi.AppLogger
import tc.AdPlacements
import tc.Analytics

private class MainFragmentE0(
    private val fragment: ContentFragment
) : Function0<Unit> {
    override fun invoke() = onBtnNoThanksClick()

    private fun onBtnNoThanksClick() {
        AppLogger.forTag("MainFragment").info("onBtnNoThanksClick")
        Analytics.instance.logEvent("add_double_time_no_thanks_button_click")

        // A null context skips the ad, after the click has been logged.
        val context = fragment.context ?: return

        AdPlacements.provider.get(context).showRewardAdWithOptions(
            location = "no_thanks",
            adOnFailedListener = { message -> },
            adOnLoadedListener = { },
            showRewardAdErrorFun = { omsg -> },
            onUserEarnedRewardListener = { },
            taskName = "noThanks",
        )
    }
}
