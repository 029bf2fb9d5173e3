/*
 * Reads and writes RemoteSubscribeInfo as a JSON object with the keys Subscribe, PRO and DEV.
 * fromJson matches each key against a fixed option table. It hands the nested object to the
 * SubscribeData adapter and both strings to one String adapter. It builds the result only after
 * the object closes, so an absent or null key throws instead of yielding a partial value. toJson
 * writes the three keys in the same order.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteSubscribeInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteSubscribeInfo>() {
    /**
     * Indexes 0, 1 and 2 follow this key order, and the when branches in fromJson depend on it;
     * reordering the keys here without changing those branches would put values in the wrong
     * fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("Subscribe", "PRO", "DEV")

    private val subscribeDataAdapter: JsonAdapter<RemoteSubscribeInfo.SubscribeData> =
        moshi.adapter(
            RemoteSubscribeInfo.SubscribeData::class.java,
            emptySet(),
            "subscribe",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "pro",
        )

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("RemoteSubscribeInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteSubscribeInfo {
        var subscribe: RemoteSubscribeInfo.SubscribeData? = null
        var pro: String? = null
        var dev: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> subscribe = subscribeDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribe", "Subscribe", reader)
                1 -> pro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pro", "PRO", reader)
                2 -> dev = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dev", "DEV", reader)
                -1 -> {
                    // Unknown keys give -1, so their name and value are both skipped and extra
                    // fields in the JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared leaves its local null and fails here as a missing property; an
        // explicit JSON null already failed inside the loop.
        return RemoteSubscribeInfo(
            subscribe = subscribe ?: throw Util.missingProperty("subscribe", "Subscribe", reader),
            pro = pro ?: throw Util.missingProperty("pro", "PRO", reader),
            dev = dev ?: throw Util.missingProperty("dev", "DEV", reader)
        )
    }

    override fun toJson(writer: JsonWriter, info: RemoteSubscribeInfo?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Subscribe")
        subscribeDataAdapter.toJson(writer, info.subscribe)
        writer.name("PRO")
        stringAdapter.toJson(writer, info.pro)
        writer.name("DEV")
        stringAdapter.toJson(writer, info.dev)

        writer.endObject()
    }
}
