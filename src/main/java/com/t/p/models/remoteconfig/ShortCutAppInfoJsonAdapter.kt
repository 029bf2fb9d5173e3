/*
 * Reads and writes ShortCutAppInfo as JSON with Moshi, one field per key: autoLaunch, name,
 * imgUrl, link, pkg and openLogic. fromJson matches each key against a fixed option table and
 * sends its value to one of three child adapters. It records in a bit mask whether autoLaunch and
 * openLogic appeared. If both did, it calls the constructor directly; otherwise it calls Kotlin's
 * synthetic defaults constructor by reflection and caches that constructor. toJson always writes
 * all six keys in a fixed order.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class ShortCutAppInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShortCutAppInfo>() {
    /**
     * The order here sets the indexes that selectName returns, so the when branches in fromJson
     * must follow it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("autoLaunch",
        "name",
        "imgUrl",
        "link",
        "pkg",
        "openLogic")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "autoLaunch")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "openLogic")

    /**
     * Filled lazily by the first fromJson call that needs defaults; it is volatile so other
     * threads see the cached value, and a race only looks the constructor up twice.
     */
    @Volatile
    private var constructorRef: Constructor<ShortCutAppInfo>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ShortCutAppInfo)"
    }

    override fun fromJson(reader: JsonReader): ShortCutAppInfo {
        var autoLaunch: Boolean? = null
        var name: String? = null
        var imgUrl: String? = null
        var link: String? = null
        var pkg: String? = null
        var openLogic: String? = null
        // Starts with every bit set; clearing a bit marks that parameter as supplied, in the
        // layout the synthetic constructor expects (a set bit means use the default).
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    autoLaunch = nullableBooleanAdapter.fromJson(reader)
                    // Clears bit 0 even when the value is JSON null, so an explicit null is kept
                    // instead of being replaced by the default.
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    imgUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("imgUrl", "imgUrl", reader)
                }
                3 -> {
                    link = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("link", "link", reader)
                }
                4 -> {
                    pkg = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pkg", "pkg", reader)
                }
                5 -> {
                    openLogic = nullableStringAdapter.fromJson(reader)
                    // Bit 5 is the sixth constructor parameter, which is openLogic.
                    mask0 = mask0 and (0x00000020.inv())
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFDE is all ones minus bits 0 and 5, so it matches only when both keys appeared;
        // with only autoLaunch present the mask is 0xFFFFFFFE and the reflective path runs.
        if (mask0 == 0xFFFFFFDE.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ShortCutAppInfo(
                autoLaunch,
                name ?: throw Util.missingProperty("name", "name", reader),
                imgUrl ?: throw Util.missingProperty("imgUrl", "imgUrl", reader),
                link ?: throw Util.missingProperty("link", "link", reader),
                pkg ?: throw Util.missingProperty("pkg", "pkg", reader),
                openLogic
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ShortCutAppInfo> = this.constructorRef ?:
                    ShortCutAppInfo::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // name, imgUrl, link and pkg must still be present here, because no bit tracks them
            // and a missing one throws.
            return localConstructor.newInstance(
                autoLaunch,
                name ?: throw Util.missingProperty("name", "name", reader),
                imgUrl ?: throw Util.missingProperty("imgUrl", "imgUrl", reader),
                link ?: throw Util.missingProperty("link", "link", reader),
                pkg ?: throw Util.missingProperty("pkg", "pkg", reader),
                openLogic,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ShortCutAppInfo?) {
        // Null is rejected here; callers that need null support must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("autoLaunch")
        nullableBooleanAdapter.toJson(writer, value.autoLaunch)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("imgUrl")
        stringAdapter.toJson(writer, value.imgUrl)
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.name("pkg")
        stringAdapter.toJson(writer, value.pkg)
        writer.name("openLogic")
        nullableStringAdapter.toJson(writer, value.openLogic)
        writer.endObject()
    }
}
