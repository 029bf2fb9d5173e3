/*
 * Parcelable pair of string lists named debug and production, each defaulting to an empty list
 * when its key is absent.
 */
package com.t.p.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RemoteProxyBlockList(
    @Json(name = "debug") val debug: List<String> = emptyList(),
    @Json(name = "production") val production: List<String> = emptyList()
) : Parcelable
