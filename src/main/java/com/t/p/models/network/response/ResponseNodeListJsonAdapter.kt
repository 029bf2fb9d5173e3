/*
 * Converts ResponseNodeList to and from JSON with Moshi, mapping the key "head" to headData and
 * the key "data" to encData. fromJson walks the object's fields once, hands each known name to its
 * sub-adapter, and skips unknown names. It then builds the object, requiring head while allowing
 * data to be absent or null. toJson writes both keys in a fixed order and rejects a null value.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ResponseNodeListJsonAdapter(moshi: Moshi) :
  JsonAdapter<ResponseNodeList>() {
  /**
   * selectName returns an index into this list: 0 for head, 1 for data, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("head", "data")

  private val commonHeadDataAdapter: JsonAdapter<CommonHeadData> =
      moshi.adapter(CommonHeadData::class.java, emptySet(), "headData")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "encData")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ResponseNodeList").append(')')
  }

  public override fun fromJson(reader: JsonReader): ResponseNodeList {
    var headData: CommonHeadData? = null
    var encData: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for head fails immediately, rather than after the whole object has
        // been read.
        0 -> headData = commonHeadDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headData", "head", reader)
        1 -> encData = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing head throws only after endObject. A missing or null data key leaves encData null.
    return ResponseNodeList(
        headData = headData ?: throw Util.missingProperty("headData", "head", reader),
        encData = encData
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ResponseNodeList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("head")
    commonHeadDataAdapter.toJson(writer, value_.headData)
    writer.name("data")
    // A null encData is written as an explicit JSON null under "data"; the key is not omitted.
    nullableStringAdapter.toJson(writer, value_.encData)
    writer.endObject()
  }
}
