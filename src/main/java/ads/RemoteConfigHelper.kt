/*
 * Reads Firebase Remote Config values by key and parses each JSON value with a Moshi adapter or
 * Gson into a typed setting. When parsing throws, it falls back to a fixed default, an empty value
 * or null. Most JSON values are wrapper objects, and the method hands back their production field.
 * One shared instance is used: initialize stores the storage service and, in that service's
 * callback, copies routing, proxy and timeout values into VpnSettings. fetchAndActivate repeats
 * that copy, except for routing, after a successful fetch and also starts the rewarded ad loader.
 * The public getters read and parse the current value on every call, and only loadRemoteAdInfo
 * keeps a cached ad list.
 */
package ads

import com.app.lib.common.type.ViException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.t.p.models.remoteconfig.H5IconInfo
import com.t.p.models.remoteconfig.RemoteAdInfo
import com.t.p.models.remoteconfig.RemoteAdInfoJsonAdapter
import com.t.p.models.remoteconfig.RemoteAnimateDurationJsonAdapter
import com.t.p.models.remoteconfig.RemoteAppUpdateData
import com.t.p.models.remoteconfig.RemoteAppUpdateDataJsonAdapter
import com.t.p.models.remoteconfig.RemoteBrowserSearchEngineConfigJsonAdapter
import com.t.p.models.remoteconfig.RemoteBypassVpnRoutingJsonAdapter
import com.t.p.models.remoteconfig.RemoteCountryAdConfig
import com.t.p.models.remoteconfig.RemoteCountryAdConfigJsonAdapter
import com.t.p.models.remoteconfig.RemoteCountryH5Config
import com.t.p.models.remoteconfig.RemoteCountryH5ConfigJsonAdapter
import com.t.p.models.remoteconfig.RemoteFakeAdTimeout
import com.t.p.models.remoteconfig.RemoteFakeAdTimeoutJsonAdapter
import com.t.p.models.remoteconfig.RemoteFeatureByVersionJsonAdapter
import com.t.p.models.remoteconfig.RemoteFloatingButtonConfig
import com.t.p.models.remoteconfig.RemoteFloatingButtonConfigJsonAdapter
import com.t.p.models.remoteconfig.RemoteMiviVelConfig
import com.t.p.models.remoteconfig.RemoteMiviVelConfigJsonAdapter
import com.t.p.models.remoteconfig.RemoteH5HeaderInfo
import com.t.p.models.remoteconfig.RemoteH5HeaderInfoJsonAdapter
import com.t.p.models.remoteconfig.RemoteLaunchH5ConfigByReferrerJsonAdapter
import com.t.p.models.remoteconfig.RemoteLotteryUrlDataJsonAdapter
import com.t.p.models.remoteconfig.RemoteMainNativeAdTimeoutJsonAdapter
import com.t.p.models.remoteconfig.RemoteMainRightTop
import com.t.p.models.remoteconfig.RemoteMainRightTopJsonAdapter
import com.t.p.models.remoteconfig.RemoteNodeOvpnInfo
import com.t.p.models.remoteconfig.RemoteNotificationRemindBrowserJsonAdapter
import com.t.p.models.remoteconfig.RemoteProductInfoData
import com.t.p.models.remoteconfig.RemoteProxyBlockListJsonAdapter
import com.t.p.models.remoteconfig.RemoteQuickLinkConfigJsonAdapter
import com.t.p.models.remoteconfig.RemoteRwdAddTimeData
import com.t.p.models.remoteconfig.RemoteRwdAddTimeDataJsonAdapter
import com.t.p.models.remoteconfig.RemoteSubscribeInfo
import com.t.p.models.remoteconfig.RemoteSubscribeInfoJsonAdapter
import com.t.p.models.remoteconfig.RemoteWarmBootConfigData
import com.t.p.models.remoteconfig.RemoteWarmBootConfigDataJsonAdapter
import eb.IStorageServices
import app.settings.VpnSettings
import api.ApiClient
import logging.Logger

/**
 * Help interacting with Firebase Remote Config.
 *
 */
