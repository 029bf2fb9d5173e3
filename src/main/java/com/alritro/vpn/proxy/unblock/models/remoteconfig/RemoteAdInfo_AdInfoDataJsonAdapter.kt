/*
 * Converts a flat JSON object with seven required fields (two strings, two booleans and three
 * longs) to and from RemoteAdInfo.AdInfoData with Moshi. Three shared adapters, one per value
 * type, do the reading and writing of values. fromJson keeps each field in a nullable local, so it
 * can tell an absent key from a present one. Parsing fails if any key is missing or any value
 * comes back null, and unknown keys are skipped. toJson writes all seven keys in the same order as
 * the options list.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteAdInfo_AdInfoDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteAdInfo.AdInfoData>() {

    /**
     * selectName returns the position in this list, so "adName" is 0 and "preLoad" is 6; the when
     * branches in fromJson depend on this order.
     */
    private val options = JsonReader.Options.of(
        "adName", "adUnit", "show", "duration",
        "checkAdExpired", "fakeAdAbandon", "preLoad"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "adName")
    /**
     * Boolean::class.javaPrimitiveType requests the adapter for primitive boolean, and this one
     * instance serves both show and preLoad.
     */
    private val booleanAdapter =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "show")
    /**
     * Shared by duration, checkAdExpired and fakeAdAbandon, all of which are held as Long.
     */
    private val longAdapter =
        moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "duration")

    override fun toString(): String = "GeneratedJsonAdapter(RemoteAdInfo.AdInfoData)"

    override fun fromJson(reader: JsonReader): RemoteAdInfo.AdInfoData {
        reader.beginObject()

        // Every local starts as null, so the checks after the loop can report which required key
        // never appeared.
        var adName: String? = null
        var adUnit: String? = null
        var show: Boolean? = null
        var duration: Long? = null
        var checkAdExpired: Long? = null
        var fakeAdAbandon: Long? = null
        var preLoad: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    adName = stringAdapter.fromJson(reader)
                    if (adName == null) throw Util.unexpectedNull("adName", "adName", reader)
                }
                1 -> {
                    adUnit = stringAdapter.fromJson(reader)
                    if (adUnit == null) throw Util.unexpectedNull("adUnit", "adUnit", reader)
                }
                // The elvis throw rejects any value the adapter hands back as null before the
                // field is recorded.
                2 -> show = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("show", "show", reader)
                3 -> duration = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("duration", "duration", reader)
                4 -> checkAdExpired = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("checkAdExpired", "checkAdExpired", reader)
                5 -> fakeAdAbandon = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fakeAdAbandon", "fakeAdAbandon", reader)
                6 -> preLoad = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("preLoad", "preLoad", reader)
                -1 -> {
                    // An object such as
                    // {"adName":"a","adUnit":"u","show":true,"duration":5,"checkAdExpired":0,"fakeAdAbandon":0,"preLoad":false,"x":1}
                    // still parses, with "x" discarded here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Throw for required properties that were missing
        if (adName == null) throw Util.missingProperty("adName", "adName", reader)
        if (adUnit == null) throw Util.missingProperty("adUnit", "adUnit", reader)
        if (show == null) throw Util.missingProperty("show", "show", reader)
        if (duration == null) throw Util.missingProperty("duration", "duration", reader)
        if (checkAdExpired == null) throw Util.missingProperty("checkAdExpired", "checkAdExpired", reader)
        if (fakeAdAbandon == null) throw Util.missingProperty("fakeAdAbandon", "fakeAdAbandon", reader)
        if (preLoad == null) throw Util.missingProperty("preLoad", "preLoad", reader)

        // All the locals are non-null here by smart cast from the checks above, so the named
        // arguments pass them straight into the constructor.
        return RemoteAdInfo.AdInfoData(
            adName = adName,
            adUnit = adUnit,
            show = show,
            duration = duration,
            checkAdExpired = checkAdExpired,
            fakeAdAbandon = fakeAdAbandon,
            preLoad = preLoad
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteAdInfo.AdInfoData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including zero longs and false booleans, so the output always
        // carries all seven keys that fromJson requires.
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
