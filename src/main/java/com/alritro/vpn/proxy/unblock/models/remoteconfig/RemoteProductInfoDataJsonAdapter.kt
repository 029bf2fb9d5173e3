/*
 * Converts RemoteProductInfoData to and from a two-key JSON object with Moshi. fromJson reads keys
 * into nullable locals, skips unknown keys, and builds the object only after the closing brace.
 * Both productId and productName are required: an explicit null throws while reading, and a
 * missing key throws at construction. toJson writes the two keys in the same order as the option
 * list.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteProductInfoDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteProductInfoData>() {
    /**
     * selectName returns 0 for "productId" and 1 for "productName", and these indexes are the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productId", "productName")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "productId")

    /**
     * The capacity of 43 is the exact length: 21 characters for "GeneratedJsonAdapter(", 21 for
     * "RemoteProductInfoData" and 1 for ")".
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("RemoteProductInfoData").append(')') }

    /**
     * If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): RemoteProductInfoData {
        var productId: String? = null
        var productName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    productId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "productId",
                            "productId",
                            reader,
                        )
                1 ->
                    productName =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "productName",
                            "productName",
                            reader,
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared leaves its local null, so missingProperty throws here instead
        // of returning a partial object.
        return RemoteProductInfoData(
            productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
            productName =
                productName ?: throw Util.missingProperty(
                    "productName",
                    "productName",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemoteProductInfoData?,
    ) {
        // A null value throws rather than being written as a JSON null; callers must wrap the
        // adapter with nullSafe to allow it.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("productName")
        stringAdapter.toJson(writer, value.productName)
        writer.endObject()
    }
}
