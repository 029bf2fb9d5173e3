/*
 * Converts ResponseHealthCountry.CountryIpInfoData to and from a JSON object with "country", "ip",
 * "province" and "isBan" keys. The three text fields share one nullable string adapter and may be
 * null or missing, while isBan goes through a Boolean adapter and must be present. fromJson
 * collects values in locals during one pass over the object and constructs the data class only
 * after every key has been read.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseHealthCountry_CountryIpInfoDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResponseHealthCountry.CountryIpInfoData>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "country",
            "ip",
            "province",
            "isBan",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "country")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isBan")

    override fun toString(): String = "GeneratedJsonAdapter(ResponseHealthCountry.CountryIpInfoData)"

    @Suppress("unchecked_cast")
    override fun fromJson(reader: JsonReader): ResponseHealthCountry.CountryIpInfoData {
        var country: String? = null
        var ip: String? = null
        var province: String? = null
        var isBan: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> country = nullableStringAdapter.fromJson(reader)
                1 -> ip = nullableStringAdapter.fromJson(reader)
                2 -> province = nullableStringAdapter.fromJson(reader)
                3 ->
                    isBan =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isBan", "isBan",
                            reader,
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader at the next key, so
                    // extra fields such as "city" are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResponseHealthCountry.CountryIpInfoData(
            country = country,
            ip = ip,
            province = province,
            isBan = isBan ?: throw Util.missingProperty("isBan", "isBan", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ResponseHealthCountry.CountryIpInfoData?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written in a fixed order, with the three strings going through the
        // same nullable adapter used for reading.
        writer.beginObject()
        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)
        writer.name("ip")
        nullableStringAdapter.toJson(writer, value.ip)
        writer.name("province")
        nullableStringAdapter.toJson(writer, value.province)
        writer.name("isBan")
        booleanAdapter.toJson(writer, value.isBan)
        writer.endObject()
    }
}
