/*
 * Converts RemoteProductInfoData to and from a JSON object whose productId and productName keys
 * must both hold non-null strings. fromJson scans names with a precomputed options table and sends
 * both values through one shared String adapter. It builds the object only after endObject, so a
 * missing key is reported by name. toJson emits both keys in a fixed order.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteProductInfoDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteProductInfoData>() {
    override fun fromJson(reader: JsonReader): RemoteProductInfoData {
        var productIdValue: String? = null
        var productNameValue: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options (0 for productId, 1 for
            // productName), or -1 for any other name, which falls to the skip branch.
            when (reader.selectName(options)) {
                0 -> productIdValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "productId", reader)
                1 -> productNameValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productName", "productName", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RemoteProductInfoData(
            productId = productIdValue ?: throw Util.missingProperty("productId", "productId", reader),
            productName = productNameValue ?: throw Util.missingProperty("productName", "productName", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemoteProductInfoData?,
    ) {
        // Nulls are rejected rather than written as JSON null; callers who need that wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("productName")
        stringAdapter.toJson(writer, value.productName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteProductInfoData)"
    private val options: JsonReader.Options = JsonReader.Options.of("productId", "productName")
    /**
     * One adapter serves both fields because they share the String type; the "productId" argument
     * only labels it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")
}
