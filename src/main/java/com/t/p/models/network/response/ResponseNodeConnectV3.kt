/*
 * Holds a node-connect response whose data field arrives as a string that parsedData passes
 * through Houdini's decryptData before parsing it into NodeConnectData. asCredential then renders
 * those details as client profile text, leaving out optional sections that are empty.
 */
package com.t.p.models.network.response

import api.ApiClient
import com.app.lib.common.Houdini
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseNodeConnectV3(
    @Json(name = "head")
    val headData: CommonHeadData,
    @Json(name = "data")
    val encData: String
) {

    /**
     * Decrypts the data with the head's time and parses it; a bad payload gives
     * NodeConnectData.asEmpty().
     */
    fun parsedData(): NodeConnectData {
        // The head's time is passed in with the payload, so the head and data of a single response
        // must stay together.
        val parsedData = Houdini.getInstance().decryptData(headData.time, encData)
        return try {
            ResponseNodeConnectV3_NodeConnectDataJsonAdapter(ApiClient.moshi).fromJson(parsedData)
                ?: NodeConnectData.asEmpty()
        } catch (e: Exception) {
            // Any exception from the adapter, such as a missing required key, is printed and
            // replaced by the empty value. decryptData sits outside this try, so its exceptions
            // still reach the caller.
            e.printStackTrace()
            NodeConnectData.asEmpty()
        }
    }

    @JsonClass(generateAdapter = true)
    data class NodeConnectData(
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
        @Json(name = "tlsCrypt") val tlsCrypt: String,
        @Json(name = "lastUpdate") var lastUpdate: Long? = 0L,
    ) {
        /** The OpenVPN profile text of the node: remote, protocol, cipher and the inline keys. */
        fun asCredential(): String = buildString {
            append("client\ndev tun\n")
            append("proto ").append(proto).append('\n')
            append("remote ").append(nodeIp).append(' ').append(nodePort).append('\n')
            // An empty string leaves its section out, but the ca block is written even when ca is
            // empty.
            if (encryptMethod.isNotEmpty()) append("cipher ").append(encryptMethod).append('\n')
            append("<ca>\n").append(ca).append("\n</ca>\n")
            if (cert.isNotEmpty()) append("<cert>\n").append(cert).append("\n</cert>\n")
            if (priKey.isNotEmpty()) append("<key>\n").append(priKey).append("\n</key>\n")
            if (tlsCrypt.isNotEmpty()) append("<tls-crypt>\n").append(tlsCrypt).append("\n</tls-crypt>\n")
        }

        companion object {
            /**
             * Every string is empty, so asCredential on this value gives only the client, dev,
             * bare proto and remote lines and an empty ca block.
             */
            fun asEmpty() = NodeConnectData(0, "", "", "", "", "", "", "", "", "", "", 0L)
        }
    }
}
