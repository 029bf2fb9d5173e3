/*
 * Reads and writes ResponseNodeList as a JSON object, mapping the "head" key to headData and the
 * "data" key to encData. fromJson collects both values while scanning the keys and builds the
 * object only after endObject. toJson writes the same two keys back in a fixed order. Both
 * delegate adapters are obtained once from the Moshi instance and reused.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

/**
 * ResponseNodeListJsonAdapter 类
 *
 *
 */
class ResponseNodeListJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseNodeList>() {

    /**
     * selectName returns 0 for "head", 1 for "data" and -1 for any other key, so this order must
     * match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("head", "data")

    private val commonHeadDataAdapter = moshi.adapter(
        CommonHeadData::class.java, emptySet(), "headData"
    )

    private val nullableStringAdapter = moshi.adapter(
        String::class.java, emptySet(), "encData"
    )

    override fun fromJson(reader: JsonReader): ResponseNodeList {

        var headData: CommonHeadData? = null
        var encData: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, and a repeated key is read again and overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> {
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
        // A missing "head" key throws here, while a missing "data" key just leaves encData null.
        return ResponseNodeList(
            headData
                ?: throw Util.missingProperty("headData", "head", reader), encData
        )

    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ResponseNodeList?) {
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
        // The capacity of 38 is the exact length of the finished text,
        // GeneratedJsonAdapter(ResponseNodeList).
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("ResponseNodeList")
            .append(')').toString()
    }


}
