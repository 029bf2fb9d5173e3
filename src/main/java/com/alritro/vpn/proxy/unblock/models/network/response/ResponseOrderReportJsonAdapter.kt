/*
 * Converts between JSON and ResponseOrderReport with Moshi, mapping the key head to headData and
 * the key data to encData. fromJson skips unknown keys and rejects an explicit null for either
 * key. After the object ends, it also rejects a missing key. toJson writes both keys in that
 * order.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import json.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResponseOrderReportJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseOrderReport>() {
  private val options: JsonReader.Options = JsonReader.Options.of("head", "data")

  private val commonHeadDataAdapter: JsonAdapter<CommonHeadData> =
      moshi.adapter(CommonHeadData::class.java, emptySet(), "headData")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "encData")

  /**
   * Capacity 41 equals the text length: 21 for the prefix, 19 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ResponseOrderReport").append(')')
    }

  override fun fromJson(reader: JsonReader): ResponseOrderReport {
    var headData: CommonHeadData? = null
    var encData: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // The first name passed to unexpectedNull is the Kotlin property and the second is the
          // JSON key, so errors show both.
          headData = commonHeadDataAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("headData",
              "head", reader)
        }
        1 -> {
          encData = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("encData", "data",
              reader)
        }
      }
    }
    reader.endObject()
    // Reaching this point with a null local means the key never appeared, which missingProperty
    // reports.
    return ResponseOrderReport(
      headData = headData ?: throw JsonUtil.missingProperty("headData", "head", reader),
      encData = encData ?: throw JsonUtil.missingProperty("encData", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResponseOrderReport?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("head")
    commonHeadDataAdapter.toJson(writer, value_.headData)
    writer.name("data")
    stringAdapter.toJson(writer, value_.encData)
    writer.endObject()
  }
}
