/*
 * Converts RequestSubscription to and from a JSON object with the string fields "orderId" and
 * "purchaseToken". Reading collects each known field into a local, skips unknown names, and builds
 * the object only after the whole object has been consumed. Writing always emits both fields in a
 * fixed order. One shared string adapter handles both fields.
 */
package com.alritro.vpn.proxy.unblock.models.network.request

import jsonutil.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Adapter for [RequestSubscription]
 */
class RequestSubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<RequestSubscription>() {
    /**
     * The order of these names fixes the indexes that selectName returns in fromJson: 0 for
     * orderId and 1 for purchaseToken.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("orderId", "purchaseToken")
    /**
     * The "orderId" name passed here is only the label used in Moshi errors; this adapter serves
     * both fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "orderId")

    /**
     * The capacity of 41 is the exact length of "GeneratedJsonAdapter(RequestSubscription)": 21 +
     * 19 + 1.
     */
    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(")
            append("RequestSubscription")
            append(')')
        }

    override fun fromJson(reader: JsonReader): RequestSubscription {
        reader.beginObject()
        var orderId: String? = null
        var purchaseToken: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options. An explicit JSON null for a known
            // field is rejected at once, rather than being treated as a missing field.
            when (reader.selectName(options)) {
                0 -> orderId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("orderId", "orderId", reader)

                1 -> purchaseToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "purchaseToken",
                        "purchaseToken",
                        reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // If a field never appeared, its local is still null, and missingProperty is thrown. A
        // repeated key keeps its last value.
        reader.endObject()
        return RequestSubscription(
            orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
            purchaseToken = purchaseToken ?: throw Util.missingProperty(
                "purchaseToken",
                "purchaseToken",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: RequestSubscription?) {
        // Nulls are refused here, so callers that need nullable output must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value.orderId)
        writer.name("purchaseToken")
        stringAdapter.toJson(writer, value.purchaseToken)
        writer.endObject()
    }
}
