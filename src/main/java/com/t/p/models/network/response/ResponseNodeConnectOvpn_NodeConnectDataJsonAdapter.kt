/*
 * Converts between JSON objects and ResponseNodeConnectOvpn.NodeConnectData with Moshi, handling
 * nine required string properties and one optional Long. fromJson walks the object once, matches
 * each name against the options table, and keeps the values in locals. It then builds the result
 * through the primary constructor or, when lastUpdate never appeared, through Kotlin's synthetic
 * defaults constructor, which is found by reflection and cached in constructorRef. toJson writes
 * all ten properties in a fixed order. Both directions use the same two delegate adapters.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only during construction to resolve the delegate adapters, and it is
 * not kept as a property.
 */
class ResponseNodeConnectOvpn_NodeConnectDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResponseNodeConnectOvpn.NodeConnectData>() {
    /**
     * selectName returns the position of a matched name in this list, so these indexes 0 to 9 must
     * stay in step with the branches of fromJson's when.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "nodeIp",
            "nodePort",
            "username",
            "password",
            "proto",
            "ca",
            "cert",
            "priKey",
            "tlsCrypt",
            "lastUpdate",
        )

    /**
     * One String adapter serves all nine string properties, even though its lookup is labelled
     * with the first name only.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "nodeIp",
        )

    /**
     * javaObjectType asks for the boxed Long, so this adapter can read and write JSON null for
     * lastUpdate.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "lastUpdate",
        )

    /**
     * Filled lazily on the first read that needs the defaults constructor. Concurrent first reads
     * may each look it up, but they all store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ResponseNodeConnectOvpn.NodeConnectData>? = null

    /**
     * Throws JsonDataException in two cases: a required property that is present but null
     * (unexpectedNull), or one that never appears (missingProperty). Unknown names are ignored,
     * and a repeated name keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ResponseNodeConnectOvpn.NodeConnectData =
        reader.run {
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
            // Each set bit marks a defaultable parameter as absent. Bit 9 (0x200) matches
            // lastUpdate, the tenth constructor parameter.
            var mask0 = -1
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // This rejects an explicit JSON null, while a missing key is only detected
                        // after endObject.
                        nodeIp =
                            stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                                "nodeIp",
                                "nodeIp",
                                this,
                            )
                    }

                    1 -> {
                        nodePort =
                            stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                                "nodePort",
                                "nodePort",
                                this,
                            )
                    }

                    2 -> {
                        username =
                            stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                                "username",
                                "username",
                                this,
                            )
                    }

                    3 -> {
                        password =
                            stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                                "password",
                                "password",
                                this,
                            )
                        continue
                    }

                    4 -> {
                        proto =
                            stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                                "proto",
                                "proto",
                                this,
                            )
                    }

                    5 -> {
                        ca =
                            stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                                "ca",
                                "ca",
                                this,
                            )
                    }

                    6 -> {
                        cert =
                            stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                                "cert",
                                "cert",
                                this,
                            )
                    }

                    7 -> {
                        priKey =
                            stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                                "priKey",
                                "priKey",
                                this,
                            )
                    }

                    8 -> {
                        tlsCrypt =
                            stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                                "tlsCrypt",
                                "tlsCrypt",
                                this,
                            )
                    }

                    9 -> {
                        // An explicit JSON null also clears the bit, so the object gets null
                        // instead of the declared default.
                        lastUpdate = nullableLongAdapter.fromJson(this)
                        // lastUpdate was present, so its default must not be applied
                        mask0 = mask0 and 0x200.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // The name is skipped before the value, so the reader stays aligned on the
                        // next name.
                        skipValue()
                    }
                }
            }
            endObject()
            // Worked example: when lastUpdate is read, -1 and 0x200.inv() gives 0xFFFFFDFF, and
            // the plain constructor is used. When lastUpdate is absent, mask0 stays -1, which is
            // 0xFFFFFFFF, and the else branch runs.
            if (mask0 == 0xfffffdff.toInt()) {
                // All parameters with defaults are set, invoke the constructor directly
                ResponseNodeConnectOvpn.NodeConnectData(
                    nodeIp =
                        nodeIp ?: throw Util.missingProperty(
                            "nodeIp",
                            "nodeIp",
                            this,
                        ),
                    nodePort =
                        nodePort ?: throw Util.missingProperty(
                            "nodePort",
                            "nodePort",
                            this,
                        ),
                    username =
                        username ?: throw Util.missingProperty(
                            "username",
                            "username",
                            this,
                        ),
                    password =
                        password ?: throw Util.missingProperty(
                            "password",
                            "password",
                            this,
                        ),
                    proto = proto ?: throw Util.missingProperty("proto", "proto", this),
                    ca = ca ?: throw Util.missingProperty("ca", "ca", this),
                    cert = cert ?: throw Util.missingProperty("cert", "cert", this),
                    priKey = priKey ?: throw Util.missingProperty("priKey", "priKey", this),
                    tlsCrypt =
                        tlsCrypt ?: throw Util.missingProperty(
                            "tlsCrypt",
                            "tlsCrypt",
                            this,
                        ),
                    lastUpdate = lastUpdate,
                )
            } else {
                // Reflectively invoke the synthetic defaults constructor
                @Suppress("UNCHECKED_CAST")
                val localConstructor =
                    constructorRef
                        ?: ResponseNodeConnectOvpn.NodeConnectData::class.java
                            .getDeclaredConstructor(
                                String::class.java, String::class.java, String::class.java,
                                String::class.java, String::class.java, String::class.java,
                                String::class.java, String::class.java, String::class.java,
                                Long::class.javaObjectType, Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER,
                            ).also { constructorRef = it }
                // Arguments follow the synthetic signature: the ten values, then the mask, then
                // null for the DefaultConstructorMarker. Because bit 9 is set here, the passed
                // lastUpdate (null) is replaced by the class's default.
                localConstructor.newInstance(
                    nodeIp ?: throw Util.missingProperty("nodeIp", "nodeIp", this),
                    nodePort ?: throw Util.missingProperty("nodePort", "nodePort", this),
                    username ?: throw Util.missingProperty("username", "username", this),
                    password ?: throw Util.missingProperty("password", "password", this),
                    proto ?: throw Util.missingProperty("proto", "proto", this),
                    ca ?: throw Util.missingProperty("ca", "ca", this),
                    cert ?: throw Util.missingProperty("cert", "cert", this),
                    priKey ?: throw Util.missingProperty("priKey", "priKey", this),
                    tlsCrypt ?: throw Util.missingProperty("tlsCrypt", "tlsCrypt", this),
                    lastUpdate,
                    mask0,
                    null,
                )
            }
        }

    /**
     * Writes every property, including the password and key fields, exactly as held by the object.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: ResponseNodeConnectOvpn.NodeConnectData?,
    ): Unit =
        writer.run {
            // Nulls are refused here and not written as JSON null, so callers needing that must
            // wrap the adapter.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            beginObject()
            name("nodeIp")
            stringAdapter.toJson(this, value_.nodeIp)
            name("nodePort")
            stringAdapter.toJson(this, value_.nodePort)
            name("username")
            stringAdapter.toJson(this, value_.username)
            name("password")
            stringAdapter.toJson(this, value_.password)
            name("proto")
            stringAdapter.toJson(this, value_.proto)
            name("ca")
            stringAdapter.toJson(this, value_.ca)
            name("cert")
            stringAdapter.toJson(this, value_.cert)
            name("priKey")
            stringAdapter.toJson(this, value_.priKey)
            name("tlsCrypt")
            stringAdapter.toJson(this, value_.tlsCrypt)
            // If lastUpdate is null, whether this name appears in the output depends on the
            // writer's serializeNulls setting.
            name("lastUpdate")
            nullableLongAdapter.toJson(this, value_.lastUpdate)
            endObject()
        }

    override fun toString(): String =
        buildString(61) {
            append("GeneratedJsonAdapter(")
            append("ResponseNodeConnectOvpn.NodeConnectData")
            append(')')
        }
}
