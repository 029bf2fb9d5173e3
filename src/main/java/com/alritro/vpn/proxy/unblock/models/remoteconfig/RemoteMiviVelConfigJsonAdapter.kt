/*
 * Maps RemoteMiviVelConfig to and from JSON by streaming. fromJson collects the debug and
 * production objects through the shared MiviVelData adapter and builds the config only after the
 * closing brace. toJson emits the two entries in a fixed order.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import moshiutil.Util

/**
 * Same shape as the floating button adapter: debug and production must both be present and
 * non-null, and one MiviVelData adapter serves both.
 */
class RemoteMiviVelConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteMiviVelConfig>() {
    override fun fromJson(reader: JsonReader): RemoteMiviVelConfig {
        reader.beginObject()
        var debug: RemoteMiviVelConfig.MiviVelData? = null
        var production: RemoteMiviVelConfig.MiviVelData? = null
        while (reader.hasNext()) {
            // The branch numbers are positions in options; any other key gives -1, and skipValue
            // discards its whole value, nested objects included.
            when (reader.selectName(options)) {
                0 -> {
                    debug = miviVelDataAdapter.fromJson(reader)
                    if (debug == null) {
                        throw Util.unexpectedNull("debug", "debug", reader)
                    }
                }
                1 -> {
                    production = miviVelDataAdapter.fromJson(reader)
                    if (production == null) {
                        throw Util.unexpectedNull("production", "production", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both checks run only after the whole object has been consumed, and debug is checked
        // first, so when both keys are absent the error names debug.
        return RemoteMiviVelConfig(
            debug ?: throw Util.missingProperty("debug", "debug", reader),
            production ?: throw Util.missingProperty("production", "production", reader)
        )
    }

    override fun toJson(writer: JsonWriter, instance: RemoteMiviVelConfig?) {
        // A null instance is rejected here instead of being written as JSON null.
        if (instance == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug")
        miviVelDataAdapter.toJson(writer, instance.debug)
        writer.name("production")
        miviVelDataAdapter.toJson(writer, instance.production)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("RemoteMiviVelConfig").append(')')
        }

    private val options: JsonReader.Options =
        JsonReader.Options.of("debug", "production")

    private val miviVelDataAdapter: JsonAdapter<RemoteMiviVelConfig.MiviVelData> =
        moshi.adapter(RemoteMiviVelConfig.MiviVelData::class.java, emptySet(), "debug")
}
