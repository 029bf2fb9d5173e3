/*
 * Converts AppHistorical.VpnConnectDuration to and from a JSON object keyed "accTime" and
 * "startTime". fromJson reads keys in any order into nullable locals and skips unknown keys. It
 * builds the object only after both keys have been seen with non-null values. toJson writes the
 * same two keys in a fixed order, and one Long adapter taken from the supplied Moshi serves both
 * fields.
 */
package com.alritro.vpn.proxy.unblock.models

import jsonutil.JsonUtil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AppHistorical_VpnConnectDurationJsonAdapter(moshi: Moshi) : JsonAdapter<AppHistorical.VpnConnectDuration>() {
  /**
   * Each name's position is the index selectName returns, so "accTime" is branch 0 and "startTime"
   * is branch 1; reordering this list means reordering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accTime", "startTime")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "accumulateTime")

  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("AppHistorical.VpnConnectDuration").append(')')
    }

  public override fun fromJson(reader: JsonReader): AppHistorical.VpnConnectDuration {
    var accumulateTime: Long? = null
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
          // The JSON key "accTime" fills the property accumulateTime, and an explicit null throws
          // here rather than counting as absent.
          accumulateTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("accumulateTime",
              "accTime", reader)
        }
        1 -> {
          startTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("startTime", "startTime", reader)
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so {"startTime": 5} fails here instead of
    // getting a default.
    if (accumulateTime == null) {
      throw JsonUtil.missingProperty("accumulateTime", "accTime", reader)
    }
    if (startTime == null) {
      throw JsonUtil.missingProperty("startTime", "startTime", reader)
    }
    return AppHistorical.VpnConnectDuration(
        accumulateTime = accumulateTime,
        startTime = startTime
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AppHistorical.VpnConnectDuration?): Unit {
    // The parameter is nullable only to match JsonAdapter, and a null value is rejected.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accTime")
    longAdapter.toJson(writer, value_.accumulateTime)
    writer.name("startTime")
    longAdapter.toJson(writer, value_.startTime)
    writer.endObject()
  }
}
