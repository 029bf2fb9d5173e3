/*
 * Describes an icon entry that Moshi reads from JSON and that can pass between Android components
 * as a Parcelable; the parcel constructor must read fields in exactly the order writeToParcel
 * writes them.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class H5IconInfo(
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "autoLaunch")
    val autoLaunch: Boolean? = true,
    @Json(name = "linkByNetwork")
    val linkByNetwork: List<String> = emptyList(),

    @Json(name = "defaultLink")
    val defaultLink: String,

    @Json(name = "openLogic")
    val openLogic: String? = "customTab",


    @Json(name = "imgUrl")
    val imgUrl: String? = null
) : Parcelable {
    /**
     * The presence flag is read before the Boolean, so a null autoLaunch comes back as null rather
     * than false; the non-null asserts throw if the list or defaultLink slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // Presence flag first, then the value when present
        if (autoLaunch != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (autoLaunch) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // Written length-prefixed so that createStringArrayList on the read side rebuilds the same
        // list.
        parcel.writeStringList(linkByNetwork)
        parcel.writeString(defaultLink)
        parcel.writeString(openLogic)
        parcel.writeString(imgUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<H5IconInfo> {
        override fun createFromParcel(parcel: Parcel): H5IconInfo {
            return H5IconInfo(parcel)
        }

        override fun newArray(size: Int): Array<H5IconInfo?> {
            return arrayOfNulls(size)
        }
    }

}
