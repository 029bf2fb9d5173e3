/*
 * Reads and writes ProviderDetails as a JSON object with nullable "url" and "openPolicy" strings,
 * using one nullable String adapter for both. It uses the same bitmask scheme as the contract
 * adapter: a key missing from the JSON falls back to the data class default of "", while an
 * explicit null stays null.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteMainRightTop_ProviderDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteMainRightTop.ProviderDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "openPolicy")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * Caches the synthetic constructor taking (String, String, int mask, marker), filled on the
     * first read that lacks a key.
     */
    @Volatile
    private var constructorRef: Constructor<RemoteMainRightTop.ProviderDetails>? = null

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("RemoteMainRightTop.ProviderDetails").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteMainRightTop.ProviderDetails? {
        var url: String? = null
        var openPolicy: String? = null
        // Bit 0 tracks url and bit 1 tracks openPolicy; each is cleared when that key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }

                1 -> {
                    openPolicy = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys present, all values come from the JSON and the primary constructor
        // suffices.
        if (mask0 == 0xfffffffc.toInt()) {
            return RemoteMainRightTop.ProviderDetails(url, openPolicy)
        } else {
            // Example: JSON {"url": "u"} leaves mask0 = -3 (0xfffffffd), so bit 1 tells the
            // constructor to default openPolicy to "". That value later fails isValid.
            val localConstructor: Constructor<RemoteMainRightTop.ProviderDetails> =
                this.constructorRef ?: RemoteMainRightTop.ProviderDetails::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                url,
                openPolicy,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RemoteMainRightTop.ProviderDetails?) {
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
