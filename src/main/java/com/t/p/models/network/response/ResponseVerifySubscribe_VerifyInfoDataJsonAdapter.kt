/*
 * Converts VerifyInfoData to and from JSON with the optional keys verifyStatus and msgCode,
 * reading each through a nullable adapter so that explicit JSON nulls stay null. fromJson records
 * in a bit mask which keys appeared. When both keys appeared it calls the constructor directly;
 * otherwise it uses the reflective defaults constructor so that absent keys take their declared
 * defaults.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseVerifySubscribe_VerifyInfoDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseVerifySubscribe.VerifyInfoData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("verifyStatus", "msgCode")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "verifyStatus")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "msgCode")

    @Volatile
    private var constructorRef: Constructor<ResponseVerifySubscribe.VerifyInfoData>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(ResponseVerifySubscribe.VerifyInfoData)"

    override fun fromJson(reader: JsonReader): ResponseVerifySubscribe.VerifyInfoData {
        var verifyStatusValue: Boolean? = null
        var msgCodeValue: Int? = null
        // All bits start set. Clearing bit 0 marks verifyStatus as present and clearing bit 1
        // marks msgCode, and any bits still set tell the synthetic constructor to use the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    verifyStatusValue = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    msgCodeValue = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is all bits set except the low two, meaning both keys were seen; if only verifyStatus
        // was seen the mask is -2 and the other branch runs.
        if (mask0 == -4) {
            return ResponseVerifySubscribe.VerifyInfoData(
                verifyStatus = verifyStatusValue,
                msgCode = msgCodeValue
            )
        } else {
            // The constructor is looked up once and cached in the volatile field; parallel first
            // calls may each look it up and store an equivalent constructor.
            val localConstructor: Constructor<ResponseVerifySubscribe.VerifyInfoData> =
                constructorRef ?: ResponseVerifySubscribe.VerifyInfoData::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return localConstructor.newInstance(verifyStatusValue, msgCodeValue, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ResponseVerifySubscribe.VerifyInfoData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("verifyStatus")
        nullableBooleanAdapter.toJson(writer, value.verifyStatus)
        writer.name("msgCode")
        nullableIntAdapter.toJson(writer, value.msgCode)
        writer.endObject()
    }
}
