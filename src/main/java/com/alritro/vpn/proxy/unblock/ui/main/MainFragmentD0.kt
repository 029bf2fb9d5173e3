/*
 * Handles the get button. It logs and records the click, then asks the reward ad placement to show
 * an ad. Once the user earns the reward, it adds one add-step to the stored time.
 */
package com.alritro.vpn.proxy.unblock.ui.main

import bd.ContentFragment
import hi.AppLogger
import lc.AppStateHub
import tc.AdPlacements
import tc.Analytics

private class MainFragmentD0(
    private val fragment: ContentFragment
) : Function0<Unit> {
    override fun invoke() {
        AppLogger.forTag("MainFragment").info("onBtnGetClick")
        Analytics.instance.logEvent("add_double_time_get_button_click")

        // Without a context, because the fragment is not attached, no ad is shown, but the click
        // has already been logged.
        val context = fragment.context ?: return

        AdPlacements.provider.get(context).showRewardAd(
            location = "getButton",
            adOnLoadedListener = { },
            adOnFailedListener = { message -> },
            onBeforeShow = { },
            showRewardAdErrorFun = { omsg -> },
            onUserEarnedRewardListener = {
                AppStateHub.setTime(AppStateHub.getTime() + AppStateHub.getAddStep())
            },
            onFinish = { message, code, showStatus -> },
            addBypass = { },
            addBypassFinish = { },
            taskName = "GetButton"
        )
    }
}
