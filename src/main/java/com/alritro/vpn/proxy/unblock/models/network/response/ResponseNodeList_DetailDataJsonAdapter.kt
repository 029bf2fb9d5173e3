/*
 * Converts between a JSON object with "nodes" and "products" arrays and
 * ResponseNodeList.DetailData using Moshi. Each array is handled by a list adapter that Moshi
 * supplies for ResponseNodeList.NodeData or ProductDetailData, obtained once when this adapter is
 * built. On read, both keys must be present and non-null and other keys are skipped, while writing
 * emits both keys in the same order.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import moshiutil.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ResponseNodeList_DetailDataJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseNodeList.DetailData>() {
    /**
     * selectName maps "nodes" to 0, "products" to 1 and any other key to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "nodes",
        "products",
    )

    private val listOfNodeDataAdapter: JsonAdapter<List<ResponseNodeList.NodeData>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            ResponseNodeList.NodeData::class.java), emptySet(), "nodes")

    private val listOfProductDetailDataAdapter: JsonAdapter<List<ProductDetailData>> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductDetailData::class.java), emptySet(), "products")

    /**
     * The capacity 49 is the result's exact length: 21 characters for the prefix, 27 for the type
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("ResponseNodeList.DetailData").append(')')
        }

    override fun fromJson(reader: JsonReader): ResponseNodeList.DetailData {
        var nodes: List<ResponseNodeList.NodeData>? = null
        var products: List<ProductDetailData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Null throws right away, and with duplicate keys the last list wins.
                0 -> nodes = listOfNodeDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nodes", "nodes", reader)
                1 -> products = listOfProductDetailDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the unknown key's value, even a nested object or array,
                    // so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only after endObject, so a missing-key error comes after the
        // whole object has been consumed.
        return ResponseNodeList.DetailData(
            nodes = nodes ?: throw Util.missingProperty("nodes", "nodes", reader),
            products = products ?: throw Util.missingProperty("products", "products", reader)
        )
    }

    override fun toJson(writer: JsonWriter, detailData: ResponseNodeList.DetailData?) {
        if (detailData == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nodes")
        // Both keys are always written, in the same order fromJson's options list them.
        listOfNodeDataAdapter.toJson(writer, detailData.nodes)
        writer.name("products")
        listOfProductDetailDataAdapter.toJson(writer, detailData.products)
        writer.endObject()
    }
}
