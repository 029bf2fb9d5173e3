/*
 * Maps RemoteFakeAdTimeout to a JSON object with two nested TimeoutContract objects under "debug"
 * and "production". Both keys share one TimeoutContract adapter from Moshi, which parses each
 * nested object in turn. fromJson requires both keys and rejects null for either. An unknown key's
 * value is consumed whole by skipValue, even when it is nested. toJson writes debug and then
 * production.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.t.p.models.remoteconfig.RemoteFakeAdTimeout.TimeoutContract

class RemoteFakeAdTimeoutJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteFakeAdTimeout>() {
  private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

  /**
   * A single adapter serves both fields because they have the same type.
   */
  private val timeoutContractAdapter: JsonAdapter<TimeoutContract> =
      moshi.adapter<TimeoutContract>(TimeoutContract::class.java, emptySet(), "debug")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RemoteFakeAdTimeout").append(')') }

  override fun fromJson(reader: JsonReader): RemoteFakeAdTimeout {
    var debug: TimeoutContract? = null
    var production: TimeoutContract? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> debug = timeoutContractAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debug",
            "debug", reader)
        // For example, {"debug":{"connectingSec":5},"production":null} throws here and names
        // production.
        1 -> production = timeoutContractAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "production", "production", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If production never appears, it is still null at this point and missingProperty throws, even
    // when debug parsed correctly.
    return RemoteFakeAdTimeout(
        debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
        production = production ?: throw Util.missingProperty("production", "production", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFakeAdTimeout?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("debug")
    timeoutContractAdapter.toJson(writer, value_.debug)
    writer.name("production")
    timeoutContractAdapter.toJson(writer, value_.production)
    writer.endObject()
  }
}
