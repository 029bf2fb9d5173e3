/*
 * Converts RemoteBrowserSearchEngineConfig to and from a JSON object whose debug and production
 * keys each hold an array of strings, sharing one List<String> adapter from Moshi. fromJson
 * accepts the keys in any order and skips unknown ones, then requires both lists. toJson writes
 * debug then production.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteBrowserSearchEngineConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteBrowserSearchEngineConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

    /**
     * Built with Types.newParameterizedType so that Moshi sees the element type String, which the
     * bare List class would not carry.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "debug",
        )

    override fun fromJson(reader: JsonReader): RemoteBrowserSearchEngineConfig {
        var debug: List<String>? = null
        var production: List<String>? = null


        reader.beginObject()
        while (reader.hasNext()) {
            // Index -1 covers every key outside options, and 0 and 1 map to debug and production.
            // When a key repeats, the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An empty array gives an empty list, while a JSON null throws.
                    debug =
                        listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "debug",
                            "debug",
                            reader,
                        )
                }

                1 -> {
                    production =
                        listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "production",
                            "production",
                            reader,
                        )
                }
            }
        }

        reader.endObject()

        // A missing key fails only here, after the closing brace has been read, so the error comes
        // after the whole object.
        return RemoteBrowserSearchEngineConfig(
            debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
            production = production ?: throw Util.missingProperty(
                "production",
                "production",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteBrowserSearchEngineConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug")
        listOfStringAdapter.toJson(writer, value_.debug)
        writer.name("production")
        listOfStringAdapter.toJson(writer, value_.production)
        writer.endObject()
    }

    /**
     * 53 is the exact length of the text built here.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("RemoteBrowserSearchEngineConfig").append(')')
    }
}
