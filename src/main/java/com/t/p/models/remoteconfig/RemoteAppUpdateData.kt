/*
 * Holds two AppUpdateContract values, debug and production, that can be read from JSON and passed
 * through an Android Parcel. Each contract flattens to a run of ints. The outer object writes
 * debug then production, and its CREATOR must read them back in that same order.
 */
package com.t.p.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteAppUpdateData(
    @Json(name = "debug")
    val debug: AppUpdateContract,
    @Json(name = "production")
    val production: AppUpdateContract
): Parcelable {
    @JsonClass(generateAdapter = true)
    data class AppUpdateContract(
        @Json(name = "enable")
        val enable: Boolean,
        @Json(name = "updateType")
        val updateType: Int,
        @Json(name = "skipVerCode")
        val skipVerCode: List<Int>
    ) : Parcelable {
        /**
         * Renders enable=true, updateType=1, skipVerCode=[5, 7] as "e=true type=1 verCode=[5, 7]".
         */
        override fun toString(): String {
            return "e=$enable type=$updateType verCode=[" + skipVerCode.joinToString(", ") + "]"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes enable as 1 or 0, then updateType, then the list size, then each element:
         * enable=true, updateType=1, [5, 7] becomes the ints 1, 1, 2, 5, 7.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (enable) 1 else 0)
            out.writeInt(updateType)
            out.writeInt(skipVerCode.size)
            skipVerCode.forEach {
                out.writeInt(it)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object: Parcelable.Creator<AppUpdateContract> {
                // Reads in the write order. Any nonzero first int means true, and the size prefix
                // sets how many ints follow, so a size of 0 gives an empty list.
                override fun createFromParcel(parcel: Parcel): AppUpdateContract {
                    return AppUpdateContract(
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        arrayListOf<Int>().apply {
                            val count = parcel.readInt()
                            for (i in 0 until count) {
                                add(parcel.readInt())
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<AppUpdateContract?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        debug.writeToParcel(out, flags)
        production.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<RemoteAppUpdateData> {
            // Arguments evaluate left to right, so the first read fills debug and the second fills
            // production, which matches writeToParcel.
            override fun createFromParcel(parcel: Parcel): RemoteAppUpdateData {
                return RemoteAppUpdateData(
                    AppUpdateContract.CREATOR.createFromParcel(parcel),
                    AppUpdateContract.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<RemoteAppUpdateData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
