/*
 * Converts a JSON object with a "debug" and a "production" warm boot config to and from
 * RemoteWarmBootConfigData. One WarmBootConfig adapter, obtained from Moshi, handles both nested
 * objects. fromJson collects both fields into locals, skips unknown keys and builds the data class
 * only after the object closes. toJson writes the two fields back in a fixed order.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import adapterutil.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteWarmBootConfigDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteWarmBootConfigData>() {
  /**
   * The order of these names fixes the indices selectName returns below: 0 for "debug", 1 for
   * "production" and -1 for any other key.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("debug",
          "production")

  private val warmBootConfigAdapter: JsonAdapter<RemoteWarmBootConfigData.WarmBootConfig> =
      moshi.adapter(RemoteWarmBootConfigData.WarmBootConfig::class.java, emptySet(), "debug")

  /**
   * The capacity of 46 equals the length of the built text: 21 characters for the prefix, 24 for
   * the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RemoteWarmBootConfigData").append(')') }

  override fun fromJson(reader: JsonReader): RemoteWarmBootConfigData {
    var debug: RemoteWarmBootConfigData.WarmBootConfig? = null
    var production: RemoteWarmBootConfigData.WarmBootConfig? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null value throws at once, and a repeated key overwrites the value read earlier.
        0 -> debug = warmBootConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debug",
            "debug", reader)
        1 -> production = warmBootConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("production",
            "production", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is only detected here, after the whole object is read, so it fails with
    // missingProperty rather than unexpectedNull.
    return RemoteWarmBootConfigData(
        debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
        production = production ?: throw Util.missingProperty("production", "production", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteWarmBootConfigData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("debug")
    warmBootConfigAdapter.toJson(writer, value.debug)
    writer.name("production")
    warmBootConfigAdapter.toJson(writer, value.production)
    writer.endObject()
  }
}
