/*
 * Converts ConnectedCountInfo to and from JSON keyed "count" and "timeStamp", and either key may
 * be absent. fromJson records which keys it saw in a bit mask. When both keys appear, it calls the
 * constructor directly. Otherwise it calls the Kotlin defaults constructor through reflection, so
 * absent fields take the class's declared defaults. The reflective constructor is cached in
 * constructorRef after the first lookup.
 */
package com.alritro.vpn.proxy.unblock.models

import jsonutil.JsonUtil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

public class ConnectedCountInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectedCountInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "timeStamp")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "count")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "timeStamp")

  /**
   * Volatile so a constructor stored by one thread is seen by others; threads racing on the first
   * lookup may each look it up, and later calls reuse the stored one.
   */
  @Volatile
  private var constructorRef: Constructor<ConnectedCountInfo>? = null

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ConnectedCountInfo").append(')')
    }

  public override fun fromJson(reader: JsonReader): ConnectedCountInfo {
    var count: Int = 0
    // These starting values are not the defaults: for a missing key its mask bit stays set, and
    // the defaults constructor substitutes the declared default.
    var timeStamp: Long = 0L
    reader.beginObject()
    // Starts with every bit set; bit 0 is cleared for "count" and bit 1 for "timeStamp".
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          count = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          timeStamp = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("timeStamp", "timeStamp",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // -4 means both keys were read. For {"count": 3} the mask ends at -2 with bit 1 still set, so
    // timeStamp becomes the declared -1 rather than the 0 held locally.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ConnectedCountInfo(
        count = count,
        timeStamp = timeStamp
      )
    }
    // The signature is the two property types followed by the Int mask and the marker class, and
    // null is passed for the marker.
    val localConstructor: Constructor<ConnectedCountInfo>? = this.constructorRef
        ?: ConnectedCountInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor!!.newInstance(
        count,
        timeStamp,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ConnectedCountInfo?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("timeStamp")
    longAdapter.toJson(writer, value_.timeStamp)
    writer.endObject()
  }
}
