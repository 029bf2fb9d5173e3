/*
 * Holds the five strings of a node connect request and moves them both as JSON, under the @Json
 * keys its adapter reads and writes, and through an Android Parcel.
 */
package com.alritro.vpn.proxy.unblock.models.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestNodeConnect(
    @Json(name = "ip") val ip: String,
    @Json(name = "port") val port: String,
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "purchaseToken") val purchaseToken: String,
    @Json(name = "orderId") val orderId: String,
) : RequestCommonBody() {

    /**
     * Writes the fields in declaration order; a Parcel keeps no names, so createFromParcel must
     * read them back in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ip)
        parcel.writeString(port)
        parcel.writeString(deviceId)
        parcel.writeString(purchaseToken)
        parcel.writeString(orderId)
    }
    companion object CREATOR : Parcelable.Creator<RequestNodeConnect> {
        override fun createFromParcel(parcel: Parcel): RequestNodeConnect {
            // Each readString is asserted non-null, which holds for parcels written by
            // writeToParcel because every field is a non-null String.
            return RequestNodeConnect(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RequestNodeConnect?> {
            return arrayOfNulls(size)
        }
    }
}
