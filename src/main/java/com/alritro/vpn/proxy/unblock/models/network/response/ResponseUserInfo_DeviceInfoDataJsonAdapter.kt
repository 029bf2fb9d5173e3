/*
 * Converts a ResponseUserInfo.DeviceInfoData to and from a JSON object with two integer members,
 * limit and online, both required and non-null. fromJson matches each name against the options
 * table, reads values through one shared Int adapter, and builds the object only after the closing
 * brace. toJson writes both members in a fixed order.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class `ResponseUserInfo_DeviceInfoDataJsonAdapter`(moshi: Moshi) : JsonAdapter<ResponseUserInfo.DeviceInfoData>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is limit, 1 is online.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("limit", "online")

    /**
     * A single Int adapter is reused for both limit and online.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "limit")


    public override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("ResponseUserInfo.DeviceInfoData").append(')') }


    @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType", "UNUSED_VARIABLE")
    public override fun fromJson(reader: JsonReader): ResponseUserInfo.DeviceInfoData {
        var limit: Int? = null
        var online: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once; if a name repeats, the later value
                // overwrites the earlier one.
                0 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
                        reader)
                1 -> online = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("online",
                        "online", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A member absent from the object throws missingProperty here; for example, {"limit":3}
        // fails on online.
        return ResponseUserInfo.DeviceInfoData(
                limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
                online = online ?: throw Util.missingProperty("online", "online", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ResponseUserInfo.DeviceInfoData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("limit")
        intAdapter.toJson(writer, value_.limit)
        writer.name("online")
        intAdapter.toJson(writer, value_.online)
        writer.endObject()
    }
}
