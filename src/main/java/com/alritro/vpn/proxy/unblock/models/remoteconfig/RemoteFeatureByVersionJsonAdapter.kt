/*
 * Reads and writes RemoteFeatureByVersion as JSON, where both keys are optional. fromJson records
 * each key it reads by clearing one bit in mask0. If both keys were read, it calls the constructor
 * directly. Otherwise it calls the defaults constructor by reflection, looked up once and cached
 * in constructorRef, so the missing lists become emptyList().
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteFeatureByVersionJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteFeatureByVersion>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("debug_disabled", "production_disabled")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "debug")

  @Volatile
  private var constructorRef: Constructor<RemoteFeatureByVersion>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RemoteFeatureByVersion").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteFeatureByVersion {
    var debug: List<String>? = null
    var production: List<String>? = null
    // Bit i is cleared once parameter i has been read. The value -1 has all bits set, meaning
    // nothing has been read yet.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          debug = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debug",
              "debug_disabled", reader)
          // Clears bit 0: -1 becomes 0xfffffffe.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          production = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("production", "production_disabled", reader)
          // Clears bit 1, so after both keys mask0 is 0xfffffffc.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, JSON holding only "debug_disabled" leaves mask0 at 0xfffffffd. Bit 1 is still
    // set, so the reflective path runs and production gets its default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return RemoteFeatureByVersion(
          debug = debug as List<String>,
          production = production as List<String>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RemoteFeatureByVersion> =
          this.constructorRef ?: RemoteFeatureByVersion::class.java.getDeclaredConstructor(
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The set bits in mask0 tell the constructor which arguments to replace with defaults, so
      // the null passed for an unread list is ignored. The final null fills the marker parameter.
      return localConstructor.newInstance(
          debug,
          production,
          mask0,
          null
      )
    }
  }

  /**
   * Both keys are always written, including empty lists.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteFeatureByVersion?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("debug_disabled")
    listOfStringAdapter.toJson(writer, value_.debug)
    writer.name("production_disabled")
    listOfStringAdapter.toJson(writer, value_.production)
    writer.endObject()
  }
}
