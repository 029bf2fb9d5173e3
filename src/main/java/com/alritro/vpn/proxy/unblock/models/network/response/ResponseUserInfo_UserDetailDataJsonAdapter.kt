/*
 * Converts ResponseUserInfo.UserDetailData, which nests InfoData, SubscriptionData and
 * DeviceInfoData, to and from JSON by delegating each member to the adapter Moshi supplies for its
 * type. All three members accept JSON null. fromJson records in a bit mask which members appeared.
 * When all three did, it calls the normal constructor; otherwise it calls a constructor taking the
 * mask plus a marker, found by reflection once and cached, so the class's defaults fill the absent
 * members.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class `ResponseUserInfo_UserDetailDataJsonAdapter`(
        moshi: Moshi
) : JsonAdapter<ResponseUserInfo.UserDetailData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("baseInfo", "currSubscription",
            "deviceInfo")

    /**
     * Nullable adapters let a JSON null pass through as a null property instead of throwing,
     * unlike the required members in the InfoData adapter.
     */
    private val nullableInfoDataAdapter: JsonAdapter<ResponseUserInfo.InfoData?> =
            moshi.adapter(ResponseUserInfo.InfoData::class.java, emptySet(), "baseInfo")

    private val nullableSubscriptionDataAdapter: JsonAdapter<SubscriptionData?> =
            moshi.adapter(SubscriptionData::class.java, emptySet(), "currSubscription")

    private val nullableDeviceInfoDataAdapter: JsonAdapter<ResponseUserInfo.DeviceInfoData?> =
            moshi.adapter(ResponseUserInfo.DeviceInfoData::class.java, emptySet(), "deviceInfo")

    /**
     * Filled on the first parse that lacks a member and reused afterward; volatile makes the
     * stored constructor visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<ResponseUserInfo.UserDetailData>? = null


    public override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("ResponseUserInfo.UserDetailData").append(')') }


    @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType", "UNUSED_VARIABLE")
    public override fun fromJson(reader: JsonReader): ResponseUserInfo.UserDetailData {
        var baseInfo: ResponseUserInfo.InfoData? = null
        var currSubscription: SubscriptionData? = null
        var deviceInfo: ResponseUserInfo.DeviceInfoData? = null
        // Each bit cleared marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    baseInfo = nullableInfoDataAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the value was JSON null, so an explicit null
                    // counts as present and overrides any default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    currSubscription = nullableSubscriptionDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    deviceInfo = nullableDeviceInfoDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three bits cleared leaves -1 with its low three bits off, which is 0xfffffff8. For
        // example, only baseInfo present gives 0xfffffffe and takes the else branch.
        if (mask0 == 0xfffffff8.toInt()) {
            return ResponseUserInfo.UserDetailData(
                    baseInfo = baseInfo,
                    currSubscription = currSubscription,
                    deviceInfo = deviceInfo
            )
        } else {
            // Some properties are missing; use the synthetic constructor so their defaults apply.
            val localConstructor: Constructor<ResponseUserInfo.UserDetailData> = this.constructorRef
                    ?: ResponseUserInfo.UserDetailData::class.java.getDeclaredConstructor(
                            ResponseUserInfo.InfoData::class.java, SubscriptionData::class.java,
                            ResponseUserInfo.DeviceInfoData::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The bits still set tell the constructor which parameters take their defaults; the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    baseInfo,
                    currSubscription,
                    deviceInfo,
                    mask0,
                    null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: ResponseUserInfo.UserDetailData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("baseInfo")
        // Members are written in options order, and a null property goes through the nullable
        // adapter rather than throwing.
        nullableInfoDataAdapter.toJson(writer, value_.baseInfo)
        writer.name("currSubscription")
        nullableSubscriptionDataAdapter.toJson(writer, value_.currSubscription)
        writer.name("deviceInfo")
        nullableDeviceInfoDataAdapter.toJson(writer, value_.deviceInfo)
        writer.endObject()
    }
}
