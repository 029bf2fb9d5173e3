/*
 * Holds two lists of ad settings, one under debug and one under production, which Moshi parses and
 * Android can pass through a Parcel. Each list is parcelled as a count followed by its entries
 * written inline by AdInfoData.writeToParcel. CREATOR reads them back in the same order, debug
 * first, by calling AdInfoData.createFromParcel directly.
 */
package com.t.p.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteAdInfo(
    @Json(name = "debug")
    val debug: List<AdInfoData>,
    @Json(name = "production")
    val production: List<AdInfoData>
) : Parcelable {
    /**
     * Parcel layout is two strings, show as an int, three longs, then preLoad as an int;
     * createFromParcel must read them in exactly this order.
     */
    @JsonClass(generateAdapter = true)
    data class AdInfoData(
        @Json(name = "adName")
        val adName: String,
        @Json(name = "adUnit")
        val adUnit: String,
        @Json(name = "show")
        val show: Boolean,
        @Json(name = "duration")
        val duration: Long,
        @Json(name = "checkAdExpired")
        val checkAdExpired: Long,
        @Json(name = "fakeAdAbandon")
        val fakeAdAbandon: Long,
        @Json(name = "preLoad")
        val preLoad: Boolean
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(adName)
                writeString(adUnit)
                // Booleans go into the Parcel as ints, true as 1 and false as 0; the reader treats
                // any nonzero int as true.
                writeInt(if (show) 1 else 0)
                writeLong(duration)
                writeLong(checkAdExpired)
                writeLong(fakeAdAbandon)
                writeInt(if (preLoad) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<AdInfoData> {
            override fun createFromParcel(parcel: Parcel): AdInfoData {
                // readString()!! throws if a null string comes back, since adName and adUnit are
                // non-nullable.
                with(parcel) {
                    return AdInfoData(
                        adName = readString()!!,
                        adUnit = readString()!!,
                        show = readInt() != 0,
                        duration = readLong(),
                        checkAdExpired = readLong(),
                        fakeAdAbandon = readLong(),
                        preLoad = readInt() != 0
                    )
                }
            }

            override fun newArray(size: Int): Array<AdInfoData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Entries are written without a class name, so the reader must already know they are
            // AdInfoData. For example, two debug entries and no production ones are written as int
            // 2, two records, then int 0.
            writeInt(debug.size)
            debug.forEach {
                it.writeToParcel(this, flags) }
            writeInt(production.size)
            production.forEach { it.writeToParcel(this, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<RemoteAdInfo> {
        override fun createFromParcel(parcel: Parcel): RemoteAdInfo {
            // Each loop reads a count and then exactly that many records, so a zero count gives an
            // empty list; reading the lists in a different order would misalign every field after.
            val debugInfo = mutableListOf<AdInfoData>()
            val debugSize = parcel.readInt()
            for (i in 0 until debugSize) {
                val debugData = AdInfoData.createFromParcel(parcel)
                debugInfo.add(debugData)
            }

            val proInfo = mutableListOf<AdInfoData>()
            val proSize = parcel.readInt()
            for (i in 0 until proSize) {
                val productionData = AdInfoData.createFromParcel(parcel)
                proInfo.add(productionData)
            }
            return RemoteAdInfo(
                    debug = debugInfo,
                    production = proInfo
            )
        }

        override fun newArray(size: Int): Array<RemoteAdInfo?> {
            return arrayOfNulls(size)
        }
    }
}
