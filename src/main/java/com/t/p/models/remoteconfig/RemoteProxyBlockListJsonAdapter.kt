/*
 * Parses and writes RemoteProxyBlockList JSON in which either list key may be omitted and then
 * takes its Kotlin default. fromJson records the keys it read in a bitmask. It then calls the
 * plain constructor or a reflected default-arguments constructor, which is cached in
 * constructorRef. toJson writes both lists unconditionally.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteProxyBlockListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteProxyBlockList>() {
    override fun fromJson(reader: JsonReader): RemoteProxyBlockList {
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1

        var debugValue: List<String>? = null
        var productionValue: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is still an error; only a missing key falls back to
                    // the default.
                    debugValue = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debug", "debug", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    productionValue = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("production", "production", reader)
                    mask0 = mask0 and 2.inv()
                }

                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -4, with only bits 0 and 1 cleared, so both lists were read and the casts
        // below hold.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            RemoteProxyBlockList(
                debug = debugValue as List<String>,
                production = productionValue as List<String>
            )
        } else {
            // Some properties are missing: use the defaults constructor
            val localConstructor: Constructor<RemoteProxyBlockList> = this.constructorRef ?: RemoteProxyBlockList::class.java.getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set mask bits tell the synthetic constructor which arguments to default. For
            // example, if only debug is present the mask is -2, bit 1 stays set, and production
            // becomes emptyList() in place of the passed null. The trailing null fills the marker
            // parameter.
            localConstructor.newInstance(debugValue, productionValue, mask0, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemoteProxyBlockList?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug")
        listOfStringAdapter.toJson(writer, value.debug)
        writer.name("production")
        listOfStringAdapter.toJson(writer, value.production)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteProxyBlockList)"
    private val options: JsonReader.Options = JsonReader.Options.of("debug", "production")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "debug")
    /**
     * Volatile so that a constructor cached by one thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<RemoteProxyBlockList>? = null
}
