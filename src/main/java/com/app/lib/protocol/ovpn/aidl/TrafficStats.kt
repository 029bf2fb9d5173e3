/*
 * Carries a VPN session snapshot across process boundaries: the start time, the remaining time,
 * and byte and packet counts in each direction. Values are parceled and restored in constructor
 * order. Equality and hashing cover all six fields, so two snapshots match only if every counter
 * matches.
 */
package com.app.lib.protocol.ovpn.aidl

import android.os.Parcel
import android.os.Parcelable

import logging.Logger

class TrafficStats(
    var sessionStart: Long = 0,
    var remainingTime: Long = 0,
    var txBytes: Long = 0,
    var rxBytes: Long = 0,
    var txPackets: Long = 0,
    var rxPackets: Long = 0
) : Parcelable {
    /** The session's start on the elapsedRealtime clock; 0 while not connected. */
    val connectedAt: Long get() = sessionStart

    fun startTime(): Long = sessionStart

    fun remainingTime(): Long = remainingTime

    fun tx(): Long = txBytes

    fun rx(): Long = rxBytes

    /**
     * A sessionStart of zero makes the notification show a duration of zero.
     */
    fun reset() {
        Logger.forTag("TrafficStats").log("reset")
        // Every counter returns to 0, so afterwards equals matches a default-constructed
        // TrafficStats.
        sessionStart = 0
        remainingTime = 0
        txBytes = 0
        rxBytes = 0
        txPackets = 0
        rxPackets = 0
    }

    /**
     * The %10d format pads the start and remaining time to ten characters so that log lines align.
     */
    override fun toString(): String {
        return String.format(
            "s=%10d r=%10d (tx,rx)=(%d,%d) packets(tx,rx)=(%d,%d)",
            sessionStart,
            remainingTime,
            txBytes,
            rxBytes,
            txPackets,
            rxPackets
        )
    }

    /**
     * This returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        if (other !is TrafficStats) return false
        return sessionStart == other.sessionStart &&
            remainingTime == other.remainingTime &&
            txBytes == other.txBytes &&
            rxBytes == other.rxBytes &&
            txPackets == other.txPackets &&
            rxPackets == other.rxPackets
    }

    /**
     * Each field is folded in with factor 31, in the same order that equals compares them.
     */
    override fun hashCode(): Int {
        var result = sessionStart.hashCode()
        result = 31 * result + remainingTime.hashCode()
        result = 31 * result + txBytes.hashCode()
        result = 31 * result + rxBytes.hashCode()
        result = 31 * result + txPackets.hashCode()
        result = 31 * result + rxPackets.hashCode()
        return result
    }

    /**
     * The write order here must match the constructor parameter order that createFromParcel reads
     * back; swapping two writes would swap those values on the receiving side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(sessionStart)
        parcel.writeLong(remainingTime)
        parcel.writeLong(txBytes)
        parcel.writeLong(rxBytes)
        parcel.writeLong(txPackets)
        parcel.writeLong(rxPackets)
    }

    companion object CREATOR : Parcelable.Creator<TrafficStats> {

        /**
         * It reads six longs positionally into the constructor.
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

        /**
         * The array slots start as null for Parcel to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<TrafficStats>(size)
    }
}
