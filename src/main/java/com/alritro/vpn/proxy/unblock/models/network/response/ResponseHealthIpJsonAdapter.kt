/*
 * Parses and writes ResponseHealthIp as a JSON object whose only known key is "ip". Other keys are
 * skipped, and because ip is nullable neither its absence nor a JSON null is an error, so an empty
 * object yields ResponseHealthIp(null).
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResponseHealthIpJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResponseHealthIp>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "ip",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "ip")

    override fun toString(): String = "GeneratedJsonAdapter(ResponseHealthIp)"

    @Suppress("unchecked_cast")
    override fun fromJson(reader: JsonReader): ResponseHealthIp {
        var ip: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is the only match in options, and a repeated "ip" key keeps the last
                // value read.
                0 -> ip = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResponseHealthIp(
            ip = ip,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ResponseHealthIp?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ip")
        // With a null ip, the writer's own setting for nulls decides whether the "ip" pair is
        // written as null or left out.
        nullableStringAdapter.toJson(writer, value.ip)
        writer.endObject()
    }
}
