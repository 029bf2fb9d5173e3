/*
 * Reads and writes CommonHeadData as a JSON object with the keys code, status, time, msg, server
 * and version, using one Moshi sub-adapter per value type. fromJson gathers each field into a
 * local variable and rejects explicit nulls for the non-null fields. When the object ends, it
 * builds the result through the normal constructor, or through the cached reflective defaults
 * constructor when msg was absent. toJson writes the same six keys back in a fixed order.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CommonHeadDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommonHeadData>() {
    /**
     * selectName returns an index into this list, so the when branches 0 to 5 depend on this exact
     * order; errorMessage travels under the key msg.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "status", "time",
        "msg", "server", "version")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "time")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "errorMessage")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "server")

    /**
     * Set on the first decode that needs defaults and reused afterwards; if two threads race, both
     * look up the constructor and either result is stored.
     */
    @Volatile
    private var constructorRef: Constructor<CommonHeadData>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CommonHeadData").append(')')
    }

    override fun fromJson(reader: JsonReader): CommonHeadData {
        var code: Int? = null
        var status: Int? = null
        var time: Long? = null
        var errorMessage: String? = null
        var server: String? = null
        var version: String? = null
        // Bit 3 stands for the fourth constructor parameter, errorMessage; a set bit tells the
        // defaults constructor to use the declared default, so -1 means default everything.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        // A JSON null for a non-null field fails here, naming the field and reader
                        // path, instead of surfacing later as a missing property.
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    status = intAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                2 -> {
                    time = longAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                }
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 3 records that msg was present even if null, so an explicit
                    // null is kept rather than replaced; -1 and 0xfffffff7 gives 0xfffffff7.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    server = stringAdapter.fromJson(reader)
                    if (server == null) {
                        throw Util.unexpectedNull("server", "server", reader)
                    }
                }
                5 -> {
                    version = stringAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached the end of the JSON object, so all constructor parameters can be re-assembled
        if (mask0 == 0xfffffff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return CommonHeadData(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                time = time ?: throw Util.missingProperty("time", "time", reader),
                errorMessage = errorMessage,
                server = server ?: throw Util.missingProperty("server", "server", reader),
                version = version ?: throw Util.missingProperty("version", "version", reader)
            )}
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<CommonHeadData> = this.constructorRef ?:
                CommonHeadData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // Example: a body without msg leaves mask0 at -1, so the defaults constructor supplies
        // errorMessage's default; required keys that are missing still fail before the call.
        return localConstructor.newInstance(
            code ?: throw Util.missingProperty("code", "code", reader),
            status ?: throw Util.missingProperty("status", "status", reader),
            time ?: throw Util.missingProperty("time", "time", reader),
            errorMessage,
            server ?: throw Util.missingProperty("server", "server", reader),
            version ?: throw Util.missingProperty("version", "version", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: CommonHeadData?) {
        if (value == null) {
            // Non-null only; callers that must write null need the nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("time")
        longAdapter.toJson(writer, value.time)
        writer.name("msg")
        // Written under msg, the same key fromJson reads, so output decodes back to equal values.
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("server")
        stringAdapter.toJson(writer, value.server)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.endObject()
    }
}
