/*
 * Converts LoginInfo to and from JSON with Moshi, delegating each property to an adapter obtained
 * from the Moshi instance at construction. fromJson walks the object's keys, matches them by index
 * against options, keeps decoded values in locals and records which keys appeared in a bitmask.
 * When all four keys appear it calls the primary constructor directly. Otherwise it uses a
 * reflectively found constructor that applies the Kotlin defaults for the missing properties.
 * toJson names all four keys in a fixed order.
 */
package com.alritro.vpn.proxy.unblock.models

import com.alritro.vpn.proxy.unblock.models.network.response.ResponseUserInfo
import com.alritro.vpn.proxy.unblock.models.network.response.UserSubscribeAllInfo
import java.lang.reflect.Constructor

class LoginInfoJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<LoginInfo>() {
    /**
     * selectName returns positions in this list, so the order must match the when branches 0 to 3.
     */
    private val options = com.squareup.moshi.JsonReader.Options.of(
        "loginStatus",
        "sessionId",
        "userProfile",
        "userSubscribeAllInfo"
    )
    /**
     * The boxed Boolean class is requested so the type matches the nullable loginStatus property
     * rather than a primitive.
     */
    private val nullableBooleanAdapter = moshi.adapter(Boolean::class.javaObjectType, kotlin.collections.emptySet(), "loginStatus")
    private val nullableStringAdapter = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "sessionId")
    private val nullableUserDetailDataAdapter = moshi.adapter(ResponseUserInfo.UserDetailData::class.java, kotlin.collections.emptySet(), "userProfile")
    private val nullableUserSubscribeAllInfoAdapter = moshi.adapter(UserSubscribeAllInfo::class.java, kotlin.collections.emptySet(), "userSubscribeAllInfo")

    /**
     * Volatile makes a constructor cached by one thread visible to others; if two threads race,
     * both only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LoginInfo>? = null
    override fun toString(): String {
        return "GeneratedJsonAdapter(LoginInfo)"
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): LoginInfo {
        var localLoginStatus: Boolean? = null
        var localSessionId: String? = null
        var localUserProfile: ResponseUserInfo.UserDetailData? = null
        var localUserSubscribeAllInfo: UserSubscribeAllInfo? = null

        // A cleared bit marks a property read from JSON; set bits fall back to the constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key matching no option yields -1.
            when (reader.selectName(options)) {
                0
                -> {
                    localLoginStatus = nullableBooleanAdapter.fromJson(reader)
                    // Clears bit 0: -1 (0xffffffff) and 0xfffffffe leaves 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1
                -> {
                    localSessionId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2
                -> {
                    localUserProfile = nullableUserDetailDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3
                -> {
                    localUserSubscribeAllInfo = nullableUserSubscribeAllInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1
                -> {
                    // Both the unknown key and its whole value are skipped, so extra fields in the
                    // JSON do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        // All four low bits are cleared only when every key was present, which leaves 0xfffffff0
        // and means no default is needed. For example, JSON with only sessionId leaves 0xfffffffd,
        // so the defaulting path runs and loginStatus becomes false rather than null.
        return if (mask0 == 0xfffffff0.toInt()) {
            LoginInfo(
                localLoginStatus,
                localSessionId,
                localUserProfile,
                localUserSubscribeAllInfo
            )
        } else {
            // The constructor that takes an extra int mask and a DefaultConstructorMarker is
            // looked up once, then reused from constructorRef.
            val localConstructor: Constructor<LoginInfo> = this.constructorRef ?:
            LoginInfo::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                kotlin.String::class.java,
                ResponseUserInfo.UserDetailData::class.java,
                UserSubscribeAllInfo::class.java,
                kotlin.Int::class.javaPrimitiveType,
                kotlin.jvm.internal.DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it }
            // Set bits in mask0 tell the constructor which arguments to replace with their
            // defaults; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                localLoginStatus,
                localSessionId,
                localUserProfile,
                localUserSubscribeAllInfo,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: LoginInfo?) {
        // A top-level null is rejected here; a nullSafe() wrapper is the way to accept it.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("loginStatus")
        // Property values, including nulls, go straight to the nested adapters, which decide how
        // each is written.
        nullableBooleanAdapter.toJson(writer, value_.loginStatus)

        writer.name("sessionId")
        nullableStringAdapter.toJson(writer, value_.sessionId)

        writer.name("userProfile")
        nullableUserDetailDataAdapter.toJson(writer, value_.userProfile)

        writer.name("userSubscribeAllInfo")
        nullableUserSubscribeAllInfoAdapter.toJson(writer, value_.userSubscribeAllInfo)

        // Keys are written in the same order as options, so output round-trips through fromJson.
        writer.endObject()
    }
}
