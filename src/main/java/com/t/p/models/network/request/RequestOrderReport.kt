/*
 * Holds a session report as a Moshi-serialized request body: start and end times, sent and
 * received traffic counts, node address and order identifiers. The same object can be flattened
 * into an Android Parcel. writeToParcel and the nested Creator work as a pair: Creator rebuilds an
 * instance by reading values back in the exact sequence they were written, and CREATOR exposes it
 * to the framework.
 */
package com.t.p.models.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body with a session's start and end times, its sent and received
 * data traffic, the node address and the order identifiers.
 *
 * JSON adapter: [RequestOrderReportJsonAdapter] (Moshi).
 */
@JsonClass(generateAdapter = true)
data class RequestOrderReport(
    @Json(name = "startTime")
    val startTime: Long,
    @Json(name = "endTime")
    val endTime: Long,
    @Json(name = "sendDataTraffic")
    val sendDataTraffic: Long,
    @Json(name = "receiveDataTraffic")
    val receiveDataTraffic: Long,
    @Json(name = "nodeIp")
    val nodeIp: String,
    @Json(name = "nodePort")
    val nodePort: String,
    @Json(name = "orderType")
    val orderType: Int,
    @Json(name = "requestId")
    val requestId: String,
    @Json(name = "purchaseToken")
    val purchaseToken: String,
    @Json(name = "subscriptionId")
    val subscriptionId: String,
    @Json(name = "orderId")
    val orderId: String
) : RequestCommonBody() {

    /**
     * Writes the four Long values first, then the strings and the Int in declaration order.
     * Creator.createFromParcel reads in this same sequence, so adding, removing or reordering a
     * write here must be mirrored there, or every later value is read from the wrong slot. The
     * flags argument is not used.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(this.startTime)
        out.writeLong(this.endTime)
        out.writeLong(this.sendDataTraffic)
        out.writeLong(this.receiveDataTraffic)
        out.writeString(this.nodeIp)
        out.writeString(this.nodePort)
        out.writeInt(this.orderType)
        out.writeString(this.requestId)
        out.writeString(this.purchaseToken)
        out.writeString(this.subscriptionId)
        out.writeString(this.orderId)
    }

    class Creator : Parcelable.Creator<RequestOrderReport> {
        override fun createFromParcel(parcel: Parcel): RequestOrderReport {
            // Constructor arguments are positional, so each read fills the parameter at the same
            // position. The !! turns a null string in the parcel into a NullPointerException,
            // which writeToParcel cannot cause because every property is non-null.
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

        override fun newArray(size: Int): Array<RequestOrderReport?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestOrderReport> = Creator()
    }

}
