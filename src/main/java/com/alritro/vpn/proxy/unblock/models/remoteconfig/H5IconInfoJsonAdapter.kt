/*
 * Converts H5IconInfo to and from JSON with Moshi. fromJson reads known keys by index into locals
 * and clears a bit in a mask for each defaulted parameter it sees. It then calls the primary
 * constructor when every defaulted key was present, or else a synthetic defaults constructor found
 * by reflection and cached. toJson writes all six keys in constructor order.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class H5IconInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<H5IconInfo>() {
  /**
   * Indices 0 to 5 follow this key order and are what the when branches in fromJson match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "autoLaunch",
      "linkByNetwork", "defaultLink", "openLogic", "imgUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "autoLaunch")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "linkByNetwork")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "defaultLink")

  @Volatile
  private var constructorRef: Constructor<H5IconInfo>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("H5IconInfo").append(')') }

  override fun fromJson(reader: JsonReader): H5IconInfo {
    var name: String? = null
    var autoLaunch: Boolean? = null
    var linkByNetwork: List<String>? = null
    var defaultLink: String? = null
    var openLogic: String? = null
    var imgUrl: String? = null
    // A set bit means the parameter at that index was not seen; bits 0, 1, 2, 4 and 5 are cleared
    // as their keys are read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          autoLaunch = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          linkByNetwork = listOfStringAdapter.fromJson(reader)
          // linkByNetwork is non-nullable, so an explicit JSON null is rejected instead of being
          // stored.
          if (linkByNetwork == null) {
            throw Util.unexpectedNull("linkByNetwork", "linkByNetwork", reader)
          }
          mask = mask and 0xfffffffb.toInt()
        }
        // defaultLink clears no bit because it has no default; a JSON null throws here, and a
        // missing key throws after the object ends.
        3 -> defaultLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultLink",
            "defaultLink", reader)
        4 -> {
          openLogic = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          imgUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc8 keeps only bit 3 and bits 6 and up, so it matches only when all five defaulted
    // keys were read; JSON without imgUrl leaves bit 5 set, giving 0xffffffe8 and the reflective
    // path.
    if (mask == 0xffffffc8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return H5IconInfo(
          name = name,
          autoLaunch = autoLaunch,
          linkByNetwork = linkByNetwork as List<String>,
          defaultLink = defaultLink ?: throw Util.missingProperty("defaultLink", "defaultLink", reader),
          openLogic = openLogic,
          imgUrl = imgUrl
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<H5IconInfo> = this.constructorRef
          ?: H5IconInfo::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, List::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with declared defaults, so an
      // absent autoLaunch becomes true rather than the null held in the local.
      @Suppress("UNCHECKED_CAST")
      return localConstructor.newInstance(
          name,
          autoLaunch,
          linkByNetwork,
          defaultLink ?: throw Util.missingProperty("defaultLink", "defaultLink", reader),
          openLogic,
          imgUrl,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null H5IconInfo is refused rather than written as a JSON null.
   */
  override fun toJson(writer: JsonWriter, value: H5IconInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("autoLaunch")
    nullableBooleanAdapter.toJson(writer, value.autoLaunch)
    writer.name("linkByNetwork")
    listOfStringAdapter.toJson(writer, value.linkByNetwork)
    writer.name("defaultLink")
    stringAdapter.toJson(writer, value.defaultLink)
    writer.name("openLogic")
    nullableStringAdapter.toJson(writer, value.openLogic)
    writer.name("imgUrl")
    nullableStringAdapter.toJson(writer, value.imgUrl)
    writer.endObject()
  }
}
