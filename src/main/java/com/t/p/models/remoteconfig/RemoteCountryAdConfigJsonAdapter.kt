/*
 * Reads and writes the JSON object holding the debug and production ad rule sets, passing each
 * value to the Moshi adapter for CountryAdConfig. The two keys may appear in either order, other
 * keys are skipped, and null or absent values throw.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.t.p.models.remoteconfig.RemoteCountryAdConfig.CountryAdConfig

class RemoteCountryAdConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteCountryAdConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

    private val countryAdConfigAdapter: JsonAdapter<CountryAdConfig> = moshi.adapter(CountryAdConfig::class.java, emptySet(), "debug")

    override fun fromJson(reader: JsonReader): RemoteCountryAdConfig {
        var debug: CountryAdConfig? = null
        var production: CountryAdConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key fails at once with unexpectedNull rather than leaving
                // the field unset.
                0 -> debug = countryAdConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debug", "debug",
                    reader)
                1 -> production = countryAdConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("production",
                    "production", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is reported by missingProperty only after the object is
        // closed.
        return RemoteCountryAdConfig(
                debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
                production = production ?: throw Util.missingProperty("production", "production", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteCountryAdConfig?) {
        // Null is rejected here; callers writing nullable values must use nullSafe, as the message
        // states.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug")
        countryAdConfigAdapter.toJson(writer, value_.debug)
        writer.name("production")
        countryAdConfigAdapter.toJson(writer, value_.production)
        writer.endObject()
    }

    /**
     * The capacity 43 is the exact length of the result: 20 for GeneratedJsonAdapter, 2 for the
     * parentheses and 21 for RemoteCountryAdConfig.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter")
            append('(')
            append("RemoteCountryAdConfig")
            append(')')
        }
}
