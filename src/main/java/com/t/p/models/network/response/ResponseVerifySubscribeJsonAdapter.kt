/*
 * Converts ResponseVerifySubscribe to and from JSON objects with keys head and data, handing each
 * value to an adapter supplied by the given Moshi. fromJson accepts the keys in any order and
 * skips unknown ones. It builds the object only after endObject, so a missing or null key fails
 * with a JsonDataException naming both the property and the JSON name. toJson always writes both
 * keys.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseVerifySubscribeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseVerifySubscribe>() {
    /**
     * The index in this list is what selectName returns, so 0 means head and 1 means data;
     * reordering the list breaks the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("head", "data")

    private val commonHeadDataAdapter: JsonAdapter<CommonHeadData> =
        moshi.adapter(CommonHeadData::class.java, emptySet(), "headData")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "encData")

    override fun toString(): String = "GeneratedJsonAdapter(ResponseVerifySubscribe)"
    override fun fromJson(reader: JsonReader): ResponseVerifySubscribe {
        var headDataValue: CommonHeadData? = null
        var encDataValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> headDataValue =
                    commonHeadDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "headData", "head", reader
                    )
                1 -> encDataValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "encData", "data", reader
                )
                -1 -> {
                    // Unknown names land here, and both the name and its whole value must be
                    // skipped to keep the reader positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResponseVerifySubscribe(
            headData = headDataValue ?: throw Util.missingProperty("headData", "head", reader),
            encData = encDataValue ?: throw Util.missingProperty("encData", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ResponseVerifySubscribe?) {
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
}