class RemoteConfigHelper private constructor() {
    /**
     * The single instance is created when the companion object is initialized, and the private
     * constructor means no other instance can be built.
     */
    companion object {
        @JvmField
        val instance = RemoteConfigHelper()
        fun getInstance() = instance
    }

    /**
     * Set only by initialize; calling fetchAndActivate before initialize throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appReportAndConfig: IStorageServices

    /** AdInfo from remote config */
    private var adInfoList: List<RemoteAdInfo.AdInfoData> = arrayListOf()

    /**
     * Load ProxyBlocklist config from remote Firebase.
     */
    private fun loadProxyBlockList(): String {
        Logger.tag("RemoteConfigHelper").log("getProxyBlockList")
        val remoteProxyBlockListObjectData = FirebaseRemoteConfig.getInstance().getString("ProxyBlocklist")
        Logger.tag("RemoteConfigHelper").log("getProxyBlockObjectData: $remoteProxyBlockListObjectData")

        // Any exception from the adapter becomes null here, so a malformed value cannot throw out
        // of the settings refresh in initialize or fetchAndActivate.
        val remoteProxyBlockListObject = try {
            RemoteProxyBlockListJsonAdapter(ApiClient.moshi).fromJson(remoteProxyBlockListObjectData)
        } catch (e: Exception) {
            null
        }
        val remoteProxyBlockListConfigData = remoteProxyBlockListObject?.production

        // Entries are joined one per line, so a production list of "a" and "b" becomes "a\nb". A
        // failed parse or a missing list gives an empty string, so VpnSettings.proxyBlockList
        // never receives null from here.
        return remoteProxyBlockListConfigData?.joinToString("\n") ?: ""
    }

    /**
     * Load all AdInfo from remote config.
     */
    private fun loadRemoteAdInfo(): List<RemoteAdInfo.AdInfoData>? {
        Logger.tag("RemoteConfigHelper").log("getRemoteAdInfo")
        val remoteAdInfoObjectData = FirebaseRemoteConfig.getInstance().getString("AdInfo_v1_2_1")
        Logger.tag("RemoteConfigHelper").log("remoteAdInfoObjectData: $remoteAdInfoObjectData")

        // A parse exception returns null at once and leaves adInfoList untouched, so
        // getAdInfosByType then returns null for every type.
        val remoteAdInfoObject = try {
            RemoteAdInfoJsonAdapter(ApiClient.moshi).fromJson(remoteAdInfoObjectData)
        } catch (e: Exception) {
            return null
        }

        if (remoteAdInfoObject != null) {
            // toList copies the parsed production entries into the cached list that later calls
            // fall back on.
            adInfoList = remoteAdInfoObject.production.toList()
        } else {
            Logger.tag("RemoteConfigHelper").log("remoteAdInfoObject is null!")
        }
        Logger.tag("RemoteConfigHelper").log("adInfoDataString: $adInfoList")
        return adInfoList
    }

    /**
     * Load ProductInfo from remote config.
     */
    private fun loadProductInfo(): List<RemoteProductInfoData>? {
        val subscribeItemsDataString = FirebaseRemoteConfig.getInstance().getString("ProductInfo")
        val listType = object : TypeToken<List<RemoteProductInfoData>>() {}.type
        // The TypeToken keeps the element type so Gson builds RemoteProductInfoData objects. If
        // Gson returns null, the cast to a non-null List throws inside the try, and the method
        // returns null like any other parse failure.
        val dataList = try {
            Gson().fromJson<Any>(subscribeItemsDataString, listType) as List<RemoteProductInfoData>
        } catch (e: Exception) {
            return null
        }
        Logger.log("subscribeItemsDataString: $dataList")

        for (data in dataList) {
        }

        return dataList
    }

