/*
 * Immutable product entry pairing an id and a name, parcelable and read from JSON by its generated
 * adapter.
 */
package com.t.p.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RemoteProductInfoData(
    @Json(name = "productId") val productId: String,
    @Json(name = "productName") val productName: String
) : Parcelable
