package com.alritro.vpn.proxy.unblock.models.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Product details from a network response.
 *
 * @property productId Product identifier
 * @property productName Product name
 * @property region Region
 * @property localPrice Local price
 * @property originalPrice Original price
 * @property averagePrice Average price
 * @property isSelected Whether this product is selected
 */
@JsonClass(generateAdapter = true)
data class ProductDetailData(
    /** Product identifier */
    @Json(name = "productId")
    val productId: String,

    /** Product name */
    @Json(name = "productName")
    val productName: String,

    /** Region */
    @Json(name = "region")
    val region: String? = null,

    /** Local price */
    @Json(name = "localPrice")
    var localPrice: String? = null,

    /** Original price */
    @Json(name = "originalPrice")
    var originalPrice: String? = null,

    /** Average price */
    @Json(name = "averagePrice")
    var averagePrice: String? = null,

    /** Whether this product is selected */
    @Json(name = "isSelected")
    var isSelected: Boolean? = false,
) : Parcelable {
    /**
     * The write order must match the read order in createFromParcel, because a Parcel is read by
     * position and not by name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeString(region)
        parcel.writeString(localPrice)
        parcel.writeString(originalPrice)
        parcel.writeString(averagePrice)
        // A presence flag precedes the value of the nullable Boolean
        val selected = isSelected
        if (selected != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (selected) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ProductDetailData> {
        override fun createFromParcel(parcel: Parcel): ProductDetailData {
            // writeToParcel always writes productId and productName non-null, so the !! holds for
            // its parcels. A 0 flag restores isSelected as null, not false.
            return ProductDetailData(
                productId = parcel.readString()!!,
                productName = parcel.readString()!!,
                region = parcel.readString(),
                localPrice = parcel.readString(),
                originalPrice = parcel.readString(),
                averagePrice = parcel.readString(),
                isSelected = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            )
        }

        override fun newArray(size: Int): Array<ProductDetailData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductDetailData> = Creator()
    }
}