    /**
     * Load VpnConnectTimeout config from remote Firebase.
     */
    private fun loadVpnConnectTimeout(): Int {
        Logger.tag("RemoteConfigHelper").log("getVpnConnectTimeout")
        // getString hands back the active value as text even for a numeric setting, so it is
        // parsed below.
        val remoteSettingVal = FirebaseRemoteConfig.getInstance().getString("VpnConnectTimeout")
        Logger.tag("RemoteConfigHelper").log("remoteSettingVal: $remoteSettingVal")
        // toInt accepts only a whole decimal number, so "45" gives 45 while "4.5" or "45s" throw
        // and fall back to 30.
        val vpnConnectTimeoutVal = try {
            remoteSettingVal.toInt()
        } catch (e: Exception) {
            30
        }
        return vpnConnectTimeoutVal
    }

    /**
     * True unless [version] is listed in the production list of [configKey];
     * false when the config is missing or cannot be parsed.
     */
    private fun isFeatureDisabledForVersion(configKey: String, version: String = "2.8.1"): Boolean {
        // Five getters below share this method, each passing only its key so version keeps its
        // default. With that default, a parsed production value that contains "2.8.1" gives false,
        // and any other parsed value gives true.
        val jsonStr = FirebaseRemoteConfig.getInstance().getString(configKey)
        Logger.tag("RemoteConfigHelper").log("$configKey: $jsonStr")

        val remoteInfo = try {
            RemoteFeatureByVersionJsonAdapter(ApiClient.moshi).fromJson(jsonStr)
        } catch (e: Exception) {
            Logger.tag("RemoteConfigHelper").error(ViException("RemoteConfig parse $configKey error"))
            null
        }
        // A parse exception and a null object both end here as false.
        return remoteInfo?.let { !it.production.contains(version) } ?: false
    }

    /**
     * Called from initialize's callback before the success check. VpnSettings.bypassVpnRouting
     * gets the remote list or this default even when initialization failed, and fetchAndActivate
     * never refreshes it.
     */
    private fun loadBypassVpnRouting(): String {
        val jsonStr = FirebaseRemoteConfig.getInstance().getString("BypassVpnRouting")
        val defaultVal = listOf(
            "10.58.35.41"
        ).joinToString("\n")
        Logger.tag("RemoteConfigHelper").log("BypassVpnRouting: $jsonStr")

        val remoteInfo = try {
            RemoteBypassVpnRoutingJsonAdapter(ApiClient.moshi).fromJson(jsonStr)
        } catch (e: Exception) {
            Logger.tag("RemoteConfigHelper").error(ViException("RemoteConfig parse BypassVpnRouting error"))
            null
        }
        // Remote entries are joined one per line, the same newline-separated form as the
        // single-entry default above.
        return remoteInfo?.let { it.production.joinToString("\n") } ?: defaultVal
    }

    /**
     * Load allow self proxy status (true/false) config from remote Firebase.
     */
    private fun loadAllowSelfProxyStatus(): Boolean {
        // If reading the Boolean throws, the status defaults to true.
        val remoteSettingVal = try {
            FirebaseRemoteConfig.getInstance().getBoolean("AllowSelfProxyStatus")
        } catch (e: Exception) {
            true
        }
        return remoteSettingVal
    }

    /**
     * Load LotteryUrl config from remote Firebase.
     */
    fun getLotteryUrl(): String {
        Logger.tag("RemoteConfigHelper").log("getLotteryUrl")
        val lotteryUrlObjectData = FirebaseRemoteConfig.getInstance().getString("LotteryUrl")
        Logger.tag("RemoteConfigHelper").log("lotteryUrlObjectData: $lotteryUrlObjectData")

        // A parse exception and a null object both lead to an empty string below, so callers get
        // "" rather than null when no value parses.
        val lotteryUrlObject = try {
            RemoteLotteryUrlDataJsonAdapter(ApiClient.moshi).fromJson(lotteryUrlObjectData)
        } catch (e: Exception) {
            null
        }
        return lotteryUrlObject?.production ?: ""
    }

