/*
 * Converts RemoteQuickLinkConfig to and from a JSON object with keys debug and production, using
 * one shared Moshi list adapter for both lists. fromJson records in a bit mask which keys
 * appeared. If both did, it calls the constructor directly; otherwise it calls the default-aware
 * constructor by reflection so the data class supplies its empty-list defaults. That reflective
 * constructor is looked up once and cached in a volatile field.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteQuickLinkConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteQuickLinkConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

    private val listOfQuickLinkDataAdapter: JsonAdapter<List<RemoteQuickLinkConfig.QuickLinkData>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RemoteQuickLinkConfig.QuickLinkData::class.java,
            ),
            emptySet(),
            "debug",
        )

    @Volatile
    private var constructorRef: Constructor<RemoteQuickLinkConfig>? = null

    override fun fromJson(reader: JsonReader): RemoteQuickLinkConfig {
        reader.beginObject()
        var debug: List<RemoteQuickLinkConfig.QuickLinkData>? = null
        var production: List<RemoteQuickLinkConfig.QuickLinkData>? = null
        // All bits start set; reading debug clears bit 0 and reading production clears bit 1, and
        // bits still set mark parameters that take their declared default.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected, not replaced by the default.
                    debug =
                        listOfQuickLinkDataAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("debug", "debug", reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    production =
                        listOfQuickLinkDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "production",
                            "production",
                            reader,
                        )
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                -1 -> {
                    // Unknown keys are skipped with their values, so extra JSON fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means both low bits were cleared, so both keys were present and the !!
        // assertions below hold.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            RemoteQuickLinkConfig(
                debug!!,
                production!!,
            )
        } else {
            // Example: JSON with only debug leaves mask0 at 0xFFFFFFFE; the set bit 1 makes this
            // constructor use emptyList() for the null production argument.
            val localConstructor: Constructor<RemoteQuickLinkConfig> =
                this.constructorRef ?: RemoteQuickLinkConfig::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                debug,
                production,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemoteQuickLinkConfig?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are always written, even for empty lists.
        writer.name("debug")
        listOfQuickLinkDataAdapter.toJson(
            writer,
            value.debug,
        )
        writer.name("production")
        listOfQuickLinkDataAdapter.toJson(
            writer,
            value.production,
        )
        writer.endObject()
    }

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(")
            append("RemoteQuickLinkConfig")
            append(')')
        }
}
