/*
 * Converts CountryAdConfig values to and from JSON objects with the keys "enable" and "contracts",
 * using a boolean adapter and a list adapter taken from the Moshi instance when the adapter is
 * built. fromJson accepts the keys in any order, skips unknown keys, and builds the object only
 * after the closing brace. It throws if either key is missing or holds null. toJson always writes
 * both keys in a fixed order.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteCountryAdConfig_CountryAdConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteCountryAdConfig.CountryAdConfig>() {
  /**
   * Indices 0 and 1 of these names select the branches in fromJson, so reordering the strings
   * would send each value into the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enable", "contracts")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "enable")

  /**
   * The parameterized List type lets Moshi supply an element adapter for CountryAdContract, so
   * each contract object is read the same way as a single contract.
   */
  private val listOfCountryAdContractAdapter: JsonAdapter<List<RemoteCountryAdConfig.CountryAdContract>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteCountryAdConfig.CountryAdContract::class.java), emptySet(), "contracts")

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("RemoteCountryAdConfig.CountryAdConfig").append(')') 
      
      }

  override fun fromJson(reader: JsonReader): RemoteCountryAdConfig.CountryAdConfig {
    // Null here means the key has not been seen yet; if a key repeats in the input, the last value
    // wins.
    var enable: Boolean? = null
    var contracts: List<RemoteCountryAdConfig.CountryAdContract>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws a JsonDataException here rather than being treated as a
        // missing key.
        0 -> enable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enable", "enable",
            reader)
        1 -> contracts = listOfCountryAdContractAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contracts",
            "contracts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName then skipValue drop both the unknown key and its whole value, including
          // nested arrays or objects.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked only after endObject, so {"enable":true} fails on "contracts".
    return RemoteCountryAdConfig.CountryAdConfig(
        enable = enable ?: throw Util.missingProperty("enable", "enable", reader),
        contracts = contracts ?: throw Util.missingProperty("contracts", "contracts", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteCountryAdConfig.CountryAdConfig?) {
    // Null is refused; a caller that needs to write null has to wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enable")
    booleanAdapter.toJson(writer, value_.enable)
    writer.name("contracts")
    listOfCountryAdContractAdapter.toJson(writer, value_.contracts)
    writer.endObject()
  }
}
