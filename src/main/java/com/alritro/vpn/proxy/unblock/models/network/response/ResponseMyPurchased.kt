/*
 * Holds a purchases reply whose "data" string, passed with headData.time to
 * Houdini.instance.decryptWithIv, yields JSON for an OrdersData list of subscriptions. parsedData
 * performs that step and then parses the result.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.alritro.vpn.common.Houdini
import json.MoshiProvider
import kotlinx.android.parcel.Parcelize

/**
 * Encrypted data holds the orders (subscriptions)
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ResponseMyPurchased(
    @Json(name = "head")
    val headData: CommonHeadData,
    @Json(name = "data")
    val encData: String
) : Parcelable {

    fun parsedData(): OrdersData =
        encData?.let {
            val decryptedData =
                Houdini.instance.decryptWithIv(headData.time, encData)
            val dataDecJson: JsonAdapter<OrdersData> =
                ResponseMyPurchased_OrdersDataJsonAdapter(MoshiProvider.moshi)
            // Any exception during parsing, or a null parse result, returns OrdersData.asEmpty()
            // instead, so callers get an empty subscription list rather than an error.
            try {
                dataDecJson.fromJson(decryptedData) ?: OrdersData.asEmpty()
            } catch (e: Exception) {
                e.printStackTrace()
                OrdersData.asEmpty()
            }
        } ?: OrdersData.asEmpty()

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class OrdersData(
        @Json(name = "subscriptions")
        val subscriptions: List<SubscriptionData>,
    ) : Parcelable {

        companion object {

            /**
             * Shared fallback for every failure path in parsedData.
             */
            fun asEmpty() = OrdersData(
                subscriptions = emptyList(),
            )
        }
    }
}
