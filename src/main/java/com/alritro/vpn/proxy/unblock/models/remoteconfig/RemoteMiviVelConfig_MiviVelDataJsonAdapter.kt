/*
 * Converts RemoteMiviVelConfig.MiviVelData to and from a JSON object that holds an enable flag and
 * a list of H5IconInfo. Two adapters are resolved once from the supplied Moshi: one for Boolean
 * and one for the parameterized List type. fromJson collects both values in nullable locals and
 * ignores unknown keys. It builds MiviVelData only if both values were found. toJson writes
 * enable, then miviVelList.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.alritro.vpn.proxy.unblock.models.remoteconfig.RemoteMiviVelConfig.MiviVelData

class RemoteMiviVelConfig_MiviVelDataJsonAdapter(moshi: Moshi): JsonAdapter<MiviVelData>() {

  /**
   * selectName returns 0 for "enable" and 1 for "miviVelList", so this order must match the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enable", "miviVelList")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "enable")

  /**
   * Types.newParameterizedType keeps the H5IconInfo element type, which List::class.java alone
   * would lose to erasure.
   */
  private val listOfH5IconInfoAdapter: JsonAdapter<List<H5IconInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, H5IconInfo::class.java),
      emptySet(), "miviVelList")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("RemoteMiviVelConfig.MiviVelData").append(')') }

  override fun fromJson(reader: JsonReader): MiviVelData {
    var enable: Boolean? = null
    var miviVelList: List<H5IconInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> enable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enable",
            "enable", reader)

        // An empty JSON array is accepted and yields an empty list; only a null value or a missing
        // key fails.
        1 -> miviVelList = listOfH5IconInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("miviVelList",
            "miviVelList", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object holding only "enable": true throws missingProperty for miviVelList
    // after endObject.
    return MiviVelData(
        enable = enable ?: throw Util.missingProperty("enable", "enable", reader),
        miviVelList = miviVelList ?: throw Util.missingProperty("miviVelList", "miviVelList",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MiviVelData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enable")
    booleanAdapter.toJson(writer, value.enable)
    writer.name("miviVelList")
    listOfH5IconInfoAdapter.toJson(writer, value.miviVelList)
    writer.endObject()
  }
}
