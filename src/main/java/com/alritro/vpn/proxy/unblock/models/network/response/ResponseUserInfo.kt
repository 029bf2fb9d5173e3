/*
 * Holds a response whose head carries a time value and whose data field is a string payload;
 * parsedData hands both to Houdini.instance.decryptWithIv, then reads the result with the nested
 * UserDetailData adapter. Each nested model shown here has an asEmpty factory, so a null or
 * unparsable payload still yields non-null objects with blank strings and zero counts.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.alritro.vpn.common.Houdini
import json.MoshiProvider
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ResponseUserInfo(
    @Json(name = "head")
    val headData: CommonHeadData,
    @Json(name = "data")
    val encData: String
): Parcelable {
    // Decrypts the payload and parses it, falling back to an empty result on failure
    fun parsedData(): UserDetailData {
        return encData?.let {
            // The head's time value goes in alongside the payload; this call sits outside the try,
            // so anything it throws reaches the caller.
            val decWithIv = Houdini.instance.decryptWithIv(headData.time, it)
            // The adapter is rebuilt on every call against the shared MoshiProvider instance.
            val dataJsonAdapter: JsonAdapter<UserDetailData> =
                ResponseUserInfo_UserDetailDataJsonAdapter(MoshiProvider.provider.moshi)
            try {
                // fromJson returns null for a literal JSON null, which also maps to the empty
                // result.
                dataJsonAdapter.fromJson(decWithIv) ?: UserDetailData.asEmpty()
            } catch (ex: Exception) {
                // Malformed JSON or a missing required field, such as an InfoData without userId,
                // throws here and is logged rather than rethrown.
                ex.printStackTrace()
                UserDetailData.asEmpty()
            }
        } ?: UserDetailData.asEmpty()
    }

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class UserDetailData(
        @Json(name = "baseInfo")
        val baseInfo: InfoData? = null,
        @Json(name = "currSubscription")
        val currSubscription: SubscriptionData? = null,
        @Json(name = "deviceInfo")
        val deviceInfo: DeviceInfoData? = null
    ): Parcelable {
        companion object {
            fun asEmpty(): UserDetailData {
                // Unlike the constructor defaults, which are null, the empty value carries
                // non-null sub-objects, so callers can read fields without null checks.
                return UserDetailData(
                    InfoData.asEmpty(),
                    SubscriptionData(),
                    DeviceInfoData.asEmpty()
                )
            }
        }
    }

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class InfoData(
        @Json(name = "userId")
        val userId: String,
        @Json(name = "userName")
        val userName: String,
        @Json(name = "thirdPartyId")
        val thirdPartyId: String,
        @Json(name = "email")
        val email: String,
        @Json(name = "language")
        val language: String,
        @Json(name = "region")
        val region: String,
        @Json(name = "thirdPartyType")
        val thirdPartyType: Int,
    ): Parcelable {
        companion object {
            fun asEmpty(): InfoData {
                // All six strings are blank and thirdPartyType is 0, matching neither TYPE_GOOGLE
                // (1) nor TYPE_FACEBOOK (2).
                return InfoData(
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    0
                )
            }
        }
    }

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class DeviceInfoData(
        @Json(name = "limit")
        val limit: Int,
        @Json(name = "online")
        val online: Int,
    ): Parcelable {
        companion object {
            fun asEmpty(): DeviceInfoData {
                return DeviceInfoData(
                    0,
                    0
                )
            }
        }
    }

    companion object {
        const val TYPE_GOOGLE = 1
        const val TYPE_FACEBOOK = 2
    }
}
