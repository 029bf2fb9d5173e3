/*
 * Holds login state, session id, user profile and subscription info, all nullable with defaults,
 * and writes them to a Parcel. Each nullable value except the string is preceded by an int flag, 0
 * for null and 1 for present. createFromParcel reads the fields in exactly the order writeToParcel
 * writes them.
 */
package com.t.p.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.t.p.models.network.response.ResponseUserInfo.UserDetailData
import com.t.p.models.network.response.UserSubscribeAllInfo

@JsonClass(generateAdapter = true)
data class LoginInfo(
    @Json(name = "loginStatus")
    var loginStatus: Boolean? = false,

    @Json(name = "sessionId")
    var sessionId: String? = null,

    @Json(name = "userProfile")
    var userProfile: UserDetailData? = null,

    @Json(name = "userSubscribeAllInfo")
    var userSubscribeAllInfo: UserSubscribeAllInfo? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginInfo> = Creator()

    }

    class Creator : Parcelable.Creator<LoginInfo> {

        override fun createFromParcel(parcel: Parcel) = LoginInfo(
            loginStatus = if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
            sessionId = parcel.readString(),
            userProfile = if (parcel.readInt() == 0) null else UserDetailData.CREATOR.createFromParcel(parcel),
            userSubscribeAllInfo = if (parcel.readInt() == 0) null else UserSubscribeAllInfo.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<LoginInfo?>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        loginStatus?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(sessionId)
        // Nested objects write themselves inline after the flag, so their own creators read them
        // back from the same position.
        userProfile?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        userSubscribeAllInfo?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }
}
