/*
 * Reads and writes RemoteLaunchH5Config as a JSON object using Moshi. Both fields share a single
 * ShortCutAppInfo adapter, obtained once from the Moshi instance passed in. fromJson fills
 * nullable locals while scanning keys and then requires both. toJson emits debug before
 * production.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteLaunchH5ConfigJsonAdapter(moshi: Moshi): JsonAdapter<RemoteLaunchH5Config>() {

    /**
     * selectName returns 0 for debug and 1 for production, so reordering this list would swap the
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

    private val shortCutAppInfoAdapter: JsonAdapter<ShortCutAppInfo> =
      moshi.adapter(ShortCutAppInfo::class.java, emptySet(), "debug")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RemoteLaunchH5Config").append(')') }

  override fun fromJson(reader: JsonReader): RemoteLaunchH5Config {
    var debug: ShortCutAppInfo? = null
    var production: ShortCutAppInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the nested adapter yields null, reading stops at once with unexpectedNull rather than
        // waiting for the final check.
        0 -> debug = shortCutAppInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debug",
            "debug", reader)

        // A duplicated key is read again, and its later value replaces the earlier one.
        1 -> production = shortCutAppInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("production",
            "production", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required, so an object holding only debug fails here with missingProperty
    // for production.
    return RemoteLaunchH5Config(
        debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
        production = production ?: throw Util.missingProperty("production", "production",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteLaunchH5Config?) {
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
