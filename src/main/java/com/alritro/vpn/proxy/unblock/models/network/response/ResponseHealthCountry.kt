/*
 * Carries a server reply with a head block and an optional encrypted payload that describes one
 * country and IP entry with a ban flag. parsedData hands the head's time and the payload to
 * Houdini and reads the result through the entry's own adapter. It returns a dash-filled
 * placeholder when the payload is absent, when the JSON is null or when parsing throws. The reply
 * and the entry both round-trip through an Android Parcel in a fixed field order.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.alritro.vpn.common.Houdini
import json.MoshiProvider

@JsonClass(generateAdapter = true)
data class ResponseHealthCountry(
    @Json(name = "head")
    val headData: CommonHeadData,
    @Json(name = "data")
    val encData: String?
) : Parcelable {

    @JsonClass(generateAdapter = true)
    data class CountryIpInfoData(
        @Json(name = "country")
        val country: String?,
        @Json(name = "ip")
        val ip: String?,
        @Json(name = "province")
        val province: String?,
        @Json(name = "isBan")
        val isBan: Boolean
    ) : Parcelable {
        companion object {
            /**
             * Used whenever no entry could be parsed: every text field is a dash and isBan is
             * false.
             */
            fun asEmpty() = CountryIpInfoData("-", "-", "-", false)

            @JvmField
            val CREATOR =
                object : Parcelable.Creator<CountryIpInfoData> {
                    override fun createFromParcel(parcel: Parcel): CountryIpInfoData {
                        return CountryIpInfoData(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readInt() != 0
                        )
                    }

                    override fun newArray(size: Int): Array<CountryIpInfoData?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(country)
            parcel.writeString(ip)
            parcel.writeString(province)
            parcel.writeInt(if (isBan) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<ResponseHealthCountry> {
                override fun createFromParcel(parcel: Parcel): ResponseHealthCountry {
                    return ResponseHealthCountry(
                        CommonHeadData.CREATOR.createFromParcel(parcel),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<ResponseHealthCountry?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        headData.writeToParcel(parcel, 0)
        parcel.writeString(encData)
    }

    // Decrypts the payload with the header time and parses it; falls back to an empty entry on failure.
    fun parsedData(): CountryIpInfoData =
        encData?.let {
            Houdini.instance.decryptWithIv(headData.time, it).let {
                // Builds the entry's adapter class directly against the shared Moshi instance
                // instead of asking Moshi to look it up.
                val adapter: JsonAdapter<CountryIpInfoData> =
                    ResponseHealthCountry_CountryIpInfoDataJsonAdapter(MoshiProvider.instance)
                try {
                    adapter.fromJson(it)?: CountryIpInfoData.asEmpty()
                } catch (e: Exception) {
                    e.printStackTrace()
                    CountryIpInfoData.asEmpty()
                }
            }
        }?: CountryIpInfoData.asEmpty()
}
