/*
 * Models the login response: a required head object plus an optional data string that parsedData
 * turns into a LoginData holding sessionId and userId. Both classes are Parcelable, and each
 * Creator reads fields back in the order writeToParcel writes them.
 */
package com.t.p.models.network.response

import android.os.Parcel
import android.os.Parcelable
import api.ApiClient
import com.app.lib.common.Houdini
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseLogin(
    @Json(name = "head") val headData: CommonHeadData,
    @Json(name = "data") val encData: String?,
):Parcelable {
    /**
     * The data string is passed with headData.time to Houdini.getInstance().decryptData, and
     * ResponseLogin_LoginDataJsonAdapter parses the result. No data, a null parse result or any
     * exception thrown while parsing all give asEmpty(). The decrypt call sits outside the try, so
     * its exceptions reach the caller.
     */
    fun parsedData(): LoginData = encData?.let {
        val decData = Houdini.getInstance().decryptData(headData.time, it)
        val adapter : JsonAdapter<LoginData> = ResponseLogin_LoginDataJsonAdapter(ApiClient.moshi)
        try {
            adapter.fromJson(decData) ?: LoginData.asEmpty()
        } catch (e:Exception) {
            e.printStackTrace()
            LoginData.asEmpty()
        }
    } ?: LoginData.asEmpty()

    class Creator : Parcelable.Creator<ResponseLogin> {
        // The reads must follow writeToParcel's order: the head object first, then the data
        // string.
        override fun createFromParcel(parcel: Parcel) = ResponseLogin(
            CommonHeadData.CREATOR.createFromParcel(parcel),
            parcel.readString()
        )
        override fun newArray(size: Int): Array<ResponseLogin?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        headData.writeToParcel(out, flags)
        out.writeString(encData)
    }

    @JsonClass(generateAdapter = true)
    data class LoginData (
        @Json(name = "sessionId") val sessionId: String,
        @Json(name = "userId") val userId: String
    ): Parcelable {
        class Creator : Parcelable.Creator<LoginData> {
            /**
             * A null string at either read throws NullPointerException. writeToParcel writes
             * sessionId, then userId.
             */
            override fun createFromParcel(parcel: Parcel) = LoginData(parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int): Array<LoginData?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(sessionId)
            out.writeString(userId)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<LoginData> = Creator()

            /**
             * Both fields are empty strings; parsedData returns this on every fallback path.
             */
            fun asEmpty() = LoginData("", "")
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ResponseLogin> = Creator()
    }
}
