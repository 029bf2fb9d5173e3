/*
 * Converts RemoteMainNativeAdTimeout to and from a JSON object with numeric "debug" and
 * "production" entries through one Float adapter. Parsing collects each number into a nullable
 * local and skips unknown keys. It builds the model only after the object closes with both values
 * seen.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteMainNativeAdTimeoutJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMainNativeAdTimeout>() {
  private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "debug")

  /**
   * Capacity 47 matches the text exactly: 21 for the prefix, 25 for the class name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RemoteMainNativeAdTimeout").append(')')
  }

  public override fun fromJson(reader: JsonReader): RemoteMainNativeAdTimeout {
    var debug: Float? = null
    var production: Float? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> debug = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debug", "debug",
            reader)
        1 -> production = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("production",
            "production", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys other than the two known ones, such as "extra" in {"extra":5}, are consumed
          // without effect.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteMainNativeAdTimeout(
        debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
        production = production ?: throw Util.missingProperty("production", "production", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RemoteMainNativeAdTimeout?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Both floats are always written, debug first, mirroring the keys fromJson accepts.
    writer.beginObject()
    writer.name("debug")
    floatAdapter.toJson(writer, value.debug)
    writer.name("production")
    floatAdapter.toJson(writer, value.production)
    writer.endObject()
  }
}
