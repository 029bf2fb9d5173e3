/*
 * Converts RemoteNodeOvpnInfo to and from JSON for Moshi. fromJson walks the object once, matching
 * each key by its position in options and holding values in local nullables, then checks that
 * every one is present before building the data class. toJson writes the same twelve keys in a
 * fixed order. Both directions share two delegate adapters, which are fetched from the Moshi
 * instance when the adapter is constructed.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteNodeOvpnInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteNodeOvpnInfo>() {
    /**
     * The index of each key here is what selectName returns, so this order must match the when
     * branches in fromJson; inserting a key mid-list shifts every later branch.
     */
    private val options = JsonReader.Options.of("nodeGroupUuid", "vpnType", "nodeIp",
            "nodePort", "encryptMethod", "username", "password", "proto", "ca", "cert", "priKey",
            "tlsCrypt")

    /**
     * One String adapter, looked up once, serves all eleven string fields.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "nodeGroupUuid")

    /**
     * Uses the primitive int class, so vpnType is read and written as a JSON number;
     * javaPrimitiveType is non-null for Int.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "vpnType")

    override fun fromJson(reader: JsonReader): RemoteNodeOvpnInfo {
        // Null here means the key has not been seen yet; values arrive as their keys appear, in
        // any order.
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
        // A key repeated in the input is read each time, and its last value overwrites the earlier
        // ones.
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a key not listed; for
            // example, a key "extra" yields -1 and falls to the skip branch.
            when (reader.selectName(options)) {
                0 -> {
                    nodeGroupUuid = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails here with unexpectedNull,
                    // which is a different error from the missing-key one raised after the loop.
                    if (nodeGroupUuid == null) {
                        throw Util.unexpectedNull("nodeGroupUuid", "nodeGroupUuid", reader)
                    }
                }
                1 -> {
                    vpnType = intAdapter.fromJson(reader)
                    if (vpnType == null) {
                        throw Util.unexpectedNull("vpnType", "vpnType", reader)
                    }
                }
                2 -> {
                    nodeIp = stringAdapter.fromJson(reader)
                    if (nodeIp == null) {
                        throw Util.unexpectedNull("nodeIp", "nodeIp", reader)
                    }
                }
                3 -> {
                    nodePort = stringAdapter.fromJson(reader)
                    if (nodePort == null) {
                        throw Util.unexpectedNull("nodePort", "nodePort", reader)
                    }
                }
                4 -> {
                    encryptMethod = stringAdapter.fromJson(reader)
                    if (encryptMethod == null) {
                        throw Util.unexpectedNull("encryptMethod", "encryptMethod", reader)
                    }
                }
                5 -> {
                    username = stringAdapter.fromJson(reader)
                    if (username == null) {
                        throw Util.unexpectedNull("username", "username", reader)
                    }
                }
                6 -> {
                    password = stringAdapter.fromJson(reader)
                    if (password == null) {
                        throw Util.unexpectedNull("password", "password", reader)
                    }
                }
                7 -> {
                    proto = stringAdapter.fromJson(reader)
                    if (proto == null) {
                        throw Util.unexpectedNull("proto", "proto", reader)
                    }
                }
                8 -> {
                    ca = stringAdapter.fromJson(reader)
                    if (ca == null) {
                        throw Util.unexpectedNull("ca", "ca", reader)
                    }
                }
                9 -> {
                    cert = stringAdapter.fromJson(reader)
                    if (cert == null) {
                        throw Util.unexpectedNull("cert", "cert", reader)
                    }
                }
                10 -> {
                    priKey = stringAdapter.fromJson(reader)
                    if (priKey == null) {
                        throw Util.unexpectedNull("priKey", "priKey", reader)
                    }
                }
                11 -> {
                    tlsCrypt = stringAdapter.fromJson(reader)
                    if (tlsCrypt == null) {
                        throw Util.unexpectedNull("tlsCrypt", "tlsCrypt", reader)
                    }
                }
                -1 -> {
                    // Both the name and its value must be skipped; skipping only the name would
                    // leave the reader on a value that the next hasNext and selectName step would
                    // treat as a key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input leaves its local null. The checks run in declaration order,
        // so when several keys are missing, the error names the earliest one in the list.
        if (nodeGroupUuid == null) {
            throw Util.missingProperty("nodeGroupUuid", "nodeGroupUuid", reader)
        }
        if (vpnType == null) {
            throw Util.missingProperty("vpnType", "vpnType", reader)
        }
        if (nodeIp == null) {
            throw Util.missingProperty("nodeIp", "nodeIp", reader)
        }
        if (nodePort == null) {
            throw Util.missingProperty("nodePort", "nodePort", reader)
        }
        if (encryptMethod == null) {
            throw Util.missingProperty("encryptMethod", "encryptMethod", reader)
        }
        if (username == null) {
            throw Util.missingProperty("username", "username", reader)
        }
        if (password == null) {
            throw Util.missingProperty("password", "password", reader)
        }
        if (proto == null) {
            throw Util.missingProperty("proto", "proto", reader)
        }
        if (ca == null) {
            throw Util.missingProperty("ca", "ca", reader)
        }
        if (cert == null) {
            throw Util.missingProperty("cert", "cert", reader)
        }
        if (priKey == null) {
            throw Util.missingProperty("priKey", "priKey", reader)
        }
        if (tlsCrypt == null) {
            throw Util.missingProperty("tlsCrypt", "tlsCrypt", reader)
        }
        // Smart casts from the checks above let every local pass as non-null.
        return RemoteNodeOvpnInfo(nodeGroupUuid, vpnType, nodeIp, nodePort,
                encryptMethod, username, password, proto, ca, cert, priKey, tlsCrypt)
    }

    override fun toJson(writer: JsonWriter,
                        `object`: RemoteNodeOvpnInfo?) {
        // A null value is rejected rather than written as JSON null; callers who want null output
        // must wrap this adapter with nullSafe().
        if (`object` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Since every field is non-null, all twelve keys are written on every call.
        writer.beginObject()
        writer.name("nodeGroupUuid")
        stringAdapter.toJson(writer, `object`.nodeGroupUuid)
        writer.name("vpnType")
        intAdapter.toJson(writer, `object`.vpnType)
        writer.name("nodeIp")
        stringAdapter.toJson(writer, `object`.nodeIp)
        writer.name("nodePort")
        stringAdapter.toJson(writer, `object`.nodePort)
        writer.name("encryptMethod")
        stringAdapter.toJson(writer, `object`.encryptMethod)
        writer.name("username")
        stringAdapter.toJson(writer, `object`.username)
        writer.name("password")
        stringAdapter.toJson(writer, `object`.password)
        writer.name("proto")
        stringAdapter.toJson(writer, `object`.proto)
        writer.name("ca")
        stringAdapter.toJson(writer, `object`.ca)
        writer.name("cert")
        stringAdapter.toJson(writer, `object`.cert)
        writer.name("priKey")
        stringAdapter.toJson(writer, `object`.priKey)
        writer.name("tlsCrypt")
        stringAdapter.toJson(writer, `object`.tlsCrypt)
        writer.endObject()
    }

    /**
     * The 40 only sets the builder's starting capacity; the returned text names the target class.
     */
    override fun toString(): String {
        val sb = java.lang.StringBuilder(40)
        sb.append("GeneratedJsonAdapter(").append("RemoteNodeOvpnInfo")
                .append(')')
        return sb.toString()
    }
}
