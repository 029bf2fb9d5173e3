/*
 * Reads and writes ResponseUserInfo.UserDetailData, whose three properties come from nested
 * adapters for InfoData, SubscriptionData and DeviceInfoData. No key is required, and whatever a
 * nested adapter returns is kept, null included. A bit mask records which keys appeared. With all
 * three present the primary constructor is called; otherwise a reflected constructor fills the
 * absent ones from the class's default values.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.t.p.models.network.response.ResponseUserInfo.DeviceInfoData
import com.t.p.models.network.response.ResponseUserInfo.InfoData
import com.t.p.models.network.response.ResponseUserInfo.UserDetailData
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ResponseUserInfo_UserDetailDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserDetailData>() {

    /**
     * Caches the reflected defaults constructor after the first lookup; volatile so a reference
     * stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<UserDetailData>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("baseInfo", "currSubscription", "deviceInfo")
    private val baseInfoAdapter: JsonAdapter<InfoData> = moshi.adapter(InfoData::class.java, emptySet(), "baseInfo")
    private val currSubscriptionAdapter: JsonAdapter<SubscriptionData> = moshi.adapter(SubscriptionData::class.java, emptySet(), "currSubscription")
    private val deviceInfoAdapter: JsonAdapter<DeviceInfoData> = moshi.adapter(DeviceInfoData::class.java, emptySet(), "deviceInfo")

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("ResponseUserInfo.UserDetailData").append(')')
    }

    override fun fromJson(reader: JsonReader): UserDetailData {
        var baseInfo: InfoData? = null
        var currSubscription: SubscriptionData? = null
        var deviceInfo: DeviceInfoData? = null
        // Each bit cleared marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike the other adapters, there is no null check: the bit is cleared even when
                // the value is null, so an explicit null is kept rather than replaced by a
                // default.
                0 -> { baseInfo = baseInfoAdapter.fromJson(reader); mask = mask and 0x1.inv() }
                1 -> { currSubscription = currSubscriptionAdapter.fromJson(reader); mask = mask and 0x2.inv() }
                2 -> { deviceInfo = deviceInfoAdapter.fromJson(reader); mask = mask and 0x4.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0, 1 and 2 cleared, meaning all three keys were read.
        if (mask == -8) {
            return UserDetailData(baseInfo, currSubscription, deviceInfo)
        }
        // Missing properties fall back to the defaults of the synthetic constructor
        val localConstructor: Constructor<UserDetailData> = this.constructorRef
            ?: UserDetailData::class.java.getDeclaredConstructor(
                InfoData::class.java, SubscriptionData::class.java, DeviceInfoData::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The Kotlin defaults constructor takes the mask after the arguments, and each set bit
        // makes it use the default for that parameter. For example, reading only "baseInfo" gives
        // mask -2, so currSubscription and deviceInfo get defaults. The trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(baseInfo, currSubscription, deviceInfo, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: UserDetailData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("baseInfo"); baseInfoAdapter.toJson(writer, value.baseInfo)
        writer.name("currSubscription"); currSubscriptionAdapter.toJson(writer, value.currSubscription)
        writer.name("deviceInfo"); deviceInfoAdapter.toJson(writer, value.deviceInfo)
        writer.endObject()
    }
}
