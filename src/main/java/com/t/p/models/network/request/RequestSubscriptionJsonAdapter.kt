/*
 * Converts RequestSubscription to and from a JSON object whose two string members, orderId and
 * purchaseToken, are both required. fromJson walks the object's names through the options table
 * and routes each value to the shared string adapter. It builds the object only after the closing
 * brace. toJson writes both names in a fixed order. The options list and the index branches in
 * fromJson must stay in the same order.
 */
package com.t.p.models.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ## JsonAdapter for [RequestSubscription].
 */
class RequestSubscriptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestSubscription>() {
  /**
   * Index 0 is orderId and index 1 is purchaseToken; selectName returns these indices, or -1 for
   * any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orderId", "purchaseToken")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "orderId")

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("RequestSubscription").append(')')
  }

  override fun fromJson(reader: JsonReader): RequestSubscription {
    var orderId: String? = null
    var purchaseToken: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, and if a name appears twice the later value wins.
        0 -> orderId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("orderId", "orderId", reader)
        1 -> purchaseToken = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("purchaseToken", "purchaseToken", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RequestSubscription(
        orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
        purchaseToken = purchaseToken
            ?: throw Util.missingProperty("purchaseToken", "purchaseToken", reader)
    )
  }

  override fun toJson(writer: JsonWriter, subscription: RequestSubscription?) {
    if (subscription == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderId")
    stringAdapter.toJson(writer, subscription.orderId)
    writer.name("purchaseToken")
    stringAdapter.toJson(writer, subscription.purchaseToken)
    writer.endObject()
  }
}
