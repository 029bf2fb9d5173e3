/*
 * Converts RequestVerifySubscribe to and from a JSON object with the string fields
 * "subscriptionId" and "purchaseToken". fromJson walks the object's keys, stores the two known
 * values in nullable locals, and discards unknown keys. It then checks that both values arrived
 * before it calls the constructor. toJson writes both fields in declaration order and refuses a
 * null value. A single String adapter serves both fields.
 */
package com.alritro.vpn.proxy.unblock.models.network.request

import jsonutil.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RequestVerifySubscribeJsonAdapter(moshi: Moshi) : JsonAdapter<RequestVerifySubscribe>() {
    /**
     * The position of each name here is the index that selectName yields: 0 for subscriptionId and
     * 1 for purchaseToken.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("subscriptionId", "purchaseToken")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "subscriptionId")

    /**
     * The buffer size of 44 matches "GeneratedJsonAdapter(RequestVerifySubscribe)": 21 + 22 + 1
     * characters.
     */
    override fun toString(): String =
        buildString(44) {
            append("GeneratedJsonAdapter(")
            append("RequestVerifySubscribe")
            append(')')
        }

    override fun fromJson(reader: JsonReader): RequestVerifySubscribe {
        reader.beginObject()
        var subscriptionId: String? = null
        var purchaseToken: String? = null
        while (reader.hasNext()) {
            // A present key with a JSON null value throws unexpectedNull right away. An absent key
            // is caught only after the loop.
            when (reader.selectName(options)) {
                0 -> subscriptionId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subscriptionId", "subscriptionId", reader)

                1 -> purchaseToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "purchaseToken",
                        "purchaseToken",
                        reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName, so that the reader moves past the unknown
                    // entry's value as well as its name.
                    reader.skipValue()
                }
            }
        }
        // Any local that is still null here means its key never appeared, so the constructor is
        // never reached with a missing field.
        reader.endObject()
        return RequestVerifySubscribe(
            subscriptionId = subscriptionId ?: throw Util.missingProperty(
                "subscriptionId",
                "subscriptionId",
                reader
            ),
            purchaseToken = purchaseToken ?: throw Util.missingProperty(
                "purchaseToken",
                "purchaseToken",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: RequestVerifySubscribe?) {
        // Only nullSafe wrapping can emit a JSON null for this type.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriptionId")
        stringAdapter.toJson(writer, value.subscriptionId)
        writer.name("purchaseToken")
        stringAdapter.toJson(writer, value.purchaseToken)
        writer.endObject()
    }
}
