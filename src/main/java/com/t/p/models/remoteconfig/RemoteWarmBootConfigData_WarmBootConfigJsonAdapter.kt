/*
 * Converts a WarmBootConfig to and from JSON with Moshi, using one primitive Boolean adapter for
 * all three flags. fromJson reads the keys in any order, matching each by index against the
 * options list. It skips unknown keys and fills one nullable local per flag. After the object
 * closes, all three flags must be present, since no defaults are applied. toJson writes the flags
 * in a fixed order.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteWarmBootConfigData_WarmBootConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteWarmBootConfigData.WarmBootConfig>() {
    /**
     * selectName returns 0, 1 or 2 for these names in this order and -1 otherwise. The when
     * branches below depend on these indices.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("launchFromIcon", "launchFromRecentApp", "launchFromNotification")

    /**
     * One adapter is shared by all three flags because they are all primitive booleans.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "launchFromIcon")

    /**
     * 61 is the exact length of "GeneratedJsonAdapter(RemoteWarmBootConfigData.WarmBootConfig)":
     * 21 + 39 + 1 characters.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(")
        append("RemoteWarmBootConfigData.WarmBootConfig")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteWarmBootConfigData.WarmBootConfig {
        var launchFromIcon: Boolean? = null
        var launchFromRecentApp: Boolean? = null
        var launchFromNotification: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are skipped with their values, so new server-side fields
                    // are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    launchFromIcon = booleanAdapter.fromJson(reader)
                    if (launchFromIcon == null) {
                        throw Util.unexpectedNull("launchFromIcon", "launchFromIcon", reader)
                    }
                }
                1 -> {
                    launchFromRecentApp = booleanAdapter.fromJson(reader)
                    if (launchFromRecentApp == null) {
                        throw Util.unexpectedNull("launchFromRecentApp", "launchFromRecentApp", reader)
                    }
                }
                2 -> {
                    launchFromNotification = booleanAdapter.fromJson(reader)
                    if (launchFromNotification == null) {
                        throw Util.unexpectedNull("launchFromNotification", "launchFromNotification", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Every flag is required. For example, an object with only launchFromIcon and
        // launchFromRecentApp throws missingProperty for launchFromNotification instead of
        // defaulting it to false.
        return RemoteWarmBootConfigData.WarmBootConfig(
            launchFromIcon = launchFromIcon ?: throw Util.missingProperty("launchFromIcon", "launchFromIcon", reader),
            launchFromRecentApp = launchFromRecentApp ?: throw Util.missingProperty(
                "launchFromRecentApp",
                "launchFromRecentApp",
                reader
            ),
            launchFromNotification = launchFromNotification ?: throw Util.missingProperty(
                "launchFromNotification",
                "launchFromNotification",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteWarmBootConfigData.WarmBootConfig?) {
        if (value == null) {
            // Null values cannot be written directly. Wrap the adapter with nullSafe() to allow
            // them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in the same order, whatever order they were read in.
        writer.beginObject()
        writer.name("launchFromIcon")
        booleanAdapter.toJson(writer, value.launchFromIcon)
        writer.name("launchFromRecentApp")
        booleanAdapter.toJson(writer, value.launchFromRecentApp)
        writer.name("launchFromNotification")
        booleanAdapter.toJson(writer, value.launchFromNotification)
        writer.endObject()
    }
}
