/*
 * Holds two string lists read from the JSON keys "debug_disabled" and "production_disabled", each
 * defaulting to empty when its key is absent. It travels between Android components as a
 * Parcelable. The parcel constructor must read the lists in the order writeToParcel writes them:
 * debug first, then production.
 */
package com.t.p.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFeatureByVersion(
    @Json(name = "debug_disabled")
    val debug: List<String> = emptyList(),
    @Json(name = "production_disabled")
    val production: List<String> = emptyList(),
) : Parcelable {
    /**
     * The !! throws if the parcel holds a null list where a list is expected.
     */
    constructor(parcel: Parcel): this(
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(this.debug)
        parcel.writeStringList(this.production)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemoteFeatureByVersion> {

        override fun createFromParcel(parcel: Parcel): RemoteFeatureByVersion {
            return RemoteFeatureByVersion(parcel)
        }

        override fun newArray(size: Int): Array<RemoteFeatureByVersion?> {
            return arrayOfNulls(size)
        }
    }
}
