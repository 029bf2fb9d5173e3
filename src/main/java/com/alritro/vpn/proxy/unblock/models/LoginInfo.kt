/*
 * Holds a user's login state (status flag, session id, profile and subscription details) and
 * carries it both as JSON, under the names in the @Json annotations, and inside an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the same sequence of values: a flag and a
 * boolean for loginStatus, a string for sessionId, then a flag followed by nested parcel data for
 * each of the two nested objects. A field added on one side must be added at the same position on
 * the other, or every later read is misaligned.
 */
package com.alritro.vpn.proxy.unblock.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.alritro.vpn.proxy.unblock.models.network.response.ResponseUserInfo
import com.alritro.vpn.proxy.unblock.models.network.response.UserSubscribeAllInfo

@JsonClass(generateAdapter = true)
data class LoginInfo(
    @Json(name = "loginStatus") var loginStatus: Boolean? = false,
    @Json(name = "sessionId") var sessionId: String? = null,
    @Json(name = "userProfile") var userProfile: ResponseUserInfo.UserDetailData? = null,
    @Json(name = "userSubscribeAllInfo") var userSubscribeAllInfo: UserSubscribeAllInfo? = null
) : Parcelable {
    /**
     * Zero means the parcel carries no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are written as a presence flag followed by the value itself.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val loginStatus = this.loginStatus
        if (loginStatus != null) {
            parcel.writeInt(1)
            // The boolean is stored as an int, so false writes 1 then 0, while a null loginStatus
            // writes a single 0.
            parcel.writeInt(if (loginStatus) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(sessionId)
        val userProfile = this.userProfile
        if (userProfile != null) {
            parcel.writeInt(1)
            // The nested object appends its own fields here, directly after its presence flag,
            // with flags 0.
            userProfile.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val userSubscribeAllInfo = this.userSubscribeAllInfo
        if (userSubscribeAllInfo != null) {
            parcel.writeInt(1)
            userSubscribeAllInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Arguments are read in declaration order, which matches the write order because Kotlin
     * evaluates arguments left to right.
     */
    companion object CREATOR : Parcelable.Creator<LoginInfo> {
        override fun createFromParcel(parcel: Parcel): LoginInfo {
            return LoginInfo(
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                if (parcel.readInt() != 0) ResponseUserInfo.UserDetailData.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) UserSubscribeAllInfo.CREATOR.createFromParcel(parcel) else null
            )
        }

        /**
         * Returns an array whose entries all start as null.
         */
        override fun newArray(size: Int): Array<LoginInfo?> {
            return arrayOfNulls(size)
        }
    }

}
