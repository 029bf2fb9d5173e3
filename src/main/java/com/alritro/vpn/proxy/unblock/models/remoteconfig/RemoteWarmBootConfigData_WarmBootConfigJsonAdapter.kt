/*
 * Reads and writes the JSON object of three launch flags that makes up a WarmBootConfig, using one
 * Boolean adapter from Moshi for every flag. fromJson matches each key against a fixed name list,
 * keeps each flag in a nullable local and skips unknown keys. Once the object ends, all three
 * flags must be present. toJson emits the three flags in the same order. No flag has a default, so
 * input missing any one of them fails.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import adapterutil.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.alritro.vpn.proxy.unblock.models.remoteconfig.RemoteWarmBootConfigData.WarmBootConfig

class RemoteWarmBootConfigData_WarmBootConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WarmBootConfig>() {
  /**
   * selectName returns 0, 1 or 2 according to this order, and -1 for any other key.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("launchFromIcon",
          "launchFromRecentApp",
          "launchFromNotification")

  /**
   * This adapter is for the non-null primitive type, so a JSON null for a flag comes back as null
   * and triggers unexpectedNull below.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "launchFromIcon")

  /**
   * 61 = 21 prefix characters + 39 for the nested class name + 1 closing parenthesis.
   */
  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("RemoteWarmBootConfigData.WarmBootConfig").append(')')
      }

  override fun fromJson(reader: JsonReader): WarmBootConfig {
    // Nullable locals let an absent key be told apart from a false value.
    var launchFromIcon: Boolean? = null
    var launchFromRecentApp: Boolean? = null
    var launchFromNotification: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> launchFromIcon = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("launchFromIcon",
            "launchFromIcon", reader)
        1 -> launchFromRecentApp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("launchFromRecentApp",
            "launchFromRecentApp", reader)
        2 -> launchFromNotification = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("launchFromNotification",
            "launchFromNotification", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"launchFromIcon":true,"launchFromRecentApp":false} fails here with
    // missingProperty for launchFromNotification.
    return WarmBootConfig(
        launchFromIcon = launchFromIcon ?: throw Util.missingProperty("launchFromIcon", "launchFromIcon", reader),
        launchFromRecentApp = launchFromRecentApp ?: throw Util.missingProperty("launchFromRecentApp", "launchFromRecentApp", reader),
        launchFromNotification = launchFromNotification ?: throw Util.missingProperty("launchFromNotification", "launchFromNotification", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WarmBootConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("launchFromIcon")
    booleanAdapter.toJson(writer, value.launchFromIcon)
    writer.name("launchFromRecentApp")
    booleanAdapter.toJson(writer, value.launchFromRecentApp)
    writer.name("launchFromNotification")
    booleanAdapter.toJson(writer, value.launchFromNotification)
    writer.endObject()
  }
}
