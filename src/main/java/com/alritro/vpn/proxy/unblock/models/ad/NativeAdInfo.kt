/*
 * Pairs a remote ad config entry with its loaded unified native ad and a callback; the default
 * callback only logs a warning.
 */
package com.alritro.vpn.proxy.unblock.models.ad

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.alritro.vpn.proxy.unblock.models.remoteconfig.RemoteAdInfo
import logging.AppLogger

data class NativeAdInfo(
    var remoteAdInfoData: RemoteAdInfo.AdInfoData,
    var unifiedNativeAd: UnifiedNativeAd? = null,
    var cb: (UnifiedNativeAd) -> Unit = {
        AppLogger.tag("AdMobAdHelper").warn("Empty callback @${remoteAdInfoData.adName}")
    }
)
