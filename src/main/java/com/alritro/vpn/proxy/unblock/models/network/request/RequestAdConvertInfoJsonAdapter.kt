/*
 * Converts RequestAdConvertInfo to and from a JSON object with Moshi. Reading matches each key
 * against a fixed name table and routes its value through a shared String, Int or Double adapter.
 * The object is built only after the closing brace, once every key has been seen. Writing emits
 * all ten keys in one fixed order, with gaid under "rdid" both ways.
 */
package com.alritro.vpn.proxy.unblock.models.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestAdConvertInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RequestAdConvertInfo>() {
  /**
   * Name order here fixes the indexes selectName returns, so the when branches in fromJson must
   * stay in step with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appEventType", "rdid", "idType",
      "lat", "appVersion", "osVersion", "sdkVersion", "timestamp", "userAgent", "xforwardedFor")

  /**
   * One String adapter is reused for all eight text fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appEventType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "lat")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "timestamp")

  /**
   * The capacity 42 matches the built text exactly: 21 characters for the prefix, 20 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String {
    return StringBuilder(42).append("GeneratedJsonAdapter(").append("RequestAdConvertInfo").append(')').toString()
  }

  override fun fromJson(reader: JsonReader): RequestAdConvertInfo {
    // Every field starts null so that a key absent from the input can be told apart at the end
    // from one that was read.
    var appEventType: String? = null
    var gaid: String? = null
    var idType: String? = null
    var lat: Int? = null
    var appVersion: String? = null
    var osVersion: String? = null
    var sdkVersion: String? = null
    var timestamp: Double? = null
    var userAgent: String? = null
    var xforwardedFor: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index -1 means the key is not in options; a repeated key just overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        // An explicit JSON null for any field fails at once, naming both the Kotlin property and
        // the JSON key.
        0 -> appEventType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("appEventType", "appEventType", reader)
        // Errors for this field report property gaid but key rdid.
        1 -> gaid = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("gaid", "rdid", reader)
        2 -> idType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("idType", "idType", reader)
        3 -> lat = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
        4 -> appVersion = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("appVersion", "appVersion", reader)
        5 -> osVersion = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("osVersion", "osVersion", reader)
        6 -> sdkVersion = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sdkVersion", "sdkVersion", reader)
        7 -> timestamp = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timestamp", "timestamp", reader)
        8 -> userAgent = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("userAgent", "userAgent", reader)
        9 -> xforwardedFor = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("xforwardedFor", "xforwardedFor", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value are consumed so the reader stays aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in argument order, so for input {"rdid":"x"} the error names
    // appEventType first.
    return RequestAdConvertInfo(
        appEventType = appEventType ?: throw Util.missingProperty("appEventType",
            "appEventType", reader),
        gaid = gaid ?: throw Util.missingProperty("gaid", "rdid", reader),
        idType = idType ?: throw Util.missingProperty("idType", "idType", reader),
        lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
        appVersion = appVersion ?: throw Util.missingProperty("appVersion", "appVersion",
            reader),
        osVersion = osVersion ?: throw Util.missingProperty("osVersion", "osVersion", reader),
        sdkVersion = sdkVersion ?: throw Util.missingProperty("sdkVersion", "sdkVersion", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        userAgent = userAgent ?: throw Util.missingProperty("userAgent", "userAgent", reader),
        xforwardedFor = xforwardedFor ?: throw Util.missingProperty("xforwardedFor",
            "xforwardedFor", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RequestAdConvertInfo?) {
    // A null value is rejected with a NullPointerException; wrapping the adapter with nullSafe()
    // writes JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every model field is non-null, so all ten keys are always written and none are omitted.
    writer.beginObject()
    writer.name("appEventType")
    stringAdapter.toJson(writer, value_.appEventType)
    writer.name("rdid")
    stringAdapter.toJson(writer, value_.gaid)
    writer.name("idType")
    stringAdapter.toJson(writer, value_.idType)
    writer.name("lat")
    intAdapter.toJson(writer, value_.lat)
    writer.name("appVersion")
    stringAdapter.toJson(writer, value_.appVersion)
    writer.name("osVersion")
    stringAdapter.toJson(writer, value_.osVersion)
    writer.name("sdkVersion")
    stringAdapter.toJson(writer, value_.sdkVersion)
    writer.name("timestamp")
    doubleAdapter.toJson(writer, value_.timestamp)
    writer.name("userAgent")
    stringAdapter.toJson(writer, value_.userAgent)
    writer.name("xforwardedFor")
    stringAdapter.toJson(writer, value_.xforwardedFor)
    writer.endObject()
  }
}
