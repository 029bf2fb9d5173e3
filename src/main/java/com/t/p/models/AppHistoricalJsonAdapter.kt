/*
 * Reads and writes an AppHistorical as a JSON object holding three nested objects, handing each
 * one to an adapter that the Moshi instance passed in supplies at construction time. Reading walks
 * the object once, matches each name against options by index, stores the nested result in a
 * local, and builds AppHistorical from the three locals once the object closes. Writing always
 * emits all three names in the same fixed order, whatever the field values are.
 */
package com.t.p.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * 用于用来配置通过 [Moshi] 进行 Json 数据解析操作的 [JsonAdapter] 类型。
 *
 * @property options 用于匹配 Json 字段名的选项。
 * @property nullableVpnConnectDurationAdapter 用于将 Json 数据内容解析成 [AppHistorical.VpnConnectDuration] 对象。
 * @property nullableVpnConnectSuccessTimesAdapter 用于将 Json 数据内容解析成 [AppHistorical.VpnConnectSuccessTimes] 对象。
 * @property nullableAppOpenCumulativeTimesAdapter 用于将 Json 数据内容解析成 [AppHistorical.AppOpenCumulativeTimes] 对象。
 */
class AppHistoricalJsonAdapter(moshi: Moshi) : JsonAdapter<AppHistorical>() {

    /**
     * The order of these names fixes the indices 0, 1 and 2 that selectName returns and fromJson
     * switches on, so reordering the names means reordering the branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("vpnConnectDuration", "vpnConnectSuccessTimes", "appOpenCumulativeTimes")

    private val nullableVpnConnectDurationAdapter: JsonAdapter<AppHistorical.VpnConnectDuration?> = moshi.adapter(
        AppHistorical.VpnConnectDuration::class.java, emptySet(), "vpnConnectDuration"
    )


    private val nullableVpnConnectSuccessTimesAdapter: JsonAdapter<AppHistorical.VpnConnectSuccessTimes?> =
        moshi.adapter(
            AppHistorical.VpnConnectSuccessTimes::class.java, emptySet(), "vpnConnectSuccessTimes"
        )

    private val nullableAppOpenCumulativeTimesAdapter: JsonAdapter<AppHistorical.AppOpenCumulativeTimes?> =
        moshi.adapter(
            AppHistorical.AppOpenCumulativeTimes::class.java,
            emptySet(),
            "appOpenCumulativeTimes"
        )


    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("AppHistorical").append(')')
        }
    }

    /**
     * A field missing from the JSON leaves its local at null, and the constructor receives that
     * null. A name that appears twice overwrites its local, so the last value read wins.
     */
    override fun fromJson(reader: JsonReader): AppHistorical {
        var vpnConnectDuration: AppHistorical.VpnConnectDuration? = null
        var vpnConnectSuccessTimes: AppHistorical.VpnConnectSuccessTimes? = null
        var appOpenCumulativeTimes: AppHistorical.AppOpenCumulativeTimes? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> vpnConnectDuration = nullableVpnConnectDurationAdapter.fromJson(reader)
                1 -> vpnConnectSuccessTimes = nullableVpnConnectSuccessTimesAdapter.fromJson(reader)
                2 -> appOpenCumulativeTimes = nullableAppOpenCumulativeTimesAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone leaves the value unread; skipValue consumes it so the loop
                    // resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AppHistorical(
            vpnConnectDuration,
            vpnConnectSuccessTimes,
            appOpenCumulativeTimes,
        )
    }

    /**
     * Throws instead of writing JSON null, so callers that may pass null must wrap this adapter
     * with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: AppHistorical?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("vpnConnectDuration")
        nullableVpnConnectDurationAdapter.toJson(writer, value_.vpnConnectDuration)
        writer.name("vpnConnectSuccessTimes")
        nullableVpnConnectSuccessTimesAdapter.toJson(writer, value_.vpnConnectSuccessTimes)
        writer.name("appOpenCumulativeTimes")
        nullableAppOpenCumulativeTimesAdapter.toJson(writer, value_.appOpenCumulativeTimes)
        writer.endObject()
    }

}
