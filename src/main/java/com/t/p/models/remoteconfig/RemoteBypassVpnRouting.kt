/*
 * Holds two string lists, one for debug and one for production, read from JSON by the generated
 * Moshi adapter and passed between Android components as a Parcelable. Both lists are written and
 * read in the same order, debug first and then production.
 */
package com.t.p.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteBypassVpnRouting(
    @Json(name = "debug")
    val debug: List<String>,
    @Json(name = "production")
    val production: List<String>
) :Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(debug)
        parcel.writeStringList(production)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
    // requires.
    companion object CREATOR : Parcelable.Creator<RemoteBypassVpnRouting> {
        override fun createFromParcel(parcel: Parcel): RemoteBypassVpnRouting {
            return RemoteBypassVpnRouting(
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<RemoteBypassVpnRouting?> {
            return arrayOfNulls(size)
        }
    }
}
