/*
 * Converts ResponseLogin to and from JSON with Moshi, mapping "head" to headData and "data" to
 * encData. fromJson reads keys in any order, skips unknown ones and builds the object after the
 * closing brace. toJson writes head, then data. Turning the data string into login fields is left
 * to ResponseLogin.parsedData.
 */
package com.t.p.models.network.response

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResponseLoginJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseLogin>() {
  /**
   * The order of these names fixes the indices 0 and 1 that the when in fromJson matches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("head", "data")

  private val commonHeadDataAdapter: JsonAdapter<CommonHeadData> =
      moshi.adapter(CommonHeadData::class.java, emptySet(), "headData")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "encData")

  /**
   * 35 is 21 for "GeneratedJsonAdapter(", 13 for the class name and 1 for ")".
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ResponseLogin").append(')') }

  public override fun fromJson(reader: JsonReader): ResponseLogin {
    var headData: CommonHeadData? = null
    var encData: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A JSON null for "head" throws here, and a repeated key overwrites the value read before
        // it.
        0 -> headData = this.commonHeadDataAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("headData", "head", reader)
        1 -> encData = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "head" throws missingProperty. A missing or null "data" leaves encData null.
    return ResponseLogin(
        headData = headData ?: throw Util.missingProperty("headData", "head", reader),
        encData = encData
    )
  }

  public override fun toJson(writer: JsonWriter, value: ResponseLogin?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("head")
    this.commonHeadDataAdapter.toJson(writer, value.headData)
    writer.name("data")
    this.nullableStringAdapter.toJson(writer, value.encData)
    writer.endObject()
  }
}
