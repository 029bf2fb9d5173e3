/*
 * Holds an immutable start-timer flag and end time that are read from and written to JSON through
 * a generated Moshi adapter and passed between Android components as a Parcelable. The flag
 * defaults to false and the end time to 0.
 */
package com.alritro.vpn.proxy.unblock.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountDownInitInfo(
    @Json(name = "startTimer")
    val startTimer: Boolean = false,
    @Json(name = "endTime")
    val endTime: Long = 0L
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as 1 or 0, and createFromParcel treats any non-zero int as true; it
        // must read int then long in this same order.
        parcel.writeInt(if (startTimer) 1 else 0)
        parcel.writeLong(endTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CountDownInitInfo> {
        override fun createFromParcel(parcel: Parcel): CountDownInitInfo {
            return CountDownInitInfo(parcel.readInt() != 0, parcel.readLong())
        }

        override fun newArray(size: Int): Array<CountDownInitInfo?> {
            return arrayOfNulls(size)
        }
    }
}
