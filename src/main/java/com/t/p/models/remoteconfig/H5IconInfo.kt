/*
 * Holds remote-config values (name, autoLaunch, link list, defaultLink, openLogic, imgUrl) that
 * Moshi builds from JSON and Android can pass through a Parcel. writeToParcel and the CREATOR
 * reader must handle the fields in the same order, with autoLaunch stored as a null flag plus an
 * optional value.
 */
package com.t.p.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults apply only when a key is absent from the JSON or the argument is left out of the
 * constructor call; defaultLink has no default, so it is always required.
 */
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
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeParcelable()
            writeStringList(linkByNetwork)
            writeString(defaultLink)
            writeString(openLogic)
            writeString(imgUrl)
        }
    }

    // A null autoLaunch is written as a single 0; otherwise a 1 followed by the value.
    private fun Parcel.writeParcelable() {
        autoLaunch.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<H5IconInfo> {
        override fun createFromParcel(parcel: Parcel): H5IconInfo {
            // Reads in exactly the order writeToParcel wrote. For autoLaunch the first int is the
            // null flag, and a second int holding the value is read only when that flag is
            // nonzero, so a written 1, 0 yields false and a single 0 yields null.
            return H5IconInfo(
                name = parcel.readString(),
                autoLaunch = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                linkByNetwork = parcel.createStringArrayList()!!,
                defaultLink = parcel.readString()!!,
                openLogic = parcel.readString(),
                imgUrl = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<H5IconInfo?> {
            return arrayOfNulls(size)
        }
    }
}
