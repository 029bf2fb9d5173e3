/*
 * Converts CountDownInitInfo to and from a JSON object with the keys "startTimer" and "endTime".
 * fromJson marks the keys it sees in a bit mask. It builds the result with the plain constructor
 * when both keys are present, and otherwise through Kotlin's synthetic defaults constructor, which
 * it looks up by reflection on first need and caches.
 */
package com.t.p.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountDownInitInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CountDownInitInfo>() {
    /**
     * Positions in this list are the indices selectName returns, so they must match the 0 and 1
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startTimer", "endTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "startTimer")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "endTime")

    /**
     * If two threads race on first use, the worst case is that the reflective lookup runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<CountDownInitInfo>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CountDownInitInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): CountDownInitInfo {
        var startTimer: Boolean = false
        var endTime: Long = 0L
        // Bit 0 tracks "startTimer" and bit 1 tracks "endTime", and a bit still set means that key
        // was absent.
        var _mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected here, so a null never falls back to the default.
                    startTimer = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTimer",
                            "startTimer", reader)
                    _mask0 = _mask0 and 0x1.inv()
                }

                1 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "endTime", reader)
                    _mask0 = _mask0 and 0x2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with both low bits cleared. Example: {"startTimer":true} leaves the mask at -2,
        // so endTime takes its declared default of 0L through the synthetic constructor.
        if (_mask0 == -4) {
            return CountDownInitInfo(
                startTimer = startTimer,
                endTime = endTime
            )
        } else {
            val localConstructor: Constructor<CountDownInitInfo> = this.constructorRef ?:
                    CountDownInitInfo::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The mask and a null marker follow the field values, matching the parameter list
            // looked up above.
            return localConstructor.newInstance(
                startTimer,
                endTime,
                _mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CountDownInitInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTimer")
        booleanAdapter.toJson(writer, value.startTimer)
        writer.name("endTime")
        longAdapter.toJson(writer, value.endTime)
        writer.endObject()
    }
}
