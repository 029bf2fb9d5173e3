/*
 * Counts down for a set time and acts only when it finishes: it reads the reward placement id for
 * "addTime" and updates the main fragment's remind card. An id other than the two accepted values
 * marks the card as not ready and shows a toast. An accepted id refreshes the card as ready, but
 * only while the fragment's connectedStartTime flag is set.
 */
package com.alritro.vpn.proxy.unblock.ui.main

import android.content.Context
import android.os.CountDownTimer
import com.alritro.vpn.proxy.unblock.R
import hi.AppLogger
import tc.AdManager
import tc.AdPlacements

class MainFragmentB0(
    private val appContext: Context,
    millisInFuture: Long,
    countDownInterval: Long,
    private val fragment: MainFragment,
    needFetchAdSDK: Boolean
) : CountDownTimer(
    millisInFuture,
    countDownInterval,
) {

    /**
     * Ticks do nothing, so all work waits for onFinish.
     */
    override fun onTick(p1: Long) {

    }

    override fun onFinish() {
        val rewardAdPid = AdPlacements.provider.get(appContext).getPid("addTime")
        if (rewardAdPid != "394" && rewardAdPid != "501") {
            MainFragment.updateRemindCardFromFragment(
                fragment,
                false,
                "rwdTimer onFinish rwdPid is not ready"
            )

            AppLogger.forTag("MainFragment").info("Reward Ad not ready, show toast")
            AdManager.instance.showToast(this.appContext, R.string.toast_ad_not_ready)
        } else {
            // 广告加载好了
            if (fragment.connectedStartTime) {
                MainFragment.updateRemindCardFromFragment(
                    fragment,
                    true,
                    "rwdTimer onFinish rwdPid is ready (@$rewardAdPid)"
                )
            }
        }
    }
}
