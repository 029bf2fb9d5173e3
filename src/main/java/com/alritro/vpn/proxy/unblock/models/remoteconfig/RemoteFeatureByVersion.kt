/*
 * Holds two string lists read from the JSON keys "debug_disabled" and "production_disabled", each
 * empty by default, and writes them to a Parcel. writeToParcel and createFromParcel must keep the
 * same order, debug then production, because Parcel fields carry no names.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFeatureByVersion(@Json(name = "debug_disabled") val debug: List<String> = emptyList(),
    @Json(name = "production_disabled") val production: List<String> = emptyList())
    : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(debug)
        parcel.writeStringList(production)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RemoteFeatureByVersion> {
        override fun createFromParcel(parcel: Parcel): RemoteFeatureByVersion {
            // The !! relies on the parcel having been written by writeToParcel above, which writes
            // both lists.
            return RemoteFeatureByVersion(parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<RemoteFeatureByVersion?> {
            return arrayOfNulls(size)
        }
    }
}
