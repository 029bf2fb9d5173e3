/*
 * Reads and writes the JSON object with the keys debug and production as a RemoteBypassVpnRouting,
 * using one shared string-list adapter for both values. Unknown keys are skipped, and a null or
 * absent list throws a Moshi error instead of producing an object.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteBypassVpnRoutingJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteBypassVpnRouting>() {
    private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

    /**
     * One adapter serves both keys because both values have the type List<String>.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(),
            "debug")

    override fun fromJson(reader: JsonReader): RemoteBypassVpnRouting {
        var debug: List<String>? = null
        var production: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, 0 for debug and 1 for
            // production, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> {
                    debug = listOfStringAdapter.fromJson(reader)
                    if (debug == null) {
                        throw Util.unexpectedNull("debug", "debug", reader)
                    }
                }
                1 -> {
                    production = listOfStringAdapter.fromJson(reader)
                    if (production == null) {
                        throw Util.unexpectedNull("production", "production", reader)
                    }
                }
                -1 -> {
                    // An unrecognised key and its value are both consumed so the loop can move on
                    // to the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object is read, so the keys may arrive in any
        // order; a key that never appeared throws missingProperty.
        return RemoteBypassVpnRouting(
                debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
                production = production ?: throw Util.missingProperty("production", "production",
                reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteBypassVpnRouting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug")
        listOfStringAdapter.toJson(writer, value_.debug)
        writer.name("production")
        listOfStringAdapter.toJson(writer, value_.production)
        writer.endObject()
    }

    /**
     * The capacity 44 is the exact length of the result: 20 for GeneratedJsonAdapter, 2 for the
     * parentheses and 22 for RemoteBypassVpnRouting.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter")
            append('(')
            append("RemoteBypassVpnRouting")
            append(')')
        }
}
