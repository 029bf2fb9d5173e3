/*
 * Carries a subscription id and purchase token, both as JSON request fields and as a Parcelable.
 * The fields go into the parcel as two strings, in a fixed order, and come back out in that same
 * order.
 */
package com.alritro.vpn.proxy.unblock.models.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestVerifySubscribe(
    @Json(name = "subscriptionId") val subscriptionId: String,
    @Json(name = "purchaseToken") val purchaseToken: String,
) : RequestCommonBody() {

    /**
     * Field order must match createFromParcel: subscriptionId first, then purchaseToken. Swapping
     * either side would silently exchange the two values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(subscriptionId)
            writeString(purchaseToken)
        }
    }

    class Creator : Parcelable.Creator<RequestVerifySubscribe> {
        override fun createFromParcel(parcel: Parcel): RequestVerifySubscribe =
            with(parcel) {
                // The cast to String throws if the parcel holds a null string, so both fields must
                // have been written as non-null.
                RequestVerifySubscribe(
                    subscriptionId = readString() as String,
                    purchaseToken = readString() as String
                )
            }

        override fun newArray(size: Int): Array<RequestVerifySubscribe?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks up a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RequestVerifySubscribe> = Creator()
    }
}
