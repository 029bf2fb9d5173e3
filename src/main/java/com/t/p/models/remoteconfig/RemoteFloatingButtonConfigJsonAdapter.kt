/*
 * Reads and writes RemoteFloatingButtonConfig as a JSON object with two keys, debug and
 * production. Each key holds a FloatingButtonInfo that is passed to a nested adapter obtained from
 * the supplied Moshi. fromJson accepts the keys in any order and builds the config only after the
 * object is closed, while toJson writes both keys back in a fixed order.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFloatingButtonConfigJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteFloatingButtonConfig>() {

    private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

    /**
     * One adapter serves both keys because both fields share the FloatingButtonInfo type.
     */
    private val floatingButtonInfoAdapter = moshi.adapter<RemoteFloatingButtonConfig.FloatingButtonInfo>(
        RemoteFloatingButtonConfig.FloatingButtonInfo::class.java, emptySet(), "debug"
    )

    override fun fromJson(reader: JsonReader): RemoteFloatingButtonConfig {
        var debug: RemoteFloatingButtonConfig.FloatingButtonInfo? = null
        var production: RemoteFloatingButtonConfig.FloatingButtonInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 or 1 for the keys in options and -1 for any other key, which is
            // skipped along with its value. A repeated key overwrites the earlier value, and an
            // explicit JSON null throws unexpectedNull.
            when (reader.selectName(options)) {
                0 -> debug = floatingButtonInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("debug", "debug", reader)
                1 -> production = floatingButtonInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("production", "production", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Both keys are required, so whichever is still null here raises missingProperty naming
        // it.
        return RemoteFloatingButtonConfig(
            debug ?: throw Util.missingProperty("debug", "debug", reader),
            production ?: throw Util.missingProperty("production", "production", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteFloatingButtonConfig?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("debug")
        floatingButtonInfoAdapter.toJson(writer, value.debug)
        writer.name("production")
        floatingButtonInfoAdapter.toJson(writer, value.production)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"RemoteFloatingButtonConfig"})"
    }
}
