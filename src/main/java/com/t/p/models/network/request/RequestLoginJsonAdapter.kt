/*
 * Converts RequestLogin to and from JSON by hand with Moshi's streaming reader and writer,
 * matching keys through a prebuilt options table. fromJson collects each field into a nullable
 * local and then builds the object, failing when a required field is null or absent. toJson writes
 * the keys in a fixed order.
 */
package com.t.p.models.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ## JsonAdapter for [RequestLogin], in the form of the other request adapters.
 */
class RequestLoginJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestLogin>() {
  /**
   * The positions in this list are the indices selectName returns and the when branches in
   * fromJson match on, so the two must stay in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("thirdPartyToken",
      "loginChannel", "subscriptionId", "purchaseToken", "orderId")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "thirdPartyToken")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "loginChannel")

  /**
   * All three optional fields share this adapter, and the built-in String adapter turns a JSON
   * null into a Kotlin null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subscriptionId")

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("RequestLogin").append(')')
  }

  override fun fromJson(reader: JsonReader): RequestLogin {
    var thirdPartyToken: String? = null
    var loginChannel: Int? = null
    var subscriptionId: String? = null
    var purchaseToken: String? = null
    var orderId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for thirdPartyToken or loginChannel throws here at once, without
        // waiting for the missing-property check after the loop.
        0 -> thirdPartyToken = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("thirdPartyToken", "thirdPartyToken", reader)
        1 -> loginChannel = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("loginChannel", "loginChannel", reader)
        2 -> subscriptionId = nullableStringAdapter.fromJson(reader)
        3 -> purchaseToken = nullableStringAdapter.fromJson(reader)
        4 -> orderId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that is absent throws here, so {"loginChannel":1} alone fails on
    // thirdPartyToken. Absent optional keys simply become null.
    return RequestLogin(
        thirdPartyToken = thirdPartyToken
            ?: throw Util.missingProperty("thirdPartyToken", "thirdPartyToken", reader),
        loginChannel = loginChannel
            ?: throw Util.missingProperty("loginChannel", "loginChannel", reader),
        subscriptionId = subscriptionId,
        purchaseToken = purchaseToken,
        orderId = orderId
    )
  }

  override fun toJson(writer: JsonWriter, value_: RequestLogin?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("thirdPartyToken")
    stringAdapter.toJson(writer, value_.thirdPartyToken)
    writer.name("loginChannel")
    intAdapter.toJson(writer, value_.loginChannel)
    writer.name("subscriptionId")
    // A null optional value goes to nullValue, which by default drops the pending name unless the
    // writer is set to serialize nulls.
    nullableStringAdapter.toJson(writer, value_.subscriptionId)
    writer.name("purchaseToken")
    nullableStringAdapter.toJson(writer, value_.purchaseToken)
    writer.name("orderId")
    nullableStringAdapter.toJson(writer, value_.orderId)
    writer.endObject()
  }
}
