package com.t.p.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Neither class declares defaults, so both environments and both MiviVelData fields are required
 * in the JSON.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class RemoteMiviVelConfig(
    @Json(name = "debug") val debug: MiviVelData,
    @Json(name = "production") val production: MiviVelData
) : Parcelable {
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class MiviVelData(
        @Json(name = "enable") val enable: Boolean,
        @Json(name = "miviVelList") val miviVelList: List<H5IconInfo>,
    ) : Parcelable
}
