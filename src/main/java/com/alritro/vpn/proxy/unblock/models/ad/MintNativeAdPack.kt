/*
 * Holds the state of one native ad slot for a placement: the ad, its info and root view, load
 * timestamps, and loading and dirty flags. adExpired and loadingOverTime compare the current clock
 * against adLoadedTime and adBeginLoadTime, and dump logs a one-line snapshot of these fields.
 */
package com.alritro.vpn.proxy.unblock.models.ad

import androidx.cardview.widget.CardView
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.AdInfo
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAd
import logging.AppLogger
import util.AppUtils

data class MintNativeAdPack(
    val placementId: String,
    var nativeAd: NativeAd,
    var adRawInfo: AdInfo? = null,
    var adRootView: CardView? = null,
    var adBeginLoadTime: Long = -1L,
    var adLoadedTime: Long = -1L,
    var isLoadingNow: Boolean = false,
    var dirty: Boolean = false
) {

    companion object {
        const val TAG = "MintNativeAdPack"
        /**
         * One hour in milliseconds, 3,600,000.
         */
        const val EXPIRE_WINDOW = 1 * 60 * 60 * 1000L /* 1H_IN_MIL */
        const val LOADING_WINDOW = 10000L
    }


    fun adExpired(): Boolean {
        // The default adLoadedTime of -1 never counts as expired; an ad loaded at time t first
        // counts as expired at t + 3,600,001.
        val expired = adLoadedTime > 0L && (System.currentTimeMillis() - adLoadedTime > EXPIRE_WINDOW)
        AppLogger.tag(TAG).debug("@$placementId MintNativeAd expired: $expired")
        return expired
    }

    @Synchronized
    fun dump() {
        val adInfoState = if (adRawInfo != null) "not null" else "null"
        val rootViewState = if (adRootView != null) "not null" else "null"
        val s = " Dump PId=$placementId l=$isLoadingNow d=$dirty "+
                "#{${AppUtils.formatHash(adRawInfo?.hashCode() ?: 0)}} "+
                "bl=$adBeginLoadTime "+
                "ld=$adLoadedTime "+
                "adInfo($adInfoState) "+
                "rootV($rootViewState)"
        AppLogger.tag("MintAdHelper").info("native-> $s")
    }

    fun loadingOverTime(): Boolean {
        // A load counts as overdue only while isLoadingNow is set, once more than 10,000 ms have
        // passed since adBeginLoadTime.
        return isLoadingNow && (System.currentTimeMillis() - adBeginLoadTime > LOADING_WINDOW)
    }
}
