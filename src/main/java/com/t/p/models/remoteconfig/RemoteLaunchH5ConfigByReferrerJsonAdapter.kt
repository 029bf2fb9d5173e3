/*
 * Converts between JSON objects keyed "debug" and "production" and RemoteLaunchH5ConfigByReferrer,
 * passing each value to a single H5IconInfo adapter. fromJson fills two nullable locals while
 * scanning the object, and builds the model only once the object closes with both set. toJson
 * writes both keys in a fixed order.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteLaunchH5ConfigByReferrerJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLaunchH5ConfigByReferrer>() {
  /**
   * The order sets the indices selectName returns: 0 for "debug" and 1 for "production", matching
   * the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

  private val h5IconInfoAdapter: JsonAdapter<H5IconInfo> = moshi.adapter(H5IconInfo::class.java,
      emptySet(), "debug")

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("RemoteLaunchH5ConfigByReferrer").append(')')
  }

  public override fun fromJson(reader: JsonReader): RemoteLaunchH5ConfigByReferrer {
    var debug: H5IconInfo? = null
    var production: H5IconInfo? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last one wins; an explicit JSON null
      // throws.
      when (reader.selectName(options)) {
        0 -> debug = h5IconInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debug", "debug",
            reader)
        1 -> production = h5IconInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("production", "production",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLaunchH5ConfigByReferrer(
        debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
        production = production ?: throw Util.missingProperty("production", "production", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RemoteLaunchH5ConfigByReferrer?) {
    // A null model is refused outright rather than written as JSON null.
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
