/*
 * Maps a JSON object holding "debug" and "production" ShortCutAppInfo values to
 * RemoteLaunchH5Config and back, reusing one ShortCutAppInfo adapter for both. Reading accepts the
 * keys in any order and ignores unknown ones. Writing always emits debug, then production.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteLaunchH5ConfigJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLaunchH5Config>() {
  private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

  private val shortCutAppInfoAdapter: JsonAdapter<ShortCutAppInfo> =
      moshi.adapter(ShortCutAppInfo::class.java, emptySet(), "debug")

  /**
   * Capacity 42 is exact: 21 characters of "GeneratedJsonAdapter(", 20 of the class name and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RemoteLaunchH5Config").append(')')
  }

  public override fun fromJson(reader: JsonReader): RemoteLaunchH5Config {
    var debug: ShortCutAppInfo? = null
    var production: ShortCutAppInfo? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> debug = shortCutAppInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debug",
            "debug", reader)
        1 -> production = shortCutAppInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("production",
            "production", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects or arrays, so parsing
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after endObject; an absent key throws here, so both values must be present in
    // the input.
    return RemoteLaunchH5Config(
        debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
        production = production ?: throw Util.missingProperty("production", "production", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RemoteLaunchH5Config?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("debug")
    shortCutAppInfoAdapter.toJson(writer, value.debug)
    writer.name("production")
    shortCutAppInfoAdapter.toJson(writer, value.production)
    writer.endObject()
  }
}
