/*
 * Converts DetailData to and from JSON objects with the keys nodes and products. Each list is
 * delegated to an adapter for a List of NodeData or a List of ProductDetailData obtained from
 * Moshi. parsedData in ResponseNodeListV3 builds a new instance of this adapter on every call and
 * turns any exception it throws into an empty result.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.t.p.models.network.response.ResponseNodeListV3.DetailData
import com.t.p.models.network.response.ResponseNodeListV3.NodeData

class ResponseNodeListV3_DetailDataJsonAdapter(moshi: Moshi) : JsonAdapter<DetailData>() {
    private val options: JsonReader.Options
    private val listOfNodeDataAdapter: JsonAdapter<List<NodeData>>
    private val listOfProductDetailDataAdapter: JsonAdapter<List<ProductDetailData>>
    /**
     * 51 is the exact length of GeneratedJsonAdapter(ResponseNodeListV3.DetailData): 21 + 29 + 1.
     */
    override fun toString(): String = buildString(51) { append("GeneratedJsonAdapter(").append("ResponseNodeListV3.DetailData").append(')') }

    override fun fromJson(reader: JsonReader): DetailData {
        var nodes: List<NodeData>? = null
        var products: List<ProductDetailData>? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both lists are required: a null value throws unexpectedNull, and a key that
                // never appears throws missingProperty after endObject. An empty array is accepted
                // as an empty list.
                0 -> nodes = listOfNodeDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nodes", "nodes", reader)
                1 -> products = listOfProductDetailDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DetailData(
            nodes = nodes ?: throw Util.missingProperty("nodes", "nodes", reader),
            products = products ?: throw Util.missingProperty("products", "products", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DetailData?) {
        // A null value is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nodes")
        listOfNodeDataAdapter.toJson(writer, value.nodes)
        writer.name("products")
        listOfProductDetailDataAdapter.toJson(writer, value.products)
        writer.endObject()
    }

    init {
        options = JsonReader.Options.of(*arrayOf("nodes", "products"))
        // MutableList::class.java is java.util.List, so this requests an adapter for List of
        // NodeData.
        listOfNodeDataAdapter = moshi.adapter(Types.newParameterizedType(MutableList::class.java, NodeData::class.java), emptySet(), "nodes")
        listOfProductDetailDataAdapter = moshi.adapter(Types.newParameterizedType(MutableList::class.java, ProductDetailData::class.java), emptySet(), "products")
    }
}
