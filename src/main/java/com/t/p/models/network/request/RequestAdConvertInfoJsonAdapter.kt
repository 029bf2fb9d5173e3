/*
 * Converts RequestAdConvertInfo to and from JSON objects with Moshi's streaming reader and writer.
 * fromJson collects each known key into a nullable local and skips unknown keys. Only after the
 * closing brace does it check that all ten values arrived, and then it calls the constructor.
 * toJson writes all ten keys in a fixed order. Both directions reuse one String, one Int and one
 * Double adapter, taken from the supplied Moshi instance at construction.
 */
package com.t.p.models.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestAdConvertInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestAdConvertInfo>() {
  /**
   * The position of each name in this list is the index selectName returns, so the when branches
   * in fromJson depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appEventType",
      "rdid", "idType", "lat", "appVersion", "osVersion", "sdkVersion", "timestamp",
      "userAgent", "xforwardedFor")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "appEventType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "lat")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "timestamp")

  /**
   * The 42 only presizes the builder; the returned text is
   * GeneratedJsonAdapter(RequestAdConvertInfo).
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RequestAdConvertInfo").append(')')
  }

  /**
   * If a key appears more than once, the later value overwrites the earlier one, since each branch
   * simply reassigns its local.
   */
  override fun fromJson(reader: JsonReader): RequestAdConvertInfo {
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
      // For example, the object {"rdid":"a","extra":1} sets gaid from index 1 and sends extra
      // through the -1 branch. It then fails after endObject because appEventType is still null.
      when (reader.selectName(options)) {
        // An explicit JSON null for a known key throws here at once, rather than being treated as
        // a missing key.
        0 -> appEventType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("appEventType", "appEventType", reader)
        1 -> gaid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gaid", "rdid",
            reader)
        2 -> idType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idType",
            "idType", reader)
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
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in constructor argument order, so when several are absent the error
    // names the first one in that order.
    return RequestAdConvertInfo(
        appEventType = appEventType ?: throw Util.missingProperty("appEventType",
            "appEventType", reader),
        gaid = gaid ?: throw Util.missingProperty("gaid", "rdid", reader),
        idType = idType ?: throw Util.missingProperty("idType", "idType", reader),
        lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
        appVersion = appVersion ?: throw Util.missingProperty("appVersion", "appVersion", reader),
        osVersion = osVersion ?: throw Util.missingProperty("osVersion", "osVersion", reader),
        sdkVersion = sdkVersion ?: throw Util.missingProperty("sdkVersion", "sdkVersion", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        userAgent = userAgent ?: throw Util.missingProperty("userAgent", "userAgent", reader),
        xforwardedFor = xforwardedFor ?: throw Util.missingProperty("xforwardedFor",
            "xforwardedFor", reader)
    )
  }

  /**
   * A null value is rejected, and callers that need nulls must use the nullSafe() wrapper named in
   * the message.
   */
  override fun toJson(writer: JsonWriter, value_: RequestAdConvertInfo?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written and none is omitted. The key rdid is emitted for gaid, matching
    // the name fromJson accepts.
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
