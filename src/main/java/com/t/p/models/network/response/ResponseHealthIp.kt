/*
 * Holds the single nullable ip of a health response. Moshi can read it from JSON, and as a
 * Parcelable it travels between Android components with a parcel that carries only that one
 * string, written and read back in the same slot.
 */
package com.t.p.models.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseHealthIp(
    @Json(name = "ip") val ip: String?
):Parcelable {
    class Creator : Parcelable.Creator<ResponseHealthIp> {
        override fun createFromParcel(parcel: Parcel) = ResponseHealthIp(parcel.readString())
        override fun newArray(size: Int): Array<ResponseHealthIp?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(ip)

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ResponseHealthIp> = Creator()
    }
}
