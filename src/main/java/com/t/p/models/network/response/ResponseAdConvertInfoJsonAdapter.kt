/*
 * Moshi adapter that maps ResponseAdConvertInfo to and from a JSON object with the keys "head" and
 * "data". fromJson reads the keys in any order into nullable locals, skips unknown keys and builds
 * the object only after endObject. A JSON null or a missing key for either field throws. toJson
 * always writes both keys, in a fixed order.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * {@code ResponseAdConvertInfoJsonAdapter: JsonAdapter<ResponseAdConvertInfo>}
 */
class ResponseAdConvertInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseAdConvertInfo>() {
  /**
   * selectName returns index 0 for "head", 1 for "data", and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("head", "data")

  private val commonHeadDataAdapter: JsonAdapter<CommonHeadData> =
      moshi.adapter(CommonHeadData::class.java, emptySet<Annotation>(), "headData")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "encData")

  public override fun fromJson(reader: JsonReader): ResponseAdConvertInfo {
    var headData: CommonHeadData? = null
    var encData: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // When a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // A JSON null for a present key throws at once, naming both the Kotlin property and the
        // JSON key.
        0 -> headData = commonHeadDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "headData", "head", reader)
        1 -> encData = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encData", "data",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and then the value leaves the reader on the next key, so the loop
          // stays in step.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys that never appeared are only detected here, after the whole object has been read.
    return ResponseAdConvertInfo(
        headData = headData ?: throw Util.missingProperty("headData", "head", reader),
        encData = encData ?: throw Util.missingProperty("encData", "data", reader)
    )
  }

  /**
   * A null value is rejected rather than written as JSON null; nullSafe() wraps the adapter so it
   * can write null instead.
   */
  public override fun toJson(writer: JsonWriter, value: ResponseAdConvertInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("head")
    commonHeadDataAdapter.toJson(writer, value.headData)
    writer.name("data")
    stringAdapter.toJson(writer, value.encData)
    writer.endObject()
  }

  /**
   * 43 is the exact length of the text built here.
   */
  public override fun toString(): String =
      buildString(43) {
      append("GeneratedJsonAdapter(").append("ResponseAdConvertInfo").append(')')
      }
}
