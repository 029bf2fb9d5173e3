/*
 * Reads and writes ResponseUserInfo.InfoData as a JSON object of six string members and one
 * integer, thirdPartyType, all required and non-null. fromJson walks the object once. It
 * dispatches each name by its index in the options table to the string or Int adapter and holds
 * values in nullable locals until the object closes. It then checks each one for presence while
 * calling the constructor. toJson emits the seven members in the same order as the options table,
 * and names absent from the table are skipped when reading.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class `ResponseUserInfo_InfoDataJsonAdapter`(moshi: Moshi) : JsonAdapter<ResponseUserInfo.InfoData>() {
    /**
     * Positions 0 to 6 here are the when branch numbers in fromJson; inserting a name in the
     * middle shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "userName",
            "thirdPartyId", "email", "language", "region", "thirdPartyType")

    /**
     * Shared by all six string members; the Int adapter below serves only thirdPartyType.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "userId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "thirdPartyType")


    public override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("ResponseUserInfo.InfoData").append(')') }


    @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType", "UNUSED_VARIABLE")
    public override fun fromJson(reader: JsonReader): ResponseUserInfo.InfoData {
        var userId: String? = null
        var userName: String? = null
        var thirdPartyId: String? = null
        var email: String? = null
        var language: String? = null
        var region: String? = null
        // Locals start null, so a null after the loop means the name never appeared.
        var thirdPartyType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here with unexpectedNull, distinct from a
                // missing member, which fails later with missingProperty.
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "userId", reader)
                1 -> userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName",
                        "userName", reader)
                2 -> thirdPartyId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("thirdPartyId", "thirdPartyId", reader)
                3 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
                        reader)
                4 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
                        "language", reader)
                5 -> region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region",
                        "region", reader)
                6 -> thirdPartyType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "thirdPartyType", "thirdPartyType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so unknown members of any
                    // shape are passed over.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked in argument order, so with both email and region missing, the error
        // names email.
        return ResponseUserInfo.InfoData(
                userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
                userName = userName ?: throw Util.missingProperty("userName", "userName", reader),
                thirdPartyId = thirdPartyId ?: throw Util.missingProperty("thirdPartyId",
                        "thirdPartyId", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                language = language ?: throw Util.missingProperty("language", "language", reader),
                region = region ?: throw Util.missingProperty("region", "region", reader),
                thirdPartyType = thirdPartyType ?: throw Util.missingProperty(
                        "thirdPartyType", "thirdPartyType", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ResponseUserInfo.InfoData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("userName")
        stringAdapter.toJson(writer, value_.userName)
        writer.name("thirdPartyId")
        stringAdapter.toJson(writer, value_.thirdPartyId)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.name("region")
        stringAdapter.toJson(writer, value_.region)
        writer.name("thirdPartyType")
        // All seven members are always written, which matches fromJson, since it needs each of
        // them to read this output back.
        intAdapter.toJson(writer, value_.thirdPartyType)
        writer.endObject()
    }
}
