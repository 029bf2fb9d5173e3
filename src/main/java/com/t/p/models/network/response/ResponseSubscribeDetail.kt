/*
 * Holds a response whose head carries metadata and whose optional data string parsedData turns
 * into a UserSubscribeAllInfo, decrypting it with headData.time before parsing. Parcel support
 * writes and reads the head and then the string, in that order.
 */
package com.t.p.models.network.response

import android.os.Parcel
import android.os.Parcelable
import api.ApiClient
import com.app.lib.common.Houdini
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseSubscribeDetail(
    @Json(name = "head") val headData: CommonHeadData,
    @Json(name = "data") val encData :String? = null
): Parcelable {
    /**
     * A null encData skips decryption and yields an empty UserSubscribeAllInfo, and a parse
     * failure or a null parse result gives the same fallback; an exception from decryptData
     * propagates.
     */
    fun parsedData() = encData?.let {
        val dataStr = Houdini.getInstance().decryptData(headData.time,encData)
        val jsonAdapter =  UserSubscribeAllInfoJsonAdapter(ApiClient.moshi)
        try {
            jsonAdapter.fromJson(dataStr) ?: UserSubscribeAllInfo()
        } catch (e: Exception) {
            e.printStackTrace()
            UserSubscribeAllInfo()
        }
    } ?: UserSubscribeAllInfo()

    companion object CREATOR : Parcelable.Creator<ResponseSubscribeDetail> {
        override fun createFromParcel(parcel: Parcel): ResponseSubscribeDetail {
            return ResponseSubscribeDetail(
                CommonHeadData.createFromParcel(parcel), parcel.readString())
        }

        override fun newArray(size: Int): Array<ResponseSubscribeDetail?> {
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
