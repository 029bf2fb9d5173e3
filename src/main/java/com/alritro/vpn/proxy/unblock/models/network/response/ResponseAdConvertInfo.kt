/*
 * Carries a server reply whose head block sits beside an encrypted string payload, and turns that
 * payload into a list of campaign entries on demand. The outer reply and its nested entry type can
 * both be written to an Android Parcel and rebuilt from it, with each CREATOR reading fields in
 * exactly the order writeToParcel wrote them. parsedData passes the head's time and the payload to
 * Houdini, then reads the result as a JSON array through the shared MoshiProvider instance.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types
import com.alritro.vpn.common.Houdini
import json.MoshiProvider

@JsonClass(generateAdapter = true)
data class ResponseAdConvertInfo(
    @Json(name = "head")
    val headData: CommonHeadData,
    @Json(name = "data")
    val encData: String
) : Parcelable {

    @JsonClass(generateAdapter = true)
    data class InfoData(
        @Json(name = "campaignId")
        val campaignId: Long,
        @Json(name = "campaignName")
        val campaignName: String
    ) : Parcelable {
        companion object {
            /**
             * Placeholder entry with campaignId -1 and no name.
             */
            fun asEmpty() = InfoData(-1, "")

            @JvmField
            val CREATOR =
                object : Parcelable.Creator<InfoData> {
                    override fun createFromParcel(parcel: Parcel): InfoData {
                        return InfoData(
                            parcel.readLong(),
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<InfoData?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(campaignId)
            parcel.writeString(campaignName)
        }
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<ResponseAdConvertInfo> {
                override fun createFromParcel(parcel: Parcel): ResponseAdConvertInfo {
                    return ResponseAdConvertInfo(
                        CommonHeadData.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ResponseAdConvertInfo?> {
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

    // Decrypts the payload with the header time and parses it; falls back to an empty list on failure.
    fun parsedData(): List<InfoData> =
        encData?.let {
            Houdini.instance.decryptWithIv(headData.time, it).let {
                // Builds the List<InfoData> type so Moshi hands back a list adapter; a JSON null
                // body makes fromJson return null, which becomes an empty list.
                val type = Types.newParameterizedType(List::class.java, InfoData::class.java)
                val adapter: JsonAdapter<List<InfoData>> = MoshiProvider.instance.adapter(type)
                try {
                    adapter.fromJson(it)?: emptyList()
                } catch (e: Exception) {
                    e.printStackTrace()
                    emptyList()
                }
            }
        }?: emptyList()
}
