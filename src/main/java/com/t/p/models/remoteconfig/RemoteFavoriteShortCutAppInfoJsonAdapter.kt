/*
 * Converts a JSON object holding "debug" and "production" arrays to and from
 * RemoteFavoriteShortCutAppInfo with Moshi. One list adapter, built once from the Moshi instance,
 * serves both keys in both directions. fromJson matches each key against a prepared option table
 * and skips unknown keys. It builds the object only when both lists were present and non-null.
 * toJson always writes the two keys in a fixed order.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteFavoriteShortCutAppInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteFavoriteShortCutAppInfo>() {
    /**
     * selectName returns 0 for "debug", 1 for "production" and -1 for any other key, which the
     * when below relies on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")
    private val mutableListOfShortCutAppInfoAdapter: JsonAdapter<MutableList<ShortCutAppInfo>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            ShortCutAppInfo::class.java), emptySet(), "debug")
    override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteFavoriteShortCutAppInfo" + ")"
    override fun fromJson(reader: JsonReader): RemoteFavoriteShortCutAppInfo {
        reader.beginObject()
        var debug: MutableList<ShortCutAppInfo>? = null
        var production: MutableList<ShortCutAppInfo>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails here at once instead of counting as absent. If a key
                    // repeats, the later value overwrites the earlier one.
                    debug = this.mutableListOfShortCutAppInfoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("debug", "debug", reader)
                }
                1 -> {
                    production = this.mutableListOfShortCutAppInfoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("production", "production", reader)
                }
            }
        }
        reader.endObject()
        // Both checks run only after the whole object is consumed, so a missing key is reported at
        // the end of the object.
        if (debug == null) {
            throw Util.missingProperty("debug", "debug", reader)
        }
        if (production == null) {
            throw Util.missingProperty("production", "production", reader)
        }
        return RemoteFavoriteShortCutAppInfo(debug, production)
    }

    override fun toJson(writer: JsonWriter, value: RemoteFavoriteShortCutAppInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug")
        // toMutableList makes a new list so the value matches the adapter's MutableList type.
        this.mutableListOfShortCutAppInfoAdapter.toJson(writer, value.debug.toMutableList())
        writer.name("production")
        this.mutableListOfShortCutAppInfoAdapter.toJson(writer, value.production.toMutableList())
        writer.endObject()
    }
}
