/*
 * Converts RemoteH5HeaderInfo to and from a JSON object with the keys "debug" and "production".
 * Both values go through one HeaderData adapter, obtained from the Moshi instance when this
 * adapter is built. fromJson walks the object and stores each recognised value in a nullable
 * local. It builds the data class only after endObject, so the keys may arrive in any order.
 * toJson always writes debug before production.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for RemoteH5HeaderInfo
 */
class  RemoteH5HeaderInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteH5HeaderInfo>() {
  /**
   * selectName returns 0 for "debug", 1 for "production" and -1 otherwise, so this order must
   * match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

  /**
   * A single adapter serves both properties because both have the HeaderData type.
   */
  private val headerDataAdapter: JsonAdapter<RemoteH5HeaderInfo.HeaderData> =
      moshi.adapter(RemoteH5HeaderInfo.HeaderData::class.java, emptySet(), "debug")

  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("RemoteH5HeaderInfo").append(')') }

  override fun fromJson(reader: JsonReader): RemoteH5HeaderInfo {
    var debug: RemoteH5HeaderInfo.HeaderData? = null
    var production: RemoteH5HeaderInfo.HeaderData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null is rejected here instead of being stored, because the property
            // is non-null. A repeated key simply overwrites the earlier value.
            debug = headerDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debug", "debug",
                reader)
        }
        1 -> {
            production = headerDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("production", "production", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, and that property is reported as missing.
    return RemoteH5HeaderInfo(
        debug = debug ?: throw Util.missingProperty("debug", "debug", reader),
        production = production ?: throw Util.missingProperty("production", "production", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteH5HeaderInfo?) {
    // Null input is refused outright; callers needing nulls must wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("debug")
    headerDataAdapter.toJson(writer, value_.debug)
    writer.name("production")
    headerDataAdapter.toJson(writer, value_.production)
    writer.endObject()
  }
}
