/*
 * Converts UserSubscribeAllInfo to and from JSON with Moshi. fromJson hands the nested
 * "subscription" object to the SubscriptionData adapter and the "orders" array to a
 * List<OrderData> adapter, and records in a bit mask which of the three keys appeared. With all
 * three present it calls the constructor directly. Otherwise it calls Kotlin's default-argument
 * constructor through a cached reflective handle so absent properties get their declared defaults.
 * toJson writes the same three keys.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class UserSubscribeAllInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserSubscribeAllInfo>() {
    /**
     * The order of these names fixes the branch numbers and mask bits in fromJson. The JSON key
     * "status" feeds the reportStatus property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscription",
            "orders", "status")

    private val nullableSubscriptionDataAdapter: JsonAdapter<SubscriptionData?> =
            moshi.adapter(SubscriptionData::class.java, emptySet(), "subscription")

    /**
     * Built from a parameterized List type so Moshi resolves an adapter for the element type
     * OrderData rather than for a raw list.
     */
    private val nullableListOfOrderDataAdapter: JsonAdapter<List<OrderData>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OrderData::class.java),
            emptySet(), "orders")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "reportStatus")

    @Volatile
    private var constructorRef: Constructor<UserSubscribeAllInfo>? = null

    /**
     * 42 is the exact length of "GeneratedJsonAdapter(UserSubscribeAllInfo)": 21 + 20 + 1.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("UserSubscribeAllInfo").append(')') }

    override fun fromJson(reader: JsonReader): UserSubscribeAllInfo {
        var subscription: SubscriptionData? = null
        var orders: List<OrderData>? = null
        var reportStatus: Int? = null
        // Bit 0 tracks subscription, bit 1 orders and bit 2 status. Each read clears its bit, even
        // for an explicit JSON null, so "orders": null yields null rather than the empty-list
        // default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    subscription = nullableSubscriptionDataAdapter.fromJson(reader)
                    mask = mask and 0xfffffffeL.toInt()
                }

                1 -> {
                    orders = nullableListOfOrderDataAdapter.fromJson(reader)
                    mask = mask and 0xfffffffdL.toInt()
                }

                2 -> {
                    reportStatus = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffbL.toInt()
                }

                -1 -> {
                    // Unrecognized keys are consumed together with their values and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // Clearing the three low bits of -1 gives 0xfffffff8. For example, {"subscription":{}}
        // clears only bit 0, leaving 0xfffffffe, so the reflective path runs and orders becomes
        // emptyList() and reportStatus -1.
        if (mask == 0xfffffff8.toInt()) {
            return UserSubscribeAllInfo(subscription, orders, reportStatus)
        } else {
            val localConstructor = constructorRef
            val constructor = if (localConstructor == null) {
				// These types must follow the constructor's parameter order and end with the Int
				// mask and DefaultConstructorMarker of Kotlin's synthetic constructor. Changing
				// the class's properties without updating this list makes the lookup throw.
				val localUserSubscribeAllInfoRefConstructorRef = UserSubscribeAllInfo::class.java.getDeclaredConstructor(SubscriptionData::class.java, List::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
					constructorRef = localUserSubscribeAllInfoRefConstructorRef
					localUserSubscribeAllInfoRefConstructorRef
            } else {
                localConstructor
            }
            // Set mask bits select the defaults for absent properties, and the trailing null fills
            // the marker slot.
            return constructor.newInstance(subscription, orders, reportStatus, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UserSubscribeAllInfo?) {
        // Null input throws here, so wrap the adapter with nullSafe() to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("subscription")
        nullableSubscriptionDataAdapter.toJson(writer, value.subscription)
        writer.name("orders")
        nullableListOfOrderDataAdapter.toJson(writer, value.orders)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.reportStatus)
        writer.endObject()
    }
}
