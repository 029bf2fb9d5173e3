/*
 * Converts VerifyInfoData to and from JSON under the keys verifyStatus and msgCode, both optional
 * and nullable. While reading, a bit mask records which keys appeared. When both did, the plain
 * constructor is used; otherwise a reflected Kotlin defaults constructor fills in the missing
 * ones, and that constructor is looked up once and cached.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseVerifySubscribe_VerifyInfoDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ResponseVerifySubscribe.VerifyInfoData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("verifyStatus", "msgCode")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "verifyStatus")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "msgCode")

    /**
     * Volatile so a constructor cached by one thread is seen by others. Concurrent first calls may
     * each look it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ResponseVerifySubscribe.VerifyInfoData>? = null
    override fun fromJson(reader: JsonReader): ResponseVerifySubscribe.VerifyInfoData {
        var verifyStatus: Boolean? = null
        var msgCode: Int? = null
        // Starts with all bits set, where bit 0 stands for verifyStatus and bit 1 for msgCode.
        // Each bit is cleared when its key is read, even if the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    verifyStatus = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    msgCode = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is the mask with bits 0 and 1 both cleared, meaning both keys were present.
        if (mask0 == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ResponseVerifySubscribe.VerifyInfoData(verifyStatus, msgCode)
        } else {
            // A set bit tells the defaults constructor to use the declared default. For an object
            // holding only verifyStatus true, mask0 ends as 0xfffffffe, so msgCode falls back to
            // null. The trailing null fills the marker parameter.
            val localConstructor: Constructor<ResponseVerifySubscribe.VerifyInfoData>? =
                this.constructorRef
            val constructor: Constructor<ResponseVerifySubscribe.VerifyInfoData> =
                localConstructor
                    ?: (ResponseVerifySubscribe.VerifyInfoData::class.java.getDeclaredConstructor(
                        Boolean::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                            ).also { this.constructorRef = it }
            return constructor.newInstance(verifyStatus, msgCode, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResponseVerifySubscribe.VerifyInfoData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("verifyStatus")
        nullableBooleanAdapter.toJson(writer, value_.verifyStatus)
        writer.name("msgCode")
        nullableIntAdapter.toJson(writer, value_.msgCode)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(60) {
            append("GeneratedJsonAdapter(").append("ResponseVerifySubscribe.VerifyInfoData").append(
                ')'
            )
        }
    }
}
