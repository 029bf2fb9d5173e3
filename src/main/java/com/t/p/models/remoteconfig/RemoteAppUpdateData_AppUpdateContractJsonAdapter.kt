/*
 * Converts one AppUpdateContract to and from a JSON object with the keys enable, updateType and
 * skipVerCode, using separate Moshi adapters for the boolean, the int and the list of ints.
 * fromJson reads the keys in any order, ignores unknown ones, and requires all three to be present
 * and non-null. toJson writes all three in the order listed.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteAppUpdateData_AppUpdateContractJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteAppUpdateData.AppUpdateContract>() {
    /**
     * The order here fixes the indexes 0, 1 and 2 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "enable", "updateType", "skipVerCode",
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "enable")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "updateType")

    // The list element type must be the boxed Integer class
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "skipVerCode")

    override fun fromJson(reader: JsonReader): RemoteAppUpdateData.AppUpdateContract {
        // Nullable locals mark fields not yet seen, so Boolean? and Int? let null mean absent,
        // which is distinct from false or 0.
        var enable: Boolean? = null
        var updateType: Int? = null
        var skipVerCode: List<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1, and their values are skipped whatever their shape. A
            // repeated known key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for enable throws instead of defaulting to false.
                    enable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "enable",
                        "enable",
                        reader,
                    )
                }

                1 -> {
                    updateType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "updateType",
                        "updateType",
                        reader,
                    )
                }

                2 -> {
                    // An empty array is accepted and yields an empty list; only a null value or a
                    // missing key fails.
                    skipVerCode = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "skipVerCode",
                        "skipVerCode",
                        reader,
                    )
                }

                else -> {}
            }
        }

        reader.endObject()

        // For {"enable":true,"updateType":1}, the missing skipVerCode throws here, after the whole
        // object has been read.
        return RemoteAppUpdateData.AppUpdateContract(
            enable = enable ?: throw Util.missingProperty("enable", "enable", reader),
            updateType = updateType ?: throw Util.missingProperty("updateType", "updateType", reader),
            skipVerCode = skipVerCode ?: throw Util.missingProperty("skipVerCode", "skipVerCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteAppUpdateData.AppUpdateContract?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enable")
        booleanAdapter.toJson(writer, value_.enable)
        writer.name("updateType")
        intAdapter.toJson(writer, value_.updateType)
        writer.name("skipVerCode")
        listOfIntAdapter.toJson(writer, value_.skipVerCode)
        writer.endObject()
    }

    /**
     * The capacity of 59 matches the length of the built text.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("RemoteAppUpdateData.AppUpdateContract").append(')')
    }
}
