/*
 * Maps ResponseMyPurchased to and from a JSON object whose "head" goes through a CommonHeadData
 * adapter and whose "data" goes through a String adapter, both obtained from the supplied Moshi at
 * construction. fromJson parses only the outer envelope; data stays as the raw string that
 * ResponseMyPurchased.parsedData later turns into OrdersData. Both keys are required: a null value
 * fails as soon as it is read, and an absent key fails after the object closes.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class ResponseMyPurchasedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseMyPurchased>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("head", "data")

    private val commonHeadDataAdapter: JsonAdapter<CommonHeadData> =
        moshi.adapter<CommonHeadData>(
            CommonHeadData::class.java,
            emptySet(),
            "headData"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "encData")

    override fun fromJson(reader: JsonReader): ResponseMyPurchased {
        var headData: CommonHeadData? = null
        var encData: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the order of the options list; an unknown key returns -1 and
            // is skipped whole, so extra fields from the server do not break parsing.
            when (reader.selectName(options)) {
                0 -> headData = commonHeadDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "headData",
                        "head",
                        reader
                    )

                1 -> encData = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("encData", "data", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after endObject, so a missing "head" is reported as headData through
        // missingProperty, along with the reader's path.
        return ResponseMyPurchased(
            headData
                ?: throw Util.missingProperty("headData", "head", reader),
            encData
                ?: throw Util.missingProperty("encData", "data", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ResponseMyPurchased?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("head")
        commonHeadDataAdapter.toJson(writer, value.headData)
        writer.name("data")
        stringAdapter.toJson(writer, value.encData)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ResponseMyPurchased)"
    }
}
