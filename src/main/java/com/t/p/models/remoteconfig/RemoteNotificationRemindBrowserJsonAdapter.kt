/*
 * Reads and writes a two-field remote-config object as a JSON object, requiring both fields on
 * read. fromJson walks the object's names once and matches each against a precomputed options
 * table. It hands each value to a shared Boolean adapter and builds the data class only after the
 * object closes. toJson writes both names in a fixed order through the same adapter.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [RemoteNotificationRemindBrowser].
 *
 * Maps "debug" and "production" from JSON to booleans in the data class.
 */
class RemoteNotificationRemindBrowserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteNotificationRemindBrowser>() {
    /**
     * Unknown names are skipped, and if a name appears twice the later value wins because the
     * local is simply overwritten.
     */
    override fun fromJson(reader: JsonReader): RemoteNotificationRemindBrowser {
        var debugValue: Boolean? = null
        var productionValue: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once, while an absent key is only caught after endObject.
                0 -> debugValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debug", "debug", reader)
                1 -> productionValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("production", "production", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RemoteNotificationRemindBrowser(
            debug = debugValue ?: throw Util.missingProperty("debug", "debug", reader),
            production = productionValue ?: throw Util.missingProperty("production", "production", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemoteNotificationRemindBrowser?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug")
        booleanAdapter.toJson(writer, value.debug)
        writer.name("production")
        booleanAdapter.toJson(writer, value.production)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteNotificationRemindBrowser)"
    private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "debug")
}
