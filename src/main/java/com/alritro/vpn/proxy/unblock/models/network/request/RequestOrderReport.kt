/*
 * Holds an order report sent as a request body: session start and end times, bytes sent and
 * received, the node's address and port, an order type, and purchase identifiers. Moshi builds its
 * JSON adapter from the field annotations. The CREATOR and writeToParcel pair move it through an
 * Android Parcel, and both must handle the fields in the same order.
 */
package com.alritro.vpn.proxy.unblock.models.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestOrderReport(
    @Json(name = "startTime") val startTime: Long,
    @Json(name = "endTime") val endTime: Long,
    @Json(name = "sendDataTraffic") val sendDataTraffic: Long,
    @Json(name = "receiveDataTraffic") val receiveDataTraffic: Long,
    @Json(name = "nodeIp") val nodeIp: String,
    @Json(name = "nodePort") val nodePort: String,
    @Json(name = "orderType") val orderType: Int,
    @Json(name = "requestId") val requestId: String,
    @Json(name = "purchaseToken") val purchaseToken: String,
    @Json(name = "subscriptionId") val subscriptionId: String,
    @Json(name = "orderId")  val orderId: String
) : RequestCommonBody() {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, because a Parcel holds no
     * field names. Reordering or adding a field on one side only shifts every later value into the
     * wrong slot.
     */
    companion object CREATOR : Parcelable.Creator<RequestOrderReport> {
        override fun createFromParcel(parcel: Parcel): RequestOrderReport {
            return RequestOrderReport(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }
        override fun newArray(size: Int): Array<RequestOrderReport?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * The write order here is the contract for createFromParcel: four longs, two strings, one int,
     * then four strings. The flags argument is ignored.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeLong(sendDataTraffic)
        parcel.writeLong(receiveDataTraffic)
        parcel.writeString(nodeIp)
        parcel.writeString(nodePort)
        parcel.writeInt(orderType)
        parcel.writeString(requestId)
        parcel.writeString(purchaseToken)
        parcel.writeString(subscriptionId)
        parcel.writeString(orderId)
    }
}
