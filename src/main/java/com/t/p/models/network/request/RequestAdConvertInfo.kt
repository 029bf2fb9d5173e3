/*
 * Carries one app event report as an immutable value that can be sent as JSON through Moshi or
 * passed between Android components as a Parcelable. The JSON key names are set per property, so
 * the Kotlin property gaid travels under the key rdid. writeToParcel and CREATOR must keep the
 * same field order.
 */
package com.t.p.models.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestAdConvertInfo(
    @Json(name = "appEventType") val appEventType: String,
    @Json(name = "rdid") val gaid: String,
    @Json(name = "idType") val idType: String,
    @Json(name = "lat") val lat: Int,
    @Json(name = "appVersion") val appVersion: String,
    @Json(name = "osVersion") val osVersion: String,
    @Json(name = "sdkVersion") val sdkVersion: String,
    @Json(name = "timestamp") val timestamp: Double,
    @Json(name = "userAgent") val userAgent: String,
    @Json(name = "xforwardedFor") val xforwardedFor: String,
) : Parcelable {

    /**
     * Writes the fields in constructor order, and createFromParcel reads them back by position, so
     * adding or reordering a property means changing both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appEventType)
        parcel.writeString(gaid)
        parcel.writeString(idType)
        parcel.writeInt(lat)
        parcel.writeString(appVersion)
        parcel.writeString(osVersion)
        parcel.writeString(sdkVersion)
        parcel.writeDouble(timestamp)
        parcel.writeString(userAgent)
        parcel.writeString(xforwardedFor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestAdConvertInfo> {
        override fun createFromParcel(parcel: Parcel): RequestAdConvertInfo {
            // Each readString() result is forced non-null with !!, so a parcel holding a null
            // string here throws instead of building a partial object.
            return RequestAdConvertInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RequestAdConvertInfo?> {
            return arrayOfNulls(size)
        }
    }
}
