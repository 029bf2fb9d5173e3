/*
 * Holds two Boolean flags, debug and production, read from JSON keys of the same name and passable
 * as a Parcelable.
 */
package com.t.p.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class RemoteNotificationRemindBrowser(
    @Json(name = "debug") val debug: Boolean,
    @Json(name = "production") val production: Boolean) : Parcelable
