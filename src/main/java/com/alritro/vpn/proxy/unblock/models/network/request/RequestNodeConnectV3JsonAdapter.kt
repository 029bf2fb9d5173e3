/*
 * Converts RequestNodeConnectV3 to and from a JSON object with Moshi, mapping the property
 * nodeUuid to the key nodeGroupUuid in both directions. fromJson gathers values in any key order
 * and checks for missing ones only after endObject; toJson always writes the three keys in one
 * fixed order.
 */
package com.alritro.vpn.proxy.unblock.models.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.Util

class RequestNodeConnectV3JsonAdapter(moshi: Moshi) : JsonAdapter<RequestNodeConnectV3>() {
  private val options: JsonReader.Options = JsonReader.Options.of("nodeGroupUuid", "purchaseToken",
      "orderId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nodeUuid")

  /**
   * Capacity 42 is the exact length: 21 for the prefix, 20 for RequestNodeConnectV3 and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RequestNodeConnectV3").append(')') }

  override fun fromJson(reader: JsonReader): RequestNodeConnectV3 {
    var nodeUuid: String? = null
    var purchaseToken: String? = null
    var orderId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors name both the Kotlin property and its JSON key, here nodeUuid and nodeGroupUuid.
        0 -> nodeUuid =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nodeUuid",
                "nodeGroupUuid", reader)
        1 -> purchaseToken =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseToken",
                "purchaseToken", reader)
        2 -> orderId =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "orderId",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Any key outside the three, such as ip or port, is skipped along with its value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example {"purchaseToken":"t","orderId":"o"} reads both values but throws here because
    // nodeGroupUuid never appeared.
    return RequestNodeConnectV3(
        nodeUuid = nodeUuid ?: throw Util.missingProperty("nodeUuid", "nodeGroupUuid", reader),
        purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken",
            "purchaseToken", reader),
        orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RequestNodeConnectV3?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nodeGroupUuid")
    stringAdapter.toJson(writer, value_.nodeUuid)
    writer.name("purchaseToken")
    stringAdapter.toJson(writer, value_.purchaseToken)
    writer.name("orderId")
    stringAdapter.toJson(writer, value_.orderId)
    writer.endObject()
  }
}
