/*
 * Converts RemoteH5HeaderInfo.HeaderData to and from a JSON object holding "enable" (boolean) and
 * "acceptLanguage" (string). The values go through Boolean and String adapters taken from the
 * Moshi instance at construction. fromJson gathers the two values in any order and skips other
 * keys. It then requires both before building the object. For example,
 * {"acceptLanguage":"en","enable":true,"x":1} yields HeaderData(true, "en"), while {"enable":true}
 * throws because acceptLanguage is missing. toJson writes enable, then acceptLanguage.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for RemoteH5HeaderInfo.HeaderData
 */
class  RemoteH5HeaderInfo_HeaderDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteH5HeaderInfo.HeaderData>() {
  /**
   * Index 0 is "enable" and index 1 is "acceptLanguage"; the when branches below depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enable", "acceptLanguage")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "enable")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "acceptLanguage")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("RemoteH5HeaderInfo.HeaderData").append(')') }

  override fun fromJson(reader: JsonReader): RemoteH5HeaderInfo.HeaderData {
    var enable: Boolean? = null
    var acceptLanguage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A literal null for enable throws rather than defaulting to false.
            enable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enable", "enable",
                reader)
        }
        1 -> {
            // An explicit null string is an error, so an empty string is the only blank value
            // accepted.
            acceptLanguage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("acceptLanguage",
                "acceptLanguage", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Throws if either key was absent; when a key repeats, the last value read is the one kept.
    return RemoteH5HeaderInfo.HeaderData(
        enable = enable ?: throw Util.missingProperty("enable", "enable", reader),
        acceptLanguage = acceptLanguage ?: throw Util.missingProperty("acceptLanguage",
            "acceptLanguage", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteH5HeaderInfo.HeaderData?) {
    // Writing null is refused; wrap with nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enable")
    booleanAdapter.toJson(writer, value_.enable)
    writer.name("acceptLanguage")
    stringAdapter.toJson(writer, value_.acceptLanguage)
    writer.endObject()
  }
}
