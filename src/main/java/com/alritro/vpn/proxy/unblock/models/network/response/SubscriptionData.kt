/*
 * Holds a subscription record that is read from JSON through a Moshi-generated adapter and passed
 * between Android components as a Parcelable. Every field is nullable, so JSON with missing keys
 * still parses. writeToParcel and CREATOR.createFromParcel share one positional layout: strings
 * are written as they are, and each nullable number or boolean is preceded by a presence flag. The
 * two must be changed together, field by field, or reads shift onto the wrong values.
 * getSubscriptionName maps a product id to a display string resource and reads none of the
 * instance's fields.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.alritro.vpn.proxy.unblock.R
import utils.TimeUtils

@JsonClass(generateAdapter = true)
data class SubscriptionData(
    @Json(name = "userId") val userId: String? = null,
    @Json(name = "subscriptionId") val subscriptionId: String? = null,
    @Json(name = "orderId") val orderId: String? = null,
    @Json(name = "startTimeMillis") val startTimeMillis: Long? = null,
    @Json(name = "expiryTimeMillis") val expiryTimeMillis: Long? = null,
    @Json(name = "priceCurrencyCode") val priceCurrencyCode: String? = null,
    @Json(name = "priceAmountMicros") val priceAmountMicros: Long? = null,
    @Json(name = "countryCode") val countryCode: String? = null,
    @Json(name = "region") val region: String? = null,
    @Json(name = "purchaseToken") val purchaseToken: String? = null,
    @Json(name = "linkedPurchaseToken") val linkedPurchaseToken: String? = null,
    @Json(name = "subscriptionState") val subscriptionState: Int? = null,
    @Json(name = "available") val available: Boolean? = null,
    @Json(name = "purchaseType") val purchaseType: Int? = null,
    @Json(name = "paymentState") val paymentState: Int? = null
) : Parcelable {
    companion object {
        /**
         * Returns a placeholder with no null fields (zeros, false and empty strings), so callers
         * can read any field without null checks.
         */
        fun asEmpty(): SubscriptionData {
            return SubscriptionData(
                "", "", "", 0L, 0L, "", 0L, "", "", "", "", 0, false, 0, 0
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscriptionData> {
            override fun createFromParcel(parcel: Parcel) = SubscriptionData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )

            // The framework calls this to build typed arrays, and every slot starts as null.
            override fun newArray(size: Int) = arrayOfNulls<SubscriptionData?>(size)
        }
    }

    // Casts without a type check, so null or another type throws
    override fun equals(other: Any?): Boolean {
        other as SubscriptionData
        return userId == other.userId && subscriptionId == other.subscriptionId && orderId == other.orderId &&
            startTimeMillis == other.startTimeMillis && expiryTimeMillis == other.expiryTimeMillis &&
            priceCurrencyCode == other.priceCurrencyCode && priceAmountMicros == other.priceAmountMicros &&
            countryCode == other.countryCode && region == other.region &&
            purchaseToken == other.purchaseToken && linkedPurchaseToken == other.linkedPurchaseToken &&
            subscriptionState == other.subscriptionState && available == other.available &&
            purchaseType == other.purchaseType && paymentState == other.paymentState
    }

    /**
     * Uses the passed subscriptionId, which shadows the property of the same name, so the result
     * depends only on the arguments.
     */
    fun getSubscriptionName(
        context: Context,
        subscriptionId: String,
        purchaseTime: Long
    ): String {
        // Matching is exact, so any id not listed below, including one that differs only in case,
        // returns an empty string.
        return when (subscriptionId) {
            "vpn_7d_free_promo", "vpn_7d_free" -> {
                // Free-trial ids get the trial label only when TimeUtils.isBetweenWeek accepts
                // purchaseTime; otherwise they are shown as the one-month plan.
                if (TimeUtils.isBetweenWeek(purchaseTime)) {
                    context.getString(R.string.subscribe_item_vpn_7d_free)
                } else {
                    context.getString(R.string.subscribe_item_vpn_1m)
                }
            }

            "vpn_1m" -> {
                context.getString(R.string.subscribe_item_vpn_1m)
            }

            "vpn_3m" -> {
                context.getString(R.string.subscribe_item_vpn_3m)
            }

            "vpn_12m" -> {
                context.getString(R.string.subscribe_item_vpn_12m)
            }

            else -> {
                ""
            }
        }
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(subscriptionId)
        parcel.writeString(orderId)
        // Writes 1 then the value when present, or a single 0 when null; createFromParcel relies
        // on this to know whether a long follows.
        startTimeMillis?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        expiryTimeMillis?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(priceCurrencyCode)
        priceAmountMicros?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(countryCode)
        parcel.writeString(region)
        parcel.writeString(purchaseToken)
        parcel.writeString(linkedPurchaseToken)
        subscriptionState?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // Stores the boolean as int 1 or 0 after its presence flag, so false writes 1 then 0.
        available?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        purchaseType?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        paymentState?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }
}
