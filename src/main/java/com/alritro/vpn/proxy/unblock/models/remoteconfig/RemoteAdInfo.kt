/*
 * Holds debug and production lists of ad unit settings that Moshi reads from JSON and that pass
 * between Android components as Parcelables. Each list is parceled as a count followed by its
 * entries, so reading must mirror writing exactly.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteAdInfo(
    @Json(name = "debug")
    val debug: List<AdInfoData>,
    @Json(name = "production")
    val production: List<AdInfoData>
) : Parcelable {
    /**
     * List(count) calls AdInfoData(parcel) count times in order, so every debug entry is consumed
     * before the production count is read; for example, a count of 2 reads two full entries.
     */
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { AdInfoData(parcel) },
        List(parcel.readInt()) { AdInfoData(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(debug.size)
        // Entries are written inline with no type marker, so only AdInfoData's field order keeps
        // writer and reader aligned.
        debug.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(production.size)
        production.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int = 0

    @JsonClass(generateAdapter = true)
    data class AdInfoData(
        @Json(name = "adName")
        val adName: String,
        @Json(name = "adUnit")
        val adUnit: String,
        @Json(name = "show")
        val show: Boolean,
        @Json(name = "duration")
        val duration: Long,
        @Json(name = "checkAdExpired")
        val checkAdExpired: Long,
        @Json(name = "fakeAdAbandon")
        val fakeAdAbandon: Long,
        @Json(name = "preLoad")
        val preLoad: Boolean
    ) : Parcelable {
        /**
         * Booleans travel as Ints, with nonzero meaning true; the !! asserts throw if a string
         * slot holds null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt() != 0
        )

        /**
         * This field order must match the parcel constructor above one for one.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeString(adName)
            writeString(adUnit)
            writeInt(if (show) 1 else 0)
            writeLong(duration)
            writeLong(checkAdExpired)
            writeLong(fakeAdAbandon)
            writeInt(if (preLoad) 1 else 0)
        }



        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<AdInfoData> {
            override fun createFromParcel(parcel: Parcel): AdInfoData = AdInfoData(parcel)

            override fun newArray(size: Int): Array<AdInfoData?> = arrayOfNulls(size)
        }
    }


    companion object CREATOR : Parcelable.Creator<RemoteAdInfo> {
        override fun createFromParcel(parcel: Parcel): RemoteAdInfo = RemoteAdInfo(parcel)

        override fun newArray(size: Int): Array<RemoteAdInfo?> = arrayOfNulls(size)
    }
}
