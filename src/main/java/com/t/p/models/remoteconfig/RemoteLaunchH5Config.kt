/*
 * Holds launch settings for two environments, a debug ShortCutAppInfo and a production
 * ShortCutAppInfo, read from JSON by Moshi. It travels through Parcels as the two ShortCutAppInfo
 * parcel forms laid end to end, debug first.
 */
package com.t.p.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLaunchH5Config(
    @Json(name = "debug") val debug: ShortCutAppInfo,
    @Json(name = "production") val production: ShortCutAppInfo
): Parcelable {
    companion object CREATOR : Creator<RemoteLaunchH5Config> {
        override fun createFromParcel(parcel: Parcel): RemoteLaunchH5Config {
            // Reads debug then production, which must mirror the order used in writeToParcel.
            return RemoteLaunchH5Config(ShortCutAppInfo.CREATOR.createFromParcel(parcel), ShortCutAppInfo.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<RemoteLaunchH5Config?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes no header or length, so the reader relies entirely on field order.
        debug.writeToParcel(out, flags)
        production.writeToParcel(out, flags)
    }


}
