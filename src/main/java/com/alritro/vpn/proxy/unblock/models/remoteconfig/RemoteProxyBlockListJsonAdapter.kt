/*
 * Converts RemoteProxyBlockList to and from a JSON object whose "debug" and "production" keys each
 * hold a list of strings, and skips any other keys. While reading, fromJson clears one bit of a
 * mask for each key it sees. When both keys arrived, it calls the normal constructor. Otherwise it
 * calls a constructor found by reflection, which fills the absent fields from their defaults, and
 * caches that constructor in constructorRef for later reads.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteProxyBlockListJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteProxyBlockList>() {
  /**
   * selectName returns the index into this list: 0 for "debug", 1 for "production", and -1 for any
   * other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "debug")

  /**
   * Volatile makes a constructor cached by one thread visible to others; two threads racing here
   * only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RemoteProxyBlockList>? = null

  public override fun fromJson(reader: JsonReader): RemoteProxyBlockList {
    var debug: List<String>? = null
    var production: List<String>? = null
    // A cleared bit means the matching parameter was read; set bits fall back to defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws at once instead of falling back to a default; a repeated key
          // overwrites the earlier value.
          debug = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("debug", "debug", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          production = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("production", "production", reader)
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
    // The mask starts at 0xffffffff, and each key clears one low bit, so both keys give
    // 0xfffffffc; with only "debug" present the mask stays 0xfffffffe and the reflective path
    // runs.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters were read, invoke the constructor directly.
      return RemoteProxyBlockList(
          debug = debug as List<String>,
          production = production as List<String>
      )
    } else {
      val localConstructor: Constructor<RemoteProxyBlockList> = this.constructorRef ?:
          RemoteProxyBlockList::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells the constructor which parameters to replace with defaults; null fills the
      // marker slot.
      return localConstructor.newInstance(debug, production, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteProxyBlockList?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("debug")
    listOfStringAdapter.toJson(writer, value_.debug)
    writer.name("production")
    listOfStringAdapter.toJson(writer, value_.production)
    writer.endObject()
  }

  /**
   * The capacity of 42 is the exact output length: 21 characters of prefix plus 20 of the class
   * name plus one for the bracket.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RemoteProxyBlockList").append(')') }
}
