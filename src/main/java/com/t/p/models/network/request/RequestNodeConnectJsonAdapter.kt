/*
 * Converts RequestNodeConnect to and from a JSON object with the keys ip, port, deviceId,
 * purchaseToken and orderId, all read and written through one shared String adapter. fromJson
 * keeps each key in a nullable local, skips unknown keys and builds the object only after the
 * closing brace, so every key must be present and non-null. toJson writes the five keys in a fixed
 * order and rejects a null value.
 */
package com.t.p.models.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RequestNodeConnectJsonAdapter(moshi: Moshi) : JsonAdapter<RequestNodeConnect>() {
    /**
     * selectName returns the indexes 0 to 4 in this key order, so the when branches in fromJson
     * must follow the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ip", "port", "deviceId", "purchaseToken", "orderId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ip")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RequestNodeConnect {
        var ip: String? = null
        var port: String? = null
        var deviceId: String? = null
        var purchaseToken: String? = null
        var orderId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a JSON null throws a
            // JsonDataException that names the property and the key.
            when (reader.selectName(options)) {
                0 -> ip = stringAdapter.fromJson(reader) ?: throw unexpectedNull("ip", "ip", reader)
                1 -> port = stringAdapter.fromJson(reader) ?: throw unexpectedNull("port", "port", reader)
                2 -> deviceId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("deviceId", "deviceId", reader)
                3 -> purchaseToken = stringAdapter.fromJson(reader) ?: throw unexpectedNull("purchaseToken", "purchaseToken", reader)
                4 -> orderId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("orderId", "orderId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that is still unset throws a JsonDataException here, so an object without
        // orderId fails even if the other four keys are valid.
        return RequestNodeConnect(
                ip = ip ?: throw missingProperty("ip", "ip", reader),
                port = port ?: throw missingProperty("port", "port", reader),
                deviceId = deviceId ?: throw missingProperty("deviceId", "deviceId", reader),
                purchaseToken = purchaseToken ?: throw missingProperty("purchaseToken", "purchaseToken", reader),
                orderId = orderId ?: throw missingProperty("orderId", "orderId", reader))
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RequestNodeConnect?) {
        // A null value is rejected rather than written as JSON null, so callers that need nullable
        // values must use a nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ip")
        stringAdapter.toJson(writer, value.ip)
        writer.name("port")
        stringAdapter.toJson(writer, value.port)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("purchaseToken")
        stringAdapter.toJson(writer, value.purchaseToken)
        writer.name("orderId")
        stringAdapter.toJson(writer, value.orderId)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 40 matches the result length: 21 characters for GeneratedJsonAdapter( plus 18
        // for RequestNodeConnect plus 1 for the closing parenthesis.
        val sb = StringBuilder(40)
        sb.append("GeneratedJsonAdapter(").append("RequestNodeConnect").append(')')
        return sb.toString()
    }
}
