/*
 * Holds one H5IconInfo for debug and one for production, read from JSON keys of those names and
 * passable between Android components as a Parcelable.
 */
package com.t.p.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RemoteLaunchH5ConfigByReferrer(
    @Json(name = "debug") val debug: H5IconInfo,
    @Json(name = "production") val production: H5IconInfo
) : Parcelable
