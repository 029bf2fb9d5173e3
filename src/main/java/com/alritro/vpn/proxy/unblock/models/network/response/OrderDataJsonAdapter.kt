/*
 * Converts OrderData to and from JSON with Moshi, treating all ten fields as nullable and handing
 * each value to a shared String, Int or Long adapter. Reading walks the object once, stores each
 * recognised field in a local, and clears one mask bit for each field it sees; unknown names are
 * skipped. If every field appeared, the primary constructor is called directly. Otherwise a
 * reflectively found constructor receives the mask, so the fields that were not seen take their
 * declared defaults. Writing emits all ten names in a fixed order.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderDataJsonAdapter(moshi: Moshi) : JsonAdapter<OrderData>() {
    /**
     * The order here fixes the branch numbers in fromJson and the mask bit that each field owns:
     * orderId is index 0 and bit 0, and purchaseTime is index 9 and bit 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "orderId",
        "subOrderId",
        "orderType",
        "subscriptionId",
        "allDataTraffic",
        "sendDataTraffic",
        "receiveDataTraffic",
        "planStartTime",
        "planEndTime",
        "purchaseTime",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "orderId")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "orderType")
    /**
     * Boxed object types are requested so these adapters can return null, and each adapter is
     * shared by every field of its type.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "allDataTraffic")

    @Volatile private var constructorRef: Constructor<OrderData>? = null

    /**
     * The capacity of 31 is the exact length of GeneratedJsonAdapter(OrderData): 21 + 9 + 1
     * characters.
     */
    override fun toString(): String =
        StringBuilder(31).append("GeneratedJsonAdapter(").append("OrderData").append(')').toString()

    override fun fromJson(reader: JsonReader): OrderData {
        var orderId: String? = null
        var subOrderId: String? = null
        var orderType: Int? = null
        var subscriptionId: String? = null
        var allDataTraffic: Long? = null
        var sendDataTraffic: Long? = null
        var receiveDataTraffic: Long? = null
        var planStartTime: Long? = null
        var planEndTime: Long? = null
        var purchaseTime: Long? = null

        // All 32 bits start set, and each field seen clears its bit, so a low bit still set after
        // reading means that field was absent. A field given as JSON null still clears its bit, so
        // the null replaces any default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 because the name matches no option, so the name and
                    // its whole value are discarded.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    orderId = nullableStringAdapter.fromJson(reader)
                    // 0xFFFFFFFE clears bit 0. If a name repeats, the later value overwrites the
                    // earlier one and the bit is cleared again with no effect.
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    subOrderId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    orderType = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    subscriptionId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    allDataTraffic = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    sendDataTraffic = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    receiveDataTraffic = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    planStartTime = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    planEndTime = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    purchaseTime = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFC00 has only bits 0 to 9 cleared, which means all ten fields were present and no
        // default is needed. For example, if only orderId and orderType arrived, the mask is
        // 0xFFFFFFFA and this branch is skipped.
        if (mask == 0xFFFFFC00.toInt()) {
            return OrderData(
                orderId = orderId,
                subOrderId = subOrderId,
                orderType = orderType,
                subscriptionId = subscriptionId,
                allDataTraffic = allDataTraffic,
                sendDataTraffic = sendDataTraffic,
                receiveDataTraffic = receiveDataTraffic,
                planStartTime = planStartTime,
                planEndTime = planEndTime,
                purchaseTime = purchaseTime,
            )
        }

        // The parameter list matches the Kotlin default-argument constructor: the ten fields, then
        // an int bitmask, then a marker argument that is passed as null below.
        val constructorToUse = constructorRef ?: OrderData::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            Long::class.javaObjectType,
            Long::class.javaObjectType,
            Long::class.javaObjectType,
            Long::class.javaObjectType,
            Long::class.javaObjectType,
            Long::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // The mask marks which parameters take their default values
        val instance = constructorToUse.newInstance(
            orderId,
            subOrderId,
            orderType,
            subscriptionId,
            allDataTraffic,
            sendDataTraffic,
            receiveDataTraffic,
            planStartTime,
            planEndTime,
            purchaseTime,
            mask,
            null,
        )
        return instance
    }

    override fun toJson(writer: JsonWriter, value: OrderData?) {
        // A null root is rejected here; callers who need to handle null must wrap this adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null field values are still passed to the writer, which either drops them or writes them
        // depending on its serializeNulls setting.
        writer.beginObject()
        writer.name("orderId")
        nullableStringAdapter.toJson(writer, value.orderId)
        writer.name("subOrderId")
        nullableStringAdapter.toJson(writer, value.subOrderId)
        writer.name("orderType")
        nullableIntAdapter.toJson(writer, value.orderType)
        writer.name("subscriptionId")
        nullableStringAdapter.toJson(writer, value.subscriptionId)
        writer.name("allDataTraffic")
        nullableLongAdapter.toJson(writer, value.allDataTraffic)
        writer.name("sendDataTraffic")
        nullableLongAdapter.toJson(writer, value.sendDataTraffic)
        writer.name("receiveDataTraffic")
        nullableLongAdapter.toJson(writer, value.receiveDataTraffic)
        writer.name("planStartTime")
        nullableLongAdapter.toJson(writer, value.planStartTime)
        writer.name("planEndTime")
        nullableLongAdapter.toJson(writer, value.planEndTime)
        writer.name("purchaseTime")
        nullableLongAdapter.toJson(writer, value.purchaseTime)
        writer.endObject()
    }
}
