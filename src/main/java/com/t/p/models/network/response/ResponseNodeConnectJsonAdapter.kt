/*
 * Converts ResponseNodeConnect to and from JSON using the keys "head" and "data". The header goes
 * through a CommonHeadData adapter and the payload through a String adapter, both taken from the
 * supplied Moshi instance. Reading accepts the keys in any order, skips unknown ones, and requires
 * both keys to be present and non-null. Writing emits head, then data.
 */
package com.t.p.models.network.response

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResponseNodeConnectJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseNodeConnect>() {
    /**
     * selectName returns 0 for "head", 1 for "data" and -1 for any other name, matching the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("head", "data")

    private val commonHeadDataAdapter: JsonAdapter<CommonHeadData> = moshi.adapter(CommonHeadData::class.java,
            emptySet(), "headData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "encData")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("ResponseNodeConnect").append(')')
        }

    override fun fromJson(reader: JsonReader): ResponseNodeConnect {

        var headData: CommonHeadData? = null
        var encData: String? = null

        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once, while a key that is absent is only
                // detected after endObject.
                0 -> headData = commonHeadDataAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("headData", "head", reader)
                1 -> encData = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("encData", "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResponseNodeConnect(
            headData = headData ?: throw Util.missingProperty("headData", "head", reader),
            encData = encData ?: throw Util.missingProperty("encData", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ResponseNodeConnect?) {
        if (value == null) {
            // A null value is rejected here. A null-tolerant adapter comes from calling nullSafe()
            // on this one.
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
