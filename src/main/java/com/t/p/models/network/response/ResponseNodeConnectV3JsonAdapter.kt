/*
 * Maps a JSON object with keys head and data to ResponseNodeConnectV3 and back. head goes through
 * the CommonHeadData adapter and data through the String adapter. Both keys are required, and
 * unknown keys are skipped.
 */
package com.t.p.models.network.response

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResponseNodeConnectV3JsonAdapter(moshi: Moshi) : JsonAdapter<ResponseNodeConnectV3>() {
    /**
     * The JSON keys differ from the Kotlin property names, so the errors below pass both names:
     * headData for head and encData for data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("head", "data")

    private val commonHeadDataAdapter: JsonAdapter<CommonHeadData> =
        moshi.adapter(CommonHeadData::class.java, emptySet(),"headData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "encData")

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(").append("ResponseNodeConnectV3").append(')') }

    override fun fromJson(reader: JsonReader): ResponseNodeConnectV3 {
        reader.beginObject()
        var headData: CommonHeadData? = null
        var encData: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null head is rejected here, while an absent head or an absent data key is
                // caught after the loop.
                0 -> headData = commonHeadDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "headData",
                    "head",
                    reader
                )
                1 -> encData = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encData", "data", reader)
            }
        }
        reader.endObject()
        return ResponseNodeConnectV3(
            headData = headData ?: throw Util.missingProperty("headData", "head", reader),
            encData = encData ?: throw Util.missingProperty("encData", "data", reader)
        )
    }

    /**
     * Always writes both keys, head then data, and rejects a null value; wrap the adapter with
     * nullSafe to allow one.
     */
    override fun toJson(writer: JsonWriter, data: ResponseNodeConnectV3?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("head")
        commonHeadDataAdapter.toJson(writer, data.headData)
        writer.name("data")
        stringAdapter.toJson(writer, data.encData)
        writer.endObject()
    }
}
