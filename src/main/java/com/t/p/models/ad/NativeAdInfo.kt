/*
 * Pairs a remote ad config entry with its loaded native ad and a callback, whose default only logs
 * an error naming the ad.
 */
package com.t.p.models.ad

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.t.p.models.remoteconfig.RemoteAdInfo
import logging.Logger

data class NativeAdInfo(
    var remoteAdInfoData: RemoteAdInfo.AdInfoData,
    var unifiedNativeAd: UnifiedNativeAd? = null,

    var cb: (UnifiedNativeAd) -> Unit = {
        Logger.getInstance("AdMobAdHelper").error("Empty callback @${remoteAdInfoData.adName}")
    }
)