    /**
     * Get quickLink config.
     */
    val quickLinkConfigJson: String?
        get() {
        Logger.tag("RemoteConfigHelper").log("getQuickLinkConfig")
        val quickLinkObjectData = FirebaseRemoteConfig.getInstance().getString("QuickLinkConfig")
        Logger.tag("RemoteConfigHelper").log("getQuickLinkConfigData: $quickLinkObjectData")

        val quickLinkObject = try {
            RemoteQuickLinkConfigJsonAdapter(ApiClient.moshi).fromJson(quickLinkObjectData)
        } catch (e: Exception) {
            return null
        }
        // A parse exception returns null, but a null object or null production still goes to Gson.
        // Gson's toJson(null) gives the text "null", so callers can receive null or "null".
        val quickLink = quickLinkObject?.production
        Logger.tag("RemoteConfigHelper").log("getQuickLinkConfig: $quickLink")
        Logger.tag("RemoteConfigHelper").log("getQuickLinkConfigString: ${Gson().toJson(quickLink)}")

        // The parsed production is serialized again with Gson, so callers get JSON text rather
        // than the typed object.
        return Gson().toJson(quickLink)
    }

    /**
     * getSubscribeInfo
     */
    val subscribeInfo: RemoteSubscribeInfo?
        get() {
        val jsonStr = FirebaseRemoteConfig.getInstance().getString("SubscribeInfo")
        val remoteInfo = try {
            RemoteSubscribeInfoJsonAdapter(ApiClient.moshi).fromJson(jsonStr)
        } catch (e: Exception) {
            null
        }
        // Unlike most getters here, this one returns the whole parsed object rather than its
        // production field. The two rates are logged only when parsing gave an object.
        remoteInfo?.let {
            Logger.log("RemoteConfigHelper_getSubscribeInfo: ${it.subscribe.discountRate}, ${it.subscribe.originalPriceRate}")
        }
        return remoteInfo
    }

    /**
     * Load WarmBootConfig config from remote Firebase.
     */
    val warmBootConfig: RemoteWarmBootConfigData.WarmBootConfig?
        get() {
        Logger.tag("RemoteConfigHelper").log("getWarmBootConfig")
        val warmBootConfigObjectData = FirebaseRemoteConfig.getInstance().getString("WarmBootAdConfig_v1_3_0")
        Logger.tag("RemoteConfigHelper").log("warmBootConfigObjectData: $warmBootConfigObjectData")

        // The elvis return maps both a parse exception and a null object to null before production
        // is read.
        val remoteWarmBootConfig = try {
            RemoteWarmBootConfigDataJsonAdapter(ApiClient.moshi).fromJson(warmBootConfigObjectData)
        } catch (e: Exception) {
            null
        } ?: return null
        return remoteWarmBootConfig.production
    }

    /**
     * Stores the service before calling its initialize, so fetchAndActivate can use it afterwards.
     * The VpnSettings updates happen in the callback, whenever the service invokes it.
     */
    fun initialize(appReportAndConfig: IStorageServices) {
        this.appReportAndConfig = appReportAndConfig

        // bypassVpnRouting is set whether or not isSuccessful is true. The three values inside the
        // if keep their previous settings when initialization fails.
        appReportAndConfig.initialize { isSuccessful ->
            VpnSettings.apply {
                bypassVpnRouting = loadBypassVpnRouting()
                Logger.tag("RemoteConfigHelper").log("bypassVpnRouting: ${bypassVpnRouting}")
                if (isSuccessful) {
                    isAllowSelfProxyStatus = loadAllowSelfProxyStatus()
                    proxyBlockList = loadProxyBlockList()
                    vpnConnectTimeout = loadVpnConnectTimeout()
                    Logger.tag("RemoteConfigHelper").log("AllowSelfProxyStatus: ${loadAllowSelfProxyStatus()}")
                }
            }
        }
    }

    /**
     * Get MainNativeAdTimeout
     */
    val mainNativeAdTimeout: Float
        get() {
        val nativeMainTimeoutStr = FirebaseRemoteConfig.getInstance().getString("MainNativeAdTimeout")
        Logger.tag("RemoteConfigHelper").log("MainNativeAdTimeout: $nativeMainTimeoutStr")

        // The production field supplies the Float timeout. A parse exception or null object falls
        // back to 5f, so callers always get a number.
        val nativeMainTimeout = try {
            RemoteMainNativeAdTimeoutJsonAdapter(ApiClient.moshi).fromJson(
                nativeMainTimeoutStr
            )
        } catch (e: Exception) {
            Logger.tag("RemoteConfigHelper").error(ViException("RemoteConfig parse MainNativeAdTimeout error"))
            null
        }
        return nativeMainTimeout?.production ?: 5f
    }

