/*
 * Holds one product entry read from a network response: a required id and name, optional region
 * and price strings, and a selection flag.
 */
package com.t.p.models.network.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Only productId and productName lack defaults, so a JSON object missing either one fails to
 * parse.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ProductDetailData(
    @Json(name = "productId") val productId: String,
    @Json(name = "productName") val productName: String,
    @Json(name = "region") val region: String? = null,
    @Json(name = "localPrice") var localPrice: String? = null,
    @Json(name = "originalPrice") var originalPrice: String? = null,
    @Json(name = "averagePrice") var averagePrice: String? = null,
    @Json(name = "isSelected") var isSelected: Boolean? = false
) : Parcelable
