/*
 * Writes a UserSubscribeAllInfo into an Android Parcel by putting a presence flag, 1 or 0, before
 * each of its three properties, and its Creator rebuilds the object by reading the same flags and
 * values in the same order. Moshi also generates a JSON adapter for it, which maps the "status"
 * key to reportStatus.
 */
package com.t.p.models.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSubscribeAllInfo(
    @Json(name = "subscription") val subscription: SubscriptionData? = null,
    @Json(name = "orders") val orders: List<OrderData>? = listOf(),
    @Json(name = "status") var reportStatus: Int? = -1
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must mirror createFromParcel exactly, because a Parcel carries no field
     * names; one extra or missing int shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        subscription?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        orders?.let {
            parcel.writeInt(1)
            // The size goes before the items so the reader knows how many OrderData entries to
            // read.
            parcel.writeInt(it.size)
            it.forEach { order -> order.writeToParcel(parcel, flags)}
        } ?: parcel.writeInt(0)

        reportStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    class Creator: Parcelable.Creator<UserSubscribeAllInfo> {

        override fun createFromParcel(parcel: Parcel): UserSubscribeAllInfo {
            return UserSubscribeAllInfo(
                subscription = if (parcel.readInt() == 0) null else SubscriptionData.CREATOR.createFromParcel(parcel),
                orders = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<OrderData>(size).apply {
                        for (i in 0 until size) {
                            add(OrderData.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                reportStatus = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UserSubscribeAllInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        @Suppress("unused", "DEPRECATION")
        val CREATOR: Parcelable.Creator<UserSubscribeAllInfo> = Creator()
    }

}
