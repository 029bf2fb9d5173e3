/*
 * Holds remote subscription settings read from the JSON keys Subscribe, PRO and DEV, with a nested
 * block pairing a text discount rate and a numeric original-price rate. Both classes are
 * Parcelable, so they can be passed between Android components.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RemoteSubscribeInfo(
    @Json(name = "Subscribe")
    val subscribe: SubscribeData,
    @Json(name = "PRO")
    val pro: String,
    @Json(name = "DEV")
    val dev: String,
) : Parcelable {
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class SubscribeData(
        @Json(name = "DiscountRate")
        val discountRate: String,
        @Json(name = "OriginalPriceRate")
        val originalPriceRate: Double,
    ) : Parcelable
}
