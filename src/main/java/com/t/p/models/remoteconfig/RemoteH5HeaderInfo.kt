/*
 * Holds one remote-config header setting per environment: a debug HeaderData and a production
 * HeaderData, each an enable flag plus an acceptLanguage string. Moshi fills it from JSON through
 * the two generated adapters. It can also cross Android Parcels by hand-written Parcelable code.
 * The outer parcel form is simply the debug HeaderData's fields followed by the production
 * HeaderData's fields, so every write and read must use that same order.
 */
package com.t.p.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteH5HeaderInfo(
    @Json(name = "debug") val debug: HeaderData,
    @Json(name = "production") val production: HeaderData
):Parcelable{
    companion object CREATOR : Creator<RemoteH5HeaderInfo> {
        override fun createFromParcel(parcel: Parcel): RemoteH5HeaderInfo {
            // Reads debug first and production second, mirroring writeToParcel; reversing either
            // side would silently swap the two environments.
            return RemoteH5HeaderInfo(HeaderData.CREATOR.createFromParcel(parcel), HeaderData.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<RemoteH5HeaderInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        debug.writeToParcel(out, flags)
        production.writeToParcel(out, flags)
    }
    @JsonClass(generateAdapter = true)
    data class HeaderData(
        @Json(name = "enable") val enable: Boolean,
        @Json(name = "acceptLanguage") val acceptLanguage: String
    ):Parcelable{
        companion object CREATOR : Creator<HeaderData> {
            override fun createFromParcel(parcel: Parcel): HeaderData {
                // The flag travels as an int, so any nonzero value reads as true; the !! throws if
                // the string slot holds null.
                return HeaderData(parcel.readInt() != 0, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<HeaderData?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Written as 1 or 0 because createFromParcel reads this slot with readInt; the string
            // must follow it.
            out.writeInt(if (enable) 1 else 0)
            out.writeString(acceptLanguage)
        }
    }
}
