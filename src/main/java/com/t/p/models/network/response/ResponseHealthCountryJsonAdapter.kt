/*
 * Converts ResponseHealthCountry to and from JSON with Moshi, mapping the key "head" to headData
 * and "data" to encData. fromJson reads the object once, hands each known key's value to its child
 * adapter and builds the result after the closing brace. toJson writes the two keys in fixed
 * order. The head object is required and non-null, while data may be absent or null.
 */
package com.t.p.models.network.response

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResponseHealthCountryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseHealthCountry>() {
  /**
   * Position in this list is the index selectName returns, so reordering these names changes which
   * branch in fromJson reads which key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("head", "data")

  private val commonHeadDataAdapter: JsonAdapter<CommonHeadData> =
      moshi.adapter(CommonHeadData::class.java, emptySet(), "headData")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "encData")

  /**
   * The capacity 43 is the exact length of the text built: 21 for "GeneratedJsonAdapter(", 21 for
   * the class name and 1 for ")".
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ResponseHealthCountry").append(')') }

  public override fun fromJson(reader: JsonReader): ResponseHealthCountry {
    var headData: CommonHeadData? = null
    var encData: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A JSON null for "head" throws here at once, and if the key repeats the last value read
        // wins.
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
    // For {"data":"x"} alone, headData is still null and missingProperty throws. For a "head"
    // object with no "data", encData stays null.
    return ResponseHealthCountry(
        headData = headData ?: throw Util.missingProperty("headData", "head", reader),
        encData = encData
    )
  }

  public override fun toJson(writer: JsonWriter, value: ResponseHealthCountry?) {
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
