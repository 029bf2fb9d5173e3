/*
 * Converts the update-contract object to and from JSON with Moshi. The constructor resolves one
 * child adapter per property type. fromJson walks the object's keys through the options table and
 * fills nullable locals. It builds the result only after the closing brace, and only if every key
 * was seen. toJson always writes the three keys in the same fixed order.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteAppUpdateData_AppUpdateContractJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteAppUpdateData.AppUpdateContract>() {
  /**
   * selectName returns a key's position in this table, 0 to 2, and the when branches in fromJson
   * depend on those numbers, so reordering these strings means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enable", "updateType",
      "skipVerCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enable")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "updateType")

  /**
   * Lists hold boxed values, so the element type is the object Integer rather than the primitive
   * int used by the adapters above.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "skipVerCode")

  /**
   * Capacity 59 is exact: 21 characters of prefix, 37 of the type name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("RemoteAppUpdateData.AppUpdateContract").append(')')
      }

  override fun fromJson(reader: JsonReader): RemoteAppUpdateData.AppUpdateContract {
    var enable: Boolean? = null
    var updateType: Int? = null
    var skipVerCode: List<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> enable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enable",
            "enable", reader)
        1 -> updateType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateType",
            "updateType", reader)
        2 -> skipVerCode = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "skipVerCode", "skipVerCode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteAppUpdateData.AppUpdateContract(
        enable = enable ?: throw Util.missingProperty("enable", "enable", reader),
        updateType = updateType ?: throw Util.missingProperty("updateType", "updateType", reader),
        skipVerCode = skipVerCode ?: throw Util.missingProperty("skipVerCode", "skipVerCode",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteAppUpdateData.AppUpdateContract?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enable")
    booleanAdapter.toJson(writer, value.enable)
    writer.name("updateType")
    intAdapter.toJson(writer, value.updateType)
    writer.name("skipVerCode")
    listOfIntAdapter.toJson(writer, value.skipVerCode)
    writer.endObject()
  }
}