    /**
     * Get OvpnNodeOfDefaultUSA
     */
    val ovpnNodeOfDefaultUSA: List<RemoteNodeOvpnInfo>
        get() {
        val ovpnNodeOfDefaultUSADataString = FirebaseRemoteConfig.getInstance().getString("OvpnNodeOfDefaultUSA")
        val listType = object : TypeToken<List<RemoteNodeOvpnInfo>>() {}.type
        // There is no try/catch here, so a JSON syntax error or a failed cast reaches the caller
        // instead of producing a default. An absent value (Gson reads "" as null) gives no servers.
        val ovpnNodeOfDefaultUSADataList = Gson().fromJson<Any>(ovpnNodeOfDefaultUSADataString, listType) as List<RemoteNodeOvpnInfo>? ?: emptyList()
        Logger.tag("RemoteConfigHelper").log("paredDataList=$ovpnNodeOfDefaultUSADataList")
        return ovpnNodeOfDefaultUSADataList
    }

    fun isNotificationRemindBrowser(): Boolean {
        val dataString = FirebaseRemoteConfig.getInstance().getString("NotificationRemindBrowser")
        Logger.tag("RemoteConfigHelper").log("NotificationRemindBrowser: $dataString")
        // A parse failure is logged as an error, and then the result defaults to true.
        val dataObj = try {
            RemoteNotificationRemindBrowserJsonAdapter(ApiClient.moshi)
                .fromJson(dataString)
        } catch (e: Exception) {
            Logger.tag("RemoteConfigHelper").error(ViException("RemoteConfig parse NotificationRemindBrowser error"))
            null
        }
        // The result is true whenever the config is missing, malformed or has a null production.
        return dataObj?.production ?: true
    }

    fun getRwdAddTimeConfig(): RemoteRwdAddTimeData.RwdAddTimeContract {
        val remoteStr = FirebaseRemoteConfig.getInstance().getString("RwdAddTime")
        // The default is passed positionally to RwdAddTimeContract and rebuilt on every call. It
        // is returned when parsing throws or yields no production.
        val defaultVal = RemoteRwdAddTimeData.RwdAddTimeContract(
            4,
            30,
            30,
            5,
        )
        Logger.tag("RemoteConfigHelper").log("RwdAddTime: $remoteStr")

        val remoteConfigBean = try {
            RemoteRwdAddTimeDataJsonAdapter(ApiClient.moshi).fromJson(remoteStr)
        } catch (e: Exception) {
            Logger.tag("RemoteConfigHelper").error(ViException("RemoteConfig parse RwdAddTime error"))
            null
        }
        return remoteConfigBean?.production ?: defaultVal
    }

    fun getSkipLaunchH5Config(): RemoteCountryH5Config.CountryH5Config {
        val remoteStr = FirebaseRemoteConfig.getInstance().getString("SkipLaunchH5Config")
        // The fallback is false with an empty list, the same shape CountryAdConfig uses below.
        val defaultVal = RemoteCountryH5Config.CountryH5Config(
            false, emptyList()
        )
        Logger.tag("RemoteConfigHelper").log("SkipLaunchH5Config: $remoteStr")

        val remoteConfigBean = try {
            RemoteCountryH5ConfigJsonAdapter(ApiClient.moshi).fromJson(remoteStr)
        } catch (e: Exception) {
            Logger.tag("RemoteConfigHelper").error(ViException("RemoteConfig parse SkipLaunchH5Config error"))
            null
        }
        return remoteConfigBean?.production ?: defaultVal
    }

