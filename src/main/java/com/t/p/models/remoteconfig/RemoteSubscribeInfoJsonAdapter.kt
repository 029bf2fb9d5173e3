/*
 * Converts RemoteSubscribeInfo to and from a JSON object keyed Subscribe, PRO and DEV. The
 * Subscribe value is handed to the nested SubscribeData adapter, and both string fields share one
 * String adapter. fromJson collects each key into a nullable local, skips unknown keys, and
 * constructs the object after endObject. It throws if any key was missing or null, and toJson
 * writes the three keys in that order.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteSubscribeInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSubscribeInfo>() {
    /**
     * Indexes 0 to 2 map to the when branches in fromJson. The JSON names are capitalised while
     * the Kotlin properties are not, which is why the error calls pass both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Subscribe", "PRO", "DEV")

    /**
     * The nested object is delegated, so a bad value inside Subscribe fails while this adapter
     * reads that key.
     */
    private val subscribeDataAdapter: JsonAdapter<RemoteSubscribeInfo.SubscribeData>
            = moshi.adapter(RemoteSubscribeInfo.SubscribeData::class.java, emptySet(),
            "subscribe")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "pro")

    override fun toString(): String {
        // The capacity 41 is the exact result length: 21 for the prefix, 19 for the type name and
        // 1 for the parenthesis.
        return StringBuilder(41).append("GeneratedJsonAdapter(").append("RemoteSubscribeInfo").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): RemoteSubscribeInfo {
        var subscribe: RemoteSubscribeInfo.SubscribeData? = null
        var pro: String? = null
        var dev: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> subscribe = subscribeDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subscribe", "Subscribe", reader)
                1 -> pro = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pro", "PRO", reader)
                2 -> dev = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dev", "DEV", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The properties are checked in order, so a body of {"PRO":"a"} fails on Subscribe first.
        return RemoteSubscribeInfo(
                subscribe = subscribe ?: throw Util.missingProperty("subscribe", "Subscribe", reader),
                pro = pro ?: throw Util.missingProperty("pro", "PRO", reader),
                dev = dev ?: throw Util.missingProperty("dev", "DEV", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteSubscribeInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Subscribe")
        subscribeDataAdapter.toJson(writer, value_.subscribe)
        writer.name("PRO")
        stringAdapter.toJson(writer, value_.pro)
        writer.name("DEV")
        stringAdapter.toJson(writer, value_.dev)
        writer.endObject()
    }
}
