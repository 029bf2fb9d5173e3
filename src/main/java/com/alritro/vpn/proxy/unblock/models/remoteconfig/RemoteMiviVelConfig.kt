/*
 * Remote config holding separate debug and production settings, each an enable flag plus a list of
 * H5IconInfo; Parcelize makes it Parcelable, and RemoteMiviVelConfigJsonAdapter handles its JSON.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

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
        @Json(name = "miviVelList") val miviVelList: List<H5IconInfo>
    ) : Parcelable
}
