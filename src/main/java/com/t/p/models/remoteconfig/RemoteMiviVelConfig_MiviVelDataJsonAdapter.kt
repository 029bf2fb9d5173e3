/*
 * Converts RemoteMiviVelConfig.MiviVelData to and from a JSON object with "enable" (boolean) and
 * "miviVelList" (array of H5IconInfo). Each value goes through an adapter obtained from the Moshi
 * instance when this adapter is constructed. The list adapter handles the array, and the Moshi
 * instance decides how each H5IconInfo element is converted. fromJson collects both values in any
 * key order and skips unknown keys. It then builds the object only if both values were present and
 * non-null. toJson writes enable before miviVelList.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JSON adapter for RemoteMiviVelConfig.MiviVelData
 */
class  RemoteMiviVelConfig_MiviVelDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteMiviVelConfig.MiviVelData>() {
  /**
   * selectName returns the index in this list (0 for "enable", 1 for "miviVelList") or -1 for any
   * other key, so the order must match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enable", "miviVelList")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "enable")

  /**
   * The element type is passed through Types.newParameterizedType so Moshi looks up an adapter for
   * List<H5IconInfo> rather than a raw List.
   */
  private val listOfH5IconInfoAdapter: JsonAdapter<List<H5IconInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, H5IconInfo::class.java), emptySet(),
      "miviVelList")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("RemoteMiviVelConfig.MiviVelData").append(')') }

  override fun fromJson(reader: JsonReader): RemoteMiviVelConfig.MiviVelData {
    var enable: Boolean? = null
    var miviVelList: List<H5IconInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for enable throws instead of meaning false.
            enable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enable",
                "enable", reader)
        }
        1 -> {
            // An empty array [] is accepted and gives an empty list; only a literal null throws
            // here.
            miviVelList = listOfH5IconInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("miviVelList", "miviVelList", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Throws when either key never appeared; when a key appears twice, the later value wins.
    return RemoteMiviVelConfig.MiviVelData(
        enable = enable ?: throw Util.missingProperty("enable", "enable", reader),
        miviVelList = miviVelList ?: throw Util.missingProperty("miviVelList", "miviVelList",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteMiviVelConfig.MiviVelData?) {
    // Null is rejected here; nullSafe() is needed to write a null MiviVelData.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enable")
    booleanAdapter.toJson(writer, value_.enable)
    writer.name("miviVelList")
    // Serialises the list through the same parameterized adapter used for reading, so both
    // directions treat the elements the same way.
    listOfH5IconInfoAdapter.toJson(writer, value_.miviVelList)
    writer.endObject()
  }
}
