/*
 * Parses and writes the ShortCutAppInfo JSON object, whose name, imgUrl, link and pkg are required
 * and whose autoLaunch and openLogic are optional. fromJson reads the keys into nullable locals
 * and records in a bit mask which optional keys appeared. When both appeared it calls the primary
 * constructor. Otherwise it calls the Kotlin default-arguments constructor through reflection, so
 * absent fields take their declared defaults. toJson writes all six fields in the declared order.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import adapterutil.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ShortCutAppInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ShortCutAppInfo>() {
  /**
   * selectName indices 0 to 5 follow this order, and the mask bits below match index 0
   * (autoLaunch) and index 5 (openLogic).
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("autoLaunch",
          "name",
          "imgUrl",
          "link",
          "pkg",
          "openLogic")

  /**
   * javaObjectType gives the boxed Boolean, so a JSON null is kept as null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "autoLaunch")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "openLogic")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ShortCutAppInfo").append(')') }

  /**
   * Holds the constructor after the first lookup; being volatile, a value stored by one thread is
   * visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<ShortCutAppInfo>? = null

  override fun fromJson(reader: JsonReader): ShortCutAppInfo {
    var autoLaunch: Boolean? = null
    var name: String? = null
    var imgUrl: String? = null
    var link: String? = null
    var pkg: String? = null
    var openLogic: String? = null
    // With all bits set, every default would apply; reading an optional key clears its bit.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is stored as null and still clears the bit, so the default of
          // false is not applied.
          autoLaunch = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> imgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imgUrl", "imgUrl",
            reader)
        3 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link",
            reader)
        4 -> pkg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pkg", "pkg", reader)
        5 -> {
          openLogic = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffde is -1 with bits 0x1 and 0x20 cleared, meaning both optional keys were present and
    // no default is needed.
    if (mask == 0xffffffde.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ShortCutAppInfo(
        autoLaunch = autoLaunch,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        imgUrl = imgUrl ?: throw Util.missingProperty("imgUrl", "imgUrl", reader),
        link = link ?: throw Util.missingProperty("link", "link", reader),
        pkg = pkg ?: throw Util.missingProperty("pkg", "pkg", reader),
        openLogic = openLogic
      )
    } else {
      @Suppress("DEPRECATION")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The parameters are the six properties in order, then the Int mask, then the marker type
        // that Kotlin default-argument constructors take.
        localConstructor = ShortCutAppInfo::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
            String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // For example, with openLogic absent the mask is 0xfffffffe; bit 0x20 is still set, so
      // openLogic becomes CUSTOM_TAB. Required fields are still checked before the call, and the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          autoLaunch,
          name ?: throw Util.missingProperty("name", "name", reader),
          imgUrl ?: throw Util.missingProperty("imgUrl", "imgUrl", reader),
          link ?: throw Util.missingProperty("link", "link", reader),
          pkg ?: throw Util.missingProperty("pkg", "pkg", reader),
          openLogic,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, info: ShortCutAppInfo?) {
    if (info == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("autoLaunch")
    nullableBooleanAdapter.toJson(writer, info.autoLaunch)
    writer.name("name")
    stringAdapter.toJson(writer, info.name)
    writer.name("imgUrl")
    stringAdapter.toJson(writer, info.imgUrl)
    writer.name("link")
    stringAdapter.toJson(writer, info.link)
    writer.name("pkg")
    stringAdapter.toJson(writer, info.pkg)
    writer.name("openLogic")
    nullableStringAdapter.toJson(writer, info.openLogic)
    writer.endObject()
  }
}
