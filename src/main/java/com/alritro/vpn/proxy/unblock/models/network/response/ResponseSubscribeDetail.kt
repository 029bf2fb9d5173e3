/*
 * Holds a response made of a head and an optional encrypted data string, and parsedData turns that
 * string into UserSubscribeAllInfo. It returns an empty UserSubscribeAllInfo when there is nothing
 * to parse or the JSON cannot be read.
 */
package com.alritro.vpn.proxy.unblock.models.network.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.alritro.vpn.common.Houdini
import json.MoshiProvider
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ResponseSubscribeDetail(
	@Json(name = "head") val headData: CommonHeadData,
	@Json(name = "data") val encData: String? = null
) : Parcelable {
	fun parsedData(): UserSubscribeAllInfo {
		val data =
			encData?.let {
				// The head's time value is passed in with the ciphertext, so decoding depends on
				// the head that arrived in the same response.
				Houdini.getInstance().decryptWithIv(headData.time, it)
			}

		return if (data != null) {
			val adapter = UserSubscribeAllInfoJsonAdapter(MoshiProvider.get())
			try {
				adapter.fromJson(data) ?: UserSubscribeAllInfo()
			} catch (e: Exception) {
				e.printStackTrace()
				UserSubscribeAllInfo()
			}
		} else UserSubscribeAllInfo()
	}
}
