/*
 * Converts a JSON object with keys debug and production, each holding an array of AdInfoData
 * objects, to and from RemoteAdInfo using Moshi. One list adapter, built once in the constructor,
 * reads and writes both arrays, so each element goes through whatever adapter Moshi supplies for
 * AdInfoData. fromJson requires both keys with non-null values and ignores any other key, and
 * toJson writes both keys in the order debug, production.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteAdInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteAdInfo>() {

    /**
     * selectName returns a name's position in this list, so 0 means debug and 1 means production;
     * reordering this list without also changing the when branches would swap the fields.
     */
    private val options = JsonReader.Options.of("debug", "production")

    private val listOfAdInfoDataAdapter = moshi.adapter<List<RemoteAdInfo.AdInfoData>>(
        Types.newParameterizedType(
            List::class.java, RemoteAdInfo.AdInfoData::class.java
        ), emptySet(), "debug"
    )

    override fun toString(): String = "GeneratedJsonAdapter(RemoteAdInfo)"

    override fun fromJson(reader: JsonReader): RemoteAdInfo {
        reader.beginObject()

        var debug: List<RemoteAdInfo.AdInfoData>? = null
        var production: List<RemoteAdInfo.AdInfoData>? = null

        while (reader.hasNext()) {
            // A repeated key is read again, and the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    debug = listOfAdInfoDataAdapter.fromJson(reader)
                    if (debug == null) {
                        throw Util.unexpectedNull("debug", "debug", reader)
                    }
                }
                1 -> {
                    production = listOfAdInfoDataAdapter.fromJson(reader)
                    if (production == null) {
                        throw Util.unexpectedNull("production", "production", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are dropped together with their value, so
                    // {"debug":[],"production":[],"extra":1} yields RemoteAdInfo([], []).
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // These checks run only after endObject, once the whole object has been consumed. A key
        // that never appeared throws here, while an explicit null has already thrown inside the
        // loop.
        if (debug == null) throw Util.missingProperty("debug", "debug", reader)
        if (production == null) throw Util.missingProperty("production", "production", reader)

        return RemoteAdInfo(debug, production)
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
