/*
 * Converts the remote floating-button config between JSON and RemoteFloatingButtonConfig using
 * Moshi's streaming calls. fromJson walks the object's keys and hands each debug or production
 * value to one shared FloatingButtonInfo adapter. toJson writes the two entries back in that same
 * order. Both keys are required, and unknown keys are skipped.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import moshiutil.Util

class RemoteFloatingButtonConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteFloatingButtonConfig>() {
    override fun fromJson(reader: JsonReader): RemoteFloatingButtonConfig {
        reader.beginObject()
        var debug: RemoteFloatingButtonConfig.FloatingButtonInfo? = null
        var production: RemoteFloatingButtonConfig.FloatingButtonInfo? = null
        while (reader.hasNext()) {
            // selectName returns the key's position in options (debug 0, production 1) or -1 for
            // any other key, so these branches must follow the order in options; a repeated key
            // simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    debug = floatingButtonInfoAdapter.fromJson(reader)
                    if (debug == null) {
                        throw Util.unexpectedNull("debug", "debug", reader)
                    }
                }
                1 -> {
                    production = floatingButtonInfoAdapter.fromJson(reader)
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
        // A key that never appeared leaves its variable null, and the elvis turns that into a
        // missing-property error instead of a null field.
        return RemoteFloatingButtonConfig(
            debug ?: throw Util.missingProperty("debug", "debug", reader),
            production ?: throw Util.missingProperty("production", "production", reader)
        )
    }

    override fun toJson(writer: JsonWriter, instance: RemoteFloatingButtonConfig?) {
        if (instance == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug")
        floatingButtonInfoAdapter.toJson(writer, instance.debug)
        writer.name("production")
        floatingButtonInfoAdapter.toJson(writer, instance.production)
        writer.endObject()
    }

    /**
     * The capacity of 48 is exactly the length of the result: 21 characters for the prefix, 26 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(").append("RemoteFloatingButtonConfig").append(')')
        }

    private val options: JsonReader.Options =
        JsonReader.Options.of("debug", "production")

    private val floatingButtonInfoAdapter: JsonAdapter<RemoteFloatingButtonConfig.FloatingButtonInfo> =
        moshi.adapter(RemoteFloatingButtonConfig.FloatingButtonInfo::class.java, emptySet(), "debug")
}
