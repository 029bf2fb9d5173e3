/*
 * Converts between RemoteLotteryUrlData and a JSON object holding the string fields "debug" and
 * "production", using Moshi. fromJson matches each key against a prebuilt options table and hands
 * each value to one shared String adapter. It skips unknown keys and builds the object only after
 * the closing brace, so a field that is null or absent raises a Moshi error instead of producing a
 * partial object. toJson writes both fields in a fixed order and rejects a null value.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress("unused")
class RemoteLotteryUrlDataJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteLotteryUrlData>() {
    /**
     * The index order here (0 for debug, 1 for production) is what the branches in fromJson match
     * on, so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "debug")

    public override fun toString(): String {
        // The capacity of 42 is the exact length of the result: 21 characters for the prefix, 20
        // for the class name and 1 for the closing parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("RemoteLotteryUrlData").append(')')
        }
    }

    public override fun fromJson(reader: JsonReader): RemoteLotteryUrlData {
        // These stay null until their key is read, which is how a missing key is detected after
        // the loop; if a key appears twice, its later value wins.
        var localDebug: String? = null
        var localProduction: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key fails here at once rather than being
                // treated as absent.
                0 ->
                    localDebug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debug",
                        "debug", reader)
                1 ->
                    localProduction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("production",
                        "production", reader)
                -1 -> {
                    // An unknown key has its name and value consumed so the reader stays aligned,
                    // e.g. {"debug":"a","x":[1],"production":"b"} still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Either field whose key never appeared throws missingProperty, naming that field.
        return RemoteLotteryUrlData(
        debug = localDebug ?: throw Util.missingProperty("debug", "debug", reader),
        production = localProduction ?: throw Util.missingProperty("production", "production", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteLotteryUrlData?): Unit {
        // A null value is rejected here; callers that need null output must use the nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug")
        stringAdapter.toJson(writer, value_.debug)
        writer.name("production")
        stringAdapter.toJson(writer, value_.production)
        writer.endObject()
    }
}
