/*
 * Holds three optional usage records: accumulated VPN connection time, VPN connection success
 * count and app-open count, each paired with a start time. The records move both to JSON through
 * Moshi and across Android Parcels. The outer writeToParcel writes an int presence flag before
 * each nested record. CREATOR.createFromParcel reads that flag to decide whether to call the
 * nested CREATOR, so the two must keep the same field order. Each nested record writes its own
 * fields in constructor order, and its CREATOR reads them back in that same order.
 */
package com.alritro.vpn.proxy.unblock.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppHistorical(
    @Json(name = "vpnConnectDuration")
    var vpnConnectDuration: VpnConnectDuration?,
    @Json(name = "vpnConnectSuccessTimes")
    var vpnConnectSuccessTimes: VpnConnectSuccessTimes?,
    @Json(name = "appOpenCumulativeTimes")
    var appOpenCumulativeTimes: AppOpenCumulativeTimes?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A present record is written as 1 followed by its fields, and an absent one as a lone 0.
        // For example, with only vpnConnectDuration set, the parcel holds 1, two longs, then 0 and
        // 0.
        vpnConnectDuration?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        vpnConnectSuccessTimes?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        appOpenCumulativeTimes?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    @JsonClass(generateAdapter = true)
    data class VpnConnectDuration(
        @Json(name = "accTime")
        var accumulateTime: Long,
        @Json(name = "startTime")
        var startTime: Long
    ): Parcelable {

        /**
         * Writes accumulateTime and then startTime as longs; createFromParcel below reads them
         * back by position, so swapping these two lines would swap the values.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(accumulateTime)
            parcel.writeLong(startTime)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<VpnConnectDuration> {
            override fun createFromParcel(parcel: Parcel): VpnConnectDuration = VpnConnectDuration(
                parcel.readLong(),
                parcel.readLong()
            )
            override fun newArray(size: Int): Array<VpnConnectDuration?> = arrayOfNulls(size)
        }
    }

    @JsonClass(generateAdapter = true)
    data class VpnConnectSuccessTimes(
        @Json(name = "count")
        var count: Int,
        @Json(name = "startTime")
        var startTime: Long
    ): Parcelable {

        /**
         * Writes count as an int and then startTime as a long, and the CREATOR below reads them in
         * the same types and order, so a type mismatch would misalign every later read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(count)
            parcel.writeLong(startTime)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<VpnConnectSuccessTimes> {
            override fun createFromParcel(parcel: Parcel): VpnConnectSuccessTimes = VpnConnectSuccessTimes(
                parcel.readInt(),
                parcel.readLong()
            )
            override fun newArray(size: Int): Array<VpnConnectSuccessTimes?> = arrayOfNulls(size)
        }
    }

    /**
     * count defaults to -1 when a caller omits it; the parcel path still writes and reads count
     * explicitly, so the default only matters for direct construction.
     */
    @JsonClass(generateAdapter = true)
    data class AppOpenCumulativeTimes(
        @Json(name = "count")
        var count: Int = -1,
        @Json(name = "startTime")
        var startTime: Long
    ): Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(count)
            parcel.writeLong(startTime)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<AppOpenCumulativeTimes> {
            override fun createFromParcel(parcel: Parcel): AppOpenCumulativeTimes = AppOpenCumulativeTimes(
                parcel.readInt(),
                parcel.readLong()
            )
            override fun newArray(size: Int): Array<AppOpenCumulativeTimes?> = arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<AppHistorical> {
        /**
         * Kotlin evaluates these arguments left to right, so each flag is read just before the
         * record it guards, matching the write order. Any nonzero flag counts as present.
         */
        override fun createFromParcel(parcel: Parcel): AppHistorical = AppHistorical(
            parcel.readInt().let { if (it != 0) VpnConnectDuration.CREATOR.createFromParcel(parcel) else null },
            parcel.readInt().let { if (it != 0) VpnConnectSuccessTimes.CREATOR.createFromParcel(parcel) else null },
            parcel.readInt().let { if (it != 0) AppOpenCumulativeTimes.CREATOR.createFromParcel(parcel) else null }
        )
        override fun newArray(size: Int): Array<AppHistorical?> = arrayOfNulls(size)
    }
}
