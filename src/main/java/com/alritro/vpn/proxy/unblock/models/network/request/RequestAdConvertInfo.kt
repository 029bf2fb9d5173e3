/*
 * Carries the ten fields of an ad conversion event, mapped to JSON keys for Moshi and passable
 * between Android components as a Parcelable.
 */
package com.alritro.vpn.proxy.unblock.models.network.request

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The Kotlin property gaid is read and written under the JSON key "rdid", so names in code and
 * payload differ for that field.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class RequestAdConvertInfo(
    @Json(name = "appEventType") val appEventType:String,
    @Json(name = "rdid") val gaid:String,
    @Json(name = "idType") val idType:String,
    @Json(name = "lat") val lat:Int,
    @Json(name = "appVersion") val appVersion:String,
    @Json(name = "osVersion") val osVersion:String,
    @Json(name = "sdkVersion") val sdkVersion:String,
    @Json(name = "timestamp") val timestamp:Double,
    @Json(name = "userAgent") val userAgent:String,
    @Json(name = "xforwardedFor") val xforwardedFor:String
) : Parcelable
