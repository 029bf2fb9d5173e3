/*
 * Holds a response whose "data" field is an encrypted string and turns it, on request, into a
 * UserDetailData record of account, subscription and device details. parsedData decrypts encData
 * with Houdini using headData.time and parses the result with the generated UserDetailData adapter
 * on ApiClient.moshi. When parsing yields nothing or fails, it returns the all-placeholder record
 * from asEmpty. Each class is Parcelable with a hand-written CREATOR that must read fields in
 * exactly the order its writeToParcel writes them.
 */
package com.t.p.models.network.response

import android.os.Parcel
import android.os.Parcelable
import com.app.lib.common.Houdini
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import api.ApiClient

@JsonClass(generateAdapter = true)
data class ResponseUserInfo(
    @Json(name = "head")
    val headData: CommonHeadData,

    @Json(name = "data")
    val encData: String,
) : Parcelable {

    companion object {
        const val TYPE_GOOGLE = 1
        const val TYPE_FACEBOOK = 2

        @JvmField
        val CREATOR: Parcelable.Creator<ResponseUserInfo> =
            object : Parcelable.Creator<ResponseUserInfo> {
                // Reads the head first, then the payload; a null string read back becomes empty,
                // so the non-null encData always holds a value.
                override fun createFromParcel(parcel: Parcel): ResponseUserInfo =
                    ResponseUserInfo(
                        CommonHeadData.CREATOR.createFromParcel(parcel),
                        parcel.readString().orEmpty(),
                    )

                override fun newArray(size: Int): Array<ResponseUserInfo?> = arrayOfNulls(size)
            }
    }

    // Decrypts the payload with the head's time and parses it, falling back to an empty record
    fun parsedData(): UserDetailData {
        val userDetailData: UserDetailData? =
            encData?.let { enc_data ->
                val json: String = Houdini.getInstance().decryptData(headData.time, enc_data)
                // A fresh adapter is built on every call, backed by the shared ApiClient.moshi
                // instance.
                val dataAdapter: JsonAdapter<UserDetailData> =
                    ResponseUserInfo_UserDetailDataJsonAdapter(
                        ApiClient.moshi
                    );

                try {
                    // A JSON literal null gives null from fromJson and a malformed document
                    // throws; both end in the empty record.
                    dataAdapter.fromJson(json) ?: UserDetailData.asEmpty()
                } catch (e: Exception) {
                    e.printStackTrace()
                    UserDetailData.asEmpty();
                }
            }

        return userDetailData ?: UserDetailData.asEmpty()
    }

    @JsonClass(generateAdapter = true)
    data class UserDetailData(
        @Json(name = "baseInfo")
        val baseInfo: InfoData? = null,

        @Json(name = "currSubscription")
        val currSubscription: SubscriptionData? = null,

        @Json(name = "deviceInfo")
        val deviceInfo: DeviceInfoData? = null,
    ) : Parcelable {

        companion object {
            /**
             * Unlike the constructor defaults, which leave all three properties null, this gives
             * non-null placeholders: an empty InfoData, a SubscriptionData built with no
             * arguments, and zero device counts.
             */
            fun asEmpty(): UserDetailData =
                UserDetailData(
                    InfoData.asEmpty(),
                    SubscriptionData(),
                    DeviceInfoData.asEmpty()
                )

            @JvmField
            val CREATOR: Parcelable.Creator<UserDetailData> =
                object : Parcelable.Creator<UserDetailData> {
                    // Each nullable property is preceded by an int flag written by writeToParcel:
                    // 0 means null and nothing follows, while any other value means the nested
                    // object follows. For example, a null baseInfo with both other properties set
                    // is written as 0, 1, subscription, 1, device.
                    override fun createFromParcel(parcel: Parcel): UserDetailData =
                        UserDetailData(
                            if (parcel.readInt() == 0) null else InfoData.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else SubscriptionData.CREATOR.createFromParcel(
                                parcel
                            ),
                            if (parcel.readInt() == 0) null else DeviceInfoData.CREATOR.createFromParcel(
                                parcel
                            ),
                        )

                    override fun newArray(size: Int): Array<UserDetailData?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (baseInfo == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                baseInfo.writeToParcel(dest, flags)
            }
            if (currSubscription == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                currSubscription.writeToParcel(dest, flags)
            }
            if (deviceInfo == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                deviceInfo.writeToParcel(dest, flags)
            }
        }

    }

    @JsonClass(generateAdapter = true)
    data class DeviceInfoData(
        @Json(name = "limit")
        val limit: Int,

        @Json(name = "online")
        val online: Int,
    ) : Parcelable {

        companion object {
            fun asEmpty(): DeviceInfoData = DeviceInfoData(0, 0)

            @JvmField
            val CREATOR: Parcelable.Creator<DeviceInfoData> =
                object : Parcelable.Creator<DeviceInfoData> {
                    // Arguments evaluate left to right, so the first int read is limit and the
                    // second is online, the order writeToParcel uses.
                    override fun createFromParcel(parcel: Parcel): DeviceInfoData =
                        DeviceInfoData(parcel.readInt(), parcel.readInt())

                    override fun newArray(size: Int): Array<DeviceInfoData?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(limit)
            dest.writeInt(online)
        }
    }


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
    ) : Parcelable {

        companion object {
            /**
             * Six empty strings and a thirdPartyType of 0.
             */
            fun asEmpty(): InfoData = InfoData("", "", "","","","",0)

            @JvmField
            val CREATOR: Parcelable.Creator<InfoData> =
                object : Parcelable.Creator<InfoData> {
                    // Six strings then one int, in the order writeToParcel writes userId through
                    // thirdPartyType; a null string read becomes empty.
                    override fun createFromParcel(parcel: Parcel): InfoData =
                        InfoData(
                            parcel.readString().orEmpty(),
                            parcel.readString().orEmpty(),
                            parcel.readString().orEmpty(),
                            parcel.readString().orEmpty(),
                            parcel.readString().orEmpty(),
                            parcel.readString().orEmpty(),
                            parcel.readInt(),
                        )

                    override fun newArray(size: Int): Array<InfoData?> = arrayOfNulls(size)
                }
        }
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(userId)
            dest.writeString(userName)
            dest.writeString(thirdPartyId)
            dest.writeString(email)
            dest.writeString(language)
            dest.writeString(region)
            dest.writeInt(thirdPartyType)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Head first through its own writeToParcel, then encData, matching the order CREATOR reads
        // them back.
        headData.writeToParcel(dest, flags)
        dest.writeString(encData)
    }
}
