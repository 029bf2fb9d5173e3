/*
 * Holds one remote node's settings as twelve non-null fields, one Int and eleven Strings, each
 * read from and written to a JSON key of the same name.
 */
package com.t.p.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Moshi finds RemoteNodeOvpnInfoJsonAdapter by name because generateAdapter is set, and Parcelize
 * supplies the parcel reading and writing.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class RemoteNodeOvpnInfo(
        @Json(name = "nodeGroupUuid") val nodeGroupUuid: String,
        @Json(name = "vpnType") val vpnType: Int,
        @Json(name = "nodeIp") val nodeIp: String,
        @Json(name = "nodePort") val nodePort: String,
        @Json(name = "encryptMethod") val encryptMethod: String,
        @Json(name = "username") val username: String,
        @Json(name = "password") val password: String,
        @Json(name = "proto") val proto: String,
        @Json(name = "ca") val ca: String,
        @Json(name = "cert") val cert: String,
        @Json(name = "priKey") val priKey: String,
        @Json(name = "tlsCrypt") val tlsCrypt: String) : Parcelable
