/*
 * Converts RemoteSubscribeInfo.SubscribeData to and from a JSON object with a string DiscountRate
 * and a numeric OriginalPriceRate. fromJson reads keys in any order, ignores unknown ones, and
 * builds the object only once both values have been seen non-null. toJson always writes
 * DiscountRate and then OriginalPriceRate.
 */
package com.t.p.models.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteSubscribeInfo_SubscribeDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSubscribeInfo.SubscribeData>() {
    /**
     * Index 0 is DiscountRate and 1 is OriginalPriceRate, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DiscountRate", "OriginalPriceRate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "discountRate")

    /**
     * originalPriceRate goes through the primitive double adapter, while discountRate is kept as
     * text by the String adapter.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(),
            "originalPriceRate")

    override fun toString(): String {
        // The capacity 55 is the exact result length: 21 for the prefix, 33 for the type name and
        // 1 for the parenthesis.
        return StringBuilder(55).append("GeneratedJsonAdapter(").append("RemoteSubscribeInfo.SubscribeData")
                .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): RemoteSubscribeInfo.SubscribeData {
        var discountRate: String? = null
        // Both locals start null so the end of fromJson can tell a missing key from one that was
        // read, and a repeated key keeps its last value.
        var originalPriceRate: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> discountRate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("discountRate", "DiscountRate", reader)
                1 -> originalPriceRate = doubleAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("originalPriceRate", "OriginalPriceRate", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"DiscountRate":"10"} the loop ends with originalPriceRate still null, and
        // missingProperty throws.
        return RemoteSubscribeInfo.SubscribeData(
                discountRate = discountRate ?: throw Util.missingProperty("discountRate", "DiscountRate", reader),
                originalPriceRate = originalPriceRate ?: throw Util.missingProperty("originalPriceRate", "OriginalPriceRate", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteSubscribeInfo.SubscribeData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DiscountRate")
        stringAdapter.toJson(writer, value_.discountRate)
        writer.name("OriginalPriceRate")
        doubleAdapter.toJson(writer, value_.originalPriceRate)
        writer.endObject()
    }
}
