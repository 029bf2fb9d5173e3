/*
 * Converts between JSON objects and RemoteLaunchH5ConfigByReferrer with Moshi's streaming reader
 * and writer. fromJson walks the object's keys once and maps each known name to a slot index
 * through options. It hands both values to one shared H5IconInfo adapter. toJson writes the two
 * fields in a fixed order through that same adapter.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteLaunchH5ConfigByReferrerJsonAdapter(moshi: Moshi):
    JsonAdapter<RemoteLaunchH5ConfigByReferrer>() {

  /**
   * Index 0 is debug and 1 is production, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

  private val h5IconInfoAdapter: JsonAdapter<H5IconInfo> = moshi.adapter(H5IconInfo::class.java,
      emptySet(), "debug")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("RemoteLaunchH5ConfigByReferrer").append(')') }

  override fun fromJson(reader: JsonReader): RemoteLaunchH5ConfigByReferrer {
    var debug: H5IconInfo? = null
    var production: H5IconInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null value throws here at once, while an absent key is only caught after the
        // loop.
        0 -> debug = h5IconInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debug",
            "debug", reader)

        1 -> production = h5IconInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("production",
            "production", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so construction throws missingProperty
    // naming that key.
    return RemoteLaunchH5ConfigByReferrer(
        debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
        production = production ?: throw Util.missingProperty("production", "production",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteLaunchH5ConfigByReferrer?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("debug")
    h5IconInfoAdapter.toJson(writer, value.debug)
    writer.name("production")
    h5IconInfoAdapter.toJson(writer, value.production)
    writer.endObject()
  }
}
