/*
 * Converts ResponseNodeConnectOvpn.NodeConnectData to and from JSON objects with Moshi. fromJson
 * matches each key against options by index, reads the nine string fields through stringAdapter
 * and lastUpdate through nullableLongAdapter, and skips any other key. A bit mask records whether
 * lastUpdate appeared, and that decides whether the plain constructor or the Kotlin
 * default-arguments constructor builds the result. The default-arguments constructor is found by
 * reflection once and cached in constructorRef. toJson writes all ten fields back in a fixed
 * order.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import jsonutil.JsonUtil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import collections.Sets

import java.io.IOException
import java.lang.reflect.Constructor

class ResponseNodeConnectOvpn_NodeConnectDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ResponseNodeConnectOvpn.NodeConnectData>() {
    /**
     * The order here sets the branch numbers in fromJson: selectName returns 0 for nodeIp through
     * 9 for lastUpdate, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "nodeIp", "nodePort", "username", "password", "proto", "ca", "cert", "priKey", "tlsCrypt",
        "lastUpdate"
    )

    /**
     * All nine string fields share this one adapter, both when reading and when writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, Sets.emptySet(), "nodeIp")

    /**
     * Long::class.javaObjectType asks for the boxed java.lang.Long, so a JSON null can be returned
     * as a Kotlin null instead of failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, Sets.emptySet(), "lastUpdate"
    )

    /**
     * Volatile lets a constructor found on one thread be seen by others; if two threads race, each
     * does the lookup, and the only cost is repeated work.
     */
    @Volatile
    private var constructorRef:
        Constructor<ResponseNodeConnectOvpn.NodeConnectData>? = null

    /**
     * The 61 is only an initial capacity hint for the builder; it does not limit the length of the
     * text.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("ResponseNodeConnectOvpn.NodeConnectData")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ResponseNodeConnectOvpn.NodeConnectData {
        var nodeIp: String? = null
        var nodePort: String? = null
        var username: String? = null
        var password: String? = null
        var proto: String? = null
        var ca: String? = null
        var cert: String? = null
        var priKey: String? = null
        var tlsCrypt: String? = null
        var lastUpdate: Long? = null
        // All bits start set, which means every defaultable parameter takes its default until its
        // key is seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its whole value are consumed, so extra fields in a
                    // response do not stop the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null fails here at once, while a key that never appears is
                    // only caught after the loop by missingProperty.
                    nodeIp = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "nodeIp", "nodeIp", reader
                    )
                }

                1 -> {
                    nodePort = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "nodePort", "nodePort", reader
                    )
                }

                2 -> {
                    username = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "username", "username", reader
                    )
                }

                3 -> {
                    password = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "password", "password", reader
                    )
                }

                4 -> {
                    proto = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "proto", "proto", reader
                    )
                }

                5 -> {
                    ca = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("ca", "ca", reader)
                }

                6 -> {
                    cert = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "cert", "cert", reader
                    )
                }

                7 -> {
                    priKey = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "priKey", "priKey", reader
                    )
                }

                8 -> {
                    tlsCrypt = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "tlsCrypt", "tlsCrypt", reader
                    )
                }

                9 -> {
                    // An explicit null is kept as null, and clearing the bit makes sure that null
                    // is passed on rather than replaced by the default.
                    lastUpdate = nullableLongAdapter.fromJson(reader)
                    // Clear bit 9: lastUpdate was present in the JSON
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
            }
        }
        reader.endObject()
        // Example: -1 with bit 9 cleared is -1 - 512 = -513, which is 0xFFFFFDFF; so this branch
        // runs exactly when the lastUpdate key was present, and mask0 stays -1 when it was absent.
        return if (mask0 == 0xFFFFFDFF.toInt()) {
            ResponseNodeConnectOvpn.NodeConnectData(
                nodeIp = nodeIp ?: throw JsonUtil.missingProperty("nodeIp", "nodeIp", reader),
                nodePort = nodePort ?: throw JsonUtil.missingProperty("nodePort", "nodePort", reader),
                username = username ?: throw JsonUtil.missingProperty("username", "username", reader),
                password = password ?: throw JsonUtil.missingProperty("password", "password", reader),
                proto = proto ?: throw JsonUtil.missingProperty("proto", "proto", reader),
                ca = ca ?: throw JsonUtil.missingProperty("ca", "ca", reader),
                cert = cert ?: throw JsonUtil.missingProperty("cert", "cert", reader),
                priKey = priKey ?: throw JsonUtil.missingProperty("priKey", "priKey", reader),
                tlsCrypt = tlsCrypt ?: throw JsonUtil.missingProperty("tlsCrypt", "tlsCrypt", reader),
                lastUpdate = lastUpdate
            )
        } else {
            // The lookup signature is nine Strings, a boxed Long, the int mask and the marker
            // type; after the first call the cached constructor is reused.
            val localConstructor: Constructor<ResponseNodeConnectOvpn.NodeConnectData> =
                this.constructorRef
                    ?: ResponseNodeConnectOvpn.NodeConnectData::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
                        JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // With bit 9 still set, the constructor ignores the null lastUpdate argument and uses
            // its default; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                nodeIp ?: throw JsonUtil.missingProperty("nodeIp", "nodeIp", reader),
                nodePort ?: throw JsonUtil.missingProperty("nodePort", "nodePort", reader),
                username ?: throw JsonUtil.missingProperty("username", "username", reader),
                password ?: throw JsonUtil.missingProperty("password", "password", reader),
                proto ?: throw JsonUtil.missingProperty("proto", "proto", reader),
                ca ?: throw JsonUtil.missingProperty("ca", "ca", reader),
                cert ?: throw JsonUtil.missingProperty("cert", "cert", reader),
                priKey ?: throw JsonUtil.missingProperty("priKey", "priKey", reader),
                tlsCrypt ?: throw JsonUtil.missingProperty("tlsCrypt", "tlsCrypt", reader),
                lastUpdate,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected with a NullPointerException; a nullSafe() wrapper has to handle
     * null before this method is reached.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ResponseNodeConnectOvpn.NodeConnectData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is named and written, including lastUpdate; whether a null lastUpdate
        // appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("nodeIp")
        stringAdapter.toJson(writer, value_.nodeIp)
        writer.name("nodePort")
        stringAdapter.toJson(writer, value_.nodePort)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("proto")
        stringAdapter.toJson(writer, value_.proto)
        writer.name("ca")
        stringAdapter.toJson(writer, value_.ca)
        writer.name("cert")
        stringAdapter.toJson(writer, value_.cert)
        writer.name("priKey")
        stringAdapter.toJson(writer, value_.priKey)
        writer.name("tlsCrypt")
        stringAdapter.toJson(writer, value_.tlsCrypt)
        writer.name("lastUpdate")
        nullableLongAdapter.toJson(writer, value_.lastUpdate)
        writer.endObject()
    }
}
