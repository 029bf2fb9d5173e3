/*
 * Converts ResponseOrderReport to and from a JSON object with the keys head and data, both
 * required. fromJson accepts the keys in any order and skips unknown ones. It builds the object
 * with its constructor once the object closes. toJson writes head and then data.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ResponseOrderReportJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseOrderReport>() {
    private val options: JsonReader.Options = JsonReader.Options.of("head", "data")

    private val commonHeadDataAdapter: JsonAdapter<CommonHeadData> =
        moshi.adapter<CommonHeadData>(CommonHeadData::class.java, emptySet(), "headData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "encData")

    /**
     * Capacity 41 is the exact length: 21 for the prefix, 19 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("ResponseOrderReport").append(')') }

    override fun fromJson(reader: JsonReader): ResponseOrderReport {
        reader.beginObject()
        var headData: CommonHeadData? = null
        var encData: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Error messages name both the Kotlin property and the JSON key, here headData and
                // head, and a JSON null throws immediately.
                0 -> headData = commonHeadDataAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "headData", "head", reader)
                1 -> encData = stringAdapter.fromJson(reader) ?: throw unexpectedNull("encData",
                    "data", reader)
            }
        }
        reader.endObject()
        // A key that never appeared is only detected here, after endObject, and throws
        // missingProperty.
        return ResponseOrderReport(
            headData = headData ?: throw missingProperty("headData", "head", reader),
            encData = encData ?: throw missingProperty("encData", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ResponseOrderReport?) {
        // A null value throws IllegalArgumentException; callers that need null output must wrap
        // the adapter with nullSafe().
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("head")
        commonHeadDataAdapter.toJson(writer, value.headData)
        writer.name("data")
        stringAdapter.toJson(writer, value.encData)
        writer.endObject()
    }
}
