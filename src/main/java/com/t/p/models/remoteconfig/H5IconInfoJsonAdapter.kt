/*
 * Moshi's generated adapter converts H5IconInfo to and from a JSON object. fromJson matches keys
 * against the options table by index and records in a bitmask which defaulted parameters were
 * present. It then calls the plain constructor when all of them were present, and otherwise the
 * reflective default-argument constructor, which it looks up once and caches. toJson writes the
 * six fields in declaration order.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * GENERATED CODE
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST", "RedundantVisibilityModifier",
    "RedundantExplicitType", "LocalVariableName", "RedundantSemicolon")
class H5IconInfoJsonAdapter(moshi: Moshi) : JsonAdapter<H5IconInfo>() {

    /**
     * Index order here must match the when branches in fromJson: selectName returns 0 for name
     * through 5 for imgUrl, or -1 for an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "autoLaunch",
        "linkByNetwork",
        "defaultLink",
        "openLogic",
        "imgUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null can be read as null rather than
     * treated as a primitive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "autoLaunch")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "linkByNetwork")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "defaultLink")

    /**
     * Volatile, so a constructor found on one thread is seen by others; two threads racing here
     * may both look it up, which only repeats the same reflection.
     */
    @Volatile
    private var constructorRef: Constructor<H5IconInfo>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("H5IconInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): H5IconInfo {
        var name: String? = null
        var autoLaunch: Boolean? = null
        var linkByNetwork: List<String>? = null
        var defaultLink: String? = null
        var openLogic: String? = null
        var imgUrl: String? = null
        // Starts with every bit set. Each defaulted parameter that is read clears its bit (name 1,
        // autoLaunch 2, linkByNetwork 4, openLogic 16, imgUrl 32), and a bit still set later tells
        // the synthetic constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    autoLaunch = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    // An explicit JSON null for this non-nullable list fails here, whereas a
                    // missing key is left to its default.
                    linkByNetwork = listOfStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("linkByNetwork", "linkByNetwork", reader)
                    mask0 = mask0 and (4.inv())
                }
                // defaultLink has no default, so its bit 8 is never cleared; its absence is
                // checked after the loop instead.
                3 -> {
                    defaultLink = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("defaultLink", "defaultLink", reader)
                }
                4 -> {
                    openLogic = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    imgUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1+2+4+16+32 = 55 cleared is -56, meaning all five defaulted keys appeared.
        // An explicit JSON null still counts as present, so autoLaunch stays null rather than
        // becoming true.
        if (mask0 == -56) {
            // All parameters with defaults are set, invoke the constructor directly
            val linkByNetwork_ = linkByNetwork as List<String>
            // A missing defaultLink throws missingProperty here; a present-but-null value was
            // already rejected inside the loop.
            defaultLink = defaultLink ?: throw Util.missingProperty("defaultLink", "defaultLink", reader)
            return H5IconInfo(
                name = name,
                autoLaunch = autoLaunch,
                linkByNetwork = linkByNetwork_,
                defaultLink = defaultLink,
                openLogic = openLogic,
                imgUrl = imgUrl
            )
        } else {
            // We've got some constructor parameters with defaults: use the synthetic constructor.
            val localConstructor = this.constructorRef ?:
                    H5IconInfo::class.java.getDeclaredConstructor(String::class.java,
                        Boolean::class.javaObjectType, List::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it
                        }
            // The trailing Int is the mask. For example, if only openLogic and imgUrl were absent,
            // mask0 is -56 | 48 = -8, so the constructor applies openLogic = "customTab" and
            // imgUrl = null; the final null fills the marker parameter.
            return localConstructor.newInstance(
                name,
                autoLaunch,
                linkByNetwork,
                defaultLink ?:
                        throw Util.missingProperty("defaultLink", "defaultLink", reader),
                openLogic,
                imgUrl,
                mask0,
                null
            )
        }
    }


    /**
     * Writes keys in constructor order, passing each value to the adapter resolved for its type; a
     * null H5IconInfo is refused rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: H5IconInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("autoLaunch")
        nullableBooleanAdapter.toJson(writer, value.autoLaunch)
        writer.name("linkByNetwork")
        listOfStringAdapter.toJson(writer, value.linkByNetwork)
        writer.name("defaultLink")
        stringAdapter.toJson(writer, value.defaultLink)
        writer.name("openLogic")
        nullableStringAdapter.toJson(writer, value.openLogic)
        writer.name("imgUrl")
        nullableStringAdapter.toJson(writer, value.imgUrl)
        writer.endObject()
    }
}
