/*
 * Converts LoginInfo to and from a JSON object with four keys, each handled by a nullable adapter
 * taken from the Moshi instance, including adapters for the nested profile and subscription types.
 * fromJson accepts the keys in any order and marks in a bit mask which ones were present. It then
 * chooses between the plain constructor and Kotlin's synthetic defaults constructor, which is
 * cached after its first reflective lookup. toJson hands all four fields to their adapters in a
 * fixed order.
 */
package com.t.p.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.t.p.models.network.response.ResponseUserInfo.UserDetailData
import com.t.p.models.network.response.UserSubscribeAllInfo
import java.lang.reflect.Constructor

class LoginInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginInfo>() {
    /**
     * The index order here matches branches 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("loginStatus", "sessionId", "userProfile",
            "userSubscribeAllInfo")

    /**
     * Uses the boxed Boolean type so that a JSON null can come back as Kotlin null instead of
     * failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "loginStatus")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sessionId")

    private val nullableUserDetailDataAdapter: JsonAdapter<UserDetailData?> = moshi.adapter(UserDetailData::class.java,
            emptySet(), "userProfile")

    private val nullableUserSubscribeAllInfoAdapter: JsonAdapter<UserSubscribeAllInfo?> =
            moshi.adapter(UserSubscribeAllInfo::class.java, emptySet(), "userSubscribeAllInfo")

    @Volatile
    private var constructorRef: Constructor<LoginInfo>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LoginInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): LoginInfo {
        // These start as null, but an absent key is never passed on as null: its mask bit stays
        // set, so the constructor default applies instead.
        var loginStatus: Boolean? = null
        var sessionId: String? = null
        var userProfile: UserDetailData? = null
        var userSubscribeAllInfo: UserSubscribeAllInfo? = null
        // Bits 0 to 3 track the four keys in the order they appear in options.
        var _mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null that is present still clears the bit, so loginStatus becomes
                    // null rather than its default of false.
                    loginStatus = nullableBooleanAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x1.inv()
                }

                1 -> {
                    sessionId = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x2.inv()
                }

                2 -> {
                    userProfile = nullableUserDetailDataAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x4.inv()
                }

                3 -> {
                    userSubscribeAllInfo = nullableUserSubscribeAllInfoAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x8.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the four low bits cleared. Example: {"sessionId":"x"} clears only bit 1,
        // leaving -3, so the synthetic constructor fills loginStatus with false and the other two
        // fields with null.
        if (_mask0 == -16) {
            return LoginInfo(
                loginStatus = loginStatus,
                sessionId = sessionId,
                userProfile = userProfile,
                userSubscribeAllInfo = userSubscribeAllInfo
            )
        } else {
            // The parameter list is the four field types, then the int mask, then the marker type
            // that Kotlin appends to constructors with default values.
            val localConstructor: Constructor<LoginInfo> = this.constructorRef ?:
                    LoginInfo::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                String::class.java,
                UserDetailData::class.java,
                UserSubscribeAllInfo::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                loginStatus,
                sessionId,
                userProfile,
                userSubscribeAllInfo,
                _mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LoginInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loginStatus")
        nullableBooleanAdapter.toJson(writer, value.loginStatus)
        writer.name("sessionId")
        nullableStringAdapter.toJson(writer, value.sessionId)
        writer.name("userProfile")
        nullableUserDetailDataAdapter.toJson(writer, value.userProfile)
        writer.name("userSubscribeAllInfo")
        nullableUserSubscribeAllInfoAdapter.toJson(writer, value.userSubscribeAllInfo)
        writer.endObject()
    }
}
