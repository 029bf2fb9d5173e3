/*
 * Holds a remote-config entry with separate debug and production settings, each naming a component
 * and a map of providers keyed by component name. A MainRightTopContract decides from its
 * component whether the entry is enabled and builds a ShortCutAppInfo for it. The component "h5"
 * maps to LotteryBonusFragment, and any other name must match a provider whose url and openPolicy
 * are both non-blank. The Moshi adapters alongside read the three classes from JSON. As
 * Parcelables, each class writes and reads its fields in one fixed order, with the inner classes
 * nested inside the outer one.
 */
package com.t.p.models.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.t.p.ui.main.LotteryBonusFragment
import java.util.LinkedHashMap

@JsonClass(generateAdapter = true)
data class RemoteMainRightTop(
    @Json(name = "debug") val debug: MainRightTopContract,
    @Json(name = "production") val production: MainRightTopContract
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteMainRightTop> = object : Parcelable.Creator<RemoteMainRightTop> {
            // Reads debug before production, the order writeToParcel writes them; reversing either
            // side would swap the two configs.
            override fun createFromParcel(parcel: Parcel): RemoteMainRightTop {
                val debug = MainRightTopContract.CREATOR.createFromParcel(parcel)
                val production = MainRightTopContract.CREATOR.createFromParcel(parcel)
                return RemoteMainRightTop(debug, production)
            }

            override fun newArray(size: Int): Array<RemoteMainRightTop?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        debug.writeToParcel(dest, flags)
        production.writeToParcel(dest, flags)
    }

    @JsonClass(generateAdapter = true)
    data class MainRightTopContract(
        @Json(name = "component") val component: String? = "",
        @Json(name = "providers") val providers: MutableMap<String, ProviderDetails>? = mutableMapOf(),
    ) : Parcelable {

        /**
         * True when component is "h5" (with any non-null providers map) or names a provider whose
         * details pass isValid. For example, component "a" with providers {"a": url "u",
         * openPolicy "p"} gives true, while openPolicy " " or a component missing from the map
         * gives false.
         */
        val isEnable: Boolean
            get() {
                // An empty or "none" component disables the entry
                if (component == null || providers == null || component == "" || component == "none") {
                    return false
                }
                return when {
                    component == "h5" -> {
                        true
                    }

                    providers.containsKey(component) -> {
                        providers[component]?.isValid ?: false
                    }

                    else -> false
                }
            }

        /**
         * Returns null in exactly the cases where isEnable is false, otherwise a ShortCutAppInfo.
         */
        fun targetShortCutAppInfo(): ShortCutAppInfo? {
            if (component == null || providers == null || component == "" || component == "none") {
                return null
            }
            return when {
                component == "h5" -> {
                    // For "h5" the fourth argument is the LotteryBonusFragment class name and the
                    // last is empty, since no provider is involved.
                    ShortCutAppInfo(
                        false,
                        "",
                        "",
                        LotteryBonusFragment::class.java.name,
                        "",
                        ""
                    )
                }

                providers.containsKey(component) -> {
                    // Guards against a null value stored under the key, returning null just as
                    // isEnable returns false.
                    val contract = providers[component] ?: return null
                    if (contract.isValid) {
                        // The provider's url fills the fourth argument and its openPolicy the
                        // last; isValid has already required both to be non-blank.
                        ShortCutAppInfo(
                            false,
                            "",
                            "",
                            contract.url ?: "",
                            "",
                            contract.openPolicy
                        )
                    } else {
                        null
                    }
                }

                else -> {
                    null
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Layout: component, then a 0/1 flag for whether providers is null, then the entry count
         * and each key followed by its ProviderDetails fields. The flag lets the reader restore
         * null rather than an empty map.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(component)
            if (providers == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(providers.size)
                providers.forEach {
                    dest.writeString(it.key)
                    it.value.writeToParcel(dest, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MainRightTopContract> =
                object : Parcelable.Creator<MainRightTopContract> {
                    override fun createFromParcel(parcel: Parcel): MainRightTopContract {
                        val component = parcel.readString()
                        // Mirrors writeToParcel: a 0 flag gives null providers, otherwise size
                        // pairs go into a LinkedHashMap that keeps the written order.
                        val providers = if (parcel.readInt() == 0) {
                            null
                        } else {
                            val size = parcel.readInt()
                            LinkedHashMap<String, ProviderDetails>(size).apply {
                                for (i in 0 until size) {
                                    put(parcel.readString()!!, ProviderDetails.CREATOR.createFromParcel(parcel))
                                }
                            }
                        }
                        return MainRightTopContract(component, providers)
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
        @Json(name = "openPolicy") val openPolicy: String? = "",
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProviderDetails> = object : Parcelable.Creator<ProviderDetails> {
                override fun createFromParcel(parcel: Parcel): ProviderDetails {
                    return ProviderDetails(parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<ProviderDetails?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * False if either url or openPolicy is null, empty or whitespace only.
         */
        val isValid: Boolean
            get() = 
                !(url.isNullOrEmpty() || url.isBlank() || openPolicy.isNullOrEmpty() || openPolicy.isBlank())

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes url then openPolicy, the order createFromParcel reads them in.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            dest.writeString(openPolicy)
        }
    }
}
