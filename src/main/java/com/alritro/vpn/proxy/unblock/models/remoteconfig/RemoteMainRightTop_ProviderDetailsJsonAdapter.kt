/*
 * Reads and writes ProviderDetails, which holds an optional url string and an optional openPolicy
 * string, both parsed by one shared nullable string adapter. Seen keys are tracked in a bit mask,
 * as in the contract adapter, so missing keys take the Kotlin defaults instead of null.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteMainRightTop_ProviderDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMainRightTop.ProviderDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url",
            "openPolicy")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "url")

    /**
     * Looked up reflectively on the first parse that is missing a key, then reused by later calls.
     */
    @Volatile
    private var constructorRef: Constructor<RemoteMainRightTop.ProviderDetails>? = null

    override fun toString(): String = buildString(56) {
            append("GeneratedJsonAdapter(").append("RemoteMainRightTop.ProviderDetails").append(')')
        }

    override fun fromJson(reader: JsonReader): RemoteMainRightTop.ProviderDetails {
        var url: String? = null
        var openPolicy: String? = null
        // Bit 0 tracks "url" and bit 1 tracks "openPolicy"; a key present with a null value still
        // clears its bit and yields null, not the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    openPolicy = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -4 means both keys were read, so no defaults are needed.
        if (mask0 == 0xfffffffc.toInt()) {
            return RemoteMainRightTop.ProviderDetails(
                url = url,
                openPolicy = openPolicy
            )
        } else {
            // Example: an empty JSON object leaves the mask at -1, so both parameters come from
            // their defaults; if only "openPolicy" is present the mask is -3 and url is defaulted.
            @Suppress("UNCHECKED_CAST")
            var constructor = this.constructorRef
            return if (constructor == null) {
                constructor = RemoteMainRightTop.ProviderDetails::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        kotlin.Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor.newInstance(
                    url,
                    openPolicy,
                    mask0, null)
            } else {
                constructor.newInstance(
                    url,
                    openPolicy,
                    mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: RemoteMainRightTop.ProviderDetails?) {
        // Passing a null value throws; callers that need nullable output must use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("openPolicy")
        nullableStringAdapter.toJson(writer, value.openPolicy)
        writer.endObject()
    }
}
