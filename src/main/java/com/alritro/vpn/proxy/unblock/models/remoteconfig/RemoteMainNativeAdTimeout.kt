/*
 * Holds a pair of float timeouts, "debug" and "production", that are read from JSON through Moshi
 * and passed between Android components as a Parcelable. The parcel layout is just two floats,
 * debug first, and CREATOR reads them back in that same order, so the two sides must stay in step.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMainNativeAdTimeout(
    @Json(name = "debug") val debug: Float,
    @Json(name = "production") val production: Float
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(debug)
        dest.writeFloat(production)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RemoteMainNativeAdTimeout> {
            override fun createFromParcel(parcel: Parcel): RemoteMainNativeAdTimeout {
                return RemoteMainNativeAdTimeout(
                    debug = parcel.readFloat(),
                    production = parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<RemoteMainNativeAdTimeout?> {
                return arrayOfNulls(size)
            }
        }
    }
}
