/*
 * Moshi adapter mapping a JSON object with "head" and "data" keys to ResponseSubscribeDetail and
 * back; other keys are skipped. When data was read, fromJson calls the two-argument constructor
 * directly. When data was absent, it calls Kotlin's default-argument constructor, which is looked
 * up by reflection once and cached in constructorRef, so the class supplies encData itself.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class ResponseSubscribeDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResponseSubscribeDetail>() {
  /**
   * Order matters: selectName returns 0 for "head" and 1 for "data", matching the when branches
   * below, and -1 for any other name.
   */
  private val options: JsonReader.Options = 
      JsonReader.Options.of("head", "data")

  private val commonHeadDataAdapter: JsonAdapter<CommonHeadData> =
      moshi.adapter(CommonHeadData::class.java, emptySet(), "headData")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "encData")

  /**
   * Volatile so that a cached lookup is visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<ResponseSubscribeDetail>? = null

  override fun toString(): String  = buildString(45) {
      append("GeneratedJsonAdapter(").append("ResponseSubscribeDetail").append(')') }

  override fun fromJson(reader: JsonReader): ResponseSubscribeDetail {
    var headData: CommonHeadData? = null
    var encData: String? = null
    // Each optional property read from the JSON clears its bit; -3 means all were present
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          headData = commonHeadDataAdapter.fromJson(reader)
          // A JSON null for head is rejected here, while a missing head is caught only after the
          // object ends.
          if (headData == null) {
            throw Util.unexpectedNull("headData", "head", reader)
          }
        }
        1 -> {
          encData = nullableStringAdapter.fromJson(reader)
          // Bit 1 stands for encData: -1 and the inverse of 2 gives -3.
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == -3) {
      if (headData == null) {
        throw Util.missingProperty("headData", "head", reader)
      }
      return ResponseSubscribeDetail(headData, encData)
    } else {
      // Kotlin's synthetic default-argument constructor takes both properties, then an int mask
      // whose set bits request defaults, then a null marker.
      val localConstructor = this.constructorRef ?:
          ResponseSubscribeDetail::class.java.getDeclaredConstructor(CommonHeadData::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          headData ?: throw Util.missingProperty("headData", "head", reader),
          encData,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ResponseSubscribeDetail?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("head")
    commonHeadDataAdapter.toJson(writer, value.headData)
    writer.name("data")
    nullableStringAdapter.toJson(writer, value.encData)
    writer.endObject()
  }
}
