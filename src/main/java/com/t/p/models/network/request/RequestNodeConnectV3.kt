/*
 * Holds the three strings of a node connect request, with the Kotlin property nodeUuid sent under
 * the JSON key nodeGroupUuid. The Parcelable support writes and reads the fields by position, so
 * writeToParcel and createFromParcel must keep the same order.
 */
package com.t.p.models.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestNodeConnectV3(
        @Json(name = "nodeGroupUuid") val nodeUuid: String,
        @Json(name = "purchaseToken") val purchaseToken: String,
        @Json(name = "orderId") val orderId: String
) : RequestCommonBody() {

    /**
     * The field order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(nodeUuid)
        writeString(purchaseToken)
        writeString(orderId)
    }

    class Creator : Parcelable.Creator<RequestNodeConnectV3> {
        override fun createFromParcel(source: Parcel): RequestNodeConnectV3 {
            // Reads the fields in the order they were written, and each !! throws if a null string
            // comes back.
            return RequestNodeConnectV3(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RequestNodeConnectV3?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestNodeConnectV3> = Creator()
    }
}