    val mainRightTopConfig: RemoteMainRightTop.MainRightTopContract
        get() {
        val defaultDetailUrl = "https://s.oksp.in/v1/spin/tml?pid=YOUR_PID&appk=YOUR_APP_KEY&did="
        val defaultDetailOpenType = "custom_tab"

        // The fallback is built fresh with a mutable map on each access, so a caller that edits it
        // does not change later reads. Its first argument is h5. Only the okspin entry gets the
        // URL and open policy above, and none and h5 use ProviderDetails' own defaults.
        val defaultVal = RemoteMainRightTop.MainRightTopContract(
            "h5",
            mutableMapOf(
                "none" to RemoteMainRightTop.ProviderDetails(),
                "h5" to RemoteMainRightTop.ProviderDetails(),
                "okspin" to RemoteMainRightTop.ProviderDetails(
                    url = defaultDetailUrl,
                    openPolicy = defaultDetailOpenType
                ),
            )
        )

        val remoteStr = FirebaseRemoteConfig.getInstance().getString("AdH5OnMainRightTop")
        Logger.tag("RemoteConfigHelper").log("AdH5OnMainRightTop: $remoteStr")

        val remoteConfigBean = try {
            RemoteMainRightTopJsonAdapter(ApiClient.moshi).fromJson(remoteStr)
        } catch (e: Exception) {
            Logger.tag("RemoteConfigHelper").error(ViException("RemoteConfig parse AdH5OnMainRightTop error"))
            null
        }
        return remoteConfigBean?.production ?: defaultVal
    }

    val appUpdateConfig: RemoteAppUpdateData.AppUpdateContract
        get() {
        // The fallback is true, 1 and an empty list, used when AppUpdate fails to parse or parses
        // to null.
        val defaultVal = RemoteAppUpdateData.AppUpdateContract(
            true,
            1,
            emptyList()
        )
        val remoteStr = FirebaseRemoteConfig.getInstance().getString("AppUpdate")
        Logger.tag("RemoteConfigHelper").log("AppUpdate: $remoteStr")

        val remoteConfigBean = try {
            RemoteAppUpdateDataJsonAdapter(ApiClient.moshi).fromJson(remoteStr)
        } catch (e: Exception) {
            Logger.tag("RemoteConfigHelper").error(ViException("RemoteConfig parse AppUpdate error"))
            null
        }
        return remoteConfigBean?.production ?: defaultVal
    }

    fun getCountryAdConfig(): RemoteCountryAdConfig.CountryAdConfig {
        val remoteStr = FirebaseRemoteConfig.getInstance().getString("CountryAdConfig")
        // The fallback is false with an empty list, matching SkipLaunchH5Config's fallback shape.
        val defaultVal = RemoteCountryAdConfig.CountryAdConfig(
            false, emptyList()
        )
        Logger.tag("RemoteConfigHelper").log("CountryAdConfig: $remoteStr")

        val remoteConfigBean = try {
            RemoteCountryAdConfigJsonAdapter(ApiClient.moshi).fromJson(remoteStr)
        } catch (e: Exception) {
            Logger.tag("RemoteConfigHelper").error(ViException("RemoteConfig parse CountryAdConfig error"))
            null
        }
        return remoteConfigBean?.production ?: defaultVal
    }

    val browserSearchEngines: List<String>
        get() {
        val remoteStr = FirebaseRemoteConfig.getInstance().getString("BrowserSearchEngine")
        // The fallback is a one-element list holding google, rebuilt on each access.
        val defaultVal = listOf(
            "google"
        )
        Logger.tag("RemoteConfigHelper").log("BrowserSearchEngine: $remoteStr")

        val remoteConfigBean = try {
            RemoteBrowserSearchEngineConfigJsonAdapter(ApiClient.moshi).fromJson(remoteStr)
        } catch (e: Exception) {
            Logger.tag("RemoteConfigHelper").error(ViException("RemoteConfig parse BrowserSearchEngine error"))
            null
        }
        return remoteConfigBean?.production ?: defaultVal
    }

    val isAutoNodeByVersionEnabled: Boolean
        get() {
        // Like the other ByVersion getters below, this is true only when the config parses and its
        // production does not contain the version string.
        return isFeatureDisabledForVersion("EnableAutoNodeByVersion")
    }

    val isForceDisconnectIfAppBackgroundEnabled: Boolean
        get() {
        return isFeatureDisabledForVersion("EnableForceDisconnectIfAppBackgroundByVersion")
    }

