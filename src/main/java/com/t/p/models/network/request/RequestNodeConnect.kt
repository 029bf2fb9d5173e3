/*
 * Holds the five string fields of a node connect request, which Moshi turns into JSON through its
 * adapter and Android passes between components as a Parcelable. A Parcel is read back by
 * position, so writeToParcel and Creator.createFromParcel must handle the fields in the same
 * order.
 */
package com.t.p.models.network.request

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
        @Json(name = "orderId") val orderId: String
) : RequestCommonBody() {

    /**
     * Writes the fields in constructor order, so adding, removing or reordering a field needs the
     * same change in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(ip)
        writeString(port)
        writeString(deviceId)
        writeString(purchaseToken)
        writeString(orderId)
    }

    class Creator : Parcelable.Creator<RequestNodeConnect> {
        override fun createFromParcel(source: Parcel): RequestNodeConnect {
            // Reads the strings back in the order they were written, and each !! throws a
            // NullPointerException if the parcel returns a null string.
            return RequestNodeConnect(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RequestNodeConnect?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestNodeConnect> = Creator()
    }
}
