/*
 * Pairs a remote ad config entry with its loaded rewarded ad, if any, and a displayed flag
 * starting false.
 */
package com.alritro.vpn.proxy.unblock.models.ad

import com.google.android.gms.ads.rewarded.RewardedAd
import com.alritro.vpn.proxy.unblock.models.remoteconfig.RemoteAdInfo

data class RewardedAdInfo(
    var remoteAdInfoData: RemoteAdInfo.AdInfoData,
    var rewardedAd: RewardedAd? = null,
    var displayed: Boolean = false
)
