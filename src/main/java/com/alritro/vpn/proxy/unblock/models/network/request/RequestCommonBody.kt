/*
 * Holds metadata shared by requests (app version, region, language, device model, time, package
 * name and a device identifier), serialized under short JSON keys such as r, l and d.
 */
package com.alritro.vpn.proxy.unblock.models.network.request

import android.os.Build
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.alritro.vpn.proxy.unblock.VastVPNApplication
import kotlinx.parcelize.Parcelize

/**
 * Defaults are evaluated on each construction: timestamp takes the current time in milliseconds,
 * and pkg and client_info read VastVPNApplication.instance, so they depend on it being available
 * at that moment.
 */
@Parcelize
@JsonClass(generateAdapter = true)
open class RequestCommonBody
(
    @Json(name = "version_name") val version_name:String = "2.2.0",
    @Json(name = "version_code") val version_code:String = 2022021700.toString(),
    @Json(name = "r") val region:String = "TW",
    @Json(name = "l") val language:String = "en",
    @Json(name = "d") val deviceName:String = Build.MODEL,
    @Json(name = "timestamp") val timestamp:Long = System.currentTimeMillis(),
    @Json(name = "pkg") val pkg:String = VastVPNApplication.instance.packageName,
    @Json(name = "client_info") val client_info:String = VastVPNApplication.instance.deviceUuid
): Parcelable
