/*
 * Converts OrderData to and from JSON objects with Moshi. fromJson matches each key to an index in
 * options, reads its value with one of three shared nullable adapters and clears that key's bit in
 * mask0. Once the object ends, the mask decides between calling the primary constructor and a
 * cached reflective constructor that fills in OrderData's defaults for absent keys. toJson writes
 * all ten keys in declaration order through the same adapters.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.util.Objects
import com.squareup.moshi.internal.Util

class OrderDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderData>() {
    /**
     * A key's index here is both its branch in fromJson and the bit it clears in mask0: the key at
     * index i clears bit i, so reordering this list requires changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderId",
            "subOrderId", "orderType", "subscriptionId", "allDataTraffic", "sendDataTraffic", "receiveDataTraffic",
            "planStartTime", "planEndTime", "purchaseTime")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "orderId")

    /**
     * javaObjectType selects the boxed Integer, so a JSON null can be read as a null orderType.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "orderType")

    /**
     * One Long adapter serves all six numeric Long fields.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
            "allDataTraffic")

    @Volatile
    private var constructorRef: Constructor<OrderData>? = null

    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("OrderData").append(')') }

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
        // Starts with every bit set; bits 0 to 9 stand for the ten keys, and a set bit means that
        // key has not been seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra server fields
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    orderId = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, which is why an
                    // explicit null stays null instead of becoming the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    subOrderId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    orderType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    subscriptionId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    allDataTraffic = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    sendDataTraffic = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    receiveDataTraffic = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    planStartTime = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    planEndTime = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    purchaseTime = nullableLongAdapter.fromJson(reader)
                    // Clears bit 9, the last of the ten.
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 has bits 0 to 9 all clear, meaning every key appeared. If only purchaseTime
        // is missing, the mask ends as 0xfffffe00 with bit 9 still set, so the reflective path
        // runs and purchaseTime becomes 0.
        return if (mask0 == 0xfffffc00.toInt()) {
            OrderData(
                orderId = orderId,
                subOrderId = subOrderId,
                orderType = orderType,
                subscriptionId = subscriptionId,
                allDataTraffic = allDataTraffic,
                sendDataTraffic = sendDataTraffic,
                receiveDataTraffic = receiveDataTraffic,
                planStartTime = planStartTime,
                planEndTime = planEndTime,
                purchaseTime = purchaseTime
            )
        } else {
            // Some fields were absent: use the synthetic defaults constructor with the bit mask
            val localConstructorRef = this.constructorRef
            val constructor: Constructor<OrderData> = if (localConstructorRef == null) {
                // Looks up the constructor taking the ten property types followed by an int mask
                // and the marker; this list must track OrderData's parameters in order and type,
                // or the lookup throws NoSuchMethodException.
                val dConstructorRef = OrderData::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaObjectType, String::class.java,
                        Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
                        Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = dConstructorRef
                dConstructorRef
            } else {
                localConstructorRef
            }
            // Set bits in mask0 tell the constructor which arguments to replace with defaults, so
            // the nulls held for absent keys are ignored; the trailing null fills the marker slot.
            constructor.newInstance(orderId,subOrderId,orderType,subscriptionId,allDataTraffic,
                    sendDataTraffic,receiveDataTraffic,planStartTime,planEndTime,purchaseTime,
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: OrderData?) {
        // A null OrderData is rejected here; callers that need to write null must use the
        // adapter's nullSafe() form.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        value_!!
        // Key names match the entries in options, so output from toJson can be read back by
        // fromJson with every bit cleared.
        writer.beginObject()
        writer.name("orderId")
        nullableStringAdapter.toJson(writer, value_.orderId)
        writer.name("subOrderId")
        nullableStringAdapter.toJson(writer, value_.subOrderId)
        writer.name("orderType")
        nullableIntAdapter.toJson(writer, value_.orderType)
        writer.name("subscriptionId")
        nullableStringAdapter.toJson(writer, value_.subscriptionId)
        writer.name("allDataTraffic")
        nullableLongAdapter.toJson(writer, value_.allDataTraffic)
        writer.name("sendDataTraffic")
        nullableLongAdapter.toJson(writer, value_.sendDataTraffic)
        writer.name("receiveDataTraffic")
        nullableLongAdapter.toJson(writer, value_.receiveDataTraffic)
        writer.name("planStartTime")
        nullableLongAdapter.toJson(writer, value_.planStartTime)
        writer.name("planEndTime")
        nullableLongAdapter.toJson(writer, value_.planEndTime)
        writer.name("purchaseTime")
        nullableLongAdapter.toJson(writer, value_.purchaseTime)
        writer.endObject()
    }
}
