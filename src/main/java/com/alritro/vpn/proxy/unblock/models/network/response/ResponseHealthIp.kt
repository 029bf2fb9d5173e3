/*
 * Holds a nullable IP string that Moshi maps from the "ip" key and that is passed between Android
 * components as a Parcelable holding that single string.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseHealthIp(
    @Json(name = "ip")
    val ip: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(ip)
    }

    companion object {
        @JvmField val CREATOR =
            object : Parcelable.Creator<ResponseHealthIp> {
                // Reads back exactly the one string written in writeToParcel, so a null ip
                // round-trips as null.
                override fun createFromParcel(parcel: Parcel): ResponseHealthIp = ResponseHealthIp(parcel.readString())

                override fun newArray(size: Int): Array<ResponseHealthIp?> = arrayOfNulls(size)
            }
    }
}
