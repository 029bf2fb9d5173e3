/*
 * Converts ResponseHealthCountry.CountryIpInfoData to and from JSON with Moshi. fromJson reads the
 * keys country, ip, province and isBan in any order into locals, skipping unknown keys, and builds
 * the object once the closing brace is consumed. toJson writes all four keys back in that same
 * order. The three strings are optional, but isBan must be present and non-null.
 */
package com.t.p.models.network.response

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResponseHealthCountry_CountryIpInfoDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseHealthCountry.CountryIpInfoData>() {
  /**
   * Each name's position is the index selectName returns, so this list must stay in step with the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("country", "ip", "province",
      "isBan")

  /**
   * A single nullable string adapter is shared by country, ip and province, both when reading and
   * when writing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "country")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isBan")

  /**
   * 61 is 21 for "GeneratedJsonAdapter(", 39 for the nested class name and 1 for ")".
   */
  public override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("ResponseHealthCountry.CountryIpInfoData").append(')') }

  public override fun fromJson(reader: JsonReader): ResponseHealthCountry.CountryIpInfoData {
    var country: String? = null
    var ip: String? = null
    var province: String? = null
    // isBan is held as Boolean? while reading, so a missing key can be told apart from false.
    var isBan: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> country = this.nullableStringAdapter.fromJson(reader)
        1 -> ip = this.nullableStringAdapter.fromJson(reader)
        2 -> province = this.nullableStringAdapter.fromJson(reader)
        3 -> isBan = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBan", "isBan",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {"ip":"a"} with no isBan throws missingProperty. {"isBan":false} gives null country, ip and
    // province with isBan false.
    return ResponseHealthCountry.CountryIpInfoData(
        country = country,
        ip = ip,
        province = province,
        isBan = isBan ?: throw Util.missingProperty("isBan", "isBan", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ResponseHealthCountry.CountryIpInfoData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("country")
    this.nullableStringAdapter.toJson(writer, value.country)
    writer.name("ip")
    this.nullableStringAdapter.toJson(writer, value.ip)
    writer.name("province")
    this.nullableStringAdapter.toJson(writer, value.province)
    writer.name("isBan")
    this.booleanAdapter.toJson(writer, value.isBan)
    writer.endObject()
  }
}
