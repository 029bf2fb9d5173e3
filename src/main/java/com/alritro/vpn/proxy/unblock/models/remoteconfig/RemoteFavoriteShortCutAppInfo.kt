/*
 * Keeps separate debug and production lists of ShortCutAppInfo, mapped from same-named JSON keys
 * and passable as an Android Parcelable.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RemoteFavoriteShortCutAppInfo(
    @Json(name = "debug")
    val debug: List<ShortCutAppInfo>,
    @Json(name = "production")
    val production: List<ShortCutAppInfo>,
) : Parcelable
