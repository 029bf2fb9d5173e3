/*
 * Holds a mutable count and timestamp that are read from and written to JSON through a generated
 * Moshi adapter and passed between Android components as a Parcelable. When no timestamp is given,
 * timeStamp defaults to -1.
 */
package com.alritro.vpn.proxy.unblock.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectedCountInfo(
    @Json(name = "count")
    var count: Int = 0,
    @Json(name = "timeStamp")
    var timeStamp: Long = -1L
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeLong(timeStamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConnectedCountInfo> {
        override fun createFromParcel(parcel: Parcel): ConnectedCountInfo {
            // Reads the fields in the order writeToParcel wrote them, int then long; changing one
            // side alone corrupts both values.
            return ConnectedCountInfo(parcel.readInt(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<ConnectedCountInfo?> {
            return arrayOfNulls(size)
        }
    }
}
