/*
 * A product id and name that Moshi builds from JSON and that Android can pass inside a Parcel. The
 * parcel holds the two strings in a fixed order, and the Creator reads them back in that same
 * order.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteProductInfoData(
    @Json(name = "productId") val productId: String,
    @Json(name = "productName") val productName: String
) : Parcelable {
    /**
     * The write order, id then name, must match the read order in createFromParcel, or the two
     * values would be swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(productName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RemoteProductInfoData> {
        override fun createFromParcel(parcel: Parcel): RemoteProductInfoData {
            // The !! throws if the parcel holds a null string in either slot.
            return RemoteProductInfoData(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RemoteProductInfoData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteProductInfoData> = Creator()
    }
}
