package com.alritro.vpn.proxy.unblock.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Both strings are required, and a missing or null value fails parsing.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class RemoteLotteryUrlData(
    @Json(name = "debug")
    val debug: String,
    @Json(name = "production")
    val production: String
) : Parcelable
