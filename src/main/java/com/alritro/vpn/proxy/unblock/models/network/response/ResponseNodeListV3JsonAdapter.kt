/*
 * Converts ResponseNodeListV3 to and from a JSON object with "head" and "data" keys, mapping them
 * to headData and encData. fromJson collects both values while scanning the keys, skips any
 * others, and constructs the object once the whole object has been read. toJson writes head and
 * then data. The delegate adapters for CommonHeadData and String are looked up once, at
 * construction.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

/**
 * ResponseNodeListV3JsonAdapter 类
 *
 *
 */
class ResponseNodeListV3JsonAdapter(moshi: Moshi) : JsonAdapter<ResponseNodeListV3>() {

    private val options: JsonReader.Options = JsonReader.Options.of("head", "data")

    private val commonHeadDataAdapter = moshi.adapter(
        CommonHeadData::class.java, emptySet(), "headData"
    )

    private val nullableStringAdapter = moshi.adapter(
        String::class.java, emptySet(), "encData"
    )

    override fun fromJson(reader: JsonReader): ResponseNodeListV3 {

        var headData: CommonHeadData? = null
        var encData: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null under "head" is rejected at once instead of being left for the
                    // missing-property check.
                    headData = commonHeadDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "headData", "head", reader
                    )
                }

                1 -> encData = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If headData is still null here, the key never appeared, so missingProperty is thrown;
        // encData may stay null.
        return ResponseNodeListV3(
            headData
                ?: throw Util.missingProperty("headData", "head", reader), encData
        )

    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ResponseNodeListV3?) {
        // Writing a null value throws, so callers must wrap the adapter with nullSafe() to allow
        // it.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("head")
        commonHeadDataAdapter.toJson(writer, value.headData)
        writer.name("data")
        nullableStringAdapter.toJson(writer, value.encData)
        writer.endObject()
    }

    override fun toString(): String {
        // 40 is the exact length of GeneratedJsonAdapter(ResponseNodeListV3).
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("ResponseNodeListV3")
            .append(')').toString()
    }


}
