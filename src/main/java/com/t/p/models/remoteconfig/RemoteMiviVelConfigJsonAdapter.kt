/*
 * Reads and writes RemoteMiviVelConfig as a JSON object whose debug and production keys each hold
 * a MiviVelData. A single nested adapter from the supplied Moshi decodes and encodes both values.
 * fromJson accepts the keys in any order and builds the config after closing the object, while
 * toJson writes both keys in a fixed order.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteMiviVelConfigJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMiviVelConfig>() {

    private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

    private val miviVelDataAdapter = moshi.adapter<RemoteMiviVelConfig.MiviVelData>(
        RemoteMiviVelConfig.MiviVelData::class.java, emptySet(), "debug"
    )

    override fun fromJson(reader: JsonReader): RemoteMiviVelConfig {
        var debug: RemoteMiviVelConfig.MiviVelData? = null
        var production: RemoteMiviVelConfig.MiviVelData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped along with their values, and a repeated key overwrites the
            // earlier value. An explicit null for either key throws unexpectedNull.
            when (reader.selectName(options)) {
                0 -> debug = miviVelDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("debug", "debug", reader)
                1 -> production = miviVelDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("production", "production", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Both values are required, so a key missing from the JSON throws missingProperty naming
        // it.
        return RemoteMiviVelConfig(
            debug ?: throw Util.missingProperty("debug", "debug", reader),
            production ?: throw Util.missingProperty("production", "production", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteMiviVelConfig?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("debug")
        miviVelDataAdapter.toJson(writer, value.debug)
        writer.name("production")
        miviVelDataAdapter.toJson(writer, value.production)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"RemoteMiviVelConfig"})"
    }
}
