/*
 * Holds one interstitial ad with its timing fields. adExpired reports whether a loaded ad is older
 * than a limit given in seconds, and returns false when the limit is non-positive, the ad is null,
 * or no load time is recorded.
 */
package com.alritro.vpn.proxy.unblock.models.ad

import com.google.android.gms.ads.InterstitialAd
import logging.AppLogger

data class InterstitialAdInfo(
    var interstitialAd: InterstitialAd? = null,
    var adLastLoadedTime: Long = -1L,
    var adLastShowedTime: Long = -1L,
    var checkAdExpiredTime: Long = -1L,
    var fakeAdAbandonTime: Long = -1L,
) {

    fun adExpired(expiredTime: Long): Boolean {
        AppLogger.log("interstitialAd: $interstitialAd adIsNull: ${interstitialAd == null} expiredTime: $expiredTime LoadedTime: $adLastLoadedTime")

        if (expiredTime <= 0) {
            AppLogger.log("interstitialAd checkAdExpired disable")
            return false
        }

        if (interstitialAd == null) {
            return false
        }
        if (adLastLoadedTime > 0) {
            val adDuration = System.currentTimeMillis() - adLastLoadedTime
            AppLogger.log("ad Duration: $adDuration")
            // The limit is in seconds and is compared in milliseconds. For example, expiredTime
            // 3600 expires the ad once more than 3,600,000 ms have passed since it loaded.
            return adDuration > expiredTime * 1000L
        }
        return false
    }
}
