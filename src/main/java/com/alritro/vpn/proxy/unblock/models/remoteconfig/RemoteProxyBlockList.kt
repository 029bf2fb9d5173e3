/*
 * Two string lists, debug and production, that Moshi fills from JSON and that Android can pass
 * inside a Parcel. Both default to empty lists when no value is supplied, and the parcel stores
 * debug first, then production.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteProxyBlockList(
    @Json(name = "debug") val debug: List<String> = listOf(),
    @Json(name = "production") val production: List<String> = listOf()
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(debug)
        parcel.writeStringList(production)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RemoteProxyBlockList> {
        override fun createFromParcel(parcel: Parcel): RemoteProxyBlockList {
            // Reads the lists back in the order writeToParcel wrote them, debug first; the !!
            // throws if a null list was stored.
            return RemoteProxyBlockList(parcel.createStringArrayList()!!, parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<RemoteProxyBlockList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteProxyBlockList> = Creator()
    }
}
