/*
 * Models a response carrying a required head block and an optional encoded "data" string, and
 * turns that string into LoginData on demand. parsedData passes headData.time and encData to
 * Houdini's decryptWithIv, then parses the result with the LoginData adapter, falling back to an
 * empty LoginData. The Parcelable methods write the head block first and then the string, and
 * CREATOR reads them back in that same order.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.alritro.vpn.common.Houdini
import json.MoshiProvider
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
data class ResponseLogin(
    @Json(name = "head")
    val headData: CommonHeadData,
    @Json(name = "data")
    val encData: String?,
) : Parcelable {
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class LoginData(
        @Json(name = "sessionId") val sessionId: String,
        @Json(name = "userId") val userId: String,
    ) : Parcelable {
        companion object {
            /**
             * Returns blank session and user ids, used as the fallback whenever there is no data
             * or it cannot be parsed.
             */
            fun asEmpty() = LoginData("", "")
        }
    }

    fun parsedData(): LoginData {
        if (encData == null) return LoginData.asEmpty()
        val decodedEncData = Houdini.getInstance().decryptWithIv(headData.time, encData)
        return ResponseLogin_LoginDataJsonAdapter(MoshiProvider.moshi.get())
            .run {
                // Only parsing sits inside the try: a JSON null result falls back through the
                // elvis, and malformed text is logged and also gives the empty fallback.
                try {
                    fromJson(decodedEncData) ?: LoginData.asEmpty()
                } catch (e: Exception) {
                    e.printStackTrace()
                    LoginData.asEmpty()
                }
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        headData.writeToParcel(dest, 0)
        dest.writeString(encData)
    }

    companion object {
        @JvmField val CREATOR =
            object : Parcelable.Creator<ResponseLogin> {
                override fun createFromParcel(parcel: Parcel): ResponseLogin =
                    ResponseLogin(CommonHeadData.CREATOR.createFromParcel(parcel), parcel.readString())

                override fun newArray(size: Int): Array<ResponseLogin?> = arrayOfNulls(size)
            }
    }
}
