/*
 * Reads and writes ResponseNodeListV3.NodeData with Moshi. The JSON key "nodeGroupUuid" maps to
 * the nodeUuid property, and every other key maps to the property of the same name. Eight string
 * and int properties are required, while profileId and roundTripTime may be null or absent.
 * fromJson gathers values into local nullable variables and records in a bitmask which of those
 * two keys appeared. It then calls the primary constructor directly or, when one was absent, calls
 * Kotlin's synthetic defaults constructor, found by reflection and cached in constructorRef.
 * toJson writes all ten keys in a fixed order.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import moshiutil.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ResponseNodeListV3_NodeDataJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseNodeListV3.NodeData>() {
    @Volatile
    private var constructorRef: Constructor<ResponseNodeListV3.NodeData>? = null

    /**
     * Indices 0 to 9 follow this order and match the when branches in fromJson; 8 and 9 are also
     * the constructor parameter positions whose bits the mask tracks.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "nodeGroupUuid",
        "title",
        "icon",
        "region",
        "country",
        "city",
        "nodeType",
        "vpnType",
        "profileId",
        "roundTripTime",
    )

    /**
     * One String adapter serves all six string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "nodeUuid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "nodeType")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "profileId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "roundTripTime")

    /**
     * The capacity 49 is 21 for "GeneratedJsonAdapter(", plus 27 for the type name, plus 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("ResponseNodeListV3.NodeData").append(')')
        }

    override fun fromJson(reader: JsonReader): ResponseNodeListV3.NodeData {
        var nodeUuid: String? = null
        var title: String? = null
        var icon: String? = null
        var region: String? = null
        var country: String? = null
        var city: String? = null
        var nodeType: Int? = null
        var vpnType: Int? = null
        var profileId: Long? = null
        var roundTripTime: Int? = null

        reader.beginObject()
        // -1 has every bit set, so every defaultable parameter starts as "use the default"; bits 8
        // and 9 are cleared as profileId and roundTripTime are seen.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The JSON key "nodeGroupUuid" fills nodeUuid, and errors name both the property
                // and the JSON key.
                0 -> nodeUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nodeUuid", "nodeGroupUuid", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                3 -> region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region", "region", reader)
                4 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country", reader)
                5 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city", reader)
                // Int fields reject JSON null immediately, before the rest of the object is read.
                6 ->
                    nodeType =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nodeType", "nodeType", reader)
                7 ->
                    vpnType =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vpnType", "vpnType", reader)
                8 -> {
                    // An explicit JSON null is accepted and still clears the bit, so the
                    // constructor gets null rather than the property's default.
                    profileId = nullableLongAdapter.fromJson(reader)
                    // Clear the default bit for profileId
                    mask = mask and -0x101
                }
                9 -> {
                    roundTripTime = nullableIntAdapter.fromJson(reader)
                    // Clear the default bit for roundTripTime
                    mask = mask and -0x201
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0x301 is -1 with bits 8 and 9 cleared, meaning both optional keys were present. For
        // example, if only profileId was seen, -1 and -0x101 gives -0x101, which differs, so the
        // reflective branch runs and roundTripTime takes its default.
        if (mask == -0x301) {
            // All parameters with defaults are set, invoke the constructor directly
            return ResponseNodeListV3.NodeData(
                nodeUuid = nodeUuid ?: throw Util.missingProperty("nodeUuid", "nodeGroupUuid", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
                region = region ?: throw Util.missingProperty("region", "region", reader),
                country = country ?: throw Util.missingProperty("country", "country", reader),
                city = city ?: throw Util.missingProperty("city", "city", reader),
                nodeType = nodeType ?: throw Util.missingProperty("nodeType", "nodeType", reader),
                vpnType = vpnType ?: throw Util.missingProperty("vpnType", "vpnType", reader),
                profileId = profileId,
                roundTripTime = roundTripTime
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ResponseNodeListV3.NodeData> = this.constructorRef
                ?: ResponseNodeListV3.NodeData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Arguments follow the declared parameter order: the ten properties, then the mask,
            // whose set bits tell the constructor which parameters to replace with defaults, then
            // null for the marker parameter. Required fields are still checked here, so a missing
            // one throws before the constructor is invoked.
            return localConstructor.newInstance(
                nodeUuid ?: throw Util.missingProperty("nodeUuid", "nodeGroupUuid", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                icon ?: throw Util.missingProperty("icon", "icon", reader),
                region ?: throw Util.missingProperty("region", "region", reader),
                country ?: throw Util.missingProperty("country", "country", reader),
                city ?: throw Util.missingProperty("city", "city", reader),
                nodeType ?: throw Util.missingProperty("nodeType", "nodeType", reader),
                vpnType ?: throw Util.missingProperty("vpnType", "vpnType", reader),
                profileId,
                roundTripTime,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, nodeData: ResponseNodeListV3.NodeData?) {
        if (nodeData == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nodeGroupUuid")
        // nodeUuid is written under "nodeGroupUuid", mirroring the read mapping so fromJson can
        // read the output back.
        stringAdapter.toJson(writer, nodeData.nodeUuid)
        writer.name("title")
        stringAdapter.toJson(writer, nodeData.title)
        writer.name("icon")
        stringAdapter.toJson(writer, nodeData.icon)
        writer.name("region")
        stringAdapter.toJson(writer, nodeData.region)
        writer.name("country")
        stringAdapter.toJson(writer, nodeData.country)
        writer.name("city")
        stringAdapter.toJson(writer, nodeData.city)
        writer.name("nodeType")
        intAdapter.toJson(writer, nodeData.nodeType)
        writer.name("vpnType")
        intAdapter.toJson(writer, nodeData.vpnType)
        writer.name("profileId")
        // Null optional values go through the nullable adapters rather than being left out of the
        // object.
        nullableLongAdapter.toJson(writer, nodeData.profileId)
        writer.name("roundTripTime")
        nullableIntAdapter.toJson(writer, nodeData.roundTripTime)
        writer.endObject()
    }
}