    val isLimitCountryChinaUseEnabled: Boolean
        get() {
        return isFeatureDisabledForVersion("EnableLimitCountryChinaUseByVersion")
    }

    fun isLotteryWhenVpnConnectedEnabled(): Boolean {
        return isFeatureDisabledForVersion("EnableLotteryWhenVPNConnectedByVersion")
    }

    val isRwdAddTimeEnabled: Boolean
        get() {
        return isFeatureDisabledForVersion("EnableRwdAddTimeByVersion")
    }

    /**
     * FakeAdTimeout
     */
    fun getFakeAdTimeout(): RemoteFakeAdTimeout.TimeoutContract {
        val remoteStr = FirebaseRemoteConfig.getInstance().getString("FakeAdTimeout")
        // A single positional value of 5 forms the fallback contract used on any parse failure.
        val defaultVal = RemoteFakeAdTimeout.TimeoutContract(
            5
        )
        Logger.tag("RemoteConfigHelper").log("FakeAdTimeout: $remoteStr")

        val remoteConfigBean = try {
            RemoteFakeAdTimeoutJsonAdapter(ApiClient.moshi).fromJson(remoteStr)
        } catch (e: Exception) {
            Logger.tag("RemoteConfigHelper").error(ViException("RemoteConfig parse FakeAdTimeout error"))
            null
        }
        return remoteConfigBean?.production ?: defaultVal
    }

    /**
     * Requires initialize to have run first. A failed fetch changes nothing, and a successful one
     * leaves bypassVpnRouting as initialize set it.
     */
    fun fetchAndActivate() {
        Logger.tag("RemoteConfigHelper").log("fetchAndActive")
        appReportAndConfig.fetchAndActivate { success ->
            if (success) {
                // The rewarded ad loader is started on each successful fetch, before the
                // VpnSettings values are refreshed.
                AdMobAdHelper.getInstance().initRewardedAdLoader()
                loadProductInfo()
                VpnSettings.apply {
                    // The same three values and the same order as in initialize, so both paths
                    // leave VpnSettings consistent.
                    isAllowSelfProxyStatus = loadAllowSelfProxyStatus()
                    proxyBlockList = loadProxyBlockList()
                    vpnConnectTimeout = loadVpnConnectTimeout()
                    Logger.tag("RemoteConfigHelper").log("AllowSelfProxyStatus: ${loadAllowSelfProxyStatus()}")
                }
            }
        }
    }

    /**
     * Get AdInfoList
     *
     * @param type : 1=interstitial, 2=nativeBanner, 3=banner, 4=rewarded
     */
    fun getAdInfosByType(type: Int): List<RemoteAdInfo.AdInfoData>? {
        // Every call reparses AdInfo_v1_2_1, so the result follows the active config. null means
        // the parse threw.
        val list = loadRemoteAdInfo()

        // Each type keeps only entries whose adName is in its fixed set: for example, an entry
        // named banner appears only for type 3. Any other type, such as 0, returns the unfiltered
        // list.
        return when (type) {
            1 -> list?.filter {
                it.adName == "connecting" ||
                    it.adName == "warmBoot" ||
                    it.adName == "connectingFake" ||
                    it.adName == "accInterstitial" ||
                    it.adName == "warmBootFake"
            }?.toList()
            2 -> list?.filter {
                it.adName == "nativeMain" ||
                    it.adName == "nativeConnectResult" ||
                    it.adName == "nativeMainFake"
            }?.toList()
            3 -> list?.filter {
                it.adName == "banner"
            }?.toList()
            4 -> list?.filter {
                it.adName == "accRewarded"
            }?.toList()
            else -> list
        }
    }


    /**
     * Get animate duration
     */
    val animateDuration: Long
        get() {
        Logger.tag("RemoteConfigHelper").log("getAnimateDuration")
        val dataObjectString = FirebaseRemoteConfig.getInstance().getString("AnimateDuration")
        Logger.tag("RemoteConfigHelper").log("animateDurationObjectData: $dataObjectString")
        // The fallback is 1 when parsing throws or yields no object.
        val data = try {
            RemoteAnimateDurationJsonAdapter(ApiClient.moshi).fromJson(dataObjectString)
        } catch (e: Exception) {
            null
        } ?: return 1
        return data.production
    }

