/*
 * Converts between RemoteMainNativeAdTimeout and a JSON object with the numeric fields "debug" and
 * "production", using Moshi. fromJson reads the keys through an options table, sends each value to
 * a shared Float adapter, and skips unknown keys. It builds the object after the closing brace, so
 * a null or absent field raises an error instead of defaulting to zero. toJson writes both floats
 * in fixed order and refuses a null value.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress("unused")
class RemoteMainNativeAdTimeoutJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteMainNativeAdTimeout>() {
    /**
     * Indices 0 and 1 here must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
        "debug")

    public override fun toString(): String {
        // 47 is the exact result length: 21 for the prefix, 25 for the class name and 1 for the
        // closing parenthesis.
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("RemoteMainNativeAdTimeout").append(')')
        }
    }

    public override fun fromJson(reader: JsonReader): RemoteMainNativeAdTimeout {
        // These are nullable boxed floats, so "not yet seen" can be told apart from a real 0.0.
        var localDebug: Float? = null
        var localProduction: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for debug throws here, and the same holds for production below.
                0 ->
                    localDebug = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debug",
                        "debug", reader)
                1 ->
                    localProduction = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("production",
                        "production", reader)
                -1 -> {
                    // Unknown keys are skipped name and value together, so extra fields in the
                    // remote payload do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty; if a key appears twice, its later
        // value is kept.
        return RemoteMainNativeAdTimeout(
        debug = localDebug ?: throw Util.missingProperty("debug", "debug", reader),
        production = localProduction ?: throw Util.missingProperty("production", "production", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteMainNativeAdTimeout?): Unit {
        if (value_ == null) {
            // Null input fails fast; wrap the adapter with nullSafe to allow it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug")
        floatAdapter.toJson(writer, value_.debug)
        writer.name("production")
        floatAdapter.toJson(writer, value_.production)
        writer.endObject()
    }
}
