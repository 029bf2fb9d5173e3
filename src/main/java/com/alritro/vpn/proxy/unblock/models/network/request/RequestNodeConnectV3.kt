/*
 * Holds a three-string node group connect request; the property nodeUuid is sent under the JSON
 * key nodeGroupUuid, and the same values can pass through an Android Parcel.
 */
package com.alritro.vpn.proxy.unblock.models.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestNodeConnectV3(
    @Json(name = "nodeGroupUuid") val nodeUuid: String,
    @Json(name = "purchaseToken") val purchaseToken: String,
    @Json(name = "orderId") val orderId: String,
) : RequestCommonBody() {

    /**
     * Field order here must match the reads in createFromParcel, since a Parcel stores values by
     * position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nodeUuid)
        parcel.writeString(purchaseToken)
        parcel.writeString(orderId)
    }
    companion object CREATOR : Parcelable.Creator<RequestNodeConnectV3> {
        override fun createFromParcel(parcel: Parcel): RequestNodeConnectV3 {
            return RequestNodeConnectV3(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<RequestNodeConnectV3?> {
            return arrayOfNulls(size)
        }
    }
}
