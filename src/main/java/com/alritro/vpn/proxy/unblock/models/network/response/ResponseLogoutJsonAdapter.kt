/*
 * Reads and writes ResponseLogout as a JSON object with "head" and "data" keys, handing head to a
 * CommonHeadData adapter and data to a String adapter, both taken from the given Moshi. Reading
 * collects both fields in any order into nullable locals, then requires each to be present and
 * non-null before it builds the object; writing emits head and then data. Error messages give the
 * Kotlin property first and the JSON key second, for example headData and head.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class ResponseLogoutJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseLogout>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("head", "data")

    private val commonHeadDataAdapter: JsonAdapter<CommonHeadData> =
        moshi.adapter<CommonHeadData>(
            CommonHeadData::class.java,
            emptySet(),
            "headData"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "encData")

    override fun fromJson(reader: JsonReader): ResponseLogout {
        var headData: CommonHeadData? = null
        var encData: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "head" and 1 for "data", following the order of options, and
            // -1 for any other key, whose name and value are skipped; a repeated key keeps the
            // last value.
            when (reader.selectName(options)) {
                0 -> headData = commonHeadDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "headData",
                        "head",
                        reader
                    )

                1 -> encData = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("encData", "data", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResponseLogout(
            headData
                ?: throw Util.missingProperty("headData", "head", reader),
            encData
                ?: throw Util.missingProperty("encData", "data", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ResponseLogout?) {
        // Null is rejected rather than written as JSON null, so a caller that wants null output
        // must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("head")
        commonHeadDataAdapter.toJson(writer, value.headData)
        writer.name("data")
        stringAdapter.toJson(writer, value.encData)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ResponseLogout)"
    }
}
