/*
 * Converts RemoteAppUpdateData to and from a JSON object with the keys debug and production,
 * handing each value to one AppUpdateContract adapter taken from the Moshi instance. fromJson
 * accepts the two keys in any order and checks that both were seen before it builds the object.
 * toJson writes them in a fixed order, debug first.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteAppUpdateDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteAppUpdateData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

    /**
     * One adapter serves both keys, since both fields have the same type.
     */
    private val appUpdateContractAdapter: JsonAdapter<RemoteAppUpdateData.AppUpdateContract> =
        moshi.adapter(
            RemoteAppUpdateData.AppUpdateContract::class.java,
            emptySet(),
            "debug",
        )

    override fun fromJson(reader: JsonReader): RemoteAppUpdateData {
        var debug: RemoteAppUpdateData.AppUpdateContract? = null
        var production: RemoteAppUpdateData.AppUpdateContract? = null


        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options (0 for debug, 1 for production) or -1
            // for any other key, whose name and value are skipped. A repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here fails at once rather than counting as an absent key.
                    debug = appUpdateContractAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "debug",
                        "debug",
                        reader,
                    )
                }

                1 -> {
                    production =
                        appUpdateContractAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "production",
                            "production",
                            reader,
                        )
                }

                else -> {}
            }
        }

        reader.endObject()

        // A key that was never seen leaves its local null, which becomes a missing-property error.
        // For example, an object holding only debug fails on production here, after the closing
        // brace has been consumed.
        return RemoteAppUpdateData(
            debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
            production = production ?: throw Util.missingProperty("production", "production", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteAppUpdateData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug")
        appUpdateContractAdapter.toJson(writer, value_.debug)
        writer.name("production")
        appUpdateContractAdapter.toJson(writer, value_.production)
        writer.endObject()
    }

    /**
     * The capacity of 41 is exactly the length of the text built here.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RemoteAppUpdateData").append(')')
    }
}
