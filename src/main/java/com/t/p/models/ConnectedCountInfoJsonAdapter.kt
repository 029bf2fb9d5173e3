/*
 * Converts ConnectedCountInfo to and from a JSON object with the keys "count" and "timeStamp".
 * fromJson records in a bit mask which keys appeared. It then uses the plain constructor when both
 * appeared, and otherwise Kotlin's synthetic defaults constructor, which it looks up by reflection
 * once and caches in constructorRef.
 */
package com.t.p.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConnectedCountInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConnectedCountInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("count", "timeStamp")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "count")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "timeStamp")

    @Volatile
    private var constructorRef: Constructor<ConnectedCountInfo>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ConnectedCountInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): ConnectedCountInfo {
        var count: Int = 0
        var timeStamp: Long = 0L
        // Starts as all ones. Reading "count" clears bit 0 and reading "timeStamp" clears bit 1,
        // so a bit still set marks a parameter that takes its default.
        var _mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here rather than being stored or replaced by a
                    // default.
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                    _mask0 = _mask0 and 0x1.inv()
                }

                1 -> {
                    timeStamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeStamp", "timeStamp",
                            reader)
                    _mask0 = _mask0 and 0x2.inv()
                }

                -1 -> {
                    // Unknown keys make selectName return -1, and they are skipped along with
                    // their value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4. Example: when only "count" is present the mask is
        // -2, so the else branch runs and timeStamp gets its default.
        if (_mask0 == -4) {
            return ConnectedCountInfo(
                count = count,
                timeStamp = timeStamp
            )
        } else {
            val localConstructor: Constructor<ConnectedCountInfo> = this.constructorRef ?:
                    ConnectedCountInfo::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                count,
                timeStamp,
                _mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ConnectedCountInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("timeStamp")
        longAdapter.toJson(writer, value.timeStamp)
        writer.endObject()
    }
}
