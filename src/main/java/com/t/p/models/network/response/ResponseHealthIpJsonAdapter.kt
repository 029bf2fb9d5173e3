/*
 * Converts ResponseHealthIp to and from JSON with Moshi using only the key "ip". fromJson skips
 * every other key and keeps the last "ip" value seen, so an empty object, or one lacking the key,
 * yields an ip of null. toJson always writes the key.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResponseHealthIpJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseHealthIp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ip")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "ip")

  /**
   * 38 is 21 for "GeneratedJsonAdapter(", 16 for the class name and 1 for ")", the exact length of
   * the text.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ResponseHealthIp").append(')') }

  public override fun fromJson(reader: JsonReader): ResponseHealthIp {
    var ip: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A JSON null here is accepted and simply leaves ip null.
        0 -> ip = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResponseHealthIp(
        ip = ip
    )
  }

  public override fun toJson(writer: JsonWriter, value: ResponseHealthIp?) {
    // Callers that may hold a null value must wrap this adapter with nullSafe(). Otherwise it
    // throws before anything is written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ip")
    this.nullableStringAdapter.toJson(writer, value.ip)
    writer.endObject()
  }
}
