/*
 * Converts RequestOrderReport to and from a JSON object with eleven named members, each required
 * and non-null. fromJson matches every name against the options table and decodes its value with
 * one of three shared delegate adapters. It keeps each value in a nullable local, and only after
 * the whole object is read does it check that every local was set and call the constructor. toJson
 * writes all eleven members in a fixed order and rejects a null report.
 */
package com.t.p.models.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class RequestOrderReportJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestOrderReport>() {
    /**
     * Names are matched by position: selectName returns the index of the name in this list, for
     * example 4 for nodeIp. The when branches in fromJson depend on that order, so a name inserted
     * here shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startTime", "endTime",
        "sendDataTraffic", "receiveDataTraffic", "nodeIp", "nodePort", "orderType", "requestId",
        "purchaseToken", "subscriptionId", "orderId")
    /**
     * One Long delegate is reused for all four Long properties, just as stringAdapter serves all
     * six String ones.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "startTime")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "nodeIp")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "orderType")

    /**
     * 40 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RequestOrderReport").append(')')
    }

    /**
     * Each local starts as null, meaning "not seen yet". A name that appears twice is decoded
     * twice, and the later value wins.
     */
    override fun fromJson(reader: JsonReader): RequestOrderReport {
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
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name is not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader at the next member.
                    // For example, an extra "debug": {...} member is consumed whole and ignored.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a present member fails at once through Util.unexpectedNull.
                    // Without that check the local would stay unset and later be reported as
                    // missing instead.
                    startTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
                        "startTime", reader)
                }
                1 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
                        "endTime", reader)
                }
                2 -> {
                    sendDataTraffic = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("sendDataTraffic", "sendDataTraffic", reader)
                }
                3 -> {
                    receiveDataTraffic = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("receiveDataTraffic", "receiveDataTraffic",
                                    reader)
                }
                4 -> {
                    nodeIp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nodeIp",
                        "nodeIp", reader)
                }
                5 -> {
                    nodePort = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nodePort",
                        "nodePort", reader)
                }
                6 -> {
                    orderType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderType",
                        "orderType", reader)
                }
                7 -> {
                    requestId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("requestId", "requestId", reader)
                }
                8 -> {
                    purchaseToken = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("purchaseToken", "purchaseToken", reader)
                }
                9 -> {
                    subscriptionId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("subscriptionId", "subscriptionId", reader)
                }
                10 -> {
                    orderId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("orderId", "orderId", reader)
                }
            }
        }
        // endObject consumes the closing brace before the required-member checks, so a report is
        // built only from a complete object.
        reader.endObject()
        // Any local still null here means that member never appeared. Util.missingProperty reports
        // the first absent one in this argument order; for example, an object lacking both endTime
        // and orderId fails on endTime.
        return RequestOrderReport(
            startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
            endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
            sendDataTraffic = sendDataTraffic ?: throw Util.missingProperty("sendDataTraffic",
                "sendDataTraffic", reader),
            receiveDataTraffic = receiveDataTraffic ?:
                    throw Util.missingProperty("receiveDataTraffic",
                "receiveDataTraffic", reader),
            nodeIp = nodeIp ?: throw Util.missingProperty("nodeIp", "nodeIp", reader),
            nodePort = nodePort ?: throw Util.missingProperty("nodePort", "nodePort", reader),
            orderType = orderType ?: throw Util.missingProperty("orderType", "orderType", reader),
            requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
            purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken",
                "purchaseToken", reader),
            subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId",
                "subscriptionId", reader),
            orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RequestOrderReport?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTime")
        longAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        longAdapter.toJson(writer, value.endTime)
        writer.name("sendDataTraffic")
        longAdapter.toJson(writer, value.sendDataTraffic)
        writer.name("receiveDataTraffic")
        longAdapter.toJson(writer, value.receiveDataTraffic)
        writer.name("nodeIp")
        stringAdapter.toJson(writer, value.nodeIp)
        writer.name("nodePort")
        stringAdapter.toJson(writer, value.nodePort)
        writer.name("orderType")
        intAdapter.toJson(writer, value.orderType)
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("purchaseToken")
        stringAdapter.toJson(writer, value.purchaseToken)
        writer.name("subscriptionId")
        stringAdapter.toJson(writer, value.subscriptionId)
        writer.name("orderId")
        stringAdapter.toJson(writer, value.orderId)
        writer.endObject()
    }
}
