/*
 * Converts RemoteCountryH5Config to and from a JSON object with the two keys "debug" and
 * "production", each holding a CountryH5Config. One adapter for the nested config, obtained from
 * Moshi when this adapter is built, handles both keys. fromJson skips unknown keys and requires
 * both blocks to be present and non-null. toJson writes debug first and production second.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCountryH5ConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteCountryH5Config>() {
  /**
   * Index 0 fills debug and index 1 fills production in fromJson; the order must stay in step with
   * those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

  /**
   * The same nested adapter is reused for both fields because they share the CountryH5Config type.
   */
  private val countryH5ConfigAdapter: JsonAdapter<RemoteCountryH5Config.CountryH5Config> =
      moshi.adapter(RemoteCountryH5Config.CountryH5Config::class.java, emptySet(), "debug")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RemoteCountryH5Config").append(')') 
      }

  override fun fromJson(reader: JsonReader): RemoteCountryH5Config {
    var debug: RemoteCountryH5Config.CountryH5Config? = null
    var production: RemoteCountryH5Config.CountryH5Config? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null block for either key throws at once rather than waiting for the missing-property
        // check.
        0 -> debug = countryH5ConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debug",
            "debug", reader)
        1 -> production = countryH5ConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("production",
            "production", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown top-level keys and their full values are skipped without error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both blocks are required, so a document that holds only "production" fails on "debug".
    return RemoteCountryH5Config(
        debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
        production = production ?: throw Util.missingProperty("production", "production", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteCountryH5Config?) {
    // Null values are refused here; a nullable value needs nullSafe() to be written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("debug")
    countryH5ConfigAdapter.toJson(writer, value_.debug)
    writer.name("production")
    countryH5ConfigAdapter.toJson(writer, value_.production)
    writer.endObject()
  }
}
