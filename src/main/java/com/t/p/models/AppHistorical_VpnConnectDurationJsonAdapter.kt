/*
 * Reads and writes AppHistorical.VpnConnectDuration as a JSON object whose keys are "accTime" and
 * "startTime", both longs handled by one shared long adapter. Both values are required: a JSON
 * null fails as soon as it is read, and a key that never appears fails after the object closes.
 */
package com.t.p.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * 用于用来配置通过 [Moshi] 进行 Json 数据解析操作的 [JsonAdapter] 类型，
 * 将 Json 数据内容解析成 [AppHistorical.VpnConnectDuration] 对象。
 *
 * @property options 用于匹配 Json 字段名的选项。
 */
class AppHistorical_VpnConnectDurationJsonAdapter(moshi: Moshi) :
    JsonAdapter<AppHistorical.VpnConnectDuration>() {
    /**
     * The JSON key "accTime" stands for the accumulateTime property; the error messages below name
     * both, so a failure can be traced from either side.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accTime", "startTime")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType, emptySet(), "accumulateTime"
        )

    override fun toString(): String {
        return buildString(54) {
            append("GeneratedJsonAdapter(").append("AppHistorical.VpnConnectDuration").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AppHistorical.VpnConnectDuration {
        var accumulateTime: Long? = null
        var startTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accumulateTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("accumulateTime", "accTime", reader)

                1 -> startTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startTime", "startTime", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked after endObject, so key order in the input does not matter; for example,
        // {"startTime":1} fails here because accumulateTime is missing.
        @Suppress("LocalVariableName") val localAccumulateTime: Long =
            accumulateTime ?: throw Util.missingProperty("accumulateTime", "accTime", reader)
        @Suppress("LocalVariableName") val localStartTime: Long =
            startTime ?: throw Util.missingProperty("startTime", "startTime", reader)
        return AppHistorical.VpnConnectDuration(
            accumulateTime = localAccumulateTime,
            startTime = localStartTime
        )
    }

    /**
     * Writes accumulateTime under "accTime" to mirror fromJson, so this adapter can read its own
     * output; null input throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, vpnConnectDuration: AppHistorical.VpnConnectDuration?) {
        if (vpnConnectDuration == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accTime")
        longAdapter.toJson(writer, vpnConnectDuration.accumulateTime)
        writer.name("startTime")
        longAdapter.toJson(writer, vpnConnectDuration.startTime)
        writer.endObject()
    }
}
