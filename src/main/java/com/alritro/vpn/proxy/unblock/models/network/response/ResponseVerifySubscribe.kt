/*
 * Models the verify-subscription response: a head block plus an encoded data string, which
 * parsedData turns into a VerifyInfoData. It does this by passing the string to
 * Houdini.decryptWithIv with the head's time and reading the result with the generated
 * VerifyInfoData adapter. Both types implement Parcelable by hand, and each Creator must read
 * fields in the same order its writeToParcel wrote them.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.alritro.vpn.common.Houdini
import zc.MoshiProvider

@JsonClass(generateAdapter = true)
data class ResponseVerifySubscribe(
    @Json(name = "head") val headData: CommonHeadData,
    @Json(name = "data") val encData: String
) : Parcelable {

    /**
     * Decodes and parses again on every call, with nothing cached. Any exception while parsing, or
     * a null parse result, yields a VerifyInfoData with both fields null instead of an error.
     */
    fun parsedData(): VerifyInfoData {
        return encData?.let {
            val json = Houdini.getInstance().decryptWithIv(headData.time, it)
            val jsonAdapter: JsonAdapter<VerifyInfoData> =
                ResponseVerifySubscribe_VerifyInfoDataJsonAdapter(MoshiProvider.getMoshi())
            try {
                jsonAdapter.fromJson(json) ?: VerifyInfoData()
            } catch (e: Exception) {
                e.printStackTrace()
                VerifyInfoData()
            }
        } ?: VerifyInfoData()
    }

    /**
     * Returns null when the payload lacked verifyStatus or could not be parsed, so callers must
     * treat null as distinct from false.
     */
    fun isSubscribeStatus(): Boolean? {
        return parsedData()?.verifyStatus
    }

    @JsonClass(generateAdapter = true)
    data class VerifyInfoData(
        @Json(name = "verifyStatus") val verifyStatus: Boolean? = null,
        @Json(name = "msgCode") val msgCode: Int? = null
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            if (parcel.readInt() != 0) parcel.readInt() else null
        )

        /**
         * Each field is preceded by a presence flag, where 0 means null. For example, verifyStatus
         * true and msgCode null write 1, 1, 0, and the Parcel constructor reads that back as true
         * then null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (verifyStatus != null) 1 else 0)
            if (verifyStatus != null) {
                parcel.writeInt(if (verifyStatus) 1 else 0)
            }
            parcel.writeInt(if (msgCode != null) 1 else 0)
            if (msgCode != null) {
                parcel.writeInt(msgCode)
            }
        }

        override fun describeContents(): Int = 0

        class Creator : Parcelable.Creator<VerifyInfoData> {
            override fun createFromParcel(parcel: Parcel): VerifyInfoData {
                return VerifyInfoData(parcel)
            }

            override fun newArray(size: Int): Array<VerifyInfoData?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VerifyInfoData> = Creator()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The head goes first and the string second. Creator.createFromParcel reads them back in
        // that order and expects the string to be non-null.
        headData.writeToParcel(parcel, 0)
        parcel.writeString(encData)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<ResponseVerifySubscribe> {
        override fun createFromParcel(parcel: Parcel): ResponseVerifySubscribe {
            return ResponseVerifySubscribe(CommonHeadData.CREATOR.createFromParcel(parcel), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ResponseVerifySubscribe?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val VERIFY_SUCCESS = 0
        const val SUBSCRIPTIONPURCHASE_IS_NULL = 1
        const val ACK_ERR = 2
        const val SAVE_ORDER_ERR = 3

        @JvmField
        val CREATOR: Parcelable.Creator<ResponseVerifySubscribe> = Creator()
    }
}
