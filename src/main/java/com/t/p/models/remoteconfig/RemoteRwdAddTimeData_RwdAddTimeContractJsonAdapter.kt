/*
 * Reads and writes a RemoteRwdAddTimeData.RwdAddTimeContract as a JSON object with four integer
 * keys, using Moshi. fromJson walks the object once, matches each key by its index in options, and
 * keeps each value in a nullable local. It builds the contract only after the object closes, so
 * every key must be present and non-null. toJson emits the same four keys in a fixed order through
 * the one shared Int adapter.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteRwdAddTimeData_RwdAddTimeContractJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteRwdAddTimeData.RwdAddTimeContract>() {
    /**
     * selectName returns 0 for dayX through 3 for leftMinNotify, which matches the when branches
     * below, and -1 for any other key, so this order must stay in step with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dayX", "availableConnectMin",
            "extendConnectMin", "leftMinNotify")

    /**
     * One Int adapter serves all four fields; the trailing name given is only the first field's.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "dayX")

    override fun toString(): String {
        // The capacity 61 is the exact length of the result: 21 for the prefix, 39 for the type
        // name and 1 for the closing parenthesis.
        return StringBuilder(61).append("GeneratedJsonAdapter(").append("RemoteRwdAddTimeData.RwdAddTimeContract")
                .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): RemoteRwdAddTimeData.RwdAddTimeContract {
        // Each local stays null until its key is read, and a repeated key overwrites the earlier
        // value.
        var dayX: Int? = null
        var availableConnectMin: Int? = null
        var extendConnectMin: Int? = null
        var leftMinNotify: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> dayX = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayX", "dayX", reader)
                1 -> availableConnectMin = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("availableConnectMin", "availableConnectMin", reader)
                 2 -> extendConnectMin = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("extendConnectMin", "extendConnectMin", reader)
                 3 -> leftMinNotify = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("leftMinNotify", "leftMinNotify", reader)
                 -1 -> {
                    // Unknown keys are skipped together with their values, so an extra entry such
                    // as "extra":true does not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any local still null here means its key was absent, and missingProperty throws; an
        // object with only dayX and availableConnectMin fails on extendConnectMin.
        return RemoteRwdAddTimeData.RwdAddTimeContract(
                dayX = dayX ?: throw Util.missingProperty("dayX", "dayX", reader),
                availableConnectMin = availableConnectMin ?: throw Util.missingProperty("availableConnectMin", "availableConnectMin", reader),
                extendConnectMin = extendConnectMin ?: throw Util.missingProperty("extendConnectMin", "extendConnectMin", reader),
                leftMinNotify = leftMinNotify ?: throw Util.missingProperty("leftMinNotify", "leftMinNotify", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteRwdAddTimeData.RwdAddTimeContract?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dayX")
        intAdapter.toJson(writer, value_.dayX)
        writer.name("availableConnectMin")
        intAdapter.toJson(writer, value_.availableConnectMin)
        writer.name("extendConnectMin")
        intAdapter.toJson(writer, value_.extendConnectMin)
        writer.name("leftMinNotify")
        intAdapter.toJson(writer, value_.leftMinNotify)
        writer.endObject()
    }
}
