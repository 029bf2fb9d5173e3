/*
 * Converts AdInfoData to and from a flat JSON object of seven keys: two strings, two booleans and
 * three longs. Reading walks the object once, matching each name against the options table and
 * routing the value to the string, boolean or long adapter from Moshi. The seven nullable locals
 * record which keys were seen. Only after endObject does it require every one of them, so key
 * order in the input does not matter. Writing emits all seven keys in a fixed order.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteAdInfo_AdInfoDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteAdInfo.AdInfoData>() {
    /**
     * selectName returns the position in this list, so its order must match the numbered branches
     * in fromJson: 0 is adName and 6 is preLoad.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("adName", "adUnit", "show", "duration", "checkAdExpired", "fakeAdAbandon", "preLoad")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "adName")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "show")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "duration")

    /**
     * Capacity 45 is the exact output length: 21 for "GeneratedJsonAdapter(", 23 for
     * "RemoteAdInfo.AdInfoData" and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(45)
        .append("GeneratedJsonAdapter(")
        .append("RemoteAdInfo.AdInfoData").append(')').toString()

    override fun fromJson(reader: JsonReader): RemoteAdInfo.AdInfoData {
        var adName: String? = null
        var adUnit: String? = null
        var show: Boolean? = null
        var duration: Long? = null
        var checkAdExpired: Long? = null
        var fakeAdAbandon: Long? = null
        var preLoad: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> adName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "adName", "adName", reader
                )
                1 -> adUnit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "adUnit", "adUnit", reader
                )
                2 -> show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "show", "show", reader
                )
                // The three long fields share one adapter, so a non-integral number fails here
                // just as it would for any of them.
                3 -> duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "duration", "duration", reader
                )
                4 -> checkAdExpired = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "checkAdExpired", "checkAdExpired", reader
                )
                5 -> fakeAdAbandon = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "fakeAdAbandon", "fakeAdAbandon", reader
                )
                6 -> preLoad = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "preLoad", "preLoad", reader
                )
            }
        }
        reader.endObject()
        // Fields are checked in constructor order, so when several keys are missing the error
        // names the first one. For example, input holding only "show" reports adName.
        return RemoteAdInfo.AdInfoData(adName ?: throw Util.missingProperty("adName", "adName", reader),
            adUnit ?: throw Util.missingProperty("adUnit", "adUnit", reader),
            show ?: throw Util.missingProperty("show", "show", reader),
            duration ?: throw Util.missingProperty("duration", "duration", reader),
            checkAdExpired ?: throw Util.missingProperty("checkAdExpired", "checkAdExpired", reader),
            fakeAdAbandon ?: throw Util.missingProperty("fakeAdAbandon", "fakeAdAbandon", reader),
            preLoad ?: throw Util.missingProperty("preLoad", "preLoad", reader))
    }

    /**
     * A null value is rejected. Callers that need null support wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RemoteAdInfo.AdInfoData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written every time, in the same order as the options list.
        writer.beginObject()
        writer.name("adName")
        stringAdapter.toJson(writer, value.adName)
        writer.name("adUnit")
        stringAdapter.toJson(writer, value.adUnit)
        writer.name("show")
        booleanAdapter.toJson(writer, value.show)
        writer.name("duration")
        longAdapter.toJson(writer, value.duration)
        writer.name("checkAdExpired")
        longAdapter.toJson(writer, value.checkAdExpired)
        writer.name("fakeAdAbandon")
        longAdapter.toJson(writer, value.fakeAdAbandon)
        writer.name("preLoad")
        booleanAdapter.toJson(writer, value.preLoad)
        writer.endObject()
    }
}
