package com.alritro.vpn.protocol.ovpn.aidl

import android.os.Parcel
import android.os.Parcelable

import logging.AppLogger

class TrafficStats(
    var vpnStartTime: Long = 0,
    var vpnRemainingTime: Long = 0,
    var txTotal: Long = 0,
    var rxTotal: Long = 0,
    var txRate: Long = 0,
    var rxRate: Long = 0
) : Parcelable {
    /**
     * A vpnStartTime of zero makes the notification show a duration of zero.
     */
    fun reset() {
        AppLogger.forTag("TrafficStats").log("reset")
        vpnStartTime = 0
        vpnRemainingTime = 0
        txTotal = 0
        rxTotal = 0
        txRate = 0
        rxRate = 0
    }

    override fun toString(): String {
        return String.format(
            "s=%10d r=%10d (tx,rx)=(%d,%d) rate(tx,rx)=(%d,%d)",
            vpnStartTime,
            vpnRemainingTime,
            txTotal,
            rxTotal,
            txRate,
            rxRate
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The javaClass check already rejects subclasses, so the smart cast below always succeeds.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        if (other !is TrafficStats) return false
        return vpnStartTime == other.vpnStartTime &&
            vpnRemainingTime == other.vpnRemainingTime &&
            txTotal == other.txTotal &&
            rxTotal == other.rxTotal &&
            txRate == other.txRate &&
            rxRate == other.rxRate
    }

    /**
     * Mixes every field that equals compares, so equal stats always hash equally.
     */
    override fun hashCode(): Int {
        var result = vpnStartTime.hashCode()
        result = 31 * result + vpnRemainingTime.hashCode()
        result = 31 * result + txTotal.hashCode()
        result = 31 * result + rxTotal.hashCode()
        result = 31 * result + txRate.hashCode()
        result = 31 * result + rxRate.hashCode()
        return result
    }

    /**
     * Fields are written in constructor order. createFromParcel reads them back by position, so
     * adding or reordering a field must change both methods the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(vpnStartTime)
        parcel.writeLong(vpnRemainingTime)
        parcel.writeLong(txTotal)
        parcel.writeLong(rxTotal)
        parcel.writeLong(txRate)
        parcel.writeLong(rxRate)
    }

    companion object CREATOR : Parcelable.Creator<TrafficStats> {

        /**
         * Reads the six longs in the order writeToParcel wrote them. A mismatch swaps values
         * silently instead of failing.
         */
        override fun createFromParcel(parcel: Parcel): TrafficStats {
            return TrafficStats(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<TrafficStats>(size)
    }
}
