/*
 * Converts UserSubscribeAllInfo to and from a JSON object with the keys "subscription", "orders"
 * and "status", handing the values to Moshi adapters for SubscriptionData, a List of OrderData and
 * a nullable Int. fromJson records the keys it sees in a bitmask and uses the reflected defaults
 * constructor when any key is missing. toJson always writes all three keys.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class UserSubscribeAllInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserSubscribeAllInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("subscription",
        "orders", "status")

    private val nullableSubscriptionDataAdapter: JsonAdapter<SubscriptionData?> =
        moshi.adapter(SubscriptionData::class.java, emptySet(), "subscription")

    /**
     * Types.newParameterizedType builds the List<OrderData> type, so Moshi supplies a list adapter
     * that converts each element with the OrderData adapter.
     */
    private val nullableListOfOrderDataAdapter: JsonAdapter<List<OrderData>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, OrderData::class.java),
            emptySet(), "orders")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "reportStatus")

    @Volatile
    private var constructorRef: Constructor<UserSubscribeAllInfo>? = null

    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(").append("UserSubscribeAllInfo").append(')') }

    override fun fromJson(reader: JsonReader): UserSubscribeAllInfo {
        var subscription: SubscriptionData? = null
        var orders: List<OrderData>? = null
        var reportStatus: Int? = null
        // Bits 1, 2 and 4 stand for subscription, orders and status, and a cleared bit means that
        // key was present.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    subscription = nullableSubscriptionDataAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    orders = nullableListOfOrderDataAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    reportStatus = nullableIntAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its three low bits cleared, meaning all keys were seen. For example,
        // {"subscription":{...}} alone leaves the mask at -2, so the defaults constructor supplies
        // orders = listOf() and reportStatus = -1. An explicit "orders": null clears bit 2 and
        // keeps orders null.
        if (mask == -8) {
            return UserSubscribeAllInfo(subscription, orders, reportStatus)
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The types match the constructor (SubscriptionData, List, Int) followed by the
                // int mask and the DefaultConstructorMarker; the raw List class is used because
                // generic arguments are not part of the Java signature.
                localConstructor = UserSubscribeAllInfo::class.java.getDeclaredConstructor(SubscriptionData::class.java,
                    List::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { constructorRef = it }
            }
            return localConstructor!!.newInstance(subscription, orders, reportStatus, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UserSubscribeAllInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscription")
        nullableSubscriptionDataAdapter.toJson(writer, value.subscription)
        writer.name("orders")
        nullableListOfOrderDataAdapter.toJson(writer, value.orders)
        // reportStatus is written back under "status", the same key fromJson reads it from.
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.reportStatus)
        writer.endObject()
    }
}
