/*
 * Converts ResponseActionVpnConnect to and from JSON with Moshi, mapping the head key to headData
 * and data to encData. Both fields are required, so fromJson returns an object only when each
 * appeared with a non-null value; toJson writes both keys in that order.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseActionVpnConnectJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResponseActionVpnConnect>() {
  private val options: JsonReader.Options = JsonReader.Options.of("head", "data")

  private val commonHeadDataAdapter: JsonAdapter<CommonHeadData> =
      moshi.adapter(CommonHeadData::class.java, emptySet(), "headData")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "encData")

  /**
   * 46 is the exact length of GeneratedJsonAdapter(ResponseActionVpnConnect).
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ResponseActionVpnConnect").append(')') }

  override fun fromJson(reader: JsonReader): ResponseActionVpnConnect {
    var headData: CommonHeadData? = null
    var encData: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for any other key; a repeated key keeps
      // its last value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          headData = commonHeadDataAdapter.fromJson(reader)
          // An explicit null fails here, naming both the property and its JSON key; an absent key
          // fails at construction below.
          if (headData == null) {
            throw Util.unexpectedNull("headData", "head", reader)
          }
        }
        1 -> {
          encData = stringAdapter.fromJson(reader)
          if (encData == null) {
            throw Util.unexpectedNull("encData", "data", reader)
          }
        }
      }
    }
    reader.endObject()
    return ResponseActionVpnConnect(
        headData = headData ?: throw Util.missingProperty("headData", "head", reader),
        encData = encData ?: throw Util.missingProperty("encData", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ResponseActionVpnConnect?) {
    // Null values are rejected; wrap the adapter with nullSafe to write them.
    if (value == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("head")
    commonHeadDataAdapter.toJson(writer, value.headData)
    writer.name("data")
    stringAdapter.toJson(writer, value.encData)
    writer.endObject()
  }
}
