/*
 * Converts RemoteAnimateDuration to and from a JSON object with two numeric keys, "debug" and
 * "production". One long adapter serves both keys. Unknown keys are skipped, and both known keys
 * must be present with non-null values or reading fails.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteAnimateDurationJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteAnimateDuration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(), "debug")

    /**
     * Capacity 43 is the exact length: 21 for "GeneratedJsonAdapter(", 21 for
     * "RemoteAnimateDuration" and 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(43)
        .append("GeneratedJsonAdapter(")
        .append("RemoteAnimateDuration").append(')').toString()

    override fun fromJson(reader: JsonReader): RemoteAnimateDuration {
        var debug: Long? = null
        var production: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value. A JSON null throws here instead of
                // leaving the field unset.
                0 -> debug = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debug", "debug", reader)
                1 -> production = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("production", "production", reader)
            }
        }
        reader.endObject()
        // Reached only after the whole object is consumed, so a missing key is reported after any
        // unknown keys have been skipped.
        return RemoteAnimateDuration(debug ?: throw Util.missingProperty("debug", "debug", reader),
            production ?: throw Util.missingProperty("production", "production", reader))
    }

    override fun toJson(writer: JsonWriter, value: RemoteAnimateDuration?) {
        // A null value is rejected. Callers that need null support wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug")
        longAdapter.toJson(writer, value.debug)
        writer.name("production")
        longAdapter.toJson(writer, value.production)
        writer.endObject()
    }
}
