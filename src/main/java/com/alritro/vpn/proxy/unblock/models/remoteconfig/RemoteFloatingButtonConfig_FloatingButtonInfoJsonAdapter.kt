/*
 * Reads and writes the six-field FloatingButtonInfo with Moshi, tracking which
 * constructor-defaulted fields were actually present so their defaults apply only when a key is
 * absent. fromJson fills local variables key by key and clears one mask bit per optional field it
 * sees. When every optional field arrived it calls the plain constructor; otherwise it calls the
 * defaults-aware constructor, which is found once by reflection and cached in constructorRef.
 * enable and defaultLink have no bit, so both paths throw a missing-property error if either key
 * is absent. toJson writes all six fields in declaration order.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import moshiutil.Util

class RemoteFloatingButtonConfig_FloatingButtonInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteFloatingButtonConfig.FloatingButtonInfo>() {
    override fun fromJson(reader: JsonReader): RemoteFloatingButtonConfig.FloatingButtonInfo {
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        var enable: Boolean? = null
        var linkByNetworkDisconnect: List<String>? = null
        var linkByNetworkConnected: List<String>? = null
        var defaultLink: String? = null
        var openLogic: String? = null
        var imgUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "enable",
                        "enable",
                        reader,
                    )
                }
                1 -> {
                    linkByNetworkDisconnect = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "linkByNetworkDisconnect",
                            "linkByNetworkDisconnect",
                            reader,
                        )
                    // Bit positions match constructor parameter positions (enable 0,
                    // linkByNetworkDisconnect 1, linkByNetworkConnected 2, defaultLink 3,
                    // openLogic 4, imgUrl 5), so clearing bit 1 marks the second parameter as
                    // supplied.
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    linkByNetworkConnected = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "linkByNetworkConnected",
                            "linkByNetworkConnected",
                            reader,
                        )
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    defaultLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "defaultLink",
                        "defaultLink",
                        reader,
                    )
                }
                4 -> {
                    // openLogic accepts an explicit JSON null and still clears bit 4, so a null in
                    // the payload replaces the default instead of falling back to it.
                    openLogic = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    imgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "imgUrl",
                        "imgUrl",
                        reader,
                    )
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC9 is the mask with bits 1, 2, 4 and 5 all cleared, which happens only when all
        // four optional keys appeared; that is why the casts below cannot fail, since each of
        // those variables was then assigned a non-null value.
        if (mask0 == 0xFFFFFFC9.toInt()) {
            return RemoteFloatingButtonConfig.FloatingButtonInfo(
                enable = enable ?: throw Util.missingProperty("enable", "enable", reader),
                linkByNetworkDisconnect = linkByNetworkDisconnect as List<String>,
                linkByNetworkConnected = linkByNetworkConnected as List<String>,
                defaultLink = defaultLink ?: throw Util.missingProperty(
                    "defaultLink",
                    "defaultLink",
                    reader,
                ),
                openLogic = openLogic,
                imgUrl = imgUrl as String,
            )
        } else {
            // Some defaulted parameters are absent; use the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                RemoteFloatingButtonConfig.FloatingButtonInfo::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // For example, a payload lacking only openLogic leaves mask0 at 0xFFFFFFD9, with bit 4
            // still set, so this constructor substitutes openLogic's default and takes the other
            // values as passed; absent variables are sent as null, and the trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(
                enable ?: throw Util.missingProperty("enable", "enable", reader),
                linkByNetworkDisconnect,
                linkByNetworkConnected,
                defaultLink ?: throw Util.missingProperty("defaultLink", "defaultLink", reader),
                openLogic,
                imgUrl,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, instance: RemoteFloatingButtonConfig.FloatingButtonInfo?) {
        if (instance == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enable")
        booleanAdapter.toJson(writer, instance.enable)
        writer.name("linkByNetworkDisconnect")
        listOfStringAdapter.toJson(writer, instance.linkByNetworkDisconnect)
        writer.name("linkByNetworkConnected")
        listOfStringAdapter.toJson(writer, instance.linkByNetworkConnected)
        writer.name("defaultLink")
        stringAdapter.toJson(writer, instance.defaultLink)
        writer.name("openLogic")
        nullableStringAdapter.toJson(writer, instance.openLogic)
        writer.name("imgUrl")
        stringAdapter.toJson(writer, instance.imgUrl)
        writer.endObject()
    }

    /**
     * The capacity of 67 equals the result's length: 21 for the prefix, 45 for the nested class
     * name and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(67) {
            append("GeneratedJsonAdapter(")
                .append("RemoteFloatingButtonConfig.FloatingButtonInfo")
                .append(')')
        }

    /**
     * Key order here fixes the indices that the fromJson branches test, so reordering or inserting
     * a key means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "enable",
        "linkByNetworkDisconnect",
        "linkByNetworkConnected",
        "defaultLink",
        "openLogic",
        "imgUrl",
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "enable",
    )
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "linkByNetworkDisconnect",
        )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "defaultLink",
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "openLogic")

    @Volatile
    private var constructorRef: Constructor<RemoteFloatingButtonConfig.FloatingButtonInfo>? = null
}
