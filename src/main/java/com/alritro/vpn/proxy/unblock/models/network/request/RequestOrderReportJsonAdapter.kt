/*
 * Converts RequestOrderReport to and from a JSON object with Moshi. Three shared adapters, one
 * each for Long, String and Int values, parse and write every field. fromJson fills eleven
 * nullable locals as keys arrive in any order. It then builds the object only if every field was
 * present and non-null. toJson writes all eleven keys in a fixed order using the same names that
 * fromJson matches.
 */
package com.alritro.vpn.proxy.unblock.models.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class RequestOrderReportJsonAdapter(moshi: Moshi) : JsonAdapter<RequestOrderReport>() {
    /**
     * selectName returns a name's position in this list, so the order here must match the 0 to 10
     * branches in fromJson. For example, "orderType" is position 6.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("startTime", "endTime", "sendDataTraffic", "receiveDataTraffic", "nodeIp", "nodePort", "orderType", "requestId", "purchaseToken", "subscriptionId", "orderId")

    /**
     * This Long adapter is shared by all four time and traffic fields. The String adapter below
     * serves all six string fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "startTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "nodeIp")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "orderType")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "RequestOrderReport" + ")"
    }

    override fun fromJson(reader: JsonReader): RequestOrderReport {
        reader.beginObject()
        // Each local stays null until its key is read. A null left over after the loop means the
        // key never appeared in the object.
        var startTime: Long? = null
        var endTime: Long? = null
        var sendDataTraffic: Long? = null
        var receiveDataTraffic: Long? = null
        var nodeIp: String? = null
        var nodePort: String? = null
        var orderType: Int? = null
        var requestId: String? = null
        var purchaseToken: String? = null
        var subscriptionId: String? = null
        var orderId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails at once with unexpectedNull, because the property is
                // non-nullable. If a key repeats, the last value read wins.
                0 -> startTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "startTime", reader)
                1 -> endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "endTime", reader)
                2 -> sendDataTraffic = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sendDataTraffic", "sendDataTraffic", reader)
                3 -> receiveDataTraffic = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receiveDataTraffic", "receiveDataTraffic", reader)
                4 -> nodeIp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nodeIp", "nodeIp", reader)
                5 -> nodePort = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nodePort", "nodePort", reader)
                6 -> orderType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderType", "orderType", reader)
                7 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                8 -> purchaseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseToken", "purchaseToken", reader)
                9 -> subscriptionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptionId", "subscriptionId", reader)
                10 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "orderId", reader)
            }
        }
        // endObject runs only after all pairs are consumed. The checks below then catch absent
        // keys: an object with every key but "orderId" fails with missingProperty for orderId.
        reader.endObject()
        return RequestOrderReport(
            startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
            endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
            sendDataTraffic = sendDataTraffic ?: throw Util.missingProperty("sendDataTraffic", "sendDataTraffic", reader),
            receiveDataTraffic = receiveDataTraffic ?: throw Util.missingProperty("receiveDataTraffic", "receiveDataTraffic", reader),
            nodeIp = nodeIp ?: throw Util.missingProperty("nodeIp", "nodeIp", reader),
            nodePort = nodePort ?: throw Util.missingProperty("nodePort", "nodePort", reader),
            orderType = orderType ?: throw Util.missingProperty("orderType", "orderType", reader),
            requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
            purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken", "purchaseToken", reader),
            subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId", "subscriptionId", reader),
            orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RequestOrderReport?) {
        // A null value throws a NullPointerException with this message. Callers that need to write
        // null must wrap the adapter with nullSafe().
        val value_ = Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // All eleven properties are always written, even empty strings, so the output has the full
        // key set that fromJson requires.
        writer.name("startTime")
        longAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        longAdapter.toJson(writer, value_.endTime)
        writer.name("sendDataTraffic")
        longAdapter.toJson(writer, value_.sendDataTraffic)
        writer.name("receiveDataTraffic")
        longAdapter.toJson(writer, value_.receiveDataTraffic)
        writer.name("nodeIp")
        stringAdapter.toJson(writer, value_.nodeIp)
        writer.name("nodePort")
        stringAdapter.toJson(writer, value_.nodePort)
        writer.name("orderType")
        intAdapter.toJson(writer, value_.orderType)
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("purchaseToken")
        stringAdapter.toJson(writer, value_.purchaseToken)
        writer.name("subscriptionId")
        stringAdapter.toJson(writer, value_.subscriptionId)
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.endObject()
    }
}
