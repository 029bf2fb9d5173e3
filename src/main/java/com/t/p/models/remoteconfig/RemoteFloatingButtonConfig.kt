/*
 * Carries floating-button settings from remote config as two FloatingButtonInfo entries, one for
 * debug and one for production, read from JSON and passed around as Parcelables. The outer
 * writeToParcel writes debug and then production through the nested writeToParcel. The parcel
 * constructor reads them back in the same order through the nested CREATOR, so the two sequences
 * must stay aligned.
 */
package com.t.p.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFloatingButtonConfig(
    @Json(name = "debug")
    val debug: FloatingButtonInfo,
    @Json(name = "production")
    val production: FloatingButtonInfo
) : Parcelable {
    constructor(parcel: Parcel) : this(
        FloatingButtonInfo.CREATOR.createFromParcel(parcel),
        FloatingButtonInfo.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.debug.writeToParcel(parcel, flags)
        this.production.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only enable and defaultLink are required in JSON. The other fields fall back to their
     * defaults when absent, and openLogic defaults to "internalWeb" but may also be null.
     */
    @JsonClass(generateAdapter = true)
    data class FloatingButtonInfo(
        @Json(name = "enable")
        val enable: Boolean,
        @Json(name = "linkByNetworkDisconnect")
        val linkByNetworkDisconnect: List<String> = emptyList(),
        @Json(name = "linkByNetworkConnected")
        val linkByNetworkConnected: List<String> = emptyList(),
        @Json(name = "defaultLink")
        val defaultLink: String,
        @Json(name = "openLogic")
        val openLogic: String? = "internalWeb",
        @Json(name = "imgUrl")
        val imgUrl: String = "",
    ) : Parcelable {
        /**
         * Reads in the same order as writeToParcel: an int flag, two lists, then three strings.
         * Only openLogic may come back null. Any other null throws through !!.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.createStringArrayList()!!,
            parcel.createStringArrayList()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (enable) 1 else 0)
            parcel.writeStringList(this.linkByNetworkDisconnect)
            parcel.writeStringList(this.linkByNetworkConnected)
            parcel.writeString(this.defaultLink)
            // writeString accepts null, so a null openLogic survives the round trip.
            parcel.writeString(this.openLogic)
            parcel.writeString(this.imgUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FloatingButtonInfo> {
            override fun createFromParcel(parcel: Parcel): FloatingButtonInfo {
                return FloatingButtonInfo(parcel)
            }

            override fun newArray(size: Int): Array<FloatingButtonInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Android uses this creator to rebuild instances from a parcel. newArray returns an array of
     * nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<RemoteFloatingButtonConfig> {
        override fun createFromParcel(parcel: Parcel): RemoteFloatingButtonConfig {
            return RemoteFloatingButtonConfig(parcel)
        }

        override fun newArray(size: Int): Array<RemoteFloatingButtonConfig?> {
            return arrayOfNulls(size)
        }
    }
}
