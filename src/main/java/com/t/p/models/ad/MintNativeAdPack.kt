/*
 * Holds the mutable state of one native ad slot for a placement: the ad, its loaded info and root
 * view, two timestamps and the loading and dirty flags. adExpired and loadingOverTime compare the
 * stored timestamps to the wall clock, and dump logs a one-line snapshot. Both timestamps default
 * to -1, so neither check is true until real times are stored.
 */
package com.t.p.models.ad

import androidx.cardview.widget.CardView
import app.util2.toHex
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.AdInfo
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAd
import logging.Logger

data class MintNativeAdPack(
    val placementId: String,
    var nativeAd: NativeAd,
    var adRawInfo: AdInfo? = null,
    var adRootView: CardView? = null,
    var adBeginLoadTime: Long = -1,
    var adLoadedTime: Long = -1,
    var isLoadingNow: Boolean = false,
    var dirty: Boolean = false
) {
    companion object {
        const val TAG = "MintNativeAdPack"

        const val EXPIRE_WINDOW = 3600 * 1000L // 60 * 60 * 1000L
        const val LOADING_WINDOW = 10000L // 10 secs
    }

    fun adExpired(): Boolean {
        // The adLoadedTime > 0 guard keeps the default -1 from counting as expired; loaded
        // 3,700,000 ms ago gives 3,700,000 > 3,600,000, so true. apply logs the result and returns
        // the same Boolean.
        return (adLoadedTime > 0 && System.currentTimeMillis() - adLoadedTime > EXPIRE_WINDOW)
            .apply {
                Logger.getInstance(TAG).debug("@$placementId MintNativeAd expired: $this")
            }
    }

    /**
     * Loading should not take long.
     */
    fun loadingOverTime(): Boolean {
        // Only true while a load is marked in progress; begun 12,000 ms ago gives 12,000 > 10,000,
        // so true.
        return isLoadingNow && (System.currentTimeMillis() - adBeginLoadTime) > LOADING_WINDOW
    }

    @Synchronized
    fun dump() {
        val nativeAdLoaded = if (adRawInfo != null) "not null" else "null"
        val rootViewReady = if (adRootView != null) "not null" else "null"

        Logger.getInstance("MintAdHelper")
            .verbose("native-> ".plus(
                " Dump PId=$placementId".plus(" l=$isLoadingNow d=$dirty")
                    .plus(" #{${(adRawInfo?.hashCode() ?: 0).toHex()}}")
                    .plus(" bl=$adBeginLoadTime ld=$adLoadedTime")
                    .plus(" adInfo($nativeAdLoaded) rootV($rootViewReady)")
            ))
    }
}
