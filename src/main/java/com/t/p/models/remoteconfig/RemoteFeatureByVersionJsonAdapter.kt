/*
 * Reads and writes RemoteFeatureByVersion as JSON with Moshi. fromJson records in a bit mask which
 * of the two keys it has read. If both were read, it calls the primary constructor directly.
 * Otherwise it calls, by reflection, the Kotlin constructor that fills defaults, so missing lists
 * become empty lists. That constructor is looked up on first need and cached in a volatile field
 * shared by later calls.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteFeatureByVersionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteFeatureByVersion>() {
    private val options: JsonReader.Options = JsonReader.Options.of("debug_disabled", "production_disabled")
    /**
     * One adapter serves both keys, since both hold lists of strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "debug")
    @Volatile
    private var constructorRef: Constructor<RemoteFeatureByVersion>? = null
    override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteFeatureByVersion)"
    }

    override fun fromJson(reader: JsonReader): RemoteFeatureByVersion {
        reader.beginObject()
        var debug: List<String>? = null
        var production: List<String>? = null
        // Each cleared bit marks a parameter read from JSON; -4 means both were present
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    debug = this.listOfStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("debug", "debug_disabled", reader)
                    // Clears bit 0, so -1 becomes -2.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    production = this.listOfStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("production", "production_disabled", reader)
                    // Clears bit 1. After both keys, -1 and ~1 and ~2 gives -4.
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // This path avoids reflection. The casts hold because both branches assign only non-null
        // lists.
        if (mask0 == -4) {
            @Suppress("UNCHECKED_CAST")
            return RemoteFeatureByVersion(
                debug = debug as List<String>,
                production = production as List<String>
            )
        }
        // Example: with only "debug_disabled" present, mask0 is -2. Bit 1 is still set, so the
        // default constructor substitutes an empty list for production and keeps the debug value
        // as read.
        val localConstructorRef = constructorRef ?:
        RemoteFeatureByVersion::class.java.getDeclaredConstructor(List::class.java,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Concurrent first calls may each look up the constructor. Each stores an equal
            // constructor, and the volatile write makes it visible to other threads.
            this.constructorRef = it }
        // The null is passed for the marker parameter. Lists left null are replaced with defaults
        // according to the set bits.
        return localConstructorRef.newInstance(debug, production, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: RemoteFeatureByVersion?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug_disabled")
        this.listOfStringAdapter.toJson(writer, value.debug)
        writer.name("production_disabled")
        this.listOfStringAdapter.toJson(writer, value.production)
        writer.endObject()
    }
}
