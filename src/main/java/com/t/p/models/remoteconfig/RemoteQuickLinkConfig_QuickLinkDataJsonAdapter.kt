/*
 * Converts a quick-link JSON object to and from RemoteQuickLinkConfig.QuickLinkData with Moshi.
 * fromJson matches each key against the options table and reads its value with the int, string or
 * boolean delegate. A bit mask records which of the two defaulted fields arrived. That mask
 * decides between a direct constructor call and a reflective call to the constructor that fills
 * defaults, and the looked-up reflective constructor is cached in constructorRef for later parses.
 * toJson writes all seven properties back under the same key names.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteQuickLinkConfig_QuickLinkDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteQuickLinkConfig.QuickLinkData>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must keep matching these positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uniqueId", "name", "icon_url",
      "link_type", "link_url", "rec", "is_deleted")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "uniqueId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "rec")

  @Volatile
  private var constructorRef: Constructor<RemoteQuickLinkConfig.QuickLinkData>? = null

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("RemoteQuickLinkConfig.QuickLinkData").append(')') }

  override fun fromJson(reader: JsonReader): RemoteQuickLinkConfig.QuickLinkData {
    var uniqueId: Int? = null
    var name: String? = null
    var iconUrl: String? = null
    var linkType: Int? = null
    var linkUrl: String? = null
    // rec and is_deleted start at false so they can be passed as non-null placeholders to the
    // defaults constructor, which replaces them with declared defaults while their mask bit is
    // still set.
    var rec: Boolean? = false
    var is_deleted: Boolean? = false
    // All bits set means every parameter takes its default; bits 0x20 and 0x40 match the parameter
    // positions of rec and is_deleted and are cleared only when those keys are read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the remote
          // config are tolerated.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A repeated key overwrites the earlier value, and an explicit JSON null for any
          // property throws rather than leaving it unset.
          uniqueId = intAdapter.fromJson(reader)
          if (uniqueId == null) {
            throw Util.unexpectedNull("uniqueId", "uniqueId", reader)
          }
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        2 -> {
          iconUrl = stringAdapter.fromJson(reader)
          if (iconUrl == null) {
            throw Util.unexpectedNull("icon_url", "icon_url", reader)
          }
        }
        3 -> {
          linkType = intAdapter.fromJson(reader)
          if (linkType == null) {
            throw Util.unexpectedNull("link_type", "link_type", reader)
          }
        }
        4 -> {
          linkUrl = stringAdapter.fromJson(reader)
          if (linkUrl == null) {
            throw Util.unexpectedNull("link_url", "link_url", reader)
          }
        }
        5 -> {
          rec = booleanAdapter.fromJson(reader)
          if (rec == null) {
            throw Util.unexpectedNull("rec", "rec", reader)
          }
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          is_deleted = booleanAdapter.fromJson(reader)
          if (is_deleted == null) {
            throw Util.unexpectedNull("is_deleted", "is_deleted", reader)
          }
          mask0 = mask0 and 0x40.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffff9f is -1 with bits 0x20 and 0x40 cleared, so this branch runs only when both rec and
    // is_deleted were present in the object.
    if (mask0 == 0xffffff9f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RemoteQuickLinkConfig.QuickLinkData(
          uniqueId = uniqueId ?: throw Util.missingProperty("uniqueId", "uniqueId", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          icon_url = iconUrl ?: throw Util.missingProperty("icon_url", "icon_url", reader),
          link_type = linkType ?: throw Util.missingProperty("link_type", "link_type", reader),
          link_url = linkUrl ?: throw Util.missingProperty("link_url", "link_url", reader),
          rec = rec as Boolean,
          is_deleted = is_deleted as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: RemoteQuickLinkConfig.QuickLinkData::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Example: JSON with rec but no is_deleted leaves mask0 at 0xffffffdf, bit 0x40 still set,
      // so is_deleted gets its declared default instead of the false placeholder; the trailing
      // null fills the marker parameter, and absent required properties still throw
      // missingProperty.
      return localConstructor.newInstance(
          uniqueId ?: throw Util.missingProperty("uniqueId", "uniqueId", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          iconUrl ?: throw Util.missingProperty("icon_url", "icon_url", reader),
          linkType ?: throw Util.missingProperty("link_type", "link_type", reader),
          linkUrl ?: throw Util.missingProperty("link_url", "link_url", reader),
          rec,
          is_deleted,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RemoteQuickLinkConfig.QuickLinkData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including rec and is_deleted when they hold defaults, so output
    // always has all seven keys in this order.
    writer.beginObject()
    writer.name("uniqueId")
    intAdapter.toJson(writer, value.uniqueId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("icon_url")
    stringAdapter.toJson(writer, value.icon_url)
    writer.name("link_type")
    intAdapter.toJson(writer, value.link_type)
    writer.name("link_url")
    stringAdapter.toJson(writer, value.link_url)
    writer.name("rec")
    booleanAdapter.toJson(writer, value.rec)
    writer.name("is_deleted")
    booleanAdapter.toJson(writer, value.is_deleted)
    writer.endObject()
  }
}
