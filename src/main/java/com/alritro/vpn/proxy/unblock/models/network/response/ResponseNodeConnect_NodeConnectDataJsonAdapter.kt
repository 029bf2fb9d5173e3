/*
 * Converts between JSON objects with the keys ip, port, password and encryptMethod and
 * NodeConnectData instances, using Moshi's streaming reader and writer. fromJson stores each field
 * in a nullable local while it scans the object. It builds the data class only after the object is
 * closed and all four values are present. toJson writes the same four keys in a fixed order, and
 * one String adapter serves every field.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseNodeConnect_NodeConnectDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResponseNodeConnect.NodeConnectData>() {
  /**
   * The order here fixes the indexes selectName returns: 0 for ip, 1 for port, 2 for password and
   * 3 for encryptMethod. Reordering these names means the when branches in fromJson must be
   * renumbered to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ip", "port", "password",
      "encryptMethod")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ip")

  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("ResponseNodeConnect.NodeConnectData").append(')') }

  public override fun fromJson(reader: JsonReader): ResponseNodeConnect.NodeConnectData {
    var ip: String? = null
    var port: String? = null
    var password: String? = null
    var encryptMethod: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any of the four keys throws unexpectedNull right away instead
        // of leaving the local unset.
        0 -> ip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ip", "ip", reader)
        1 -> port = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port", "port",
            reader)
        2 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "password", reader)
        3 -> encryptMethod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encryptMethod",
            "encryptMethod", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local null, so building the result throws
    // missingProperty. For example, {"ip":"x","port":"1","password":"p"} fails on encryptMethod.
    return ResponseNodeConnect.NodeConnectData(
        ip = ip ?: throw Util.missingProperty("ip", "ip", reader),
        port = port ?: throw Util.missingProperty("port", "port", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader),
        encryptMethod = encryptMethod ?: throw Util.missingProperty("encryptMethod",
            "encryptMethod", reader)
    )
  }

  /**
   * Emits all four keys every time, since every property is a non-null String.
   */
  public override fun toJson(writer: JsonWriter, value_: ResponseNodeConnect.NodeConnectData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ip")
    stringAdapter.toJson(writer, value_.ip)
    writer.name("port")
    stringAdapter.toJson(writer, value_.port)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("encryptMethod")
    stringAdapter.toJson(writer, value_.encryptMethod)
    writer.endObject()
  }
}
