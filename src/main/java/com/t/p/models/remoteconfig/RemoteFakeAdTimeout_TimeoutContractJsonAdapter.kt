/*
 * Reads and writes TimeoutContract as a JSON object whose only key, "connectingSec", holds an
 * integer. fromJson keeps the last value seen for that key and skips every other key. It throws if
 * the key is absent or null. toJson writes the single key.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.t.p.models.remoteconfig.RemoteFakeAdTimeout.TimeoutContract

class RemoteFakeAdTimeout_TimeoutContractJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TimeoutContract>() {
  /**
   * With one option, selectName can only give 0 or -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("connectingSec")

  /**
   * This adapter reads through the reader's integer parsing, so a number such as 1.5 is rejected
   * rather than rounded.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "connectingSec")

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("RemoteFakeAdTimeout.TimeoutContract").append(')') }

  override fun fromJson(reader: JsonReader): TimeoutContract {
    var connectingSec: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> connectingSec = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectingSec",
            "connectingSec", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"timeout":3} leaves connectingSec null, so this line throws.
    return TimeoutContract(
        connectingSec = connectingSec ?: throw Util.missingProperty("connectingSec", "connectingSec",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TimeoutContract?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("connectingSec")
    intAdapter.toJson(writer, value_.connectingSec)
    writer.endObject()
  }
}
