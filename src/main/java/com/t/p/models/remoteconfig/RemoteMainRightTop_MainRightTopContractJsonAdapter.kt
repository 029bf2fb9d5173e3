/*
 * Reads and writes MainRightTopContract as a JSON object with "component" and "providers", both of
 * which may be null. The data class gives both parameters defaults, so fromJson tracks in mask0
 * which keys appeared. It then calls either the plain constructor or the Kotlin default-argument
 * constructor, so missing keys get "" and an empty map. The reflected constructor is looked up
 * once and cached in constructorRef.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteMainRightTop_MainRightTopContractJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMainRightTop.MainRightTopContract>() {
    private val options: JsonReader.Options = JsonReader.Options.of("component", "providers")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "component")
    private val nullableMutableMapOfStringProviderDetailsAdapter: JsonAdapter<MutableMap<String, RemoteMainRightTop.ProviderDetails>?> =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, RemoteMainRightTop.ProviderDetails::class.java), emptySet(), "providers")
    /**
     * Volatile so a constructor cached by one thread is visible to others; two threads racing here
     * at worst look it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<RemoteMainRightTop.MainRightTopContract>? = null
    override fun toString(): String = buildString(61) { append("GeneratedJsonAdapter(").append("RemoteMainRightTop.MainRightTopContract").append(')') }
    override fun fromJson(reader: JsonReader): RemoteMainRightTop.MainRightTopContract? {
        var component: String? = null

        var providers: MutableMap<String, RemoteMainRightTop.ProviderDetails>? = null
        // All bits start set, meaning "use the default". Each key read clears its bit, and an
        // explicit JSON null still counts as present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    component = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()  // Clears bit 0
                }
                1 -> {
                    providers = nullableMutableMapOfStringProviderDetailsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()  // Clears bit 1
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc (-4) means both bits were cleared, so every argument came from the JSON.
        if (mask0 == 0xfffffffc.toInt()) {
            return RemoteMainRightTop.MainRightTopContract(
                component, providers)
        } else {
            // Example: only "component" present leaves mask0 = -2 (0xfffffffe). Bit 1 is still
            // set, so the synthetic constructor substitutes the default mutableMapOf() for
            // providers.
            val localConstructor: Constructor<RemoteMainRightTop.MainRightTopContract> =
                this.constructorRef ?:
                RemoteMainRightTop.MainRightTopContract::class.java.getDeclaredConstructor(String::class.java, MutableMap::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                component,
                providers,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RemoteMainRightTop.MainRightTopContract?) {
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
