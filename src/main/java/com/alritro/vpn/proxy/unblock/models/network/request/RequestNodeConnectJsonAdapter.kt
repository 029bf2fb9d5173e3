/*
 * Converts RequestNodeConnect to and from a JSON object with Moshi. fromJson walks the object key
 * by key, keeping each value in a nullable local, and builds the object only once the whole object
 * is read, so key order in the input does not matter. toJson writes the five keys in one fixed
 * order. Both directions share one String adapter and the same key spellings as the @Json names.
 */
package com.alritro.vpn.proxy.unblock.models.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.Util

class RequestNodeConnectJsonAdapter(moshi: Moshi) : JsonAdapter<RequestNodeConnect>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ip", "port", "deviceId",
      "purchaseToken", "orderId")

  /**
   * One String adapter serves all five fields, since each is a String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ip")

  /**
   * Capacity 40 is the exact length: 21 characters for the prefix with its parenthesis, 18 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RequestNodeConnect").append(')') }

  override fun fromJson(reader: JsonReader): RequestNodeConnect {
    var ip: String? = null
    var port: String? = null
    var deviceId: String? = null
    var purchaseToken: String? = null
    var orderId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, 0 for ip through 4 for orderId, or -1 for
      // any other key.
      when (reader.selectName(options)) {
        // A JSON null for a known key fails at once instead of being treated as absent.
        0 -> ip =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ip", "ip", reader)
        1 -> port =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port", "port", reader)
        2 -> deviceId =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId",
                reader)
        3 -> purchaseToken =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseToken",
                "purchaseToken", reader)
        4 -> orderId =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "orderId",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue drop an unknown key together with its whole value, so an extra
          // field such as "extra":[1,2] is ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the input leaves its local null and throws here; for example
    // {"port":"443"} fails on ip, the first one checked.
    return RequestNodeConnect(
        ip = ip ?: throw Util.missingProperty("ip", "ip", reader),
        port = port ?: throw Util.missingProperty("port", "port", reader),
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
        purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken",
            "purchaseToken", reader),
        orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RequestNodeConnect?) {
    // A null value is refused; the adapter must be wrapped with nullSafe() to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ip")
    stringAdapter.toJson(writer, value_.ip)
    writer.name("port")
    stringAdapter.toJson(writer, value_.port)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("purchaseToken")
    stringAdapter.toJson(writer, value_.purchaseToken)
    writer.name("orderId")
    stringAdapter.toJson(writer, value_.orderId)
    writer.endObject()
  }
}
