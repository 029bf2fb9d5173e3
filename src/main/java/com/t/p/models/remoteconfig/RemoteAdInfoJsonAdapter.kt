/*
 * Converts RemoteAdInfo to and from a JSON object whose "debug" and "production" keys each hold a
 * list of AdInfoData. Both lists go through one shared list adapter from Moshi, which handles each
 * element with the AdInfoData adapter. fromJson takes the keys in any order and skips unknown
 * ones. Both keys must be present and non-null.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteAdInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteAdInfo>() {
    /**
     * selectName returns a position in this list, so 0 is debug and 1 is production in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

    /**
     * One adapter serves both fields because they share the List<AdInfoData> type.
     */
    private val listOfAdInfoDataAdapter: JsonAdapter<List<RemoteAdInfo.AdInfoData>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            RemoteAdInfo.AdInfoData::class.java
        ), emptySet(), "debug"
    )

    /**
     * Capacity 34 is the exact output length: 21 for "GeneratedJsonAdapter(", 12 for the class
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(34)
        .append("GeneratedJsonAdapter(")
        .append("RemoteAdInfo").append(')').toString()

    override fun fromJson(reader: JsonReader): RemoteAdInfo {
        var debug: List<RemoteAdInfo.AdInfoData>? = null
        var production: List<RemoteAdInfo.AdInfoData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> debug = listOfAdInfoDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "debug", "debug", reader
                )
                1 -> production = listOfAdInfoDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "production", "production", reader
                )
            }
        }
        reader.endObject()
        // An absent key leaves its local null and fails here with missingProperty. An explicit
        // JSON null has already failed with unexpectedNull. A repeated key keeps its last value.
        return RemoteAdInfo(debug ?: throw Util.missingProperty("debug", "debug", reader),
            production ?: throw Util.missingProperty("production", "production", reader))
    }

    override fun toJson(writer: JsonWriter, value: RemoteAdInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug")
        listOfAdInfoDataAdapter.toJson(writer, value.debug)
        writer.name("production")
        listOfAdInfoDataAdapter.toJson(writer, value.production)
        writer.endObject()
    }
}
