/*
 * Holds an order-report response whose data field is an encrypted string, and makes it Parcelable
 * so it can be passed between Android components. parsedData decrypts encData using headData.time
 * and parses the result into UserSubscribeAllInfo. The parcel writes the head first and the string
 * second, and Creator reads them back in that order.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.alritro.vpn.common.Houdini
import provider.MoshiProvider

@JsonClass(generateAdapter = true)
data class ResponseOrderReport(
    @Json(name = "head")
    val headData: CommonHeadData,
    @Json(name = "data")
    val encData: String
) : Parcelable {

    fun parsedData(): UserSubscribeAllInfo {
        return encData?.let {
            val decrypted = Houdini.instance.decryptWithIv(headData.time, encData)
            val adapter = UserSubscribeAllInfoJsonAdapter(MoshiProvider.moshi)
            try {
                // A null parse result or any exception thrown while parsing yields a default
                // UserSubscribeAllInfo; exceptions from decryption are outside the try and
                // propagate.
                adapter.fromJson(decrypted) ?: UserSubscribeAllInfo()
            } catch (e: Exception) {
                e.printStackTrace()
                UserSubscribeAllInfo()
            }
        } ?: UserSubscribeAllInfo()
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        headData.writeToParcel(parcel, 0)
        parcel.writeString(encData)
    }

    class Creator : Parcelable.Creator<ResponseOrderReport> {
        /**
         * readString()!! throws if the parcel holds a null string at this position.
         */
        override fun createFromParcel(parcel: Parcel) = ResponseOrderReport(
            CommonHeadData.CREATOR.createFromParcel(parcel), parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<ResponseOrderReport?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseOrderReport> = Creator()
    }
}
