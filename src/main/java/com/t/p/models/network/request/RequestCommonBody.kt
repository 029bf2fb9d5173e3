/*
 * Holds request fields shared by network calls, serialized to JSON with Moshi or to a Parcel.
 * Values not given are filled from build constants and the running device and application. Because
 * the defaults are evaluated at each construction, every new instance gets the current time and
 * reads XApplication.instance, which must already be set.
 */
package com.t.p.models.network.request

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.t.p.XApplication

/**
 * Common information
 */
@JsonClass(generateAdapter = true)
open class RequestCommonBody(
    @Json(name = "version_name") val version_name: String = "2.8.1",
    @Json(name = "version_code") val version_code: String = "2022072900",
    @Json(name = "r") val region: String = "TW",
    @Json(name = "l") val language: String = "en",
    @Json(name = "d") val deviceName: String = Build.MODEL,
    @Json(name = "timestamp") val timestamp: Long = System.currentTimeMillis(),
    @Json(name = "pkg") val pkg: String = XApplication.instance.packageName,
    @Json(name = "client_info") val client_info: String = XApplication.instance.getClientInfo(),
) : Parcelable {

    /**
     * Write order must match the positional reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version_name)
        parcel.writeString(version_code)
        parcel.writeString(region)
        parcel.writeString(language)
        parcel.writeString(deviceName)
        parcel.writeLong(timestamp)
        parcel.writeString(pkg)
        parcel.writeString(client_info)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestCommonBody> {
        override fun createFromParcel(parcel: Parcel): RequestCommonBody {
            // All eight values are passed by position, so no default runs when unparceling. That
            // includes the clock and the XApplication lookups, so a restored object keeps its
            // original timestamp.
            return RequestCommonBody(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RequestCommonBody?> {
            return arrayOfNulls(size)
        }
    }
}
