/*
 * Holds one order record from a network response, built from JSON by a Moshi adapter and passed
 * between Android components as a Parcelable. writeToParcel writes the fields in declaration
 * order, and Creator.createFromParcel reads them back in that same order, so the two must always
 * change together. Strings go into the parcel directly, while each numeric field is preceded by a
 * presence flag. CREATOR exposes the Creator as the static field Android looks up when
 * unparceling.
 */
package com.t.p.models.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable and has a default, so a JSON object missing a key gets "" or 0, while
 * a key sent as JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class OrderData(
    @Json(name = "orderId") val orderId: String? = "",
    @Json(name = "subOrderId") val subOrderId: String? = "",
    @Json(name = "orderType") val orderType: Int? = 0,
    @Json(name = "subscriptionId") val subscriptionId: String? = "",
    @Json(name = "allDataTraffic") val allDataTraffic: Long? = 0,
    @Json(name = "sendDataTraffic") val sendDataTraffic: Long? = 0,
    @Json(name = "receiveDataTraffic") val receiveDataTraffic: Long? = 0,
    @Json(name = "planStartTime") val planStartTime: Long? = 0,
    @Json(name = "planEndTime") val planEndTime: Long? = 0,
    @Json(name = "purchaseTime") val purchaseTime: Long? = 0,
) : Parcelable {

    // Nullable numbers are written as a presence flag (0 or 1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so string fields need no presence flag; their position in the
        // parcel must match the readString calls in createFromParcel.
        parcel.writeString(orderId)
        parcel.writeString(subOrderId)
        if (orderType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, orderType 3 writes the ints 1 then 3, while null writes a single 0 and
            // no value.
            parcel.writeInt(orderType)
        }
        parcel.writeString(subscriptionId)
        if (allDataTraffic == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(allDataTraffic)
        }
        if (sendDataTraffic == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(sendDataTraffic)
        }
        if (receiveDataTraffic == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(receiveDataTraffic)
        }
        if (planStartTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(planStartTime)
        }
        if (planEndTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(planEndTime)
        }
        if (purchaseTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(purchaseTime)
        }
    }

    override fun describeContents(): Int {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0
    }

    class Creator : Parcelable.Creator<OrderData> {
        override fun createFromParcel(parcel: Parcel): OrderData {
            // Arguments are positional and each flag is read before its value, so this order must
            // mirror writeToParcel exactly; a flag of 0 yields null, not the property's default of
            // 0.
            return OrderData(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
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
