/*
 * Pairs a debug and a production ShortCutAppInfo, read from JSON keys of the same names and
 * passable as a Parcelable.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class RemoteLaunchH5Config(
    @Json(name = "debug")
    val debug: ShortCutAppInfo,
    @Json(name = "production")
    val production: ShortCutAppInfo
) : Parcelable
