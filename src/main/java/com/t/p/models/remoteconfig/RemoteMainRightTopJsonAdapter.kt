/*
 * Converts RemoteMainRightTop to and from a JSON object with "debug" and "production" keys. Both
 * values go through one MainRightTopContract adapter obtained from Moshi. fromJson requires both
 * keys and fails on missing or null values, and toJson always writes both.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteMainRightTopJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMainRightTop>() {
    private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")
    private val mainRightTopContractAdapter: JsonAdapter<RemoteMainRightTop.MainRightTopContract> =
        moshi.adapter(
            RemoteMainRightTop.MainRightTopContract::class.java, emptySet(), "debug")
    /**
     * Unknown keys are skipped and a repeated key overwrites the earlier value. An explicit null
     * throws unexpectedNull at once, while a missing key is only detected after endObject and
     * throws missingProperty.
     */
    override fun fromJson(reader: JsonReader): RemoteMainRightTop? {
        var debug: RemoteMainRightTop.MainRightTopContract? = null
        var production: RemoteMainRightTop.MainRightTopContract? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of the matched name in options (0 for debug, 1 for
            // production), or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> debug = mainRightTopContractAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debug", "debug", reader)
                1 -> production = mainRightTopContractAdapter.fromJson(reader) ?: throw Util.unexpectedNull("production", "production", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteMainRightTop(
            debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
            production = production ?: throw Util.missingProperty("production", "production", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteMainRightTop?) {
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

    /**
     * The capacity 40 is the exact length of "GeneratedJsonAdapter(RemoteMainRightTop)".
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RemoteMainRightTop").append(')')
    }
}
