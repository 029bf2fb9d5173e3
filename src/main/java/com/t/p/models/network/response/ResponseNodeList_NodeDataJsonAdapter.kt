/*
 * Reads and writes ResponseNodeList.NodeData as a JSON object with eleven keys, handing each value
 * to an adapter obtained from the Moshi instance passed in. fromJson matches keys against the
 * options table and collects the values into locals. It also records in mask0 whether profileId
 * and roundTripTime appeared. After the object closes, it calls the constructor directly, or, when
 * either of those two is absent, a cached reflective constructor that lets NodeData apply its own
 * defaults. toJson writes every property back under the same keys in a fixed order.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ResponseNodeList_NodeDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseNodeList.NodeData>() {
    /**
     * selectName returns the index of a key in this list, so the order here must match the when
     * branches 0 to 10 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ip", "port", "title", "icon", "region", "country",
        "city", "nodeType", "nodeUuid", "profileId", "roundTripTime")

    /**
     * One instance serves every String property; the last argument is only the property name given
     * to the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "ip")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "nodeType")

    /**
     * javaObjectType asks for the boxed Long so the adapter can return null for a JSON null; the
     * Integer adapter below works the same way.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
        emptySet(), "profileId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "roundTripTime")

    /**
     * Caches the default-argument constructor after its first reflective lookup; concurrent first
     * calls may each look it up, and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<ResponseNodeList.NodeData>? = null
    /**
     * Capacity 47 is the exact length: 21 for the prefix, 25 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("ResponseNodeList.NodeData").append(')') }

    override fun fromJson(reader: JsonReader): ResponseNodeList.NodeData {
        var result: ResponseNodeList.NodeData? = null
        // Starts with every bit set, and a set bit tells the default-argument constructor to use
        // NodeData's default for that parameter; bits 9 (0x200) and 10 (0x400) are cleared when
        // profileId and roundTripTime are read.
        var mask0 = -1
        reader.beginObject()
        var ip: String? = null
        var port: String? = null
        var title: String? = null
        var icon: String? = null
        var region: String? = null
        var country: String? = null
        var city: String? = null
        var nodeType: Int? = null
        var nodeUuid: String? = null
        var profileId: Long? = null
        var roundTripTime: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra fields
                    // in the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required String throws at once, while an absent key is
                    // only detected after endObject.
                    ip = stringAdapter.fromJson(reader) ?: throw unexpectedNull("ip", "ip",
                        reader)
                }
                1 -> {
                    port = stringAdapter.fromJson(reader) ?: throw unexpectedNull("port", "port",
                        reader)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
                        reader)
                }
                3 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw unexpectedNull("icon", "icon",
                        reader)
                }
                4 -> {
                    region = stringAdapter.fromJson(reader) ?: throw unexpectedNull("region", "region",
                        reader)
                }
                5 -> {
                    country = stringAdapter.fromJson(reader) ?: throw unexpectedNull("country",
                        "country", reader)
                }
                6 -> {
                    city = stringAdapter.fromJson(reader) ?: throw unexpectedNull("city", "city",
                        reader)
                }
                7 -> {
                    nodeType = intAdapter.fromJson(reader) ?: throw unexpectedNull("nodeType",
                        "nodeType", reader)
                }
                8 -> {
                    nodeUuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("nodeUuid",
                        "nodeUuid", reader)
                }
                9 -> {
                    // An explicit JSON null is accepted and still clears the bit, so null replaces
                    // the default instead of falling back to it.
                    profileId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    roundTripTime = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffff9ff is -1 with bits 9 and 10 cleared, meaning both optional keys were present; if
        // only profileId came in, mask0 is 0xfffffdff and the else branch runs, so roundTripTime
        // gets its default.
        if (mask0 == 0xfffff9ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            result = ResponseNodeList.NodeData(
                 ip ?: throw missingProperty("ip", "ip", reader),
                 port ?: throw missingProperty("port", "port", reader),
                 title ?: throw missingProperty("title", "title", reader),
                 icon ?: throw missingProperty("icon", "icon", reader),
                 region ?: throw missingProperty("region", "region", reader),
                 country ?: throw missingProperty("country", "country", reader),
                 city ?: throw missingProperty("city", "city", reader),
                 nodeType ?: throw missingProperty("nodeType", "nodeType", reader),
                 nodeUuid ?: throw missingProperty("nodeUuid", "nodeUuid", reader),
                 profileId,
                 roundTripTime
            )
        } else {
            // The lookup lists the eleven property types, then the int mask and the marker type
            // that Kotlin appends to a constructor with default arguments; nodeType is the
            // primitive int, while the two optional values are boxed.
            val localConstructor = constructorRef ?:
            ResponseNodeList.NodeData::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                String::class.java, Long::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // Call the synthetic constructor with default arguments
            result = localConstructor.newInstance(
                ip ?: throw missingProperty("ip", "ip", reader),
                port ?: throw missingProperty("port", "port", reader),
                title ?: throw missingProperty("title", "title", reader),
                icon ?: throw missingProperty("icon", "icon", reader),
                region ?: throw missingProperty("region", "region", reader),
                country ?: throw missingProperty("country", "country", reader),
                city ?: throw missingProperty("city", "city", reader),
                nodeType ?: throw missingProperty("nodeType", "nodeType", reader),
                nodeUuid ?: throw missingProperty("nodeUuid", "nodeUuid", reader),
                profileId,
                roundTripTime,
                mask0,
                null
            )
        }
        return result!!
    }

    override fun toJson(writer: JsonWriter, value: ResponseNodeList.NodeData?) {
        // A null value throws IllegalArgumentException with this message instead of writing a JSON
        // null.
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("ip")
        stringAdapter.toJson(writer, value.ip)
        writer.name("port")
        stringAdapter.toJson(writer, value.port)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("region")
        stringAdapter.toJson(writer, value.region)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("nodeType")
        intAdapter.toJson(writer, value.nodeType)
        writer.name("nodeUuid")
        stringAdapter.toJson(writer, value.nodeUuid)
        writer.name("profileId")
        // profileId and roundTripTime may be null and go through the nullable adapters; every
        // other property goes through a non-null adapter.
        nullableLongAdapter.toJson(writer, value.profileId)
        writer.name("roundTripTime")
        nullableIntAdapter.toJson(writer, value.roundTripTime)
        writer.endObject()
    }
}
