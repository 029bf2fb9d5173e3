/*
 * Converts between JSON objects and ResponseNodeList.DetailData with Moshi, handing each of the
 * two list properties to a list adapter obtained from the shared Moshi instance. fromJson collects
 * nodes and products in any order, skips other keys, and builds the result only after the object
 * ends. toJson writes both lists back under the same keys.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ResponseNodeList_DetailDataJsonAdapter(moshi: Moshi) :
  JsonAdapter<ResponseNodeList.DetailData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("nodes", "products")

  /**
   * Each element is converted by whatever adapter Moshi resolves for ResponseNodeList.NodeData.
   */
  private val listOfNodeDataAdapter: JsonAdapter<List<ResponseNodeList.NodeData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ResponseNodeList.NodeData::class.java),
      emptySet(), "nodes")

  private val listOfProductDetailDataAdapter: JsonAdapter<List<ProductDetailData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductDetailData::class.java),
      emptySet(), "products")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ResponseNodeList.DetailData").append(')') }

  override fun fromJson(reader: JsonReader): ResponseNodeList.DetailData {
    var nodes: List<ResponseNodeList.NodeData>? = null
    var products: List<ProductDetailData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null list fails at once, but an empty array is accepted; if a key repeats, the last
        // list wins.
        0 -> nodes = listOfNodeDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nodes", "nodes", reader).also { throw it }
        1 -> products = listOfProductDetailDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("products", "products", reader).also { throw it }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both lists are required, so a key absent from the object throws missingProperty here.
    return ResponseNodeList.DetailData(
        nodes = nodes ?: throw Util.missingProperty("nodes", "nodes", reader),
        products = products ?: throw Util.missingProperty("products", "products", reader)
    )
  }

  /**
   * Writes nodes and then products; a null value is rejected unless the adapter is wrapped with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ResponseNodeList.DetailData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nodes")
    listOfNodeDataAdapter.toJson(writer, value_.nodes)
    writer.name("products")
    listOfProductDetailDataAdapter.toJson(writer, value_.products)
    writer.endObject()
  }
}
