/*
 * Converts FloatingButtonInfo to and from a JSON object of six keys, passing each value to a Moshi
 * adapter for its type. While reading, fromJson clears a bit in an int mask whenever
 * linkByNetworkDisconnect, linkByNetworkConnected, openLogic or imgUrl appears. If all four were
 * seen, it calls the primary constructor directly. Otherwise it calls the constructor that takes
 * the mask, and that constructor fills in the absent values itself. The mask-taking constructor is
 * looked up on first need and cached in constructorRef.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class RemoteFloatingButtonConfig_FloatingButtonInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteFloatingButtonConfig.FloatingButtonInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "enable", "linkByNetworkDisconnect", "linkByNetworkConnected", "defaultLink", "openLogic", "imgUrl"
    )

    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.java, emptySet(), "enable"
    )
    private val listOfStringAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "linkByNetworkDisconnect"
    )
    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "defaultLink"
    )
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java, emptySet(), "openLogic"
    )

    /**
     * Concurrent first calls may each look the constructor up, and the results are equivalent. The
     * volatile field makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<RemoteFloatingButtonConfig.FloatingButtonInfo>? = null

    override fun fromJson(reader: JsonReader): RemoteFloatingButtonConfig.FloatingButtonInfo {
        var enable: Boolean? = null
        var linkByNetworkDisconnect: List<String>? = null
        var linkByNetworkConnected: List<String>? = null
        var defaultLink: String? = null
        var openLogic: String? = null
        var imgUrl: String? = null
        // Starts with every bit set, and each tracked key clears its parameter's bit, so a bit
        // still set means that parameter was absent from the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> enable = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("enable", "enable", reader)
                1 -> {
                    linkByNetworkDisconnect = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "linkByNetworkDisconnect", "linkByNetworkDisconnect", reader
                        )
                    // Clears bit 1 (value 2), the position of linkByNetworkDisconnect among the
                    // constructor parameters. A JSON null throws before this line runs, so a
                    // cleared bit always comes with a non-null list.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    linkByNetworkConnected = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "linkByNetworkConnected", "linkByNetworkConnected", reader
                        )
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> defaultLink = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("defaultLink", "defaultLink", reader)
                4 -> {
                    // Unlike the other keys, an explicit null is accepted here and still clears
                    // bit 4. A JSON null is therefore passed as null rather than left for the
                    // constructor to replace.
                    openLogic = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    imgUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imgUrl", "imgUrl", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc9 is -1 with bits 1, 2, 4 and 5 cleared, so equality means all four tracked
        // keys appeared. For example, JSON lacking only imgUrl leaves the mask at 0xffffffe9 and
        // takes the reflective branch. The !! assertions below hold because the list and imgUrl
        // cases clear their bits only after rejecting null.
        if (mask == 0xffffffc9.toInt()) {
            // All parameters with reflection defaults are present.
            return RemoteFloatingButtonConfig.FloatingButtonInfo(
                enable = enable ?: throw Util.missingProperty("enable", "enable", reader),
                linkByNetworkDisconnect = linkByNetworkDisconnect!!,
                linkByNetworkConnected = linkByNetworkConnected!!,
                defaultLink = defaultLink ?: throw Util.missingProperty("defaultLink", "defaultLink", reader),
                openLogic = openLogic,
                imgUrl = imgUrl!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<RemoteFloatingButtonConfig.FloatingButtonInfo>? =
                this.constructorRef
            // The parameter types mirror the six constructor arguments, followed by the int mask
            // and the marker in that order. If they do not match, getDeclaredConstructor throws
            // NoSuchMethodException.
            val constructor = localConstructor
                ?: (RemoteFloatingButtonConfig.FloatingButtonInfo::class.java.getDeclaredConstructor(
                    Boolean::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it })
            // enable and defaultLink are never tracked in the mask. If either key is missing, both
            // branches throw missingProperty instead of falling back to another value.
            val instance =
                enable ?: throw Util.missingProperty("enable", "enable", reader)
            // Absent tracked values are passed as null, and their bits stay set in mask, so the
            // constructor substitutes its own values for them.
            return constructor.newInstance(
                instance,  // enable
                linkByNetworkDisconnect,  // linkByNetworkDisconnect
                linkByNetworkConnected,  // linkByNetworkConnected
                defaultLink ?: throw Util.missingProperty("defaultLink", "defaultLink", reader),  // defaultLink
                openLogic,  // openLogic
                imgUrl,  // imgUrl
                mask, // mask 0
                null  // serializationConstructorMarker
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RemoteFloatingButtonConfig.FloatingButtonInfo?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written in the same order as options, and openLogic goes through the nullable
        // adapter so a null value does not throw.
        writer.beginObject()
        writer.name("enable")
        booleanAdapter.toJson(writer, value.enable)
        writer.name("linkByNetworkDisconnect")
        listOfStringAdapter.toJson(writer, value.linkByNetworkDisconnect)
        writer.name("linkByNetworkConnected")
        listOfStringAdapter.toJson(writer, value.linkByNetworkConnected)
        writer.name("defaultLink")
        stringAdapter.toJson(writer, value.defaultLink)
        writer.name("openLogic")
        nullableStringAdapter.toJson(writer, value.openLogic)
        writer.name("imgUrl")
        stringAdapter.toJson(writer, value.imgUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"RemoteFloatingButtonConfig.FloatingButtonInfo"})"
    }
}
