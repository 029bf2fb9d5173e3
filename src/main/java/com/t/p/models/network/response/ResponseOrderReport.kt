/*
 * Holds a response whose head carries metadata and whose data string is passed through decryptData
 * and parsed on demand by parsedData. Parcel support writes and reads the head and then the
 * string, in that order.
 */
package com.t.p.models.network.response

import android.os.Parcel
import android.os.Parcelable
import api.ApiClient
import com.app.lib.common.Houdini
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseOrderReport(
    @Json(name = "head") val headData: CommonHeadData,
    @Json(name = "data") val encData :String
): Parcelable {
    fun parsedData() = encData?.let {
        // The decrypt call sits outside the try, so an exception there propagates; only a parse
        // failure or a null parse result falls back to an empty UserSubscribeAllInfo.
        val dataStr = Houdini.getInstance().decryptData(headData.time,encData)
        val jsonAdapter =  UserSubscribeAllInfoJsonAdapter(ApiClient.moshi)
        try {
            jsonAdapter.fromJson(dataStr) ?: UserSubscribeAllInfo()
        } catch (e: Exception) {
            e.printStackTrace()
            UserSubscribeAllInfo()
        }
    } ?: UserSubscribeAllInfo()

    companion object CREATOR : Parcelable.Creator<ResponseOrderReport> {
        override fun createFromParcel(parcel: Parcel): ResponseOrderReport {
            // Reads in the same order that writeToParcel writes, and the !! throws if the parcel
            // holds a null string.
            return ResponseOrderReport(
                CommonHeadData.createFromParcel(parcel), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ResponseOrderReport?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        headData.writeToParcel(dest, flags)
        dest.writeString(encData)
    }
}
