/*
 * Converts CountryH5Contract to and from a JSON object where "network" maps to networkName and
 * "country" maps to countryName. One String adapter from Moshi serves both fields, and fromJson
 * rejects nulls itself, so neither property can end up null. Unknown keys are skipped, and a
 * repeated key overwrites the earlier value. A missing key throws only after endObject. toJson
 * writes "network" and then "country".
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.t.p.models.remoteconfig.RemoteCountryH5Config.CountryH5Contract

class RemoteCountryH5Config_CountryH5ContractJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CountryH5Contract>() {
  /**
   * Case 0 is "network" and case 1 is "country" in fromJson, which follows this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("network", "country")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "networkName")

  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("RemoteCountryH5Config.CountryH5Contract")
      append(')') }

  override fun fromJson(reader: JsonReader): CountryH5Contract {
    var networkName: String? = null
    var countryName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Errors name both the property and the JSON key, because the two differ here.
          networkName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("networkName",
              "network", reader)
        }
        1 -> {
          countryName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryName",
              "country", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CountryH5Contract(
        networkName = networkName ?: throw Util.missingProperty("networkName", "network", reader),
        countryName = countryName ?: throw Util.missingProperty("countryName", "country", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CountryH5Contract?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("network")
    stringAdapter.toJson(writer, value_.networkName)
    writer.name("country")
    stringAdapter.toJson(writer, value_.countryName)
    writer.endObject()
  }
}
