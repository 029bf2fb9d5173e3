/*
 * Holds a debug and a production duration as longs. It is read from JSON through its Moshi adapter
 * and passed between Android components as a Parcelable.
 */
package com.t.p.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteAnimateDuration(
    @Json(name = "debug")
    val debug: Long,
    @Json(name = "production")
    val production: Long
) : Parcelable {

    /**
     * Writes debug before production, and createFromParcel must read them in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(debug)
        parcel.writeLong(production)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RemoteAnimateDuration> {
        override fun createFromParcel(parcel: Parcel): RemoteAnimateDuration {
            // The first long read becomes debug and the second becomes production. Swapping the
            // order on either side would swap the values.
            return RemoteAnimateDuration(parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<RemoteAnimateDuration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteAnimateDuration> = Creator()
    }
}
