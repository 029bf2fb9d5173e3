/*
 * Converts between a JSON object with "sessionId" and "userId" string keys and
 * ResponseLogin.LoginData, in both directions, through one String adapter from the given Moshi
 * that both fields share. Reading fills two nullable locals in any key order and builds the object
 * only after the whole JSON object is consumed, so both keys must be present and non-null. Writing
 * emits both keys in a fixed order.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class ResponseLogin_LoginDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseLogin.LoginData>() {

    /**
     * selectName returns the index in this list, so 0 means sessionId and 1 means userId;
     * reordering it would swap the branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("sessionId", "userId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "sessionId")

    override fun fromJson(reader: JsonReader): ResponseLogin.LoginData {
        var sessionId: String? = null
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last one wins; an unlisted name
            // gives -1 and is skipped along with its value.
            when (reader.selectName(options)) {
                0 -> sessionId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "sessionId",
                        "sessionId",
                        reader
                    )

                1 -> userId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userId", "userId", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs only after endObject, so a missing key fails here, while an explicit
        // null has already failed inside the loop.
        return ResponseLogin.LoginData(
            sessionId
                ?: throw Util.missingProperty("sessionId", "sessionId", reader),
            userId
                ?: throw Util.missingProperty("userId", "userId", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ResponseLogin.LoginData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionId")
        stringAdapter.toJson(writer, value.sessionId)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ResponseLogin.LoginData)"
    }
}
