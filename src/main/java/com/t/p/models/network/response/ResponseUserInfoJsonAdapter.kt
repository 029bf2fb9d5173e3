/*
 * Maps a JSON object with "head" and "data" keys to ResponseUserInfo and back, passing each value
 * to the CommonHeadData or String adapter that Moshi provides. Reading keeps the last value seen
 * for each known key and drops every other key along with its value. It checks for absent keys
 * only once the object is closed. A JSON null under either key fails at once, so both properties
 * come out non-null.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

// ✔ Moshi 키 사용: "head" → headData, "data" → encData (String)
class ResponseUserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseUserInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("head", "data")

    private val commonHeadDataAdapter: JsonAdapter<CommonHeadData> =
        moshi.adapter(CommonHeadData::class.java, emptySet(), "headData")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "encData")

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("ResponseUserInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): ResponseUserInfo {
        var headData: CommonHeadData? = null
        var encData: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, so the order of options must match
            // these branches; on -1 the name is still unread, hence skipName before skipValue.
            when (reader.selectName(options)) {
                0 -> headData = commonHeadDataAdapter.fromJson(reader) ?: throw unexpectedNull("headData", "head", reader)
                1 -> encData = stringAdapter.fromJson(reader) ?: throw unexpectedNull("encData", "data", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return ResponseUserInfo(
            headData ?: throw missingProperty("headData", "head", reader),
            encData ?: throw missingProperty("encData", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ResponseUserInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("head"); commonHeadDataAdapter.toJson(writer, value.headData)
        writer.name("data"); stringAdapter.toJson(writer, value.encData)
        writer.endObject()
    }
}
