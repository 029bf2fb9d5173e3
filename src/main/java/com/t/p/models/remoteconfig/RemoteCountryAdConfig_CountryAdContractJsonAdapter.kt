/*
 * Converts CountryAdContract values to and from JSON objects with the keys "network", "country",
 * "time" and "condition". The JSON keys "network" and "country" map to the properties networkName
 * and countryName, and error messages report both names. fromJson gathers the four fields into
 * nullable locals in any order and skips unknown keys. It then requires every field, so a contract
 * missing any of them fails as a whole. toJson writes the four keys in a fixed order.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCountryAdConfig_CountryAdContractJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteCountryAdConfig.CountryAdContract>() {
  /**
   * The positions of these names match the branches 0 to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("network", "country", "time",
      "condition")

  /**
   * A single String adapter serves three fields: network, country and condition.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "networkName")

  /**
   * The primitive Int type reads "time" as a JSON number into a non-null Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "time")

  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("RemoteCountryAdConfig.CountryAdContract").append(')')
      
      }

  override fun fromJson(reader: JsonReader): RemoteCountryAdConfig.CountryAdContract {
    var networkName: String? = null
    var countryName: String? = null
    // The Int? local tells "not seen" apart from a real value of 0, which is accepted.
    var time: Int? = null
    var condition: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The first argument is the Kotlin property name and the second is the JSON key, so errors
        // show both "networkName" and "network".
        0 -> networkName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("networkName",
            "network", reader)
        1 -> countryName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryName",
            "country", reader)
        2 -> time = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
        3 -> condition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("condition",
            "condition", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Any key outside the four known ones is consumed along with its value, so extra fields
          // in the remote data do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each missing field throws in turn, in the order written, so the first absent one is the one
    // reported.
    return RemoteCountryAdConfig.CountryAdContract(
        networkName = networkName ?: throw Util.missingProperty("networkName", "network", reader),
        countryName = countryName ?: throw Util.missingProperty("countryName", "country", reader),
        time = time ?: throw Util.missingProperty("time", "time", reader),
        condition = condition ?: throw Util.missingProperty("condition", "condition", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteCountryAdConfig.CountryAdContract?) {
    // Null input is rejected instead of producing a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("network")
    stringAdapter.toJson(writer, value_.networkName)
    writer.name("country")
    stringAdapter.toJson(writer, value_.countryName)
    writer.name("time")
    intAdapter.toJson(writer, value_.time)
    writer.name("condition")
    stringAdapter.toJson(writer, value_.condition)
    writer.endObject()
  }
}
