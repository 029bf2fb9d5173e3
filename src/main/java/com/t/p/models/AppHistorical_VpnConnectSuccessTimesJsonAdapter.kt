/*
 * Reads and writes AppHistorical.VpnConnectSuccessTimes as a JSON object with an int "count" and a
 * long "startTime", both required. fromJson collects them into nullable locals in any order. It
 * rejects an explicit null as soon as it is read and a missing key once the object has closed,
 * then calls the two-argument constructor. toJson writes both fields back under the same names.
 */
package com.t.p.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * 用于用来配置通过 [Moshi] 进行 Json 数据解析操作的 [JsonAdapter] 类型，
 * 将 Json 数据内容解析成 [AppHistorical.VpnConnectSuccessTimes] 对象。
 *
 * @property options 用于匹配 Json 字段名的选项。
 */
class AppHistorical_VpnConnectSuccessTimesJsonAdapter(moshi: Moshi) :
    JsonAdapter<AppHistorical.VpnConnectSuccessTimes>() {

    private val options: JsonReader.Options = JsonReader.Options.of("count", "startTime")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "count"
        )
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType,
            emptySet(),
            "startTime"
        )


    override fun toString(): String {
        return buildString(58) {
            append("GeneratedJsonAdapter(").append("AppHistorical.VpnConnectSuccessTimes")
                .append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AppHistorical.VpnConnectSuccessTimes {
        // Nullable locals tell "not seen yet" apart from any real value, including 0, so the check
        // after the loop can detect a missing key.
        var count: Int? = null
        var startTime: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> count = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("count", "count", reader)

                1 -> startTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startTime", "startTime", reader)

                -1 -> {
                    // Unmatched names are skipped together with their values, so extra keys in the
                    // input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        // Example: {"count":2} passes the loop and this check, but fails on startTime;
        // {"count":2,"startTime":9} yields count 2 and startTime 9.
        @Suppress("LocalVariableName") val localCount = count ?: throw Util.missingProperty("count", "count", reader)
        @Suppress("LocalVariableName") val localStartTime =
            startTime ?: throw Util.missingProperty("startTime", "startTime", reader)
        return AppHistorical.VpnConnectSuccessTimes(localCount, localStartTime)
    }

    override fun toJson(writer: JsonWriter, value_: AppHistorical.VpnConnectSuccessTimes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("startTime")
        longAdapter.toJson(writer, value_.startTime)
        writer.endObject()
    }
}
