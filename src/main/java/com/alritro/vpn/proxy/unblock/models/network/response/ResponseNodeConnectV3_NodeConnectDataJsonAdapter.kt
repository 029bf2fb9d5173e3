/*
 * Converts between JSON objects and NodeConnectData values through Moshi. fromJson reads keys in
 * any order into nullable locals. It throws when a required key holds null or is absent, and it
 * tracks in a bit mask whether lastUpdate appeared. That mask chooses between the primary
 * constructor and a reflective call to the Kotlin defaults constructor, which is looked up once
 * and cached. toJson writes all twelve keys back in a fixed order through the same three delegate
 * adapters.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import adaptersupport.AdapterSupport
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.alritro.vpn.proxy.unblock.models.network.response.ResponseNodeConnectV3.NodeConnectData
import java.lang.reflect.Constructor

class ResponseNodeConnectV3_NodeConnectDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ResponseNodeConnectV3.NodeConnectData>() {
    /**
     * Holds the reflective handle to the defaults constructor, filled on the first fromJson call
     * that needs it. It is volatile so other threads see the stored reference, though two threads
     * arriving together may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NodeConnectData>? = null

   /**
    * selectName returns the position of a key in this list, so this order must match the numbered
    * branches in fromJson; inserting a name shifts every later index.
    */
   private val options: JsonReader.Options = JsonReader.Options.of(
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
        "lastUpdate"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "vpnType")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "nodeIp")

    /**
     * Uses the boxed Long type so a JSON null can be held, and lastUpdate is the only property
     * here allowed to be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "lastUpdate")

    override fun toString(): String =
        buildString(59) { append("GeneratedJsonAdapter(").append("ResponseNodeConnectV3.NodeConnectData").append(')') }

    /**
     * Nulls are rejected while values are read, and absent keys are rejected only after endObject,
     * in constructor argument order.
     */
    override fun fromJson(reader: JsonReader): NodeConnectData {
        reader.beginObject()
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
        var lastUpdate: Long? = null
        // Presence mask for defaulted parameters, starting with every bit set; a set bit tells the
        // defaults constructor to use the declared default at that position.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their whole value, including nested
                    // objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
                // A required key carrying JSON null fails at once, while a required key that never
                // appears is detected only after the loop.
                0 -> vpnType = intAdapter.fromJson(reader)
                    ?: throw AdapterSupport.unexpectedNull("vpnType", "vpnType", reader)
                1 -> nodeIp = stringAdapter.fromJson(reader)
                    ?: throw AdapterSupport.unexpectedNull("nodeIp", "nodeIp", reader)
                2 -> nodePort = stringAdapter.fromJson(reader)
                    ?: throw AdapterSupport.unexpectedNull("nodePort", "nodePort", reader)
                3 -> encryptMethod = stringAdapter.fromJson(reader)
                    ?: throw AdapterSupport.unexpectedNull("encryptMethod", "encryptMethod", reader)
                4 -> username = stringAdapter.fromJson(reader)
                    ?: throw AdapterSupport.unexpectedNull("username", "username", reader)
                5 -> password = stringAdapter.fromJson(reader)
                    ?: throw AdapterSupport.unexpectedNull("password", "password", reader)
                6 -> proto = stringAdapter.fromJson(reader)
                    ?: throw AdapterSupport.unexpectedNull("proto", "proto", reader)
                7 -> ca = stringAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("ca", "ca", reader)
                8 -> cert = stringAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("cert", "cert", reader)
                9 -> priKey = stringAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("priKey", "priKey", reader)
                10 -> tlsCrypt = stringAdapter.fromJson(reader)
                    ?: throw AdapterSupport.unexpectedNull("tlsCrypt", "tlsCrypt", reader)
                11 -> {
                    // An explicit null still counts as present, so {"lastUpdate": null} yields
                    // null, while an absent key leaves the constructor default in place.
                    lastUpdate = nullableLongAdapter.fromJson(reader)
                    // Clear bit 11: lastUpdate was present in the JSON.
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // Every defaulted parameter was read, so the primary constructor can be used directly.
        if (mask0 == 0xfffff7ff.toInt()) {
            // Reached only when lastUpdate was seen, because mask0 is then exactly -1 with bit 11
            // cleared. Each required value is still checked, and a missing one throws
            // missingProperty naming the property and its JSON key.
            return NodeConnectData(
                vpnType = vpnType ?: throw AdapterSupport.missingProperty("vpnType", "vpnType", reader),
                nodeIp = nodeIp ?: throw AdapterSupport.missingProperty("nodeIp", "nodeIp", reader),
                nodePort = nodePort ?: throw AdapterSupport.missingProperty("nodePort", "nodePort", reader),
                encryptMethod = encryptMethod ?: throw AdapterSupport.missingProperty("encryptMethod", "encryptMethod", reader),
                username = username ?: throw AdapterSupport.missingProperty("username", "username", reader),
                password = password ?: throw AdapterSupport.missingProperty("password", "password", reader),
                proto = proto ?: throw AdapterSupport.missingProperty("proto", "proto", reader),
                ca = ca ?: throw AdapterSupport.missingProperty("ca", "ca", reader),
                cert = cert ?: throw AdapterSupport.missingProperty("cert", "cert", reader),
                priKey = priKey ?: throw AdapterSupport.missingProperty("priKey", "priKey", reader),
                tlsCrypt = tlsCrypt ?: throw AdapterSupport.missingProperty("tlsCrypt", "tlsCrypt", reader),
                lastUpdate = lastUpdate
            )
        }
        // Otherwise go through the synthetic defaults constructor, passing the presence mask.
        val localConstructor: Constructor<NodeConnectData> = this.constructorRef ?:
                NodeConnectData::class.java.getDeclaredConstructor(
                Int::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Int::class.java,
                AdapterSupport.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: JSON without lastUpdate leaves mask0 at -1, so the equality test fails. This
        // call then passes lastUpdate as null with bit 11 still set, and the constructor
        // substitutes its default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            vpnType ?: throw AdapterSupport.missingProperty("vpnType", "vpnType", reader),
            nodeIp ?: throw AdapterSupport.missingProperty("nodeIp", "nodeIp", reader),
            nodePort ?: throw AdapterSupport.missingProperty("nodePort", "nodePort", reader),
            encryptMethod ?: throw AdapterSupport.missingProperty("encryptMethod", "encryptMethod", reader),
            username ?: throw AdapterSupport.missingProperty("username", "username", reader),
            password ?: throw AdapterSupport.missingProperty("password", "password", reader),
            proto ?: throw AdapterSupport.missingProperty("proto", "proto", reader),
            ca ?: throw AdapterSupport.missingProperty("ca", "ca", reader),
            cert ?: throw AdapterSupport.missingProperty("cert", "cert", reader),
            priKey ?: throw AdapterSupport.missingProperty("priKey", "priKey", reader),
            tlsCrypt ?: throw AdapterSupport.missingProperty("tlsCrypt", "tlsCrypt", reader),
            lastUpdate,
            mask0,
            null
        )
    }

    /**
     * Writes every property in the same key order as options, including lastUpdate when it is
     * null. A null data value is rejected rather than written, so callers that need nullable
     * output wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, data: NodeConnectData?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vpnType")
        intAdapter.toJson(writer, data.vpnType)
        writer.name("nodeIp")
        stringAdapter.toJson(writer, data.nodeIp)
        writer.name("nodePort")
        stringAdapter.toJson(writer, data.nodePort)
        writer.name("encryptMethod")
        stringAdapter.toJson(writer, data.encryptMethod)
        writer.name("username")
        stringAdapter.toJson(writer, data.username)
        writer.name("password")
        stringAdapter.toJson(writer, data.password)
        writer.name("proto")
        stringAdapter.toJson(writer, data.proto)
        writer.name("ca")
        stringAdapter.toJson(writer, data.ca)
        writer.name("cert")
        stringAdapter.toJson(writer, data.cert)
        writer.name("priKey")
        stringAdapter.toJson(writer, data.priKey)
        writer.name("tlsCrypt")
        stringAdapter.toJson(writer, data.tlsCrypt)
        writer.name("lastUpdate")
        nullableLongAdapter.toJson(writer, data.lastUpdate)
        writer.endObject()
    }
}
