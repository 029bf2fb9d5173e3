/*
 * Models the node-connect response, whose head and data string arrive through Moshi and can be
 * passed between Android components as a Parcelable. parsedData turns the data string into
 * NodeConnectData by passing it with headData.time to Houdini, then parsing the result with the
 * NodeConnectData adapter.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.alritro.vpn.common.Houdini
import json.MoshiProvider
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ResponseNodeConnect(
	
	@param:Json(name = "head") val headData : CommonHeadData,
	@param:Json(name = "data") val encData : String
	
) : Parcelable {
	
	
	@Parcelize
	@JsonClass(generateAdapter = true)
	data class NodeConnectData(
		
		@param:Json(name = "ip") val ip: String,
		@param:Json(name = "port") val port: String,
		@param:Json(name = "password") val password: String,
		@param:Json(name = "encryptMethod") val encryptMethod: String
		
	) : Parcelable {
		
		companion object {
			/**
			 * Gives callers a non-null instance with all four fields set to empty strings when
			 * parsing yields nothing.
			 */
			fun asEmpty(): NodeConnectData {
				return NodeConnectData(
					"",
					"",
					"",
					"")
			}
		}
	}
	
	// Decrypts encData with the head's time and parses it; falls back to an empty entry.
	fun parsedData() : NodeConnectData {
		return encData?.let { encryptedData ->
			val rawData = Houdini.instance.decryptWithIv(headData.time, encryptedData)
			val nodeConnectAdapter : JsonAdapter<NodeConnectData> =
				ResponseNodeConnect_NodeConnectDataJsonAdapter(MoshiProvider.instance.getMoshi())
			try {
				nodeConnectAdapter.fromJson(rawData) ?: NodeConnectData.asEmpty()
			}
			catch (e : Exception) {
				// Parse failures are printed and turned into the empty entry, but an exception
				// from decryptWithIv is raised before the try and is not caught by it.
				e.printStackTrace()
				NodeConnectData.asEmpty()
			}
		} ?: NodeConnectData.asEmpty()
	}
}
