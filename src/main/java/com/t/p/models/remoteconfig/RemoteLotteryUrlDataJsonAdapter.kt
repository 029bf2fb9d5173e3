/*
 * Reads and writes RemoteLotteryUrlData as a JSON object of two strings under "debug" and
 * "production", using one String adapter for both. fromJson needs both keys with non-null values
 * and skips anything else. toJson writes the two strings in that order.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteLotteryUrlDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLotteryUrlData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "debug")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RemoteLotteryUrlData").append(')')
  }

  public override fun fromJson(reader: JsonReader): RemoteLotteryUrlData {
    var debug: String? = null
    var production: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null yields null from the String adapter and is rejected here, so {"debug":null}
        // fails at once rather than at the missing-property check.
        0 -> debug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debug", "debug",
            reader)
        1 -> production = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("production",
            "production", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws at construction, so an object like {"debug":"x"} never produces a
    // partial result.
    return RemoteLotteryUrlData(
        debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
        production = production ?: throw Util.missingProperty("production", "production", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RemoteLotteryUrlData?) {
    // Takes non-null values only; callers that may pass null need the nullSafe wrapper named in
    // the message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("debug")
    stringAdapter.toJson(writer, value.debug)
    writer.name("production")
    stringAdapter.toJson(writer, value.production)
    writer.endObject()
  }
}
