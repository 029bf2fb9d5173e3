/*
 * Converts CommonHeadData to and from a JSON object with the members code, status, time, msg,
 * server and version. fromJson reads each name through the options table into nullable locals,
 * sending numbers to the Int and Long adapters and strings to the string adapters. After the
 * closing brace it builds the object and throws for any required member that is absent. Only msg
 * is optional and may be null. toJson writes all six members in the order of the options list.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ## JsonAdapter for [CommonHeadData].
 */
class CommonHeadDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommonHeadData>() {
  /**
   * This order fixes the selectName indices 0 to 5 used in fromJson; changing one without the
   * other sends values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "status", "time", "msg",
      "server", "version")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "time")

  /**
   * Unlike results from stringAdapter, a null result from this adapter is kept rather than
   * rejected in fromJson.
   */
  private val nullableStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "errorMessage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "server")

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("CommonHeadData").append(')')
  }

  override fun fromJson(reader: JsonReader): CommonHeadData {
    var code: Int? = null
    var status: Int? = null
    var time: Long? = null
    // Stays "" when "msg" is absent, matching the constructor default.
    var errorMessage: String? = ""
    var server: String? = null
    var version: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("code", "code", reader)
        1 -> status = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("status", "status", reader)
        2 -> time = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("time", "time", reader)
        // An explicit JSON null stores null, unlike an absent msg: {"msg":null} gives errorMessage
        // null.
        3 -> errorMessage = nullableStringAdapter.fromJson(reader)
        4 -> server = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("server", "server", reader)
        5 -> version = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("version", "version", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing-member checks run in constructor argument order, so if both code and time are absent
    // the error names code.
    return CommonHeadData(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        time = time ?: throw Util.missingProperty("time", "time", reader),
        errorMessage = errorMessage,
        server = server ?: throw Util.missingProperty("server", "server", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader)
    )
  }

  override fun toJson(writer: JsonWriter, data: CommonHeadData?) {
    if (data == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, data.code)
    writer.name("status")
    intAdapter.toJson(writer, data.status)
    writer.name("time")
    longAdapter.toJson(writer, data.time)
    writer.name("msg")
    // errorMessage may be null here, and how a null is written is left to the adapter and the
    // writer.
    nullableStringAdapter.toJson(writer, data.errorMessage)
    writer.name("server")
    stringAdapter.toJson(writer, data.server)
    writer.name("version")
    stringAdapter.toJson(writer, data.version)
    writer.endObject()
  }
}
