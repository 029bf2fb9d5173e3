/*
 * Holds a subscription request made of an order id and a purchase token. Moshi handles its JSON,
 * and CREATOR and writeToParcel move it through a Parcel.
 */
package com.alritro.vpn.proxy.unblock.models.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestSubscription(
    @Json(name="orderId") val orderId: String,
    @Json(name="purchaseToken") val purchaseToken: String,
) : RequestCommonBody() {
    companion object CREATOR : Parcelable.Creator<RequestSubscription> {
        override fun createFromParcel(parcel: Parcel): RequestSubscription {
            // The first string read is orderId and the second is purchaseToken, matching the write
            // order below. The !! throws if either read gives null.
            return RequestSubscription(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RequestSubscription?> {
            return arrayOfNulls(size)
        }
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order must stay in step with createFromParcel, since the parcel stores the values
        // without names.
        parcel.writeString(orderId)
        parcel.writeString(purchaseToken)
    }
}
