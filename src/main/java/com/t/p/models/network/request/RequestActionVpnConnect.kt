/*
 * Holds one VPN connect report as an immutable value that Moshi can convert to and from JSON and
 * that Android can pass through a Parcel. writeToParcel writes the twelve fields in declaration
 * order, and Creator reads them back in that same order, so the two lists must always change
 * together.
 */
package com.t.p.models.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestActionVpnConnect(
    @Json(name = "ip") val ip: String,
    @Json(name = "regionBefore") val regionBefore: String,
    @Json(name = "vpnProtocol") val vpnProtocol: Int,
    @Json(name = "connectResult") val connectResult: Int,
    @Json(name = "connectTime") val connectTime: Long,
    @Json(name = "connectNode") val connectNode: String,
    @Json(name = "apkVersion") val apkVersion: String,
    @Json(name = "network") val network: String,
    @Json(name = "language") val language: String,
    @Json(name = "isNew") val isNew: String,
    @Json(name = "region") val region: String,
    @Json(name = "locName") val locName: String,
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * The sequence is string, string, int, int, long, then seven strings; flags is not used.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ip)
        out.writeString(regionBefore)
        out.writeInt(vpnProtocol)
        out.writeInt(connectResult)
        out.writeLong(connectTime)
        out.writeString(connectNode)
        out.writeString(apkVersion)
        out.writeString(network)
        out.writeString(language)
        out.writeString(isNew)
        out.writeString(region)
        out.writeString(locName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestActionVpnConnect> = Creator()
    }

    class Creator : Parcelable.Creator<RequestActionVpnConnect> {
        /**
         * Each readString()!! throws a NullPointerException if the parcel holds a null string at
         * that position, which can only happen for a parcel not written by writeToParcel.
         */
        override fun createFromParcel(it: Parcel): RequestActionVpnConnect {
            return RequestActionVpnConnect(
                it.readString()!!,
                it.readString()!!,
                it.readInt(),
                it.readInt(),
                it.readLong(),
                it.readString()!!,
                it.readString()!!,
                it.readString()!!,
                it.readString()!!,
                it.readString()!!,
                it.readString()!!,
                it.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<RequestActionVpnConnect?> {
            return arrayOfNulls(size)
        }
    }

}
