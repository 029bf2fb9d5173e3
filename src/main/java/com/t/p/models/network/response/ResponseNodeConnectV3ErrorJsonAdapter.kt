/*
 * Gives node-connect error bodies a type of their own, so they parse even where
 * ResponseNodeConnectV3 would need a data string. The adapter walks the object with Moshi's
 * streaming reader. toJson writes back only the head, so any other keys are lost on a round trip.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** The error body of a node-connect call: only its "head" is read; "data" may be missing. */
data class ResponseNodeConnectV3Error(val headData: CommonHeadData)

/** Reads "head" into headData (required) and skips every other key. */
class ResponseNodeConnectV3ErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseNodeConnectV3Error>() {
    /**
     * With one name in the table, selectName returns 0 for head and -1 for anything else, which
     * the else branch then skips.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("head")

    private val commonHeadDataAdapter: JsonAdapter<CommonHeadData> =
        moshi.adapter(CommonHeadData::class.java, emptySet(), "headData")

    override fun fromJson(reader: JsonReader): ResponseNodeConnectV3Error {
        reader.beginObject()
        var headData: CommonHeadData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> headData = commonHeadDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("headData", "head", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"data":"x"} with no head throws missingProperty here, while {"head":null} has already
        // thrown unexpectedNull inside the loop.
        return ResponseNodeConnectV3Error(headData ?: throw Util.missingProperty("headData", "head", reader))
    }

    override fun toJson(writer: JsonWriter, value: ResponseNodeConnectV3Error?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("head")
        commonHeadDataAdapter.toJson(writer, value.headData)
        writer.endObject()
    }
}
