/*
 * Reads and writes ResponseAdConvertInfo as a JSON object with the keys head and data. The head
 * object goes to the CommonHeadData adapter and the payload to Moshi's String adapter. fromJson
 * fills two nullable locals while walking the keys, and builds the object only once both are
 * present.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseAdConvertInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseAdConvertInfo>() {

  private val options: JsonReader.Options = JsonReader.Options.of("head", "data")

  private val commonHeadDataAdapter: JsonAdapter<CommonHeadData> = moshi.adapter(CommonHeadData::class.java,
      emptySet(), "headData")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "encData")

  public override fun toString(): String {
    // Capacity 43 is the exact length: 21 for the prefix, 21 for the class name and one for the
    // closing parenthesis.
    val s = buildString(43) {
      append("GeneratedJsonAdapter(")
      append("ResponseAdConvertInfo")
      append(')')
    }
    return s.toString()
  }

  public override fun fromJson(reader: JsonReader): ResponseAdConvertInfo {

    var headData: CommonHeadData? = null
    var encData: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, 0 for head and 1 for data. It returns -1
      // for any other key, whose name and value are then skipped, so unknown fields are ignored.
      when (reader.selectName(options)) {
        0 -> headData =
            commonHeadDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headData", "head",
                reader)

        1 -> encData = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encData",
            "data", reader)

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A key seen with a JSON null throws inside the loop, and a key never seen throws here; both
    // errors name the property and its JSON key.
    return ResponseAdConvertInfo(headData = headData ?: throw Util.missingProperty("headData",
        "head", reader), encData = encData ?: throw Util.missingProperty("encData", "data", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value_: ResponseAdConvertInfo?): Unit = run {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("head")
    commonHeadDataAdapter.toJson(writer, value_.headData)
    writer.name("data")
    stringAdapter.toJson(writer, value_.encData)
    writer.endObject()
  }
}
