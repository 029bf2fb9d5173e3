/*
 * Reads and writes ResponseHealthCountry as a JSON object with a required "head" key and an
 * optional "data" key, handing each value to a sub-adapter taken from the given Moshi instance.
 * Reading fills local variables key by key and builds the object only after the closing brace, so
 * the keys may come in any order.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseHealthCountryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResponseHealthCountry>() {
    /**
     * selectName returns the position of a matched key in this list, 0 for "head" and 1 for
     * "data", so the order here must match the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "head",
            "data",
        )

    private val commonHeadDataAdapter: JsonAdapter<CommonHeadData> =
        moshi.adapter<CommonHeadData>(CommonHeadData::class.java, emptySet(), "headData")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "encData")

    override fun toString(): String = "GeneratedJsonAdapter(ResponseHealthCountry)"

    @Suppress("unchecked_cast")
    override fun fromJson(reader: JsonReader): ResponseHealthCountry {
        // Both start as null so that a "head" key that never appears can be detected after the
        // loop and reported as a missing property.
        var headData: CommonHeadData? = null
        var encData: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    headData =
                        commonHeadDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "headData", "head",
                            reader,
                        )

                // A null or absent "data" leaves encData null, and a repeated key overwrites the
                // earlier value.
                1 -> encData = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResponseHealthCountry(
            headData = headData ?: throw Util.missingProperty("headData", "head", reader),
            encData = encData,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ResponseHealthCountry?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("head")
        commonHeadDataAdapter.toJson(writer, value.headData)
        writer.name("data")
        nullableStringAdapter.toJson(writer, value.encData)
        writer.endObject()
    }
}
