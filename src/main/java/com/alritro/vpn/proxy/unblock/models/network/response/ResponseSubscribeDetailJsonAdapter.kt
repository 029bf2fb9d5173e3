/*
 * Converts ResponseSubscribeDetail to and from JSON with Moshi, mapping the "head" and "data" keys
 * to headData and encData. fromJson accepts keys in any order, skips unknown keys and uses a bit
 * mask to record whether "data" appeared. When "data" appeared it calls the constructor directly;
 * otherwise it calls the cached synthetic constructor so that encData takes its declared default.
 * toJson always writes both keys, even when data is null.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseSubscribeDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseSubscribeDetail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("head", "data")

  private val commonHeadDataAdapter: JsonAdapter<CommonHeadData> =
      moshi.adapter(CommonHeadData::class.java, emptySet(), "headData")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "encData")

  @Volatile
  private var constructorRef: Constructor<ResponseSubscribeDetail>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ResponseSubscribeDetail").append(')')
    }

  override fun fromJson(reader: JsonReader): ResponseSubscribeDetail {
    var headData0: CommonHeadData? = null
    var encData1: String? = null
    // Bit 1 stands for encData and starts set, meaning "use the default". Reading "data" clears
    // it, so -1 and 0xfffffffd gives 0xfffffffd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options: 0 for "head", 1 for "data" and -1 for any
      // other key.
      when (reader.selectName(options)) {
        0 -> {
          headData0 = commonHeadDataAdapter.fromJson(reader)
          // A JSON null for head is rejected immediately because headData is non-null.
          if (headData0 == null) {
            throw Util.unexpectedNull("headData", "head", reader)
          }
        }
        1 -> {
          encData1 = nullableStringAdapter.fromJson(reader)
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
    // The mask equals 0xfffffffd only when "data" was seen. A missing head still throws
    // missingProperty in either branch.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ResponseSubscribeDetail(
          headData = headData0 ?: throw Util.missingProperty("headData", "head", reader),
          encData = encData1
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ResponseSubscribeDetail> = this.constructorRef ?:
          ResponseSubscribeDetail::class.java.getDeclaredConstructor(CommonHeadData::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The reflected constructor is cached so that later parses skip the lookup.
          this.constructorRef = it
        }
      // The mask tells the synthetic constructor which parameters take their defaults, and the
      // trailing null fills the marker slot.
      return localConstructor.newInstance(
          headData0 ?: throw Util.missingProperty("headData", "head", reader),
          encData1,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResponseSubscribeDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("head")
    commonHeadDataAdapter.toJson(writer, value_.headData)
    writer.name("data")
    nullableStringAdapter.toJson(writer, value_.encData)
    writer.endObject()
  }
}
