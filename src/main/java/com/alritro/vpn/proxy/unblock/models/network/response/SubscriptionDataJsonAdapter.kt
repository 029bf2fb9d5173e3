/*
 * Converts SubscriptionData to and from JSON with Moshi. fromJson matches each key against a
 * shared options table, reads the value into a local, and records in a bit mask which keys
 * appeared. If every key was present it calls the constructor directly. Otherwise it calls
 * Kotlin's default-argument constructor, found by reflection and cached in constructorRef. toJson
 * writes the same fifteen names in the same order, using one shared adapter for each of the
 * String, Long, Int and Boolean value types.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class SubscriptionDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionData>() {
    /**
     * The position of a name in this list is what selectName returns. That position picks the
     * branch in fromJson that handles the key and the mask bit that branch clears, so reordering
     * names means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId",
            "subscriptionId", "orderId", "startTimeMillis", "expiryTimeMillis",
            "priceCurrencyCode", "priceAmountMicros", "countryCode", "region",
            "purchaseToken", "linkedPurchaseToken", "subscriptionState",
            "available", "purchaseType", "paymentState")

    /**
     * Every String field below uses this one adapter. One adapter per value type is enough because
     * the empty set means no qualifier annotations are involved.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "userId")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "startTimeMillis")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "subscriptionState")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "available")

    @Volatile
    private var constructorRef: Constructor<SubscriptionData>? = null

    /**
     * The capacity 38 is the exact length of "GeneratedJsonAdapter(SubscriptionData)": 21 + 16 +
     * 1.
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
        // Starts with all 32 bits set, and reading the key at option index i clears bit i, so a
        // low bit still set means that field was absent. A key seen twice keeps its last value
        // with its bit still cleared. An explicit JSON null also clears the bit, so null replaces
        // any declared default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffeL.toInt()
                }

                1 -> {
                    subscriptionId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffdL.toInt()
                }

                2 -> {
                    orderId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffbL.toInt()
                }

                3 -> {
                    startTimeMillis = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7L.toInt()
                }

                4 -> {
                    expiryTimeMillis = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xffffffefL.toInt()
                }

                5 -> {
                    priceCurrencyCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdfL.toInt()
                }

                6 -> {
                    priceAmountMicros = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xffffffbfL.toInt()
                }

                7 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7fL.toInt()
                }

                8 -> {
                    region = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeffL.toInt()
                }

                9 -> {
                    purchaseToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdffL.toInt()
                }

                10 -> {
                    linkedPurchaseToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbffL.toInt()
                }

                11 -> {
                    subscriptionState = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ffL.toInt()
                }

                12 -> {
                    available = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffefffL.toInt()
                }

                13 -> {
                    purchaseType = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffdfffL.toInt()
                }

                14 -> {
                    paymentState = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffbfffL.toInt()
                }

                -1 -> {
                    // Names not in options come back as -1 and are skipped along with their value,
                    // so unknown keys are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // Clearing all fifteen low bits of -1 leaves 0xffff8000, which means every key was present
        // and the primary constructor can be used. For example, JSON lacking only "region" leaves
        // bit 8 set, giving 0xffff8100, so the reflective path runs instead.
        if (mask == 0xffff8000.toInt()) {
            return SubscriptionData(userId, subscriptionId, orderId, startTimeMillis,
                    expiryTimeMillis, priceCurrencyCode, priceAmountMicros, countryCode,
                    region, purchaseToken, linkedPurchaseToken, subscriptionState,
                    available, purchaseType, paymentState)
        } else {
            // Reads the volatile field once into a local so the null check and the later use see
            // the same reference.
            val localConstructor = constructorRef
            val constructor = if (localConstructor == null) {
				// These types must match SubscriptionData's constructor parameters in order,
				// followed by the Int mask and DefaultConstructorMarker that Kotlin appends to its
				// synthetic default-argument constructor. If the class's properties change without
				// this list, the lookup throws NoSuchMethodException.
				val localSubscriptionProductRefConstructorRef = SubscriptionData::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Long::class.javaObjectType, Long::class.javaObjectType, String::class.java, Long::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
					constructorRef = localSubscriptionProductRefConstructorRef
					localSubscriptionProductRefConstructorRef
            } else {
                localConstructor
            }
            // The synthetic constructor substitutes the declared default for each parameter whose
            // mask bit is still set. The trailing null fills the DefaultConstructorMarker slot.
            return constructor.newInstance(userId, subscriptionId, orderId, startTimeMillis,
                    expiryTimeMillis, priceCurrencyCode, priceAmountMicros, countryCode,
                    region, purchaseToken, linkedPurchaseToken, subscriptionState,
                    available, purchaseType, paymentState, mask, null)
        }
    }

    /**
     * A null value is rejected here, so callers that may pass null need the nullSafe() wrapper the
     * message names.
     */
    override fun toJson(writer: JsonWriter, value: SubscriptionData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, null ones included, and whether null entries appear depends
        // on the writer's serializeNulls setting. Names and order match the options table, so
        // output written with nulls serialized reads back through the direct-constructor path.
        writer.beginObject()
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
