/*
 * Holds a response whose "data" field is an encrypted string, alongside the "head" metadata.
 * parsedData passes that string and headData.time to Houdini's decryptData, then reads the result
 * as a JSON list of campaign entries through ApiClient.moshi. An exception thrown by fromJson is
 * printed and turns into an empty list.
 */
package com.t.p.models.network.response

import android.os.Parcelable
import com.app.lib.common.Houdini
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types
import api.ApiClient
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ResponseAdConvertInfo(
    @Json(name = "head")
    val headData: CommonHeadData,

    @Json(name = "data")
    val encData: String
) : Parcelable {

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class InfoData(
        @Json(name = "campaignId")
        val campaignId: Long,
        @Json(name = "campaignName")
        val campaignName: String
    ) : Parcelable {

        companion object {
            /**
             * Placeholder entry with id -1 and an empty name.
             */
            fun asEmpty() = InfoData(-1, "")
        }
    }

    fun parsedData(): List<InfoData> {
        // encData is declared non-null, so this block always runs; the ?: on the return only
        // covers fromJson returning null, such as for a JSON null literal.
        val list = encData?.let {
            val enc = Houdini.getInstance().decryptData(headData.time, it)

            // Builds the List<InfoData> type at runtime, so Moshi supplies a collection adapter
            // that parses each element as InfoData.
            val listType = Types.newParameterizedType(
                MutableList::class.java,
                InfoData::class.java
            )

            val adapter = ApiClient.moshi.adapter<List<InfoData>>(listType)

            try {
                adapter.fromJson(enc)
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList<InfoData>()
            }
        }

        return list ?: emptyList()
    }
}
