/*
 * Holds subscription pricing values from remote config and lets them travel in an Android Parcel.
 * RemoteSubscribeInfo writes its nested SubscribeData first, then pro and dev. Its Creator reads
 * them back in that same order, so the write and read sequences must change together when a field
 * is added.
 */
package com.t.p.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSubscribeInfo(
	@Json(name = "Subscribe")
	val subscribe: SubscribeData,
	@Json(name = "PRO")
	val pro: String,
	@Json(name = "DEV")
	val dev: String
): Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// The nested data is written inline, without its class name.
		subscribe.writeToParcel(parcel, flags)
		parcel.writeString(pro)
		parcel.writeString(dev)
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<RemoteSubscribeInfo> {
		/**
		 * Reads the nested data straight through SubscribeData.CREATOR to match the inline write,
		 * and a null string read back throws at the !! check.
		 */
		override fun createFromParcel(parcel: Parcel): RemoteSubscribeInfo {
			return RemoteSubscribeInfo(
				SubscribeData.CREATOR.createFromParcel(parcel),
				parcel.readString()!!,
				parcel.readString()!!
			)
		}

		override fun newArray(size: Int): Array<RemoteSubscribeInfo?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<RemoteSubscribeInfo> = Creator()
	}

	@JsonClass(generateAdapter = true)
	data class SubscribeData(
		@Json(name = "DiscountRate")
		val discountRate: String,
		@Json(name = "OriginalPriceRate")
		val originalPriceRate: Double
	): Parcelable {
		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(discountRate)
			parcel.writeDouble(originalPriceRate)
		}

		override fun describeContents(): Int {
			return 0
		}

		class Creator : Parcelable.Creator<SubscribeData> {
			override fun createFromParcel(parcel: Parcel): SubscribeData {
				// Values are read in constructor order, discountRate before originalPriceRate,
				// which is the order writeToParcel writes them.
				return SubscribeData(parcel.readString()!!, parcel.readDouble())
			}

			override fun newArray(size: Int): Array<SubscribeData?> {
				return arrayOfNulls(size)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<SubscribeData> = Creator()
		}

	}
}
