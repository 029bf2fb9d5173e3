/*
 * Holds one interstitial ad along with mutable load, show and abandon timestamps, each defaulting
 * to -1 as not set, and answers whether the loaded ad has outlived a lifetime given in seconds.
 */
package com.t.p.models.ad

import com.google.android.gms.ads.InterstitialAd
import logging.Logger

data class InterstitialAdInfo(
    var interstitialAd: InterstitialAd? = null,
    /**
     * ad loaded-time.
     *
     * unit: millisecond.
     */
    var adLastLoadedTime: Long = -1,

    /**
     * ad shown-time.
     */
    var adLastShowedTime: Long = -1,

    /**
     * check ad abandon expired time.
     */
    var checkAdExpiredTime: Long = -1,
    /**
     * check fake ad abandon.
     */
    var fakeAdAbandonTime: Long = -1
) {
    /**
     * expiredTime unit: second.
     */
    fun adExpired(expiredTime: Long): Boolean {
        Logger.log("interstitialAd: $interstitialAd" +
            " adIsNull: ${interstitialAd == null}" +
            " expiredTime: $expiredTime" +
            " LoadedTime: $adLastLoadedTime")
        // A zero or negative lifetime turns the check off.
        return if (expiredTime <= 0) {
            Logger.log("interstitialAd checkAdExpired disable")
            false
        } else {
            // check ad is null.
            if (interstitialAd == null) {
                // With no ad there is nothing to expire.
                return false
            }
            // 获取当前时间
            if (adLastLoadedTime > 0) {
                val duration = (System.currentTimeMillis() - adLastLoadedTime)
                Logger.log("ad Duration: $duration")
                // The lifetime is in seconds but timestamps are milliseconds, hence times(1000L);
                // expiredTime 3600 with a load 3,700,000 ms ago gives true.
                return duration > expiredTime.times(1000L)
            }
            // A load time still at its -1 default or 0 counts as not expired.
            return false
        }
    }
}
