/*
 * Holds a debug and a production timeout setting, each a single connectingSec integer, read from
 * JSON through Moshi and passable between Android components as a Parcelable.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RemoteFakeAdTimeout(
    @Json(name = "debug") val debug: TimeoutContract,
    @Json(name = "production") val production: TimeoutContract
) : Parcelable {

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class TimeoutContract(
        @Json(name = "connectingSec")
        val connectingSec: Int,
    ) : Parcelable
}
