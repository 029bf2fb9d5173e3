/*
 * Models the country H5 settings as separate debug and production blocks, each holding an enable
 * flag and a list of network and country contracts. The classes map to JSON through the Json key
 * names and are Parcelable. A contract decides by itself whether it applies to a given current
 * network and set of countries.
 */
package com.t.p.models.remoteconfig

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import logging.Logger

@Parcelize
@JsonClass(generateAdapter = true)
data class RemoteCountryH5Config(
    @Json(name = "debug")
    val debug: CountryH5Config,
    @Json(name = "production")
    val production: CountryH5Config
) : Parcelable {

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class CountryH5Config(
        @Json(name = "enable")
        val enable: Boolean,
        @Json(name = "contracts")
        val contracts: List<CountryH5Contract>
    ) : Parcelable

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class CountryH5Contract(
        @Json(name = "network")
        val networkName: String,
        @Json(name = "country")
        val countryName: String
    ) : Parcelable {
        // Matches when the network fits (or none is given) and one of the countries fits or the contract is "skip".
        fun isMatchH5Config(currNetwork: String, currCountries: Array<String>): Boolean {
            // Each check is logged with the inputs and the contract, which is printed through the
            // short toString below.
            Logger.tag(TAG).log("curr={n=$currNetwork c=[${currCountries.joinToString(" ")}] config={${this}}")
            // An empty currNetwork passes the network check for every contract; otherwise the
            // names must match ignoring case.
            if (networkName.equals(currNetwork, ignoreCase = true) || currNetwork == "") {
                var hasContainsCountry = false
                // For example, with country "US" and currCountries ["ca","us"], the loop stops at
                // "us" and the result is true.
                for (country in currCountries) {
                    if (country.equals(countryName, ignoreCase = true)) {
                        hasContainsCountry = true
                        break
                    }
                }
                // A "skip" country matches even an empty currCountries array, but only once the
                // network check above has passed.
                return hasContainsCountry || countryName.equals(SKIP, ignoreCase = true)
            }
            return false
        }

        /**
         * This replaces the data class toString so log lines show only the network and the
         * country.
         */
        override fun toString(): String {
            return "n=${networkName} c=${countryName}"
        }
    }

    companion object {
        /**
         * The comparison ignores case, so "SKIP" or "Skip" in the data has the same effect.
         */
        private const val SKIP = "skip"
        const val TAG = "countryH5->"
    }
}
