/*
 * Holds one order's identifiers, type, traffic counters and plan times, decoded from JSON by a
 * Moshi-generated adapter and passed between Android components as a Parcelable. writeToParcel and
 * createFromParcel must handle the fields in the same order. Each nullable number travels as an
 * Int presence flag, followed by the value only when present.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults apply only when the JSON omits a key; an explicit JSON null is kept as null.
 */
@JsonClass(generateAdapter = true)
data class OrderData(
    @Json(name = "orderId")
    val orderId: String? = "",

    @Json(name = "subOrderId")
    val subOrderId: String? = "",

    @Json(name = "orderType")
    val orderType: Int? = 0,

    @Json(name = "subscriptionId")
    val subscriptionId: String? = "",

    @Json(name = "allDataTraffic")
    val allDataTraffic: Long? = 0,

    @Json(name = "sendDataTraffic")
    val sendDataTraffic: Long? = 0,

    @Json(name = "receiveDataTraffic")
    val receiveDataTraffic: Long? = 0,

    @Json(name = "planStartTime")
    val planStartTime: Long? = 0,

    @Json(name = "planEndTime")
    val planEndTime: Long? = 0,

    @Json(name = "purchaseTime")
    val purchaseTime: Long? = 0,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so strings need no presence flag.
        parcel.writeString(this.orderId)
        parcel.writeString(this.subOrderId)

        // Example: orderType 3 writes 1 then 3; null writes only 0, and the reader then reads no
        // value.
        if (this.orderType != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.orderType)
        } else parcel.writeInt(0)

        parcel.writeString(this.subscriptionId)

        if (this.allDataTraffic != null) {
            parcel.writeInt(1)
            parcel.writeLong(this.allDataTraffic)
        } else parcel.writeInt(0)

        if (this.sendDataTraffic != null) {
            parcel.writeInt(1)
            parcel.writeLong(this.sendDataTraffic)
        } else parcel.writeInt(0)

        if (this.receiveDataTraffic != null) {
            parcel.writeInt(1)
            parcel.writeLong(this.receiveDataTraffic)
        } else parcel.writeInt(0)

        if (this.planStartTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(this.planStartTime)
        } else parcel.writeInt(0)

        if (this.planEndTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(this.planEndTime)
        } else parcel.writeInt(0)

        if (this.purchaseTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(this.purchaseTime)
        } else parcel.writeInt(0)
    }

    class Creator : Parcelable.Creator<OrderData> {
        override fun createFromParcel(parcel: Parcel): OrderData {
            // Reads must follow writeToParcel's order exactly, or every later field is misread.
            // All ten arguments are passed, so defaults never apply here and a null that was
            // written stays null.
            return OrderData(
                parcel.readString(), parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }

        override fun newArray(size: Int): Array<OrderData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderData> = Creator()
    }
}
