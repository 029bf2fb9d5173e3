/*
 * Holds floating-button settings as two required FloatingButtonInfo values, one for debug and one
 * for production, read from JSON and passed through a Parcel. In FloatingButtonInfo, enable and
 * defaultLink are required in JSON. The link lists default to empty, openLogic to "internalWeb",
 * and imgUrl to "". Each writeToParcel has a matching createFromParcel that reads fields back in
 * exactly the same order.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFloatingButtonConfig(
    @Json(name = "debug") val debug: FloatingButtonInfo,
    @Json(name = "production") val production: FloatingButtonInfo) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes debug before production, and createFromParcel reads them in that same order using
        // the nested CREATOR.
        debug.writeToParcel(parcel, 0)
        production.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemoteFloatingButtonConfig> {
        override fun createFromParcel(parcel: Parcel): RemoteFloatingButtonConfig {
            return RemoteFloatingButtonConfig(FloatingButtonInfo.CREATOR.createFromParcel(parcel),
                FloatingButtonInfo.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<RemoteFloatingButtonConfig?> {
            return arrayOfNulls(size)
        }
    }

    @JsonClass(generateAdapter = true)
    data class FloatingButtonInfo(@Json(name = "enable") val enable: Boolean,
        @Json(name = "linkByNetworkDisconnect") val linkByNetworkDisconnect: List<String> = emptyList(),
        @Json(name = "linkByNetworkConnected") val linkByNetworkConnected: List<String> = emptyList(),
        @Json(name = "defaultLink") val defaultLink: String,
        @Json(name = "openLogic") val openLogic: String? = "internalWeb",
        @Json(name = "imgUrl") val imgUrl: String = "") : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The Boolean is stored as 1 or 0, and any non-zero int reads back as true.
            parcel.writeInt(if (enable) 1 else 0)
            parcel.writeStringList(linkByNetworkDisconnect)
            parcel.writeStringList(linkByNetworkConnected)
            parcel.writeString(defaultLink)
            // openLogic is the only nullable field, so it is the only one read back without !!. A
            // null written here comes back as null.
            parcel.writeString(openLogic)
            parcel.writeString(imgUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FloatingButtonInfo> {
            override fun createFromParcel(parcel: Parcel): FloatingButtonInfo {
                // The reads follow writeToParcel exactly: one int, two lists, then three strings.
                return FloatingButtonInfo(parcel.readInt() != 0, parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<FloatingButtonInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
