/*
 * Holds a subscription, its orders and a status code, and flattens them to an Android Parcel by
 * hand. writeToParcel puts an int flag before each nullable property, 1 for present and 0 for
 * null. Creator.createFromParcel reads the flags and values back in the same order, so the two
 * methods must change together.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSubscribeAllInfo(
    @Json(name = "subscription") val subscription: SubscriptionData? = null,
    @Json(name = "orders") val orders: List<OrderData>? = emptyList(),
    @Json(name = "status") var reportStatus: Int? = -1,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (subscription != null) {
            dest.writeInt(1)
            // The nested SubscriptionData is written by its own writeToParcel and read by
            // SubscriptionData.CREATOR. Both must consume the same bytes, or every field after it
            // is misread.
            subscription.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (orders != null) {
            dest.writeInt(1)
            // The count goes before the elements so the reader knows how many OrderData records
            // follow. For example, three orders produce flag 1, count 3, then three records.
            dest.writeInt(orders.size)
            for (i in orders) {
                i.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }

        // Copied to a local because reportStatus is a var, and Kotlin only smart-casts a stable
        // value to non-null.
        val reportStatus = this.reportStatus
        if (reportStatus != null) {
            dest.writeInt(1)
            dest.writeInt(reportStatus)
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<UserSubscribeAllInfo> {
        override fun createFromParcel(parcel: Parcel): UserSubscribeAllInfo {
            // Any nonzero flag counts as present. A null read back stays null, so constructor
            // defaults such as emptyList() for orders or -1 for status are not applied here.
            val subscription = when (parcel.readInt()) {
                0 -> null
                else -> SubscriptionData.CREATOR.createFromParcel(parcel)
            }
            val orders = when (parcel.readInt()) {
                0 -> null
                else -> arrayListOf<OrderData>().apply {
                    var size = parcel.readInt()
                    while (size != 0) {
                        add(OrderData.CREATOR.createFromParcel(parcel))
                        --size
                    }
                }
            }
            val status = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }
            return UserSubscribeAllInfo(
                subscription = subscription,
                orders = orders,
                reportStatus = status
            )
        }

        override fun newArray(size: Int): Array<UserSubscribeAllInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
