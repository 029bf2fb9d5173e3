/*
 * Converts the object holding a "subscriptions" member to and from ResponseMyPurchased.OrdersData
 * with Moshi. The constructor resolves a List<SubscriptionData> adapter once from the given Moshi,
 * and both fromJson and toJson hand the list to it. Reading matches member names against a
 * prebuilt options table and skips unknown members. It refuses a null or absent list, so a
 * returned OrdersData always holds a non-null list. Writing emits that single member and rejects a
 * null root value.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "DEPRECATION", "SpellCheckingInspection",
    "RemoveExplicitTypeArguments", "PropertyName", "RemoveRedundantQualifierName",
    "NestedLambdaShadowedImplicitParameter", "ObjectPropertyName", "ClassName", "REDUNDANT_PROJECTION",
    "INVISIBLE_MEMBER")
internal class ResponseMyPurchased_OrdersDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseMyPurchased.OrdersData>() {
    /**
     * Capacity 52 is the exact length of the result: 21 characters for the prefix, 30 for the type
     * name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("ResponseMyPurchased.OrdersData").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("subscriptions")

    private val listOfSubscriptionDataAdapter: JsonAdapter<List<SubscriptionData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SubscriptionData::class.java),
            emptySet(), "subscriptions")

    public override fun fromJson(reader: JsonReader): ResponseMyPurchased.OrdersData {
        var mutable_subscriptions: List<SubscriptionData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, or -1 without consuming
            // an unmatched name, so the -1 branch must call skipName before skipValue. A repeated
            // key overwrites the list read earlier.
            when (reader.selectName(options)) {
                0 -> {
                    mutable_subscriptions = listOfSubscriptionDataAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("subscriptions", "subscriptions", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An explicit JSON null has already failed in the loop via unexpectedNull, while a key
        // that never appeared reaches here as null and fails via missingProperty.
        return ResponseMyPurchased.OrdersData(
            subscriptions = mutable_subscriptions ?: throw
                    Util.missingProperty("subscriptions", "subscriptions", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ResponseMyPurchased.OrdersData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriptions")
        listOfSubscriptionDataAdapter.toJson(writer, value_.subscriptions)
        writer.endObject()
    }
}
