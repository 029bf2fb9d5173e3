/*
 * Holds two ShortCutAppInfo lists under the JSON keys debug and production, and can be parceled or
 * handled by Moshi.
 */
package com.t.p.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RemoteFavoriteShortCutAppInfo(
  @Json(name = "debug")
  val debug: List<ShortCutAppInfo>,
  @Json(name = "production")
  val production: List<ShortCutAppInfo>
) : Parcelable
