/*
 * Describes a shortcut entry, with a name, image URL, link, package and open mode, read from JSON
 * by a Moshi-generated adapter and passed as a Parcelable. autoLaunch is parceled as a presence
 * flag followed by its value, so a null survives the round trip. The four required strings are
 * read back with non-null assertions. writeToParcel and CREATOR must keep the same field order.
 */
package com.t.p.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShortCutAppInfo(
    @Json(name = "autoLaunch") val autoLaunch: Boolean? = false,
    @Json(name = "name") val name: String,
    @Json(name = "imgUrl") val imgUrl: String,
    @Json(name = "link") var link: String,
    @Json(name = "pkg") val pkg: String,
    @Json(name = "openLogic") val openLogic: String? = CUSTOM_TAB
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null is written as a single 0. A non-null value is written as 1 followed by the value,
        // so true becomes 1, 1 and false becomes 1, 0.
        if (autoLaunch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (autoLaunch) 1 else 0)
        }
        // These strings follow the constructor order, which createFromParcel relies on.
        parcel.writeString(name)
        parcel.writeString(imgUrl)
        parcel.writeString(link)
        parcel.writeString(pkg)
        parcel.writeString(openLogic)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val INTERNAL_WEB = "internalWeb"
        const val CUSTOM_TAB = "customTab"
        const val NOT_CHROME = "notChrome"
        const val ORIGINAL_LOGIC = "original"

        const val TYPE_GAME_FEED = "TypeMiviVel"
        const val TYPE_FAVORITE = "TypeFavorite"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ShortCutAppInfo> {
            override fun createFromParcel(parcel: Parcel): ShortCutAppInfo {
                return ShortCutAppInfo(
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ShortCutAppInfo?> {
                return arrayOfNulls(size)
            }
        }

    }
}
