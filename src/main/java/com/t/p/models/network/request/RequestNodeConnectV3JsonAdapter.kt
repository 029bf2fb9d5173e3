/*
 * Converts RequestNodeConnectV3 to and from a JSON object with the keys nodeGroupUuid,
 * purchaseToken and orderId, mapping nodeGroupUuid to the nodeUuid property. fromJson collects the
 * three strings, skips unknown keys and requires each key to be present and non-null before it
 * constructs the object. toJson writes all three keys in the same order every time.
 */
package com.t.p.models.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RequestNodeConnectV3JsonAdapter(moshi: Moshi) : JsonAdapter<RequestNodeConnectV3>() {
    private val options: JsonReader.Options = JsonReader.Options.of("nodeGroupUuid", "purchaseToken", "orderId")

    /**
     * A single String adapter is shared by all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "nodeUuid")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RequestNodeConnectV3 {
        var nodeUuid: String? = null
        var purchaseToken: String? = null
        var orderId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The errors name both the Kotlin property and the JSON key, so a null
                // nodeGroupUuid is reported as nodeUuid together with nodeGroupUuid.
                0 -> nodeUuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("nodeUuid", "nodeGroupUuid", reader)
                1 -> purchaseToken = stringAdapter.fromJson(reader) ?: throw unexpectedNull("purchaseToken", "purchaseToken", reader)
                2 -> orderId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("orderId", "orderId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws here only after the whole object has been consumed, and extra keys
        // never cause a failure because the loop above skipped them.
        return RequestNodeConnectV3(
                nodeUuid = nodeUuid ?: throw missingProperty("nodeUuid", "nodeGroupUuid", reader),
                purchaseToken = purchaseToken ?: throw missingProperty("purchaseToken", "purchaseToken", reader),
                orderId = orderId ?: throw missingProperty("orderId", "orderId", reader))
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RequestNodeConnectV3?) {
        // A null value throws a NullPointerException rather than being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nodeGroupUuid")
        stringAdapter.toJson(writer, value.nodeUuid)
        writer.name("purchaseToken")
        stringAdapter.toJson(writer, value.purchaseToken)
        writer.name("orderId")
        stringAdapter.toJson(writer, value.orderId)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 42 equals the length of GeneratedJsonAdapter(RequestNodeConnectV3): 21 plus 20
        // plus 1.
        val sb = StringBuilder(42)
        sb.append("GeneratedJsonAdapter(").append("RequestNodeConnectV3").append(')')
        return sb.toString()
    }
}
