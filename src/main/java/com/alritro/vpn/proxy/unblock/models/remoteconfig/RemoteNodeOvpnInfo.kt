/*
 * Declares the connection details for one VPN node as read from remote config, usable both as
 * Moshi JSON and as an Android Parcelable.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Every property is non-null, so the generated adapter rejects JSON that lacks any key or holds
 * null for one; vpnType must be a JSON number.
 */
@Parcelize
@JsonClass(generateAdapter = true)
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
    @Json(name = "tlsCrypt") val tlsCrypt: String
) : Parcelable
