/*
 * Reads and writes SubscribeData as a JSON object with the keys DiscountRate and
 * OriginalPriceRate. DiscountRate is kept as text and OriginalPriceRate as a Double, each through
 * its own delegate adapter. Parsing collects both values in nullable locals and skips unknown
 * keys. It checks for absence only after endObject, so both keys are required and neither may be
 * null. Writing emits the two keys in the same fixed order.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteSubscribeInfo_SubscribeDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteSubscribeInfo.SubscribeData>() {
    /**
     * Index 0 is DiscountRate and 1 is OriginalPriceRate, matching the when branches in fromJson;
     * reordering the keys here without changing those branches would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DiscountRate", "OriginalPriceRate")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "discountRate",
    )
    /**
     * Double::class.javaPrimitiveType is the primitive double class on the JVM, so the !! cannot
     * throw here.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType!!,
        emptySet(),
        "originalPriceRate",
    )

    override fun toString() = buildString(55) {
        append("GeneratedJsonAdapter(").append("RemoteSubscribeInfo.SubscribeData").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteSubscribeInfo.SubscribeData {
        var discountRate: String? = null
        var originalPriceRate: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> discountRate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountRate", "DiscountRate", reader)
                1 -> originalPriceRate = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalPriceRate", "OriginalPriceRate", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For {"DiscountRate":"30","OriginalPriceRate":1.2} this builds SubscribeData("30", 1.2);
        // leaving either key out of the JSON makes this step throw as a missing property.
        return RemoteSubscribeInfo.SubscribeData(
            discountRate = discountRate ?: throw Util.missingProperty("discountRate", "DiscountRate", reader),
            originalPriceRate = originalPriceRate ?: throw Util.missingProperty("originalPriceRate", "OriginalPriceRate", reader)
        )
    }

    override fun toJson(writer: JsonWriter, data: RemoteSubscribeInfo.SubscribeData?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DiscountRate")
        stringAdapter.toJson(writer, data.discountRate)
        writer.name("OriginalPriceRate")
        doubleAdapter.toJson(writer, data.originalPriceRate)
        writer.endObject()
    }
}
