/*
 * Holds three optional history records (VPN connect duration, VPN connect success count, app-open
 * count) that Moshi maps from JSON by the keys in the Json annotations and that Android can pass
 * through a Parcel. Each record carries a start time beside its accumulated value. The outer
 * writeToParcel and CREATOR.createFromParcel must handle the three records in the same order,
 * because the Parcel is read back sequentially with no field names.
 */
package com.t.p.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppHistorical(
        @Json(name = "vpnConnectDuration") var vpnConnectDuration: VpnConnectDuration?,
        @Json(name = "vpnConnectSuccessTimes") var vpnConnectSuccessTimes: VpnConnectSuccessTimes?,
        @Json(name = "appOpenCumulativeTimes") var appOpenCumulativeTimes: AppOpenCumulativeTimes?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nested record is written as an int presence flag: 0 means null with nothing after
        // it, and 1 means the record's own fields follow.
        if (vpnConnectDuration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The !! is needed because a mutable property cannot be smart-cast after the null
            // check.
            vpnConnectDuration!!.writeToParcel(out, flags)
        }
        if (vpnConnectSuccessTimes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            vpnConnectSuccessTimes!!.writeToParcel(out, flags)
        }
        if (appOpenCumulativeTimes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            appOpenCumulativeTimes!!.writeToParcel(out, flags)
        }
    }

    @JsonClass(generateAdapter = true)
    data class VpnConnectDuration(
            @Json(name = "accTime") var accumulateTime: Long,
            @Json(name = "startTime") var startTime: Long
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The write order, accumulated time then start time, must match the argument order in
            // createFromParcel, which works because Kotlin evaluates arguments left to right.
            out.writeLong(accumulateTime)
            out.writeLong(startTime)
        }

        companion object CREATOR : Parcelable.Creator<VpnConnectDuration> {
            override fun createFromParcel(parcel: Parcel): VpnConnectDuration {
                return VpnConnectDuration(parcel.readLong(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<VpnConnectDuration?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class VpnConnectSuccessTimes(
            @Json(name = "count") var count: Int,
            @Json(name = "startTime") var startTime: Long
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(count)
            out.writeLong(startTime)
        }


        companion object CREATOR : Parcelable.Creator<VpnConnectSuccessTimes> {
            override fun createFromParcel(parcel: Parcel): VpnConnectSuccessTimes {
                // Reads the int count before the long start time, in the same order that
                // writeToParcel wrote them.
                return VpnConnectSuccessTimes(parcel.readInt(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<VpnConnectSuccessTimes?> {
                return arrayOfNulls(size)
            }
        }


    }

    @JsonClass(generateAdapter = true)
    data class AppOpenCumulativeTimes(
            @Json(name = "count") var count: Int = -1,
            @Json(name = "startTime") var startTime: Long
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(count)
            out.writeLong(startTime)
        }


        companion object CREATOR : Parcelable.Creator<AppOpenCumulativeTimes> {
            override fun createFromParcel(parcel: Parcel): AppOpenCumulativeTimes {
                return AppOpenCumulativeTimes(parcel.readInt(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<AppOpenCumulativeTimes?> {
                return arrayOfNulls(size)
            }
        }


    }

    companion object CREATOR : Parcelable.Creator<AppHistorical> {
        override fun createFromParcel(parcel: Parcel): AppHistorical {
            // Each flag is read right before its record, so the reads follow the same sequence as
            // the writes. For example, a parcel holding 0, 1, 3, 5L, 0 yields AppHistorical(null,
            // VpnConnectSuccessTimes(3, 5), null).
            return AppHistorical(if (parcel.readInt() == 0) null else {
                VpnConnectDuration.createFromParcel(parcel)
            }, if (parcel.readInt() == 0) null else {
                VpnConnectSuccessTimes.createFromParcel(parcel)
            }, if (parcel.readInt() == 0) null else {
                AppOpenCumulativeTimes.createFromParcel(parcel)
            })
        }

        override fun newArray(size: Int): Array<AppHistorical?> {
            return arrayOfNulls(size)
        }
    }


}
