/*
 * Converts RequestVerifySubscribe to and from a JSON object whose two string members,
 * subscriptionId and purchaseToken, must both be present and non-null. fromJson matches each name
 * against the options table, hands values to one shared string adapter and skips unknown names. It
 * checks for missing members only after the object is closed. toJson writes the two members in a
 * fixed order and rejects a null value.
 */
package com.t.p.models.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ## JsonAdapter for [RequestVerifySubscribe].
 */
class RequestVerifySubscribeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestVerifySubscribe>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("subscriptionId", "purchaseToken")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "subscriptionId")

  /**
   * The capacity of 44 fits the result exactly: 21 characters of prefix, 22 for the class name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("RequestVerifySubscribe").append(')')
  }

  override fun fromJson(reader: JsonReader): RequestVerifySubscribe {
    var subscriptionId: String? = null
    var purchaseToken: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> subscriptionId =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptionId",
                "subscriptionId", reader)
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
    return RequestVerifySubscribe(
        subscriptionId = subscriptionId
            ?: throw Util.missingProperty("subscriptionId", "subscriptionId", reader),
        purchaseToken = purchaseToken
            ?: throw Util.missingProperty("purchaseToken", "purchaseToken", reader)
    )
  }

  /**
   * Null input throws, so callers that must write null have to wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, subscribe: RequestVerifySubscribe?) {
    if (subscribe == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscriptionId")
    stringAdapter.toJson(writer, subscribe.subscriptionId)
    writer.name("purchaseToken")
    stringAdapter.toJson(writer, subscribe.purchaseToken)
    writer.endObject()
  }
}
