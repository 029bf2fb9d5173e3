/*
 * Converts SubscriptionData to and from a JSON object with fifteen keys, handing each value to a
 * shared nullable String, Long, Int or Boolean adapter taken from the Moshi instance. fromJson
 * reads keys in any order into local variables and records in a bitmask which keys appeared. It
 * then builds the object through the full constructor, or, when any key was absent, through
 * Kotlin's synthetic defaults constructor, which it finds by reflection and caches in
 * constructorRef. toJson writes every property under its key, in the same order as options.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class SubscriptionDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionData>() {
    /**
     * The position of each name is the index selectName returns in fromJson and also the bit it
     * clears there (index n clears bit 1 shl n), so adding or reordering names needs matching
     * changes in fromJson, the constructor lookup and toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId",
        "subscriptionId", "orderId", "startTimeMillis", "expiryTimeMillis",
        "priceCurrencyCode", "priceAmountMicros", "countryCode", "region", "purchaseToken",
        "linkedPurchaseToken", "subscriptionState", "available", "purchaseType", "paymentState")

    /**
     * One adapter serves all eight String properties; the last argument only names the property
     * that Moshi reports in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    /**
     * javaObjectType requests the boxed Long, whose adapter accepts JSON null and returns null,
     * where the primitive long adapter would reject it.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "startTimeMillis")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "subscriptionState")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "available")

    @Volatile
    private var constructorRef: Constructor<SubscriptionData>? = null

    /**
     * The capacity of 38 is the exact result length: 21 characters of "GeneratedJsonAdapter(", 16
     * of the class name and one ')'.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SubscriptionData").append(')') }

    override fun fromJson(reader: JsonReader): SubscriptionData {
        var userId: String? = null
        var subscriptionId: String? = null
        var orderId: String? = null
        var startTimeMillis: Long? = null
        var expiryTimeMillis: Long? = null
        var priceCurrencyCode: String? = null
        var priceAmountMicros: Long? = null
        var countryCode: String? = null
        var region: String? = null
        var purchaseToken: String? = null
        var linkedPurchaseToken: String? = null
        var subscriptionState: Int? = null
        var available: Boolean? = null
        var purchaseType: Int? = null
        var paymentState: Int? = null
        // Starts with every bit set, and each key read clears its bit, so a bit still set among
        // the low fifteen marks a property that should take its declared default. A key present
        // with JSON null still clears its bit, so that property becomes null rather than the
        // default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    // If a key appears twice, the later value overwrites the earlier one.
                    userId = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    subscriptionId = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    orderId = nullableStringAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    startTimeMillis = nullableLongAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    expiryTimeMillis = nullableLongAdapter.fromJson(reader)
                    mask = mask and (0x10.inv())
                }
                5 -> {
                    priceCurrencyCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x20.inv())
                }
                6 -> {
                    priceAmountMicros = nullableLongAdapter.fromJson(reader)
                    mask = mask and (0x40.inv())
                }
                7 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x80.inv())
                }
                8 -> {
                    region = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x100.inv())
                }
                9 -> {
                    purchaseToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x200.inv())
                }
                10 -> {
                    linkedPurchaseToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x400.inv())
                }
                11 -> {
                    subscriptionState = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x800.inv())
                }
                12 -> {
                    available = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and (0x1000.inv())
                }
                13 -> {
                    purchaseType = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x2000.inv())
                }
                14 -> {
                    paymentState = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x4000.inv())
                }
            }
        }
        reader.endObject()
        // -0x8000 is -1 with bits 0 to 14 cleared, meaning all fifteen keys were seen, so the
        // plain constructor gets every argument. If only "region" is missing, bit 0x100 stays set,
        // the mask is -0x7F00, and the defaults path is taken.
        if (mask == -0x8000) {
            return SubscriptionData(userId, subscriptionId, orderId, startTimeMillis, expiryTimeMillis, priceCurrencyCode, priceAmountMicros, countryCode, region, purchaseToken, linkedPurchaseToken, subscriptionState, available, purchaseType, paymentState)
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The types must match SubscriptionData's constructor parameters in order,
                // followed by the int mask and the DefaultConstructorMarker that Kotlin appends to
                // its synthetic defaults constructor; getDeclaredConstructor throws if they
                // differ.
                localConstructor = SubscriptionData::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
                    String::class.java, Long::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also { constructorRef = it }
            }
            // The synthetic constructor uses the declared default for each parameter whose mask
            // bit is still set and the passed value otherwise; the trailing null fills the marker
            // slot.
            return localConstructor!!.newInstance(userId, subscriptionId, orderId, startTimeMillis, expiryTimeMillis, priceCurrencyCode, priceAmountMicros, countryCode, region, purchaseToken, linkedPurchaseToken, subscriptionState, available, purchaseType, paymentState, mask, null)
        }
    }

    /**
     * A null value is rejected instead of being written as JSON null, and the message points to
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: SubscriptionData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written even for null properties; whether a null is emitted or dropped along
        // with its name follows the writer's serializeNulls setting.
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("subscriptionId")
        nullableStringAdapter.toJson(writer, value.subscriptionId)
        writer.name("orderId")
        nullableStringAdapter.toJson(writer, value.orderId)
        writer.name("startTimeMillis")
        nullableLongAdapter.toJson(writer, value.startTimeMillis)
        writer.name("expiryTimeMillis")
        nullableLongAdapter.toJson(writer, value.expiryTimeMillis)
        writer.name("priceCurrencyCode")
        nullableStringAdapter.toJson(writer, value.priceCurrencyCode)
        writer.name("priceAmountMicros")
        nullableLongAdapter.toJson(writer, value.priceAmountMicros)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.name("region")
        nullableStringAdapter.toJson(writer, value.region)
        writer.name("purchaseToken")
        nullableStringAdapter.toJson(writer, value.purchaseToken)
        writer.name("linkedPurchaseToken")
        nullableStringAdapter.toJson(writer, value.linkedPurchaseToken)
        writer.name("subscriptionState")
        nullableIntAdapter.toJson(writer, value.subscriptionState)
        writer.name("available")
        nullableBooleanAdapter.toJson(writer, value.available)
        writer.name("purchaseType")
        nullableIntAdapter.toJson(writer, value.purchaseType)
        writer.name("paymentState")
        nullableIntAdapter.toJson(writer, value.paymentState)
        writer.endObject()
    }
}
