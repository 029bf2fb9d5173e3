/*
 * Converts RemoteWarmBootConfigData to and from JSON with Moshi. A single WarmBootConfig adapter,
 * taken from the Moshi instance at construction, parses and writes both nested objects. fromJson
 * walks the object's keys once and matches each by index against the options list. It skips
 * unknown keys and then requires both known keys to have appeared. toJson always writes debug and
 * then production.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteWarmBootConfigDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteWarmBootConfigData>() {
    /**
     * selectName returns 0 for "debug", 1 for "production" and -1 for any other name, so these
     * indices must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

    /**
     * One adapter serves both properties because they share the same type.
     */
    private val warmBootConfigAdapter: JsonAdapter<RemoteWarmBootConfigData.WarmBootConfig> =
        moshi.adapter(RemoteWarmBootConfigData.WarmBootConfig::class.java, emptySet(), "debug")

    /**
     * The capacity 46 is the exact length of "GeneratedJsonAdapter(RemoteWarmBootConfigData)": 21
     * + 24 + 1 characters.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("RemoteWarmBootConfigData")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteWarmBootConfigData {
        var debug: RemoteWarmBootConfigData.WarmBootConfig? = null
        var production: RemoteWarmBootConfigData.WarmBootConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their whole values are skipped, so extra fields in the JSON
                    // do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a key appears twice, the later value overwrites the earlier one. A null
                    // result here is rejected at once rather than left to the missing-property
                    // check.
                    debug = warmBootConfigAdapter.fromJson(reader)
                    if (debug == null) {
                        throw Util.unexpectedNull("debug", "debug", reader)
                    }
                }
                1 -> {
                    production = warmBootConfigAdapter.fromJson(reader)
                    if (production == null) {
                        throw Util.unexpectedNull("production", "production", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null, so {"debug":{...}} alone fails here
        // on production.
        return RemoteWarmBootConfigData(
            debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
            production = production ?: throw Util.missingProperty("production", "production", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteWarmBootConfigData?) {
        if (value == null) {
            // Only non-null values can be written. Callers that need null must wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug")
        warmBootConfigAdapter.toJson(writer, value.debug)
        writer.name("production")
        warmBootConfigAdapter.toJson(writer, value.production)
        writer.endObject()
    }
}
