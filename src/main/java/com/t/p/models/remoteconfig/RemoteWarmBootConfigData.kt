/*
 * Holds two sets of three boolean launch flags, one for "debug" and one for "production", read
 * from JSON by Moshi-generated adapters and passed between Android components as a Parcelable.
 * Writing to a Parcel hands off to each nested WarmBootConfig in a fixed order, debug then
 * production. CREATOR reads them back in that same order, so both sides must change together. Each
 * WarmBootConfig stores its flags as three ints.
 */
package com.t.p.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteWarmBootConfigData(
    @Json(name = "debug") val debug: WarmBootConfig,
    @Json(name = "production") val production: WarmBootConfig
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order matters: createFromParcel treats the first config it reads as debug and the
        // second as production.
        debug.writeToParcel(parcel, flags)
        production.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RemoteWarmBootConfigData> {
            override fun createFromParcel(parcel: Parcel): RemoteWarmBootConfigData {
                // Kotlin evaluates arguments left to right, so the first createFromParcel call
                // consumes the debug block and the second consumes production.
                return RemoteWarmBootConfigData(
                    WarmBootConfig.CREATOR.createFromParcel(parcel),
                    WarmBootConfig.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<RemoteWarmBootConfigData?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class WarmBootConfig(
        @Json(name = "launchFromIcon") val launchFromIcon: Boolean,
        @Json(name = "launchFromRecentApp") val launchFromRecentApp: Boolean,
        @Json(name = "launchFromNotification") val launchFromNotification: Boolean
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Each flag is written as 1 for true or 0 for false, in the order the constructor
            // takes them.
            parcel.writeInt(if (launchFromIcon) 1 else 0)
            parcel.writeInt(if (launchFromRecentApp) 1 else 0)
            parcel.writeInt(if (launchFromNotification) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WarmBootConfig> {
                override fun createFromParcel(parcel: Parcel): WarmBootConfig {
                    // Any nonzero int reads as true, so a written 1 gives true and 0 gives false.
                    // The reads must stay in the writeToParcel order.
                    return WarmBootConfig(
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<WarmBootConfig?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }
}
