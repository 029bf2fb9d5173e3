/*
 * Converts between a JSON object with keys "head" and "data" and ResponseUserInfo, handing each
 * value to an adapter looked up from Moshi. Reading skips unknown keys and throws when either key
 * is absent or holds null; writing emits both keys in that order and rejects a null value.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseUserInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseUserInfo>() {

  /**
   * Names are matched by index: "head" is 0 and "data" is 1, so reordering them breaks the when in
   * fromJson.
   */
  private val options: JsonReader.Options

  private val commonHeadDataAdapter: JsonAdapter<CommonHeadData>

  private val stringAdapter: JsonAdapter<String>

  init {
    val options = JsonReader.Options.of("head", "data")

    this.options = options

    val commonHeadDataAdapter = moshi.adapter<CommonHeadData>(CommonHeadData::class.java,
        emptySet(), "headData")


    this.commonHeadDataAdapter = commonHeadDataAdapter

    val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "encData")


    this.stringAdapter = stringAdapter
  }

  override fun toString(): String {
    // 38 is exactly the length of the result, 21 + 16 + 1 characters.
    return buildString(38) {
        append("GeneratedJsonAdapter(").append("ResponseUserInfo").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): ResponseUserInfo {
    var headData: CommonHeadData? = null
    var encData: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> headData = commonHeadDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headData",
            "head", reader)
        1 -> encData = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encData", "data",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A variable still null here means its key never appeared, since an explicit null already
    // threw inside the loop.
    return ResponseUserInfo(
        headData = headData ?: throw Util.missingProperty("headData", "head", reader),
        encData = encData ?: throw Util.missingProperty("encData", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ResponseUserInfo?) {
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
}
