/*
 * Converts a JSON object holding a node list and a product list into ResponseNodeListV3.DetailData
 * and back, using Moshi. Both lists are handed to list adapters taken from the Moshi instance at
 * construction, so those adapters parse and write the NodeData and ProductDetailData elements. On
 * read, both keys are required and any other key is skipped.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import moshiutil.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ResponseNodeListV3_DetailDataJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseNodeListV3.DetailData>() {
    /**
     * Key order here fixes the indices selectName returns: 0 for "nodes", 1 for "products", and -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "nodes",
        "products",
    )

    private val listOfNodeDataAdapter: JsonAdapter<List<ResponseNodeListV3.NodeData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ResponseNodeListV3.NodeData::class.java), emptySet(), "nodes")

    private val listOfProductDetailDataAdapter: JsonAdapter<List<ProductDetailData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProductDetailData::class.java),
            emptySet(), "products")

    /**
     * The capacity 51 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 29 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("ResponseNodeListV3.DetailData").append(')')
        }

    override fun fromJson(reader: JsonReader): ResponseNodeListV3.DetailData {
        var nodes: List<ResponseNodeListV3.NodeData>? = null
        var products: List<ProductDetailData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once, while a repeated key simply overwrites the earlier
                // list.
                0 -> nodes = listOfNodeDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nodes", "nodes", reader)
                1 -> products = listOfProductDetailDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, even a nested object or array, so the
                    // loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is only checked after endObject, so a missing key throws once the whole object
        // has been consumed.
        return ResponseNodeListV3.DetailData(
            nodes = nodes ?: throw Util.missingProperty("nodes", "nodes", reader),
            products = products ?: throw Util.missingProperty("products", "products", reader)
        )
    }

    override fun toJson(writer: JsonWriter, detailData: ResponseNodeListV3.DetailData?) {
        if (detailData == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nodes")
        // Lists are always written under both keys in this fixed order, matching the names
        // fromJson accepts.
        listOfNodeDataAdapter.toJson(writer, detailData.nodes)
        writer.name("products")
        listOfProductDetailDataAdapter.toJson(writer, detailData.products)
        writer.endObject()
    }
}
