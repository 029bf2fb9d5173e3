/*
 * Converts CountDownInitInfo to and from JSON keyed "startTimer" and "endTime", and either key may
 * be absent. fromJson clears one mask bit per key it reads. If both bits are cleared, it calls the
 * constructor directly. Otherwise it calls the reflective Kotlin defaults constructor with the
 * mask, so the remaining fields take the class's declared defaults. That constructor is looked up
 * once and kept in constructorRef.
 */
package com.alritro.vpn.proxy.unblock.models

import jsonutil.JsonUtil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

public class CountDownInitInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CountDownInitInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("startTimer", "endTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "startTimer")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "endTime")

  /**
   * Volatile so a cached constructor is visible across threads; concurrent first calls may each
   * look it up before one is stored.
   */
  @Volatile
  private var constructorRef: Constructor<CountDownInitInfo>? = null

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CountDownInitInfo").append(')')
    }

  public override fun fromJson(reader: JsonReader): CountDownInitInfo {
    // Used only when the matching key appears; for a missing key the defaults constructor supplies
    // the declared value.
    var startTimer: Boolean = false
    var endTime: Long = 0L
    reader.beginObject()
    // All bits start set; bit 0 tracks "startTimer" and bit 1 tracks "endTime".
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null for either key throws rather than falling back to the default.
          startTimer = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("startTimer",
              "startTimer", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          endTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("endTime", "endTime", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // For {"endTime": 500} the mask ends at -3 with bit 0 still set, so startTimer takes its
    // declared default false.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return CountDownInitInfo(
        startTimer = startTimer,
        endTime = endTime
      )
    }
    // Matches the defaults constructor's signature: Boolean, Long, the Int mask, then the marker
    // class.
    val localConstructor: Constructor<CountDownInitInfo>? = this.constructorRef
        ?: CountDownInitInfo::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor!!.newInstance(
        startTimer,
        endTime,
        mask0,
        null
    )
  }

  /**
   * A null value is rejected, so callers must wrap the adapter with nullSafe to write JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: CountDownInitInfo?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startTimer")
    booleanAdapter.toJson(writer, value_.startTimer)
    writer.name("endTime")
    longAdapter.toJson(writer, value_.endTime)
    writer.endObject()
  }
}
