/*
 * Holds a subscription purchase's order ID and purchase token as a JSON request body. The same
 * object can be written to an Android Parcel and rebuilt from it through writeToParcel and the
 * nested Creator.
 */
package com.t.p.models.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body for a subscription purchase.
 *
 * @property orderId Order ID of the purchase.
 * @property purchaseToken Purchase token of the purchase.
 */
@JsonClass(generateAdapter = true)
data class RequestSubscription(
    @Json(name = "orderId")
    val orderId: String,
    @Json(name = "purchaseToken")
    val purchaseToken: String
) : RequestCommonBody() {

    /**
     * Writes orderId before purchaseToken. createFromParcel reads them back in that same sequence,
     * so both must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.orderId)
        out.writeString(this.purchaseToken)
    }

    class Creator : Parcelable.Creator<RequestSubscription> {
        override fun createFromParcel(parcel: Parcel): RequestSubscription {
            // Reading into named locals fixes the read order regardless of the constructor's
            // argument order, and !! fails on a null string.
            val orderId = parcel.readString()!!
            val purchaseToken = parcel.readString()!!
            return RequestSubscription(orderId, purchaseToken)
        }

        override fun newArray(size: Int): Array<RequestSubscription?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestSubscription> = Creator()
    }

}
