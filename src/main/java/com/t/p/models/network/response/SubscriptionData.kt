/*
 * Holds one subscription record that Moshi parses from JSON and that Android passes between
 * components as a Parcelable. Each of the fifteen nullable fields maps to the JSON key of the same
 * name. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order,
 * because the parcel stores values only, with no field names. getSubscriptionName turns a
 * subscription id into a display label from string resources. asEmpty builds a record in which
 * every field is non-null.
 */
package com.t.p.models.network.response

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.util2.isWithinLastSevenDays
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.alritro.vpn.proxy.unblock.R

/**
 * Moshi generates the adapter at build time, and a JSON key that is absent leaves that field at
 * its default of null.
 */
@JsonClass(generateAdapter = true)
data class SubscriptionData(

    @Json(name = "userId")
    val userId: String? = null,

    @Json(name = "subscriptionId")
    val subscriptionId: String? = null,


    @Json(name = "orderId")
    val orderId: String? = null,

    @Json(name = "startTimeMillis")
    val startTimeMillis: Long? = null,

    @Json(name = "expiryTimeMillis")
    val expiryTimeMillis: Long? = null,

    @Json(name = "priceCurrencyCode")
    val priceCurrencyCode: String? = null,

    @Json(name = "priceAmountMicros")
    val priceAmountMicros: Long? = null,

    @Json(name = "countryCode")
    val countryCode: String? = null,

    @Json(name = "region")
    val region: String? = null,

    @Json(name = "purchaseToken")
    val purchaseToken: String? = null,

    @Json(name = "linkedPurchaseToken")
    val linkedPurchaseToken: String? = null,

    @Json(name = "subscriptionState")
    val subscriptionState: Int? = null,

    @Json(name = "available")
    val available: Boolean? = null,

    @Json(name = "purchaseType")
    val purchaseType: Int? = null,

    @Json(name = "paymentState")
    val paymentState: Int? = null,

) : Parcelable {

    /**
     * Compares all fifteen fields. The data-class hashCode is still generated from the same
     * constructor properties, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is SubscriptionData) return false
        return userId == other.userId && subscriptionId == other.subscriptionId && orderId == other.orderId &&
            startTimeMillis == other.startTimeMillis && expiryTimeMillis == other.expiryTimeMillis &&
            priceCurrencyCode == other.priceCurrencyCode && priceAmountMicros == other.priceAmountMicros &&
            countryCode == other.countryCode && region == other.region &&
            purchaseToken == other.purchaseToken && linkedPurchaseToken == other.linkedPurchaseToken &&
            subscriptionState == other.subscriptionState && available == other.available &&
            purchaseType == other.purchaseType && paymentState == other.paymentState
    }

    /**
     * Reads only its parameters and not this instance's fields, so callers must pass the id and
     * start time themselves.
     */
    fun getSubscriptionName(
        context: Context,
        subscriptionId: String,
        startTimeMillis: Long,
    ): String {
        // Any id not listed here, such as a new plan, yields an empty string rather than an error.
        return when (subscriptionId) {
            "vpn_1m" -> context.getString(R.string.subscribe_item_vpn_1m)
            "vpn_3m" -> context.getString(R.string.subscribe_item_vpn_3m)
            "vpn_12m" -> context.getString(R.string.subscribe_item_vpn_12m)
            "vpn_7d_free", "vpn_7d_free_promo" -> {
                // Both trial ids get the trial label while isWithinLastSevenDays is true for the
                // start time; otherwise they are labelled as the one-month plan.
                if (isWithinLastSevenDays(startTimeMillis)) {
                    context.getString(R.string.subscribe_item_vpn_7d_free)
                } else {
                    context.getString(R.string.subscribe_item_vpn_1m)
                }
            }
            else -> ""
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionData> = object :
            Parcelable.Creator<SubscriptionData> {

            override fun createFromParcel(source: Parcel): SubscriptionData {
                // Arguments follow the write order exactly. Each nullable number or flag is
                // preceded by an int marker, where 0 means null and no value follows, so a
                // misordered read would shift every later field.
                return SubscriptionData(
                    source.readString(), source.readString(), source.readString(),
                    if (source.readInt() == 0) null else source.readLong(),
                    if (source.readInt() == 0) null else source.readLong(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readLong(),
                    source.readString(), source.readString(), source.readString(), source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                )
            }

            // Required by Parcelable.Creator; the slots start as null and the caller fills them.
            override fun newArray(size: Int): Array<SubscriptionData?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Unlike the no-argument constructor, which leaves everything null, this gives empty
         * strings, zeros and false, so callers can read fields without null checks.
         */
        fun asEmpty() = SubscriptionData("", "", "", 0L, 0L, "", 0L, "", "", "","", 0, false, 0, 0)
    }

    override fun describeContents() = 0

    /**
     * Strings are written directly because writeString can carry null. Each nullable number is
     * written as marker 1 followed by its value, or as a lone 0 for null. For example, a
     * priceAmountMicros of 990000 writes 1 and then the long 990000.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(userId)
        writeString(subscriptionId)
        writeString(orderId)
        if (startTimeMillis == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(startTimeMillis)
        }
        if (expiryTimeMillis == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(expiryTimeMillis)
        }
        writeString(priceCurrencyCode)

        if (priceAmountMicros == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(priceAmountMicros)
        }

        writeString(countryCode)
        writeString(region)
        writeString(purchaseToken)
        writeString(linkedPurchaseToken)


        if (subscriptionState == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(subscriptionState)
        }

        if (available == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Parcel has no boolean write here, so true is stored as 1 and false as 0 after the
            // presence marker.
            writeInt(if (available) 1 else 0)
        }

        if (purchaseType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(purchaseType)
        }

        if (paymentState == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(paymentState)
        }
    }
}
