/*
 * Converts AppHistorical.VpnConnectSuccessTimes to and from a JSON object with an integer "count"
 * and a long "startTime". fromJson reads keys in any order and skips unknown ones. It rejects a
 * null value or a missing key for either field. toJson writes "count" then "startTime", using
 * separate Int and Long adapters fetched once from the supplied Moshi.
 */
package com.alritro.vpn.proxy.unblock.models

import jsonutil.JsonUtil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AppHistorical_VpnConnectSuccessTimesJsonAdapter(moshi: Moshi) : JsonAdapter<AppHistorical.VpnConnectSuccessTimes>() {
  /**
   * The index order here drives the when below: 0 is "count" and 1 is "startTime".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "startTime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "count")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "startTime")

  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("AppHistorical.VpnConnectSuccessTimes").append(')')
    }

  public override fun fromJson(reader: JsonReader): AppHistorical.VpnConnectSuccessTimes {
    var count: Int? = null
    var startTime: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Each occurrence overwrites the local, so if "count" appears twice the later value
          // wins.
          count = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("count", "count", reader)
        }
        1 -> {
          startTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("startTime", "startTime", reader)
        }
      }
    }
    reader.endObject()
    // Both checks run after endObject, so {"count": 2} passes this check and fails on the
    // startTime check below.
    if (count == null) {
      throw JsonUtil.missingProperty("count", "count", reader)
    }
    if (startTime == null) {
      throw JsonUtil.missingProperty("startTime", "startTime", reader)
    }
    return AppHistorical.VpnConnectSuccessTimes(
        count = count,
        startTime = startTime
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AppHistorical.VpnConnectSuccessTimes?): Unit {
    // The parameter is nullable only to match JsonAdapter, and null throws instead of writing a
    // JSON null.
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
