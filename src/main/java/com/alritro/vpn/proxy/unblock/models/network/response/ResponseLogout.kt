/*
 * Holds the "head" and "data" fields of a logout reply and judges success from what
 * Houdini.instance.decryptWithIv returns for headData.time and encData.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.alritro.vpn.common.Houdini
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ResponseLogout(
    @Json(name = "head")
    val headData: CommonHeadData,
    @Json(name = "data")
    val encData: String
) : Parcelable {

    /**
     * True when that value is success, either bare or wrapped in double quotes; a null result
     * becomes "" and counts as false.
     */
    val isLogoutSuccess: Boolean
        get() = "\"success\"" == parsedData() || "success" == parsedData()

    fun parsedData(): String =
        encData?.let {
            Houdini.instance.decryptWithIv(headData.time, encData)
                ?: ""
        } ?: ""
}
