/*
 * Holds one shortcut entry from remote config: a display name, an image URL, a link, a package and
 * how the link is opened. The class is parcelable and has a generated Moshi adapter. When absent,
 * autoLaunch defaults to false and openLogic defaults to CUSTOM_TAB.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ShortCutAppInfo(
    @Json(name = "autoLaunch")
    val autoLaunch: Boolean? = false,
    @Json(name = "name")
    val name: String,
    @Json(name = "imgUrl")
    val imgUrl: String,
    @Json(name = "link")
    var link: String,
    @Json(name = "pkg")
    val pkg: String,
    @Json(name = "openLogic")
    val openLogic: String? = CUSTOM_TAB
) : Parcelable {

    companion object {
        const val CUSTOM_TAB = "customTab"
        const val INTERNAL_WEB = "internalWeb"
        const val NOT_CHROME = "notChrome"
        const val ORIGINAL_LOGIC = "original"
        const val TYPE_FAVORITE = "TypeFavorite"
        const val TYPE_GAME_FEED = "TypeMiviVel"
    }
}
