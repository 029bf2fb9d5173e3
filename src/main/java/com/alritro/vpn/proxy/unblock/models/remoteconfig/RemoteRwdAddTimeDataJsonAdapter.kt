/*
 * Converts RemoteRwdAddTimeData to and from a JSON object with "debug" and "production" keys, and
 * skips any other keys. Each value is handed to the adapter that Moshi provides for
 * RwdAddTimeContract. Unlike the block-list adapter, both keys are required here: a JSON null
 * throws unexpectedNull while reading, and a key missing at the end throws missingProperty. No
 * default constructor is involved.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.alritro.vpn.proxy.unblock.models.remoteconfig.RemoteRwdAddTimeData.RwdAddTimeContract

class RemoteRwdAddTimeDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteRwdAddTimeData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

  private val rwdAddTimeContractAdapter: JsonAdapter<RwdAddTimeContract> =
      moshi.adapter(RwdAddTimeContract::class.java, emptySet(), "debug")

  public override fun fromJson(reader: JsonReader): RemoteRwdAddTimeData {
    var debug: RwdAddTimeContract? = null
    var production: RwdAddTimeContract? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the later value replaces the earlier one.
        0 -> debug = rwdAddTimeContractAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("debug", "debug", reader)
        1 -> production = rwdAddTimeContractAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("production", "production", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The check runs after endObject, so an object missing "production" is fully consumed before
    // the error is raised.
    return RemoteRwdAddTimeData(
        debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
        production = production ?: throw Util.missingProperty("production", "production", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteRwdAddTimeData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written in the same fixed order, whatever order they were read in.
    writer.beginObject()
    writer.name("debug")
    rwdAddTimeContractAdapter.toJson(writer, value_.debug)
    writer.name("production")
    rwdAddTimeContractAdapter.toJson(writer, value_.production)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RemoteRwdAddTimeData").append(')') }
}
