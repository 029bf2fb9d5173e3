/*
 * Parses and writes RemoteRwdAddTimeData for Moshi, treating both debug and production as required
 * objects. fromJson matches keys by index in the options table and hands each value to one shared
 * contract adapter obtained from Moshi. It builds the data class once the object ends, and toJson
 * writes the two keys in a fixed order.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteRwdAddTimeDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteRwdAddTimeData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

  /**
   * One delegate serves both keys because they share the RwdAddTimeContract type.
   */
  private val rwdAddTimeContractAdapter: JsonAdapter<RemoteRwdAddTimeData.RwdAddTimeContract> =
      moshi.adapter(RemoteRwdAddTimeData.RwdAddTimeContract::class.java, emptySet(), "debug")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RemoteRwdAddTimeData").append(')') }

  override fun fromJson(reader: JsonReader): RemoteRwdAddTimeData {
    var debug: RemoteRwdAddTimeData.RwdAddTimeContract? = null
    var production: RemoteRwdAddTimeData.RwdAddTimeContract? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys other than debug and production are skipped along with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          debug = rwdAddTimeContractAdapter.fromJson(reader)
          // An explicit null throws here, while an absent key throws missingProperty after the
          // object ends; a duplicate key keeps the last value read.
          if (debug == null) {
            throw Util.unexpectedNull("debug", "debug", reader)
          }
        }
        1 -> {
          production = rwdAddTimeContractAdapter.fromJson(reader)
          if (production == null) {
            throw Util.unexpectedNull("production", "production", reader)
          }
        }
      }
    }
    reader.endObject()
    return RemoteRwdAddTimeData(
        debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
        production = production ?: throw Util.missingProperty("production", "production", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteRwdAddTimeData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("debug")
    rwdAddTimeContractAdapter.toJson(writer, value.debug)
    writer.name("production")
    rwdAddTimeContractAdapter.toJson(writer, value.production)
    writer.endObject()
  }
}
