/*
 * Converts one campaign entry to and from a JSON object keyed campaignId and campaignName.
 * fromJson collects each field into a nullable local and needs both before it constructs the
 * entry, and toJson writes the two fields back in a fixed order.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseAdConvertInfo_InfoDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseAdConvertInfo.InfoData>() {

  private val options: JsonReader.Options = JsonReader.Options.of("campaignId", "campaignName")

  /**
   * Numbers are read through Moshi's Long adapter, so a value that is not a whole number or does
   * not fit a Long makes the read fail.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "campaignId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "campaignName")

  public override fun toString(): String {
    // 52 is 21 for the prefix, 30 for ResponseAdConvertInfo.InfoData and one for the closing
    // parenthesis.
    val s = buildString(52) {
      append("GeneratedJsonAdapter(")
      append("ResponseAdConvertInfo.InfoData")
      append(')')
    }
    return s.toString()
  }

  public override fun fromJson(reader: JsonReader): ResponseAdConvertInfo.InfoData {

    var campaignId: Long? = null
    var campaignName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for either key throws at once instead of leaving the field unset, and a
        // repeated key overwrites the earlier value.
        0 -> campaignId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("campaignId",
            "campaignId", reader)

        1 -> campaignName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("campaignName",
            "campaignName", reader)

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return ResponseAdConvertInfo.InfoData(campaignId = campaignId ?: throw Util.missingProperty("campaignId",
        "campaignId", reader), campaignName = campaignName ?: throw Util.missingProperty("campaignName",
        "campaignName", reader))
  }

  public override fun toJson(writer: JsonWriter, value_: ResponseAdConvertInfo.InfoData?): Unit =
      run {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    // Keys are written with campaignId first, though fromJson accepts them in any order.
    writer.beginObject()
    writer.name("campaignId")
    longAdapter.toJson(writer, value_.campaignId)
    writer.name("campaignName")
    stringAdapter.toJson(writer, value_.campaignName)
    writer.endObject()
  }
}
