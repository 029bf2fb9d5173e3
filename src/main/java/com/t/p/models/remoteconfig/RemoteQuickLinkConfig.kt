/*
 * Holds two lists of quick-link entries, one under debug and one under production, which Moshi
 * reads from JSON and Android can pass in a Parcel. The config and each entry write their fields
 * in a fixed order, and each Creator reads them back in that same order. Any added or reordered
 * field must change writer and reader together. Missing JSON lists default to empty.
 */
package com.t.p.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class RemoteQuickLinkConfig(
    @Json(name = "debug")
    val debug: List<QuickLinkData> = emptyList(),
    @Json(name = "production")
    val production: List<QuickLinkData> = emptyList()
) : Parcelable {
    /**
     * In JSON, a missing rec or is_deleted defaults to false; the other entry fields have no
     * default.
     */
    @JsonClass(generateAdapter = true)
    data class QuickLinkData(
        @Json(name = "uniqueId")
        val uniqueId: Int,
        @Json(name = "name")
        val name: String,
        @Json(name = "icon_url")
        val icon_url: String,
        @Json(name = "link_type")
        val link_type: Int,
        @Json(name = "link_url")
        val link_url: String,
        @Json(name = "rec")
        val rec: Boolean = false,
        @Json(name = "is_deleted")
        val is_deleted: Boolean = false
    ) : Parcelable {
        /**
         * The parcel layout is uniqueId, name, icon_url, link_type, link_url, rec, is_deleted;
         * createFromParcel reads in this sequence, and a mismatch shifts every later read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(uniqueId)
            parcel.writeString(name)
            parcel.writeString(icon_url)
            parcel.writeInt(link_type)
            parcel.writeString(link_url)
            parcel.writeInt(if (rec) 1 else 0)  // Convert Boolean to int
            parcel.writeInt(if (is_deleted) 1 else 0)  // Convert Boolean to int
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<QuickLinkData> {
            override fun createFromParcel(parcel: Parcel): QuickLinkData {
                // The three strings are asserted non-null, so a parcel holding null for any of
                // them throws NullPointerException here.
                return QuickLinkData(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,  // Convert int back to Boolean
                    parcel.readInt() != 0   // Convert int back to Boolean
                )
            }

            override fun newArray(size: Int): Array<QuickLinkData?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<QuickLinkData> = Creator()
        }
    }

    // Each list is written as its size followed by the items themselves, without null markers
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(debug.size)
        for (data in debug) {
            // Entries have no per-item header, so the reader must call QuickLinkData's Creator
            // exactly size times to stay aligned.
            data.writeToParcel(parcel, flags)
        }
        parcel.writeInt(production.size)
        for (data in production) {
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RemoteQuickLinkConfig> {
        override fun createFromParcel(parcel: Parcel): RemoteQuickLinkConfig {
            // Example: 2 debug and 0 production entries are written as 2, two entry records, then
            // 0; this reads 2, builds both entries, then reads 0 and leaves production empty.
            val debugSize = parcel.readInt()
            val debug = ArrayList<QuickLinkData>(debugSize)
            for (index in 0 until debugSize) {
                debug.add(QuickLinkData.CREATOR.createFromParcel(parcel))
            }
            val productionSize = parcel.readInt()
            val production = ArrayList<QuickLinkData>(productionSize)
            for (index in 0 until productionSize) {
                production.add(QuickLinkData.CREATOR.createFromParcel(parcel))
            }
            return RemoteQuickLinkConfig(debug, production)
        }

        override fun newArray(size: Int): Array<RemoteQuickLinkConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteQuickLinkConfig> = Creator()
    }
}
