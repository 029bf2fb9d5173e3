/*
 * Holds the countdown start flag and end time, with defaults used when JSON omits them, and
 * flattens both into a Parcel. createFromParcel must read the fields in the same order that
 * writeToParcel writes them.
 */
package com.t.p.models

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
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountDownInitInfo> = Creator()

    }

    class Creator : Parcelable.Creator<CountDownInitInfo> {

        override fun createFromParcel(parcel: Parcel) = CountDownInitInfo(
            startTimer = parcel.readInt() != 0,
            endTime = parcel.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<CountDownInitInfo?>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The boolean travels as an int, 1 or 0, and any non-zero int reads back as true.
        dest.writeInt(if (startTimer) 1 else 0)
        dest.writeLong(endTime)
    }
}
