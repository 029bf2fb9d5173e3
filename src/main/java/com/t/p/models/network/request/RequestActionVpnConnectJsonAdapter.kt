/*
 * Converts RequestActionVpnConnect to and from JSON objects with Moshi. fromJson matches each key
 * against a fixed options table, decodes the value with a shared String, Int or Long adapter into
 * a nullable local, and builds the object only after every key has been seen. toJson writes the
 * same twelve keys in declaration order, so its output reads straight back through fromJson.
 * Unknown keys are skipped, while a JSON null or a missing key makes reading fail.
 */
package com.t.p.models.network.request

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RequestActionVpnConnectJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestActionVpnConnect>() {

    /**
     * The position of each name here is the index that selectName returns, so the order must match
     * the when branches below (0 is ip, through 11 for locName).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ip",
        "regionBefore",
        "vpnProtocol",
        "connectResult",
        "connectTime",
        "connectNode",
        "apkVersion",
        "network",
        "language",
        "isNew",
        "region",
        "locName"
    )

    /**
     * This one adapter decodes and encodes all ten String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ip")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "vpnProtocol")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "connectTime")

    /**
     * The 45 only presizes the builder; the returned text is always
     * GeneratedJsonAdapter(RequestActionVpnConnect).
     */
    override fun toString(): String {
        return StringBuilder(45).apply {
            append("GeneratedJsonAdapter(").append("RequestActionVpnConnect").append(')')
        }.toString()
    }

    @Suppress("DEPRECATION", "LocalVariableName")
    override fun fromJson(reader: JsonReader): RequestActionVpnConnect {
        // A local that is still null after the loop means its key never appeared in the input,
        // which the constructor call below turns into an error.
        var ip: String? = null
        var regionBefore: String? = null
        var vpnProtocol: Int? = null
        var connectResult: Int? = null
        var connectTime: Long? = null
        var connectNode: String? = null
        var apkVersion: String? = null
        var network: String? = null
        var language: String? = null
        var isNew: String? = null
        var region: String? = null
        var locName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the key in options, or -1 when the key is not listed
            // there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value are consumed, so extra fields sent by the other
                    // side are ignored instead of breaking the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws through unexpectedNull. If the same key appears
                    // twice, the later value overwrites the earlier one.
                    ip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ip", "ip", reader)
                }
                1 -> {
                    regionBefore = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("regionBefore", "regionBefore", reader)
                }
                2 -> {
                    vpnProtocol = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("vpnProtocol", "vpnProtocol", reader)
                }
                3 -> {
                    connectResult = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("connectResult", "connectResult", reader)
                }
                4 -> {
                    connectTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("connectTime", "connectTime", reader)
                }
                5 -> {
                    connectNode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("connectNode", "connectNode", reader)
                }
                6 -> {
                    apkVersion = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("apkVersion", "apkVersion", reader)
                }
                7 -> {
                    network = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("network", "network", reader)
                }
                8 -> {
                    language = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("language", "language", reader)
                }
                9 -> {
                    isNew = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isNew", "isNew", reader)
                }
                10 -> {
                    region = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("region", "region", reader)
                }
                11 -> {
                    locName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("locName", "locName", reader)
                }
                else -> {
                }
            }
        }
        reader.endObject()

        return RequestActionVpnConnect(
            ip = ip ?: throw Util.missingProperty("ip", "ip", reader),
            regionBefore = regionBefore ?: throw Util.missingProperty("regionBefore", "regionBefore", reader),
            vpnProtocol = vpnProtocol ?: throw Util.missingProperty("vpnProtocol", "vpnProtocol", reader),
            connectResult = connectResult ?: throw Util.missingProperty("connectResult", "connectResult", reader),
            connectTime = connectTime ?: throw Util.missingProperty("connectTime", "connectTime", reader),
            connectNode = connectNode ?: throw Util.missingProperty("connectNode", "connectNode", reader),
            apkVersion = apkVersion ?: throw Util.missingProperty("apkVersion", "apkVersion", reader),
            network = network ?: throw Util.missingProperty("network", "network", reader),
            language = language ?: throw Util.missingProperty("language", "language", reader),
            isNew = isNew ?: throw Util.missingProperty("isNew", "isNew", reader),
            region = region ?: throw Util.missingProperty("region", "region", reader),
            locName = locName ?: throw Util.missingProperty("locName", "locName", reader)
        )
    }

    /**
     * A null value is rejected with a NullPointerException; callers that need to write null have
     * to use nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value: RequestActionVpnConnect?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is always written, even when empty, using the same key names that options
        // matches when reading.
        writer.beginObject()
        writer.name("ip")
        stringAdapter.toJson(writer, value.ip)
        writer.name("regionBefore")
        stringAdapter.toJson(writer, value.regionBefore)
        writer.name("vpnProtocol")
        intAdapter.toJson(writer, value.vpnProtocol)
        writer.name("connectResult")
        intAdapter.toJson(writer, value.connectResult)
        writer.name("connectTime")
        longAdapter.toJson(writer, value.connectTime)
        writer.name("connectNode")
        stringAdapter.toJson(writer, value.connectNode)
        writer.name("apkVersion")
        stringAdapter.toJson(writer, value.apkVersion)
        writer.name("network")
        stringAdapter.toJson(writer, value.network)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.name("isNew")
        stringAdapter.toJson(writer, value.isNew)
        writer.name("region")
        stringAdapter.toJson(writer, value.region)
        writer.name("locName")
        stringAdapter.toJson(writer, value.locName)
        writer.endObject()
    }
}
