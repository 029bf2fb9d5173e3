/*
 * Converts ResponseVerifySubscribe to and from JSON with the object keys head and data. The head
 * goes to Moshi's CommonHeadData adapter and the data to its String adapter. Both fields are
 * required when reading, and toJson writes them in a fixed order and rejects a null value.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseVerifySubscribeJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseVerifySubscribe>() {

    private val options: JsonReader.Options = JsonReader.Options.of("head", "data")
    private val commonHeadDataAdapter: JsonAdapter<CommonHeadData> = moshi.adapter(CommonHeadData::class.java, emptySet(), "headData")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "encData")

    override fun fromJson(reader: JsonReader): ResponseVerifySubscribe {
        var headData: CommonHeadData? = null
        var encData: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a key not listed. A listed
            // key whose value is JSON null fails at once with unexpectedNull.
            when (reader.selectName(options)) {
                0 -> headData = commonHeadDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headData", "head", reader)
                1 -> encData = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encData", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A key absent from the object leaves its local null, so building the result throws
        // missingProperty. For example, an object holding only head fails on data.
        reader.endObject()
        // 检查非空属性
        return ResponseVerifySubscribe(
            headData = headData ?: throw Util.missingProperty("headData", "head", reader),
            encData = encData ?: throw Util.missingProperty("encData", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ResponseVerifySubscribe?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("head")
        commonHeadDataAdapter.toJson(writer, value_.headData)
        writer.name("data")
        stringAdapter.toJson(writer, value_.encData)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("ResponseVerifySubscribe").append(')')
        }
    }
}
