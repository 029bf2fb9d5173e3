/*
 * Reads and writes ResponseUserInfo.DeviceInfoData as a JSON object with two integer keys, "limit"
 * and "online", both required. One Int adapter serves both keys, unknown keys are skipped, and the
 * object is built only after the whole JSON object has been read.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.t.p.models.network.response.ResponseUserInfo.DeviceInfoData
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ResponseUserInfo_DeviceInfoDataJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceInfoData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("limit", "online")
    /**
     * Looked up for the primitive int class; despite the "limit" label it also handles "online".
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "limit")

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("ResponseUserInfo.DeviceInfoData").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceInfoData {
        var limit: Int? = null
        var online: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under either key ends in an exception rather than a 0, since the
                // parsed value must be non-null.
                0 -> limit = intAdapter.fromJson(reader) ?: throw unexpectedNull("limit", "limit", reader)
                1 -> online = intAdapter.fromJson(reader) ?: throw unexpectedNull("online", "online", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // An absent key throws only here, after reading, so {"limit": 3} alone fails on online.
        return DeviceInfoData(
            limit ?: throw missingProperty("limit", "limit", reader),
            online ?: throw missingProperty("online", "online", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceInfoData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("limit"); intAdapter.toJson(writer, value.limit)
        writer.name("online"); intAdapter.toJson(writer, value.online)
        writer.endObject()
    }
}
