/*
 * Reads and writes AppOpenCumulativeTimes as a JSON object with count and startTime. fromJson
 * collects both values into nullable locals, skipping unknown keys, and then builds the record
 * after endObject. toJson writes both fields unconditionally.
 */
package com.alritro.vpn.proxy.unblock.models

import jsonutil.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * {@link JsonAdapter} for {@link AppHistorical.AppOpenCumulativeTimes}.
 */
class AppHistorical_AppOpenCumulativeTimesJsonAdapter(moshi: Moshi) :
        JsonAdapter<AppHistorical.AppOpenCumulativeTimes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "startTime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "startTime")


  override fun toString(): String {
    // A capacity of 58 is the exact length: 21 for the prefix, 36 for the qualified class name and
    // 1 for the parenthesis.
    return (StringBuilder(58).append("GeneratedJsonAdapter(").append("AppHistorical.AppOpenCumulativeTimes")
        .append(')') as java.lang.StringBuilder).toString()
  }


  override fun fromJson(reader: JsonReader): AppHistorical.AppOpenCumulativeTimes {
    var count: Int? = null
    var startTime: Long? = null

    reader.beginObject()

        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            -1 -> {
                  reader.skipName()
                  reader.skipValue()
                }
            // A key present with an explicit JSON null is an error, unlike an absent key. For
            // example, {"count": null, "startTime": 5} throws, while {"startTime": 5} yields count
            // -1.
            0 -> count = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("count",
                      "count", reader)
            1 -> startTime = longAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("startTime",
                      "startTime", reader)
        }
        }
        // A missing startTime is detected only after endObject, so it fails no matter where in the
        // object the key would have appeared. Unlike count, it has no fallback.
        reader.endObject()

        // A missing "count" falls back to the constructor's default of -1
        return AppHistorical.AppOpenCumulativeTimes(
            count = count ?: -1,
            startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader)
        )

        }

  override fun toJson(writer: JsonWriter, appOpenCumulativeTimes: AppHistorical.AppOpenCumulativeTimes?) {
    // Null input is rejected; for a non-null record both keys are always emitted, since neither
    // field can be null.
    if (appOpenCumulativeTimes == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, appOpenCumulativeTimes.count)
    writer.name("startTime")
    longAdapter.toJson(writer, appOpenCumulativeTimes.startTime)
    writer.endObject()
  }
}
