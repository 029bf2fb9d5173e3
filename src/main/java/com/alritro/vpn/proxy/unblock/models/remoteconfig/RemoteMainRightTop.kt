/*
 * Describes the right-top shortcut config with separate debug and production variants, each a
 * MainRightTopContract holding a component name and a map of ProviderDetails keyed by component.
 * The contract decides whether the shortcut is enabled and which ShortCutAppInfo it yields. "h5"
 * points at LotteryBonusFragment's class name, while any other component needs a provider entry
 * whose url and openPolicy are both non-blank. All three types are Parcelable: each writeToParcel
 * calls the nested one's, and each CREATOR reads fields back in exactly the written order.
 */
package com.alritro.vpn.proxy.unblock.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.alritro.vpn.proxy.unblock.ui.main.LotteryBonusFragment

@JsonClass(generateAdapter = true)
data class RemoteMainRightTop(
    @Json(name = "debug") val debug: MainRightTopContract,
    @Json(name = "production") val production: MainRightTopContract
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Debug is written before production, and CREATOR below reads them in that same order;
        // swapping either side would exchange the two variants.
        debug.writeToParcel(dest, 0)
        production.writeToParcel(dest, 0)
    }

    /**
     * The defaults "" and an empty map apply when a key is absent from the JSON.
     */
    @JsonClass(generateAdapter = true)
    data class MainRightTopContract(
        @Json(name = "component") val component: String? = "",
        @Json(name = "providers") val providers: Map<String, ProviderDetails>? = mutableMapOf<String, ProviderDetails>()
    ) : Parcelable {

        /**
         * Whether the right-top shortcut is enabled
         */
        fun isEnable(): Boolean =
            if (component == null || providers == null || component == "" || component == "none") {
                // A null or empty component, the literal "none", or a null providers map all
                // disable the shortcut.
                false
            } else {
                if (component == "h5") {
                    // "h5" is enabled without consulting providers, even when the map is empty.
                    true
                } else {
                    if (providers.containsKey(component)) {
                        // For example, component "x" with providers {"x": url "u", openPolicy " "}
                        // yields false because the blank openPolicy fails isValid.
                        providers[component]?.isValid() ?: false
                    } else {
                        false
                    }
                }
            }

        /**
         * Shortcut info for the right-top entry
         * @return ShortCutAppInfo null if not enabled
         */
        fun targetShortCutAppInfo(): ShortCutAppInfo? =
            if (component == null || providers == null || component == "" || component == "none") {
                // The branches mirror isEnable exactly, so this returns non-null only when
                // isEnable returns true.
                null
            } else {
                if (component == "h5") {
                    // Only the fourth argument varies, set to the fragment's fully qualified class
                    // name; the rest are fixed false or empty values.
                    ShortCutAppInfo(
                        false,
                        "",
                        "",
                        LotteryBonusFragment::class.java.name,
                        "",
                        ""
                    )
                } else {
                    if (providers.containsKey(component)) {
                        providers[component]?.let { providerDetails ->
                            if (providerDetails.isValid()) {
                                // The provider's url goes in the fourth position and its
                                // openPolicy in the sixth; isValid has already ruled out a null
                                // url, so the fallback to "" only satisfies the type.
                                ShortCutAppInfo(
                                    false,
                                    "",
                                    "",
                                    providerDetails.url ?: "",
                                    "",
                                    providerDetails.openPolicy,
                                )
                            } else {
                                null
                            }
                        }
                    } else {
                        null
                    }
                }
            }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The component may be null, and writeString records that.
            parcel.writeString(component)
            val parcelableProviders = providers
            if (parcelableProviders != null) {
                // The flag 1 or 0 lets a null map survive the round trip; after it come the size
                // and then one key and details pair per entry.
                parcel.writeInt(1)
                parcel.writeInt(parcelableProviders.size)
                // Entries are written in the map's iteration order, which the LinkedHashMap in
                // CREATOR keeps on reading.
                parcelableProviders.forEach { (id, details) ->
                    parcel.writeString(id)
                    details.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MainRightTopContract> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): MainRightTopContract {
                    val id = parcel.readString()
                    // Reads the same flag, size and pair sequence that writeToParcel produced, in
                    // the same order.
                    val providers = if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        // Keys are typed String? because readString can return null.
                        LinkedHashMap<String?, ProviderDetails>(size).also { map ->
                            repeat(size) {
                                map[parcel.readString()] =
                                    ProviderDetails.CREATOR.createFromParcel(parcel)
                            }
                        }
                    } else {
                        null
                    }
                    // The unchecked cast turns the String? keys into the declared String key type.
                    return MainRightTopContract(id, providers as Map<String, ProviderDetails>?)
                }

                override fun newArray(size: Int): Array<MainRightTopContract?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    @JsonClass(generateAdapter = true)
    data class ProviderDetails(
        @Json(name = "url") val url: String? = "",
        @Json(name = "openPolicy") val openPolicy: String? = ""
    ) : Parcelable {

        /**
         * Both fields must be non-null and contain a non-whitespace character, so "" or "  " for
         * either makes the provider invalid.
         */
        fun isValid(): Boolean = !url.isNullOrEmpty() &&
                url.isNotBlank() &&
                !openPolicy.isNullOrEmpty() &&
                openPolicy.isNotBlank()

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The url is written before openPolicy, and either may be null.
            parcel.writeString(url)
            parcel.writeString(openPolicy)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ProviderDetails> {
                override fun createFromParcel(parcel: Parcel): ProviderDetails {
                    // The arguments are evaluated left to right, so url is read first, matching
                    // the write order.
                    return ProviderDetails(parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<ProviderDetails?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RemoteMainRightTop> {
            override fun createFromParcel(parcel: Parcel): RemoteMainRightTop {
                // Two contracts are read back to back, debug then production, matching the order
                // in writeToParcel.
                return RemoteMainRightTop(
                    MainRightTopContract.CREATOR.createFromParcel(parcel),
                    MainRightTopContract.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<RemoteMainRightTop?> {
                return arrayOfNulls(size)
            }
        }
    }
}
