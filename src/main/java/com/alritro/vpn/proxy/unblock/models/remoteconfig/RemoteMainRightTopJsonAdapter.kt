/*
 * Converts between JSON and RemoteMainRightTop, an object holding two MainRightTopContract values
 * under the keys "debug" and "production". In both directions each nested value goes through one
 * shared contract adapter obtained from Moshi, so the nested format is whatever Moshi resolves for
 * that type.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteMainRightTopJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMainRightTop>() {
    /**
     * Order matters here: selectName returns 0 for "debug" and 1 for "production", which matches
     * the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("debug",
            "production")

    private val mainRightTopContractAdapter: JsonAdapter<RemoteMainRightTop.MainRightTopContract> =
            moshi.adapter<RemoteMainRightTop.MainRightTopContract>(RemoteMainRightTop.MainRightTopContract::class.java, emptySet(),
            "debug")

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("RemoteMainRightTop").append(')')
        }

    override fun fromJson(reader: JsonReader): RemoteMainRightTop {
        var debug: RemoteMainRightTop.MainRightTopContract? = null
        var production: RemoteMainRightTop.MainRightTopContract? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once instead of leaving debug unset, so an explicit
                // null and an absent key give different errors.
                0 -> debug = mainRightTopContractAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("debug", "debug", reader)

                1 -> production = mainRightTopContractAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("production", "production", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either key is missing from the object, a missing-property error is thrown; if a key
        // appears twice, its last value is kept.
        return RemoteMainRightTop(
            debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
            production = production ?: throw Util.missingProperty("production", "production", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteMainRightTop?) {
        // Null is rejected, so a caller that needs nullable output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug")
        mainRightTopContractAdapter.toJson(writer, value.debug)
        writer.name("production")
        mainRightTopContractAdapter.toJson(writer, value.production)
        writer.endObject()
    }
}
