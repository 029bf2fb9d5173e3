/*
 * Moshi adapter that maps ResponseAdConvertInfo.InfoData to and from a JSON object with
 * "campaignId" and "campaignName". fromJson loops over the keys, fills nullable locals through the
 * option indexes and skips unknown keys. It builds InfoData once the object ends, and it throws if
 * either field is null or absent. toJson writes both fields in declaration order, and parsedData
 * in ResponseAdConvertInfo reaches this adapter through the list type it builds.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * {@code ResponseAdConvertInfo_InfoDataJsonAdapter: JsonAdapter<ResponseAdConvertInfo.InfoData>}
 */
class ResponseAdConvertInfo_InfoDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseAdConvertInfo.InfoData>() {
  /**
   * Index 0 is "campaignId" and index 1 is "campaignName"; -1 is returned for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("campaignId", "campaignName")

  /**
   * Adapter for the primitive long, so the id must be an integral JSON value that fits in a Long.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "campaignId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "campaignName")

  public override fun fromJson(reader: JsonReader): ResponseAdConvertInfo.InfoData {
    var campaignId: Long? = null
    var campaignName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For a value such as {"campaignId":null}, the read throws before any InfoData is built.
        0 -> campaignId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("campaignId",
            "campaignId", reader)
        1 -> campaignName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "campaignName", "campaignName", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips an unknown key and its whole value, including nested objects, so extra server
          // fields are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"campaignName":"x"} with no campaignId, missingProperty throws here instead of using a
    // default such as -1.
    return ResponseAdConvertInfo.InfoData(
        campaignId = campaignId ?: throw Util.missingProperty("campaignId", "campaignId", reader),
        campaignName = campaignName ?: throw Util.missingProperty("campaignName", "campaignName",
            reader)
    )
  }

  /**
   * Writing a null InfoData throws; nullSafe() wraps the adapter so it can write null instead.
   */
  public override fun toJson(writer: JsonWriter, value: ResponseAdConvertInfo.InfoData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("campaignId")
    longAdapter.toJson(writer, value.campaignId)
    writer.name("campaignName")
    stringAdapter.toJson(writer, value.campaignName)
    writer.endObject()
  }

  /**
   * 52 is the exact length of the text built here.
   */
  public override fun toString(): String =
      buildString(52) {
      append("GeneratedJsonAdapter(").append("ResponseAdConvertInfo.InfoData").append(')')
      }
}
