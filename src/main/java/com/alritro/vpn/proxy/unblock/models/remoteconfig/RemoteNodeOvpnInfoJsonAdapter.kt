/*
 * Converts RemoteNodeOvpnInfo to and from a JSON object with twelve keys, using Moshi's streaming
 * reader and writer. Reading collects every known key into a nullable local, skips unknown keys,
 * and only builds the object once the whole object has been read. A key that is present with an
 * explicit null fails as soon as it is read, and a key that never appears fails at construction.
 * Writing emits all twelve keys in the same fixed order, reusing one string adapter and one int
 * adapter for every field.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteNodeOvpnInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteNodeOvpnInfo>() {
    /**
     * The position of each name in this list is the index that selectName returns, so the when
     * branches in fromJson rely on this exact order; for example "nodeIp" is third and is handled
     * by branch 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options
            .of(
                "nodeGroupUuid",
                "vpnType",
                "nodeIp",
                "nodePort",
                "encryptMethod",
                "username",
                "password",
                "proto",
                "ca",
                "cert",
                "priKey",
                "tlsCrypt",
            )

    /**
     * One shared String adapter reads and writes eleven of the twelve fields; only vpnType uses a
     * different adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "nodeGroupUuid")

    /**
     * Uses the primitive int class, so vpnType is read and written as a JSON number rather than as
     * a boxed object.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "vpnType")

    /**
     * The capacity of 40 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 18 for "RemoteNodeOvpnInfo" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("RemoteNodeOvpnInfo").append(')') }

    /**
     * Each local stays null until its key is seen, so after the loop a null local means that key
     * was absent from the JSON. If a key appears twice, the later value overwrites the earlier
     * one.
     */
    override fun fromJson(reader: JsonReader): RemoteNodeOvpnInfo {
        var nodeGroupUuid: String? = null
        var vpnType: Int? = null
        var nodeIp: String? = null
        var nodePort: String? = null
        var encryptMethod: String? = null
        var username: String? = null
        var password: String? = null
        var proto: String? = null
        var ca: String? = null
        var cert: String? = null
        var priKey: String? = null
        var tlsCrypt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 when
            // the key is not in the list.
            when (reader.selectName(options)) {
                // An explicit JSON null for a field throws at once through unexpectedNull, which
                // reports it differently from a field that is absent.
                0 ->
                    nodeGroupUuid =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "nodeGroupUuid",
                            "nodeGroupUuid",
                            reader,
                        )
                // vpnType is the only numeric field; every other key, nodePort included, goes
                // through the string adapter.
                1 ->
                    vpnType =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "vpnType",
                            "vpnType",
                            reader,
                        )
                2 ->
                    nodeIp =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "nodeIp",
                            "nodeIp",
                            reader,
                        )
                3 ->
                    nodePort =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "nodePort",
                            "nodePort",
                            reader,
                        )
                4 ->
                    encryptMethod =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "encryptMethod",
                            "encryptMethod",
                            reader,
                        )
                5 ->
                    username =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "username",
                            "username",
                            reader,
                        )
                6 ->
                    password =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "password",
                            "password",
                            reader,
                        )
                7 ->
                    proto =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "proto",
                            "proto",
                            reader,
                        )
                8 ->
                    ca =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "ca",
                            "ca",
                            reader,
                        )
                9 ->
                    cert =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "cert",
                            "cert",
                            reader,
                        )
                10 ->
                    priKey =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "priKey",
                            "priKey",
                            reader,
                        )
                11 ->
                    tlsCrypt =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "tlsCrypt",
                            "tlsCrypt",
                            reader,
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next key, so
                    // extra server fields are ignored rather than causing a failure.
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so that the reader consumes the closing brace before any
        // missing-field check can throw.
        reader.endObject()

        // Any field whose key never appeared throws here through missingProperty, so the object is
        // returned only when all twelve keys were present and non-null.
        return RemoteNodeOvpnInfo(
            nodeGroupUuid =
                nodeGroupUuid ?: throw Util.missingProperty(
                    "nodeGroupUuid",
                    "nodeGroupUuid",
                    reader,
                ),
            vpnType = vpnType ?: throw Util.missingProperty("vpnType", "vpnType", reader),
            nodeIp = nodeIp ?: throw Util.missingProperty("nodeIp", "nodeIp", reader),
            nodePort = nodePort ?: throw Util.missingProperty("nodePort", "nodePort", reader),
            encryptMethod =
                encryptMethod ?: throw Util.missingProperty(
                    "encryptMethod",
                    "encryptMethod",
                    reader,
                ),
            username = username ?: throw Util.missingProperty("username", "username", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader),
            proto = proto ?: throw Util.missingProperty("proto", "proto", reader),
            ca = ca ?: throw Util.missingProperty("ca", "ca", reader),
            cert = cert ?: throw Util.missingProperty("cert", "cert", reader),
            priKey = priKey ?: throw Util.missingProperty("priKey", "priKey", reader),
            tlsCrypt = tlsCrypt ?: throw Util.missingProperty("tlsCrypt", "tlsCrypt", reader),
        )
    }

    /**
     * Writes the fields in the same order as options, so a read followed by a write keeps the key
     * order.
     */
    override fun toJson(
        writer: JsonWriter,
        value: RemoteNodeOvpnInfo?,
    ) {
        // This adapter does not write a JSON null for a null value; callers that need one have to
        // wrap it with nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("nodeGroupUuid")
        stringAdapter.toJson(writer, value.nodeGroupUuid)
        writer.name("vpnType")
        // vpnType goes through intAdapter, so it is written as a number, which matches how
        // fromJson reads it.
        intAdapter.toJson(writer, value.vpnType)
        writer.name("nodeIp")
        stringAdapter.toJson(writer, value.nodeIp)
        writer.name("nodePort")
        stringAdapter.toJson(writer, value.nodePort)
        writer.name("encryptMethod")
        stringAdapter.toJson(writer, value.encryptMethod)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("proto")
        stringAdapter.toJson(writer, value.proto)
        writer.name("ca")
        stringAdapter.toJson(writer, value.ca)
        writer.name("cert")
        stringAdapter.toJson(writer, value.cert)
        writer.name("priKey")
        stringAdapter.toJson(writer, value.priKey)
        writer.name("tlsCrypt")
        stringAdapter.toJson(writer, value.tlsCrypt)
        writer.endObject()
    }
}
