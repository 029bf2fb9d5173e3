/*
 * Holds a count and a timestamp that Moshi serializes under "count" and "timeStamp", and that
 * Android passes between components as a Parcelable.
 */
package com.t.p.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectedCountInfo(
    @Json(name = "count")
    var count: Int = 0,
    @Json(name = "timeStamp")
    var timeStamp: Long = -1
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes count and then timeStamp; createFromParcel reads them in that same order, so the two
     * methods must change together.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(count)
        out.writeLong(timeStamp)
    }

    class Creator : Parcelable.Creator<ConnectedCountInfo> {
        override fun createFromParcel(parcel: Parcel): ConnectedCountInfo {
            return ConnectedCountInfo(
                parcel.readInt(),
                parcel.readLong()
            )
        }

        override fun newArray(i: Int): Array<ConnectedCountInfo?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConnectedCountInfo> = Creator()
    }
}
