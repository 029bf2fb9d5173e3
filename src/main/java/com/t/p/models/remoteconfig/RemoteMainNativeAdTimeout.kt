/*
 * Holds two Float values, one for debug and one for production, mapped from JSON keys of the same
 * names and carried as a Parcelable.
 */
package com.t.p.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RemoteMainNativeAdTimeout(
    @Json(name = "debug") val debug: Float,
    @Json(name = "production") val production: Float
) : Parcelable
