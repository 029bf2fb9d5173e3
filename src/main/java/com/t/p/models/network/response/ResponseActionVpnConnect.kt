/*
 * Wraps a VPN-connect action response whose data field is an encrypted string, decrypted on demand
 * with the head's time.
 */
package com.t.p.models.network.response

import android.os.Parcelable
import com.app.lib.common.Houdini
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ResponseActionVpnConnect(
    @Json(name = "head") val headData: CommonHeadData,
    @Json(name = "data") val encData: String
) : Parcelable {

    /**
     * Accepts the decrypted text success with or without surrounding JSON quotes; each call
     * decrypts up to twice.
     */
    fun isSuccess(): Boolean {
        return parsedData() == "\"success\"" || parsedData() == "success"
    }

    fun parsedData(): String {
        if (encData == null) {
            return ""
        }
        return Houdini.getInstance().decryptData(headData.time, encData) ?: ""
    }
}
