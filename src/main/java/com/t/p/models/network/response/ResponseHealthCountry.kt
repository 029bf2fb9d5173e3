/*
 * Holds a health-check response whose optional "data" string, once decrypted with headData.time,
 * is a JSON object of country, IP, province and ban flag. parsedData never throws from parsing. A
 * null payload, an exception from fromJson, or a null result each yield the placeholder with "-"
 * fields and isBan false.
 */
package com.t.p.models.network.response

import android.os.Parcelable
import com.app.lib.common.Houdini
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import api.ApiClient
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ResponseHealthCountry(
    @Json(name = "head")
    val headData: CommonHeadData,
    @Json(name = "data")
    val encData: String?
) : Parcelable {

    @Parcelize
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
             * Placeholder with "-" in each text field and isBan false; callers cannot tell it
             * apart from a real response carrying the same values.
             */
            fun asEmpty() = CountryIpInfoData("-", "-", "-", false)
        }
    }

    fun parsedData(): CountryIpInfoData {
        // A null encData skips decryption entirely and falls through to the placeholder at the end
        // of the chain.
        val data = encData?.let {
            val enc = Houdini.getInstance().decryptData(headData.time, it)

            // Builds the CountryIpInfoData adapter directly on each call, using ApiClient.moshi
            // for its nested adapters.
            val adapter = ResponseHealthCountry_CountryIpInfoDataJsonAdapter(
                ApiClient.moshi
            )

            val obj = try {
                adapter.fromJson(enc)
            } catch (e: Exception) {
                e.printStackTrace()
                CountryIpInfoData.asEmpty()
            }

            // fromJson can return null, so that case falls back to the placeholder as well.
            obj ?: CountryIpInfoData.asEmpty()
        } ?: CountryIpInfoData.asEmpty()

        return data
    }
}
