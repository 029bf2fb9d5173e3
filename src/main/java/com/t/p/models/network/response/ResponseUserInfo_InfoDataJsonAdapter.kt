/*
 * Reads and writes ResponseUserInfo.InfoData as a flat JSON object of six string keys and one
 * integer key, thirdPartyType, all required. Reading gathers each known value into a nullable
 * local and skips unknown keys; a duplicated key keeps its last value. InfoData is built only once
 * every local is set. Writing emits all seven keys in the same order as options.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.t.p.models.network.response.ResponseUserInfo.InfoData
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ResponseUserInfo_InfoDataJsonAdapter(moshi: Moshi) : JsonAdapter<InfoData>() {

    /**
     * Positions 0 to 6 here match the when branches in fromJson; reordering one without the other
     * would store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userId", "userName", "thirdPartyId", "email", "language", "region", "thirdPartyType"
    )
    /**
     * One String adapter is shared by all six string keys; "userId" is only the label given at
     * lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")
    /**
     * Looked up for the primitive int class and used only for thirdPartyType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "thirdPartyType")

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("ResponseUserInfo.InfoData").append(')')
    }

    override fun fromJson(reader: JsonReader): InfoData {
        var userId: String? = null
        var userName: String? = null
        var thirdPartyId: String? = null
        var email: String? = null
        var language: String? = null
        var region: String? = null
        var thirdPartyType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // On -1 the unmatched name has not been consumed, so it is skipped first and its value
            // after.
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("userId", "userId", reader)
                1 -> userName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("userName", "userName", reader)
                2 -> thirdPartyId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("thirdPartyId", "thirdPartyId", reader)
                // Any key sent as null, such as "email": null, throws here rather than leaving the
                // property unset.
                3 -> email = stringAdapter.fromJson(reader) ?: throw unexpectedNull("email", "email", reader)
                4 -> language = stringAdapter.fromJson(reader) ?: throw unexpectedNull("language", "language", reader)
                5 -> region = stringAdapter.fromJson(reader) ?: throw unexpectedNull("region", "region", reader)
                6 -> thirdPartyType = intAdapter.fromJson(reader) ?: throw unexpectedNull("thirdPartyType", "thirdPartyType", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Absent keys are checked in parameter order, so with both email and region missing the
        // error names email.
        return InfoData(
            userId ?: throw missingProperty("userId", "userId", reader),
            userName ?: throw missingProperty("userName", "userName", reader),
            thirdPartyId ?: throw missingProperty("thirdPartyId", "thirdPartyId", reader),
            email ?: throw missingProperty("email", "email", reader),
            language ?: throw missingProperty("language", "language", reader),
            region ?: throw missingProperty("region", "region", reader),
            thirdPartyType ?: throw missingProperty("thirdPartyType", "thirdPartyType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InfoData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output uses the same JSON names that fromJson expects, so a written InfoData can be read
        // back by it.
        writer.beginObject()
        writer.name("userId"); stringAdapter.toJson(writer, value.userId)
        writer.name("userName"); stringAdapter.toJson(writer, value.userName)
        writer.name("thirdPartyId"); stringAdapter.toJson(writer, value.thirdPartyId)
        writer.name("email"); stringAdapter.toJson(writer, value.email)
        writer.name("language"); stringAdapter.toJson(writer, value.language)
        writer.name("region"); stringAdapter.toJson(writer, value.region)
        writer.name("thirdPartyType"); intAdapter.toJson(writer, value.thirdPartyType)
        writer.endObject()
    }
}
