/*
 * Converts ResponseNodeListV3 to and from JSON under the keys head and data. The init block looks
 * up the adapters for both fields from the given Moshi.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseNodeListV3JsonAdapter(moshi: Moshi) : JsonAdapter<ResponseNodeListV3>() {
    private val options: JsonReader.Options
    private val commonHeadDataAdapter: JsonAdapter<CommonHeadData>
    private val nullableStringAdapter: JsonAdapter<String?>
    /**
     * The capacity 40 is the exact length of GeneratedJsonAdapter(ResponseNodeListV3): 21 + 18 +
     * 1.
     */
    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("ResponseNodeListV3").append(')') }

    override fun fromJson(reader: JsonReader): ResponseNodeListV3 {
        var headData: CommonHeadData? = null
        var encData: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for head, 1 for data, or -1 for any other key, which is skipped
            // along with its value; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit null head throws unexpectedNull, and an absent head throws
                // missingProperty after the object ends; data may be absent or null and then stays
                // null.
                0 -> headData = commonHeadDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headData", "head", reader)
                1 -> encData = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResponseNodeListV3(
            headData = headData ?: throw Util.missingProperty("headData", "head", reader),
            encData = encData
        )
    }

    override fun toJson(writer: JsonWriter, value: ResponseNodeListV3?) {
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

    init {
        // The order of these names fixes the indices matched in fromJson.
        options = JsonReader.Options.of(*arrayOf("head", "data"))
        commonHeadDataAdapter = moshi.adapter(CommonHeadData::class.java, emptySet(), "headData")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "encData")
    }
}
