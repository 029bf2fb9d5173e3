/*
 * Holds a verify-subscribe response as a head object plus an encoded string payload, and can be
 * parcelled and read by Moshi. The payload becomes a VerifyInfoData only when parsedData runs. It
 * passes the head's time and the string to Houdini, then reads the result with the generated
 * VerifyInfoData adapter. isSubscribeStatus repeats that work on every access.
 */
package com.t.p.models.network.response

import android.os.Parcelable
import com.app.lib.common.Houdini
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import api.ApiClient

@Parcelize
@JsonClass(generateAdapter = true)
data class ResponseVerifySubscribe(
    @Json(name = "head")
    val headData: CommonHeadData,
    @Json(name = "data")
    val encData: String
) : Parcelable {

    companion object {
        const val VERIFY_SUCCESS = 0
        const val SUBSCRIPTIONPURCHASE_IS_NULL = 1
        const val ACK_ERR = 2
        const val SAVE_ORDER_ERR = 3
    }

    /**
     * This is null whenever decoding yields no verifyStatus, including parse failures, because
     * parsedData then returns an all-null object.
     */
    val isSubscribeStatus: Boolean?
        get() = parsedData()?.verifyStatus

    // Decodes encData with the head's time; falls back to an empty VerifyInfoData.
    fun parsedData(): VerifyInfoData? {
        return if (encData != null) {
            val json = Houdini.getInstance().decryptData(headData.time, encData)
            val adapter: JsonAdapter<VerifyInfoData> =
                ResponseVerifySubscribe_VerifyInfoDataJsonAdapter(ApiClient.moshi)
            try {
                adapter.fromJson(json) ?: VerifyInfoData()
            } catch (e: Exception) {
                e.printStackTrace()
                VerifyInfoData()
            }
        } else {
            VerifyInfoData()
        }
    }

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class VerifyInfoData(
        @Json(name = "verifyStatus")
        val verifyStatus: Boolean? = null,
        @Json(name = "msgCode")
        val msgCode: Int? = null
    ) : Parcelable
}
