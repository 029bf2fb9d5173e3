/*
 * Holds the common header of a network response: a numeric code and status, a timestamp, an
 * optional message, and server and version strings. It is parsed from JSON and can be passed
 * through a Parcel. isDataReady judges success by code alone. Parcel writing and reading follow
 * one fixed field sequence.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommonHeadData(
    @Json(name = "code") val code: Int,
    @Json(name = "status") val status: Int,
    @Json(name = "time") val time: Long,
    @Json(name = "msg") val errorMessage: String? = "",
    @Json(name = "server") val server: String,
    @Json(name = "version") val version: String,
) : Parcelable {

    /**
     * Only a code of 200 counts as ready; status is not consulted, so code 200 with any status
     * still returns true.
     */
    fun isDataReady(): Boolean {
        return code == 200
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Sequence: int code, int status, long time, then three strings. createFromParcel must read in
     * this exact order and with the same types.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(code)
            writeInt(status)
            writeLong(time)
            writeString(errorMessage)
            writeString(server)
            writeString(version)
        }
    }

    class Creator : Parcelable.Creator<CommonHeadData> {
        /**
         * Only errorMessage may come back null. A null server or version in the parcel makes the
         * String cast throw.
         */
        override fun createFromParcel(parcel: Parcel): CommonHeadData = with(parcel) {
            CommonHeadData(
                code = readInt(),
                status = readInt(),
                time = readLong(),
                errorMessage = readString(),
                server = readString() as String,
                version = readString() as String
            )
        }

        override fun newArray(size: Int): Array<CommonHeadData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonHeadData> = Creator()
    }
}
