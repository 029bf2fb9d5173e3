/*
 * Pairs a debug and a production H5IconInfo, read from JSON keys of the same names and passable as
 * a Parcelable.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class RemoteLaunchH5ConfigByReferrer(
    @Json(name = "debug")
    val debug: H5IconInfo,
    @Json(name = "production")
    val production: H5IconInfo
) : Parcelable
