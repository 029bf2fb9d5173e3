/*
 * Holds remote warm-boot settings with separate debug and production blocks. Each block holds
 * three required booleans for launches from the icon, from recent apps and from a notification.
 * Both classes are Parcelable for passing between Android components.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RemoteWarmBootConfigData(
    @Json(name = "debug")
    val debug: WarmBootConfig,
    @Json(name = "production")
    val production: WarmBootConfig,
) : Parcelable {
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class WarmBootConfig(
        @Json(name = "launchFromIcon")
        val launchFromIcon: Boolean,
        @Json(name = "launchFromRecentApp")
        val launchFromRecentApp: Boolean,
        @Json(name = "launchFromNotification")
        val launchFromNotification: Boolean,
    ) : Parcelable
}
