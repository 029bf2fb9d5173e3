/*
 * Maps a JSON object with "head" and "data" members to ResponseNodeConnect and back. The
 * constructor resolves a CommonHeadData adapter and a String adapter from the given Moshi.
 * fromJson collects both values in whatever order they appear, skipping unknown keys. It then
 * requires each value to have appeared and to be non-null. toJson writes head, then data, and
 * rejects a null root value.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseNodeConnectJsonAdapter(moshi : Moshi) : JsonAdapter<ResponseNodeConnect>() {
    /**
     * Index 0 is "head" and index 1 is "data"; the branches in fromJson depend on this order.
     */
    private val options : JsonReader.Options = JsonReader.Options.of("head", "data")
    private val commonHeadDataAdapter : JsonAdapter<CommonHeadData> = moshi.adapter(CommonHeadData::class.java,
        emptySet(), "headData")
    private val stringAdapter : JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "encData")

    override fun toString() : String {
        // 41 is the exact length: 21 for the prefix, 19 for the type name and 1 for the
        // parenthesis.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("ResponseNodeConnect").append(')')
        }
    }

    override fun fromJson(reader : JsonReader) : ResponseNodeConnect {
        var mutableHeadData : CommonHeadData? = null
        var mutableEncData : String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Util.unexpectedNull takes the Kotlin property name first and the JSON name
                // second, so the error names both "headData" and "head".
                0 -> mutableHeadData = commonHeadDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("headData", "head", reader)
                1 -> mutableEncData = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("encData", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its variable null and fails here via
        // missingProperty; explicit nulls already failed inside the loop.
        return ResponseNodeConnect(
            headData = mutableHeadData ?: throw Util.missingProperty("headData", "head", reader),
            encData = mutableEncData ?: throw Util.missingProperty("encData", "data", reader)
        )
    }

    override fun toJson(writer : JsonWriter, value : ResponseNodeConnect?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Members are always written in head, data order, the same order as the options table.
        writer.beginObject()
        writer.name("head")
        commonHeadDataAdapter.toJson(writer, value.headData)
        writer.name("data")
        stringAdapter.toJson(writer, value.encData)
        writer.endObject()
    }
}
