/*
 * Holds two string lists, debug and production, that can be read from JSON and passed through an
 * Android Parcel.
 */
package com.t.p.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteBrowserSearchEngineConfig(
    @Json(name = "debug")
    val debug: List<String>,
    @Json(name = "production")
    val production: List<String>
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each list is written with its own length prefix, debug first, and CREATOR reads them in the
     * same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(debug)
        out.writeStringList(production)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RemoteBrowserSearchEngineConfig> {
            // createStringArrayList returns null only for a list written as null. The non-null
            // fields never write one, so !! holds for parcels made by writeToParcel.
            override fun createFromParcel(parcel: Parcel): RemoteBrowserSearchEngineConfig {
                return RemoteBrowserSearchEngineConfig(
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                )
            }

            override fun newArray(size: Int): Array<RemoteBrowserSearchEngineConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