    /**
     * Get FloatingButtonConfig
     */
    fun getFloatingButtonConfig(): RemoteFloatingButtonConfig.FloatingButtonInfo? {
        Logger.tag("RemoteConfigHelper").log("getFloatingButtonConfig")
        val dataObjectString = FirebaseRemoteConfig.getInstance().getString("FloatingButtonConfig")
        Logger.tag("RemoteConfigHelper").log("getFloatingButtonConfigObjectData: $dataObjectString")
        // The result is null when parsing throws, yields no object, or the object's production is
        // null.
        val data = try {
            RemoteFloatingButtonConfigJsonAdapter(ApiClient.moshi)
                .fromJson(dataObjectString)
        } catch (e: Exception) {
            null
        } ?: return null
        return data.production
    }

    /**
     * Get MiviVelConfig
     */
    fun getMiviVelConfig(): RemoteMiviVelConfig.MiviVelData? {
        Logger.tag("RemoteConfigHelper").log("getMiviVelConfig")
        val dataObjectString = FirebaseRemoteConfig.getInstance().getString("MiviVelConfig")
        Logger.tag("RemoteConfigHelper").log("getMiviVelConfigObjectData: $dataObjectString")
        // The result is null when parsing throws, yields no object, or the object's production is
        // null.
        val data = try {
            RemoteMiviVelConfigJsonAdapter(ApiClient.moshi)
                .fromJson(dataObjectString)
        } catch (e: Exception) {
            null
        } ?: return null
        return data.production
    }

    /**
     * Get getH5HeaderInfo
     */
    fun getH5HeaderInfo(): RemoteH5HeaderInfo.HeaderData? {
        Logger.tag("RemoteConfigHelper").log("getH5HeaderInfo")
        // The key read here is EnableH5HeaderAcceptLanguage, while the result is the parsed
        // HeaderData.
        val dataObjectString = FirebaseRemoteConfig.getInstance().getString("EnableH5HeaderAcceptLanguage")
        Logger.tag("RemoteConfigHelper").log("getH5HeaderInfoObjectData: $dataObjectString")
        val data = try {
            RemoteH5HeaderInfoJsonAdapter(ApiClient.moshi)
                .fromJson(dataObjectString)
        } catch (e: Exception) {
            null
        } ?: return null
        return data.production
    }

    fun getH5LinkByReferrer(): H5IconInfo? {
        Logger.tag("RemoteConfigHelper").log("getH5LinkByReferrer")
        val dataObjectString = FirebaseRemoteConfig.getInstance().getString("EnableLaunchH5WhenVpnConnectedByReferrer")
        Logger.tag("RemoteConfigHelper").log("getH5LinkByReferrerData: $dataObjectString")
        // Shares RemoteLaunchH5ConfigByReferrerJsonAdapter with h5LinkByReferrerOnBg; the two
        // differ only in the key they read.
        val data = try {
            RemoteLaunchH5ConfigByReferrerJsonAdapter(ApiClient.moshi)
                .fromJson(dataObjectString)
        } catch (e: Exception) {
            null
        } ?: return null
        return data.production
    }

    val h5LinkByReferrerOnBg: H5IconInfo?
        get() {
        Logger.tag("RemoteConfigHelper").log("getH5LinkByReferrerOnBg")
        val dataObjectString = FirebaseRemoteConfig.getInstance().getString("EnableLaunchH5WhenVpnConnectedByReferrerOnBg")
        Logger.tag("RemoteConfigHelper").log("getH5LinkByReferrerOnBgData: $dataObjectString")
        // Same parse-and-null path as getH5LinkByReferrer, reading the OnBg key.
        val data = try {
            RemoteLaunchH5ConfigByReferrerJsonAdapter(ApiClient.moshi)
                .fromJson(dataObjectString)
        } catch (e: Exception) {
            null
        } ?: return null
        return data.production
    }
}
