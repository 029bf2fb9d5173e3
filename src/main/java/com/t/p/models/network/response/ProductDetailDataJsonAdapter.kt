/*
 * Converts ProductDetailData to and from JSON with Moshi. fromJson matches each key against a
 * fixed name table and reads its value with a shared String, nullable String or nullable Boolean
 * adapter. It also records, in a bit mask, which defaulted fields appeared. When all five appeared
 * it calls the constructor directly; otherwise it reflectively calls a constructor that takes the
 * mask and fills in declared defaults. toJson writes all seven keys in a fixed order.
 */
package com.t.p.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductDetailDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductDetailData>() {
  /**
   * The index of a name here is what selectName returns, so this order must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "productName",
      "region", "localPrice", "originalPrice", "averagePrice", "isSelected")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "region")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSelected")

  /**
   * Looked up on the first parse that lacks a defaulted field, then reused; threads racing on that
   * first parse may each look it up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<ProductDetailData>? = null

  /**
   * 39 is the exact length of GeneratedJsonAdapter(ProductDetailData).
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ProductDetailData").append(')') }

  override fun fromJson(reader: JsonReader): ProductDetailData {
    var productId: String? = null
    var productName: String? = null
    var region: String? = null
    var localPrice: String? = null
    var originalPrice: String? = null
    var averagePrice: String? = null
    var isSelected: Boolean? = false
    // Bit i stands for constructor parameter i; all bits start set, and reading a defaulted field
    // clears its bit, even when the JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          productId = stringAdapter.fromJson(reader)
          // An explicit null for a required field fails here, while an absent one fails later with
          // missingProperty.
          if (productId == null) {
            throw Util.unexpectedNull("productId", "productId", reader)
          }
        }
        1 -> {
          productName = stringAdapter.fromJson(reader)
          if (productName == null) {
            throw Util.unexpectedNull("productName", "productName", reader)
          }
        }
        2 -> {
          region = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          localPrice = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          originalPrice = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          averagePrice = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // A JSON null arrives here as null and still clears the bit, so the field stays null
          // instead of taking its default false.
          isSelected = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff83 has bits 2 through 6 clear, meaning region through isSelected all appeared; for
    // example, a body with only productId, productName and localPrice leaves mask0 at 0xfffffff7
    // and takes the reflective path.
    if (mask0 == 0xffffff83.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ProductDetailData(
        productId = productId ?: throw Util.missingProperty("productId", "productId",
            reader),
        productName = productName ?: throw Util.missingProperty("productName",
            "productName", reader),
        region = region,
        localPrice = localPrice,
        originalPrice = originalPrice,
        averagePrice = averagePrice,
        isSelected = isSelected
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ProductDetailData> = this.constructorRef ?:
          ProductDetailData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Still-set bits make this constructor use the declared default for those parameters; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          productId ?: throw Util.missingProperty("productId", "productId", reader),
          productName ?: throw Util.missingProperty("productName", "productName", reader),
          region,
          localPrice,
          originalPrice,
          averagePrice,
          isSelected,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ProductDetailData?) {
    // Null values are rejected; callers must wrap the adapter with nullSafe to write them.
    if (value == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value.productId)
    writer.name("productName")
    stringAdapter.toJson(writer, value.productName)
    writer.name("region")
    nullableStringAdapter.toJson(writer, value.region)
    writer.name("localPrice")
    nullableStringAdapter.toJson(writer, value.localPrice)
    writer.name("originalPrice")
    nullableStringAdapter.toJson(writer, value.originalPrice)
    writer.name("averagePrice")
    nullableStringAdapter.toJson(writer, value.averagePrice)
    writer.name("isSelected")
    nullableBooleanAdapter.toJson(writer, value.isSelected)
    writer.endObject()
  }
}
