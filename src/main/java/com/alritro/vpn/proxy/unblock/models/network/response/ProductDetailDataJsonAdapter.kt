/*
 * Converts ProductDetailData to and from JSON with Moshi. productId and productName are required
 * strings, and the other five fields are nullable with defaults. Reading stores each recognised
 * field in a local, rejects a JSON null in a required field at once, and clears a mask bit for
 * each optional field it sees. After the object ends, a missing required field raises an error. If
 * all optional fields appeared, the primary constructor is used; otherwise a cached
 * default-argument constructor receives the mask, so absent fields keep their defaults. Writing
 * emits all seven names in a fixed order.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductDetailDataJsonAdapter(moshi: Moshi) : JsonAdapter<ProductDetailData>() {
    /**
     * Each name's position sets both its branch number in fromJson and its mask bit: isSelected is
     * index 6 and is cleared by 0xFFFFFFBF.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "productId",
        "productName",
        "region",
        "localPrice",
        "originalPrice",
        "averagePrice",
        "isSelected",
    )

    /**
     * This non-null adapter serves the two required fields, while nullableStringAdapter serves the
     * four optional strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "region")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSelected")

    @Volatile private var constructorRef: Constructor<ProductDetailData>? = null

    /**
     * The capacity of 39 equals the length of GeneratedJsonAdapter(ProductDetailData): 21 + 17 + 1
     * characters.
     */
    override fun toString(): String =
        StringBuilder(39).append("GeneratedJsonAdapter(").append("ProductDetailData").append(')').toString()

    override fun fromJson(reader: JsonReader): ProductDetailData {
        var productId: String? = null
        var productName: String? = null
        var region: String? = null
        var localPrice: String? = null
        var originalPrice: String? = null
        var averagePrice: String? = null
        var isSelected: Boolean? = null

        // Bits 0 and 1 belong to the required fields and are never cleared, because those
        // parameters have no default to fall back on.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null here fails at once with unexpectedNull, whereas an
                    // absent key is only caught after endObject.
                    productId = stringAdapter.fromJson(reader)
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
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    localPrice = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    originalPrice = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    averagePrice = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    // A null that is present still clears the bit, so "isSelected": null yields
                    // null. An absent key leaves the bit set, so the declared default of false
                    // applies.
                    isSelected = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF83 has bits 2 to 6 cleared and bits 0 and 1 set, which means every optional
        // field was present.
        if (mask == 0xFFFFFF83.toInt()) {
            // The required checks appear on both paths because the mask does not record whether
            // the required fields were seen.
            if (productId == null) {
                throw Util.missingProperty("productId", "productId", reader)
            }
            if (productName == null) {
                throw Util.missingProperty("productName", "productName", reader)
            }
            return ProductDetailData(
                productId = productId,
                productName = productName,
                region = region,
                localPrice = localPrice,
                originalPrice = originalPrice,
                averagePrice = averagePrice,
                isSelected = isSelected,
            )
        }

        val constructorToUse = constructorRef ?: ProductDetailData::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // A missing required field throws while the arguments are being built, before the
        // constructor runs.
        val instance = constructorToUse.newInstance(
            if (productId == null) throw Util.missingProperty("productId", "productId", reader) else productId,
            if (productName == null) throw Util.missingProperty("productName", "productName", reader) else productName,
            region,
            localPrice,
            originalPrice,
            averagePrice,
            isSelected,
            mask,
            null,
        )
        return instance
    }

    override fun toJson(writer: JsonWriter, value: ProductDetailData?) {
        // A null root is rejected here; callers who need to handle null must wrap this adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // region, the three prices and isSelected reach the writer even when null, and whether
        // their names appear depends on the writer's serializeNulls setting.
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
