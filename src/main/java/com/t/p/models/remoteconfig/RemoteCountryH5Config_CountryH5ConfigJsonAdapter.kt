/*
 * Reads and writes CountryH5Config as a JSON object with the keys "enable" and "contracts".
 * fromJson walks the object's names once, matches each against the options table and skips unknown
 * keys. A repeated key overwrites the earlier value. The object is built only after endObject, so
 * a missing key is reported at the end. Each list element goes through the list adapter that Moshi
 * resolves for CountryH5Contract. toJson always writes both keys in the same order.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.t.p.models.remoteconfig.RemoteCountryH5Config.CountryH5Config
import com.t.p.models.remoteconfig.RemoteCountryH5Config.CountryH5Contract

class RemoteCountryH5Config_CountryH5ConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CountryH5Config>() {
  /**
   * The position of each name here is the case number checked in fromJson, so reordering these
   * names means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enable", "contracts")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enable")

  private val listOfCountryH5ContractAdapter: JsonAdapter<List<CountryH5Contract>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CountryH5Contract::class.java),
      emptySet(), "contracts")

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("RemoteCountryH5Config.CountryH5Config").append(')') }

  override fun fromJson(reader: JsonReader): CountryH5Config {
    var enable: Boolean? = null
    var contracts: List<CountryH5Contract>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for any name not in options, which sends it to the skip branch.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once, while an absent key is only caught after the
          // loop.
          enable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enable", "enable",
              reader)
        }
        1 -> {
          contracts = listOfCountryH5ContractAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("contracts", "contracts", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CountryH5Config(
        enable = enable ?: throw Util.missingProperty("enable", "enable", reader),
        contracts = contracts ?: throw Util.missingProperty("contracts", "contracts", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CountryH5Config?) {
    // A null value is refused, so callers that need null output must wrap this adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enable")
    booleanAdapter.toJson(writer, value_.enable)
    writer.name("contracts")
    listOfCountryH5ContractAdapter.toJson(writer, value_.contracts)
    writer.endObject()
  }
}
