/*
 * Holds remote app-update settings as two contracts, debug and production, each with an enable
 * flag, an integer update type and a list of version codes. Both types are Parcelable and are
 * mapped from JSON by Moshi.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RemoteAppUpdateData(
    @Json(name = "debug")
    val debug: AppUpdateContract,
    @Json(name = "production")
    val production: AppUpdateContract
) : Parcelable {
    @Parcelize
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
         * Gives a compact form: for example, enable=true, updateType=1 and skipVerCode=[3, 5]
         * print as "e=true type=1 verCode=[3, 5]", and an empty list prints as verCode=[].
         */
        override fun toString(): String {
            return "e=$enable type=$updateType verCode=[${skipVerCode.joinToString(", ")}]"
        }
    }
}
