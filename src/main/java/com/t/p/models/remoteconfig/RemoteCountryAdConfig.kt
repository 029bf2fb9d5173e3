/*
 * Describes ad rules per network and per country, with separate debug and production sets, and
 * decides whether an ad is allowed. RemoteCountryAdConfig holds two CountryAdConfig values, and
 * each of these is an enable flag plus a list of CountryAdContract. isAllowAd on one contract
 * checks the network, the country and a time condition. All three types are Parcelable and write
 * their fields in a fixed order that their CREATORs read back, with nested types writing straight
 * into the parent's parcel.
 */
package com.t.p.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import logging.Logger

@JsonClass(generateAdapter = true)
data class RemoteCountryAdConfig(
    @Json(name = "debug")
    val debug: CountryAdConfig,
    @Json(name = "production")
    val production: CountryAdConfig
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // These are written inline rather than as nested parcelables, so createFromParcel must
        // read debug and then production, with no type header between them.
        debug.writeToParcel(parcel, flags)
        production.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemoteCountryAdConfig> {
        /**
         * TAG labels the log lines from isAllowAd; the other constants are the condition strings
         * that timeCondition compares against with exact, case-sensitive matching.
         */
        const val TAG = "countryAd->"
        private const val SKIP = "skip"
        private const val LESS_EQUAL = "less_equal"
        private const val EQUAL = "equal"
        private const val GREATER_EQUAL = "greater_equal"

        override fun createFromParcel(parcel: Parcel): RemoteCountryAdConfig {
            return RemoteCountryAdConfig(
                debug = CountryAdConfig.createFromParcel(parcel),
                production = CountryAdConfig.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RemoteCountryAdConfig?> {
            return arrayOfNulls(size)
        }
    }

    @JsonClass(generateAdapter = true)
    data class CountryAdConfig(
        @Json(name = "enable")
        val enable:Boolean,
        @Json(name = "contracts")
        val contracts:List<CountryAdContract>
    ):Parcelable{
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // enable is stored as an int, 1 or 0, and the list is stored as a count followed by
            // each contract, which the reader below mirrors.
            parcel.writeInt(if (enable) 1 else 0)
            parcel.writeInt(contracts.size)
            contracts.forEach { it.writeToParcel(parcel, flags) }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CountryAdConfig> {
            override fun createFromParcel(parcel: Parcel): CountryAdConfig {
                val enable = parcel.readInt() != 0
                val size = parcel.readInt()
                // Reads exactly size contracts in the order they were written; a size of 0 gives
                // an empty list.
                val contracts = MutableList(size) {
                    CountryAdContract.createFromParcel(parcel)
                }
                return CountryAdConfig(enable, contracts)
            }

            override fun newArray(size: Int): Array<CountryAdConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class CountryAdContract(
        @Json(name = "network")
        val networkName:String,
        @Json(name = "country")
        val countryName:String,
        @Json(name = "time")
        val time:Int,
        @Json(name = "condition")
        val condition:String
    ):Parcelable{
        // currTime is zero-based; a negative value always passes
        private fun timeCondition(currTime:Int):Boolean{
            // The count is shifted by one before comparing. With currTime 2 and time 3,
            // greater_equal gives 3 >= 3, which is true, and less_equal and equal are also true.
            // Any unrecognised condition string is treated like equal.
            return if (currTime < 0) true else
                when(condition){
                    GREATER_EQUAL -> currTime + 1 >= time
                    LESS_EQUAL -> currTime + 1 <= time
                    EQUAL -> currTime + 1 == time
                    else -> currTime + 1 == time
                }
        }

        /**
         * All three checks must hold. The network must match ignoring case, or the configured
         * network must be skip. At least one entry of currCountries must equal countryName
         * ignoring case, so an empty array always fails. Finally, timeCondition must pass.
         */
        fun isAllowAd(currNetwork:String,currCountries:Array<String>,currTime:Int):Boolean{
            Logger.tag(TAG).log("curr={n=$currNetwork c=[${currCountries.joinToString(" ")}] time=$currTime} config={$this}")
            return (
                    currNetwork.equals(networkName,true) ||
                            networkName.equals(SKIP,true)
                    )
                    &&
                    currCountries.any { it.equals(countryName,true) }
                    &&
                    timeCondition(currTime)
        }

        override fun toString(): String {
            return "n=$networkName c=$countryName cond=$condition time=$time"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The field order here must match createFromParcel below.
            parcel.writeString(networkName)
            parcel.writeString(countryName)
            parcel.writeInt(time)
            parcel.writeString(condition)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CountryAdContract> {
            override fun createFromParcel(parcel: Parcel): CountryAdContract {
                return CountryAdContract(
                    networkName = parcel.readString()!!,
                    countryName = parcel.readString()!!,
                    time = parcel.readInt(),
                    condition = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CountryAdContract?> {
                return arrayOfNulls(size)
            }
        }
    }
}
