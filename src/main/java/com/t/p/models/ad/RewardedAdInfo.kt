/*
 * Pairs a remote ad config entry with its rewarded ad, null until set, and a displayed flag.
 */
package com.t.p.models.ad

import com.google.android.gms.ads.rewarded.RewardedAd
import com.t.p.models.remoteconfig.RemoteAdInfo

data class RewardedAdInfo(
    var remoteAdInfoData: RemoteAdInfo.AdInfoData,
    var rewardedAd: RewardedAd? = null,
    var displayed: Boolean = false
)
