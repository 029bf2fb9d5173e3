/*
 * Reads and writes RemoteAppUpdateData as a JSON object whose debug and production keys each hold
 * an AppUpdateContract object. A single contract adapter, fetched from Moshi once, handles both
 * values, so that adapter decides how enable, updateType and skipVerCode are parsed. fromJson
 * demands both keys with non-null values and skips any others. toJson refuses a null value and
 * writes both keys.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteAppUpdateDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteAppUpdateData>() {

    /**
     * Index 0 is debug and index 1 is production, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "debug", "production"
    )
    private val appUpdateContractAdapter: JsonAdapter<RemoteAppUpdateData.AppUpdateContract> =
        moshi.adapter(RemoteAppUpdateData.AppUpdateContract::class.java, emptySet(), "debug")

    override fun toString(): String = "GeneratedJsonAdapter(RemoteAppUpdateData)"

    override fun fromJson(reader: JsonReader): RemoteAppUpdateData {
        // These locals stay null until their key is read, which is how missing keys are detected
        // after the loop.
        var debug: RemoteAppUpdateData.AppUpdateContract? = null
        var production: RemoteAppUpdateData.AppUpdateContract? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key occurs twice, the second contract overwrites the first.
            when (reader.selectName(this.options)) {
                0 -> {
                    debug = this.appUpdateContractAdapter.fromJson(reader)
                    if (debug == null) {
                        throw Util.unexpectedNull("debug", "debug", reader)
                    }
                }

                1 -> {
                    production = this.appUpdateContractAdapter.fromJson(reader)
                    if (production == null) {
                        throw Util.unexpectedNull("production", "production", reader)
                    }
                }

                -1 -> {
                    // skipName followed by skipValue discards both the unknown key and its whole
                    // value, even when the value is a nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs after endObject, so an input holding only a debug object fails here for
        // production, not partway through the object.
        if (debug == null) {
            throw Util.missingProperty("debug", "debug", reader)
        }
        if (production == null) {
            throw Util.missingProperty("production", "production", reader)
        }
        return RemoteAppUpdateData(debug, production)
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemoteAppUpdateData?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug")
        this.appUpdateContractAdapter.toJson(writer, value.debug)
        writer.name("production")
        this.appUpdateContractAdapter.toJson(writer, value.production)
        writer.endObject()
    }
}
