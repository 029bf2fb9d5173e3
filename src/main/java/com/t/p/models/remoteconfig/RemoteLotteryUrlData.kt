/*
 * Pairs a debug and a production string, both required in JSON and carried as a Parcelable.
 */
package com.t.p.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RemoteLotteryUrlData(
    @Json(name = "debug") val debug: String,
    @Json(name = "production") val production: String
) : Parcelable
