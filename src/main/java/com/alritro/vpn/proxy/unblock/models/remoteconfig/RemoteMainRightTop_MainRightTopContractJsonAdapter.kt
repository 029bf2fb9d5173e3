/*
 * Reads and writes MainRightTopContract, which pairs an optional component string with an optional
 * map from names to ProviderDetails. While parsing, it records which keys appeared in a bit mask,
 * so keys absent from the JSON fall back to the Kotlin default values instead of becoming null.
 * The map is read by a Moshi adapter for the parameterized Map<String, ProviderDetails> type,
 * which uses whatever adapter Moshi has for ProviderDetails.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteMainRightTop_MainRightTopContractJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMainRightTop.MainRightTopContract>() {
    private val options: JsonReader.Options = JsonReader.Options.of("component",
            "providers")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "component")

    private val nullableMutableMapOfStringProviderDetailsAdapter:
            JsonAdapter<MutableMap<String, RemoteMainRightTop.ProviderDetails>?> =
            moshi.adapter<MutableMap<String, RemoteMainRightTop.ProviderDetails>?>(Types.newParameterizedType(MutableMap::class.java,
            String::class.java, RemoteMainRightTop.ProviderDetails::class.java), emptySet(), "providers")

    /**
     * Cached reflective handle to the synthetic defaults constructor; it is set on the first parse
     * that lacks a key, and volatile makes a value stored by one thread visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<RemoteMainRightTop.MainRightTopContract>? = null

    override fun toString(): String = buildString(61) {
            append("GeneratedJsonAdapter(").append("RemoteMainRightTop.MainRightTopContract").append(')')
        }

    override fun fromJson(reader: JsonReader): RemoteMainRightTop.MainRightTopContract {
        var component: String? = null
        var providers: MutableMap<String, RemoteMainRightTop.ProviderDetails>? = null
        // Starts with every bit set; bit 0 is cleared when "component" is read and bit 1 when
        // "providers" is read, even if the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    component = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    providers = nullableMutableMapOfStringProviderDetailsAdapter.fromJson(reader)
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
        // When both keys were seen the mask is 0xfffffffc (-4), so the plain constructor is used
        // with the parsed values.
        if (mask0 == 0xfffffffc.toInt()) {
            return RemoteMainRightTop.MainRightTopContract(
                component = component,
                providers = providers
            )
        } else {
            // Otherwise the bits still set tell the synthetic constructor which parameters take
            // their defaults; for example, if only "component" is present the mask is -2, so
            // providers is defaulted. The trailing null fills the marker parameter.
            @Suppress("UNCHECKED_CAST")
            var constructor = this.constructorRef
            return if (constructor == null) {
                constructor = RemoteMainRightTop.MainRightTopContract::class.java.getDeclaredConstructor(
                        String::class.java,
                        MutableMap::class.java,
                        kotlin.Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor.newInstance(
                    component,
                    providers,
                    mask0, null)
            } else {
                constructor.newInstance(
                    component,
                    providers,
                    mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: RemoteMainRightTop.MainRightTopContract?) {
        // Null is rejected here too, so nullable output needs nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("component")
        nullableStringAdapter.toJson(writer, value.component)
        writer.name("providers")
        nullableMutableMapOfStringProviderDetailsAdapter.toJson(writer, value.providers)
        writer.endObject()
    }
}
