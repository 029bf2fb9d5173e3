/*
 * Sends app analytics events and ad-revenue events to Adjust and records the install attribution
 * Adjust reports back. Callers pass readable event keys, which are translated through the
 * eventNames table into Adjust event tokens before tracking; unknown keys are logged and dropped.
 * initialize must run before any tracking so the Adjust SDK is configured, and it registers the
 * attribution callback that later saves tracker, campaign and network into AppPreferences and
 * EventReporter user properties. Revenue events are also mirrored to EventReporter.
 */
package ads

import logging.Logger
import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.app.preference.helper.AppPreferences
import app.vpn.AdNetworks
import util.AppStateProvider

/**
 * The private constructor means instances are only made through the companion, which is handed the
 * constructor reference.
 */
class AdjustTracker private constructor(context: Context) {
    
    private val context = context

    /**
     * Maps each readable event key to its Adjust event token; every log method resolves keys
     * through this table, so a new event must be added here before it can be tracked.
     */
    private val eventNames = mapOf(
        "admob_ad_click" to "bpj9db",
        "admob_ad_closed" to "2uit4u",
        "admob_ad_load_failed" to "vwpax0",
        "admob_ad_load_success" to "6wjev2",
        "admob_ad_show" to "wrzh31",
        "admob_call_show" to "9eu7xt",
        "app_open" to "1l4xxg",
        "loc_click" to "xwl8mg",
        "loc_imp" to "fb80o5",
        "page_click" to "sla311",
        "ping_connect" to "dodrpa",
        "popups_click" to "qiqq2a",
        "popups_imp" to "1sprfa",
        "proxy_click" to "osgz6s",
        "proxy_imp" to "jri5vu",
        "setting_click" to "xro1l4",
        "setting_imp" to "iu3sxk",
        "start_page" to "citq5w",
        "sub_button_click" to "rv1y0y",
        "sub_click" to "xhpo0t",
        "sub_imp" to "lwk6pg",
        "vpn_connect" to "l6i0mr",
        "vpn_traffic_report" to "nzgk6a",
        "vpn_connectback_browser" to "lb0cjl",
        "nonadsense_ad_click" to "luqi8w",
        "vpn_connect_success" to "3v12g5",
        "vpn_connect_browser" to "wqwhpr",
        "vpn_connect_success_2times" to "mdcmks",
        "vpn_connect_success_3times" to "zco4hc",
        "vpn_connect_success_4times" to "aluzh1",
        "vpn_connect_success_5times" to "ckhwip",
        "vpn_connect_10mins" to "wc402y",
        "vpn_connect_15mins" to "lqcdod",
        "vpn_connect_20mins" to "jqwl50",
        "vpn_connect_25mins" to "cxr0ga",
        "cumulative_open_2days" to "yii8bm",
        "cumulative_open_3days" to "ppq1h3",
        "cumulative_open_4days" to "7wjn2w",
        "cumulative_open_7days" to "lvkfks",
        "1day_retention_users" to "frrac3",
        "2day_retention_users" to "gyobt3",
        "6day_retention_users" to "2jl9na",
        "interstitial_show" to "opszfq",
        "interstitial_tap" to "9a58sc",
        "video_show" to "8r9jwl",
        "video_tap" to "5rmqca",
        "native_show" to "b4g9o8",
        "native_tap" to "h80ixg",
        "sub_success" to "bich4q",
        "st_iaa_revenue" to "qwdll0"
    )

    fun logEvent(eventKey: String, data: Map<String, String>) {
        // A missing key falls back to the key itself, so equality with eventKey marks an unknown
        // event, e.g. "foo" resolves to "foo" and is skipped, while "app_open" resolves to its
        // token and is tracked.
        val eventName = eventNames[eventKey] ?: eventKey
        if (eventName == eventKey) {
            Logger.tag("AdjustHelper").w("Skip it logEvent due to no such eventKey: $eventKey")
            return
        }

        val event = AdjustEvent(eventName)
        // Every entry of data becomes an Adjust callback parameter; an empty map sends the event
        // with no parameters.
        for ((key, value) in data) {
            event.addCallbackParameter(key, value)
        }
        Adjust.trackEvent(event)
    }

    /**
     * Same lookup and skip rule as logEvent, but the event is sent with no parameters;
     * logStellarEvent below behaves identically.
     */
    fun logBdEvent(eventKey: String) {
        val eventName = eventNames[eventKey] ?: eventKey
        if (eventName == eventKey) {
            Logger.tag("AdjustHelper").w("Skip it logForBDEvent due to no such eventKey: $eventKey")
            return
        }

        val event = AdjustEvent(eventName)
        Adjust.trackEvent(event)
    }

    fun logStellarEvent(eventKey: String) {
        val eventName = eventNames[eventKey] ?: eventKey
        if (eventName == eventKey) {
            Logger.tag("AdjustHelper").w("Skip it logForStellarEvent due to no such eventKey: $eventKey")
            return
        }

        val event = AdjustEvent(eventName)
        Adjust.trackEvent(event)
    }

    /**
     * Reports one ad impression's revenue to both Adjust and EventReporter, always under the
     * st_iaa_revenue token rather than a caller-chosen key.
     */
    fun logStellarRevenueEvent(
        sdk: String = "Mint",
        revenue: Double,
        currency: String? = null,
        adNetwork: Int = 0,
        adType: String = "",
        placementId: String? = null,
    ) {
        Logger.tag("AdjustHelper").w("logForStellarRevenueEvent " +
                "sdk:$sdk, revenue:$revenue, currency:$currency, ad_network: ${AdNetworks.adNetworkNames[adNetwork]}, ad_type: $adType, placementId: $placementId")

        val eventName = eventNames["st_iaa_revenue"]
        val event = AdjustEvent(eventName)
        // Adjust needs a currency code, so a null currency is sent as USD here, while
        // EventReporter below still receives the null value, e.g. revenue 0.002 with currency null
        // becomes 0.002 USD in Adjust.
        event.setRevenue(revenue, currency ?: "USD")

        event.addCallbackParameter("sdk", sdk)
        // The ad network name is the entry found for adNetwork in AdNetworks.adNetworkNames, so
        // the integer must be a value that table knows.
        event.addCallbackParameter("ad_network", AdNetworks.adNetworkNames[adNetwork])
        event.addCallbackParameter("ad_type", adType)
        // placement_id is added only when a placement id was given.
        placementId?.let {
            event.addCallbackParameter("placement_id", it)
        }
        Adjust.trackEvent(event)

        // Arguments are alternating name and value pairs for the same fields sent to Adjust, with
        // revenue turned into a string.
        EventReporter.getInstance().logEvent("st_iaa_revenue", "revenue", "$revenue", "currency", currency,
            "sdk", sdk, "ad_network", AdNetworks.adNetworkNames[adNetwork],
            "ad_type", adType, "placement_id", placementId)
    }

    /**
     * Tracks the sub_success event carrying the subscription id as a callback parameter.
     */
    fun trackSubscribeSuccess(subscribeId: String) {
        val eventName = eventNames["sub_success"]
        val event = AdjustEvent(eventName)
        event.addCallbackParameter("subscribe_id", subscribeId)
        Adjust.trackEvent(event)
    }

    /**
     * Must be called before the tracking methods; startTime is captured by the attribution
     * listener to measure how long attribution took to arrive.
     */
    fun initialize(startTime: Long) {
        val adjustConfig = AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", "production")
        adjustConfig.setLogLevel(LogLevel.ERROR)

        val defaultTracker = ""
        if ("" != defaultTracker) {
            adjustConfig.setDefaultTracker(defaultTracker)
        }

        Logger.tag("AdjustHelper").d("INSTALL_REFERRER ")

        // All config options, including the attribution listener, have to be set before
        // Adjust.onCreate, which starts the SDK with this config.
        adjustConfig.setSendInBackground(true)
        adjustConfig.setOnAttributionChangedListener { onAttributionChanged(startTime, it) }
        adjustConfig.setUrlStrategy("url_strategy_china")
        Adjust.onCreate(adjustConfig)
    }

    private fun onAttributionChanged(startTime: Long, attribution: AdjustAttribution) {
        Logger.tag("AdjustHelper").d("OnAttrChanged_campaign: ${attribution.campaign}")
        Logger.tag("AdjustHelper").d("OnAttrChanged_network: ${attribution.network}")
        Logger.tag("AdjustHelper").d("OnAttrChanged_trackerName: ${attribution.trackerName}")
        // Reports the delay in milliseconds between startTime and attribution arrival, e.g.
        // startTime 1000 and a current time of 4500 give "3500".
        EventReporter.getInstance().logEvent("source_get_time", "time", "${System.currentTimeMillis() - startTime}")
        saveAttribution(attribution)
    }

    /**
     * Stores each attribution field only the first time a non-empty value arrives; once a
     * preference holds a value, later attribution changes leave it and its user property
     * untouched.
     */
    private fun saveAttribution(attribution: AdjustAttribution) {
        val trackerName = attribution.trackerName
        // Because an empty campaign becomes "Unknown", the campaign check below only skips when
        // installCampaign is already set.
        val campaignName = if (attribution.campaign.isNullOrEmpty()) "Unknown" else attribution.campaign
        val networkName = attribution.network

        if (trackerName.isNullOrEmpty() || AppPreferences.getInstance().installReferrer.isNotEmpty()) {
            Logger.tag("AdjustHelper").d("trackerName isNullOrEmpty || PrefHelper installReferrer isNotEmpty")
        } else {
            Logger.tag("AdjustHelper").d("trackerName isNotNullOrEmpty && PrefHelper installReferrer isEmpty")
            AppPreferences.getInstance().installReferrer = trackerName
            EventReporter.getInstance().setUserProperty("ad_source_user", trackerName)
        }

        if (campaignName.isNullOrEmpty() || AppPreferences.getInstance().installCampaign.isNotEmpty()) {
            Logger.tag("AdjustHelper").d("campaignName isNullOrEmpty || PrefHelper installCampaign isNotEmpty")
        } else {
            Logger.tag("AdjustHelper").d("campaignName isNotNullOrEmpty && PrefHelper installCampaign isEmpty")
            AppPreferences.getInstance().installCampaign = campaignName
            EventReporter.getInstance().setUserProperty("campaign_name_ad", campaignName)
        }

        // This block is last in the method, so returning early here skips only the network update.
        if (networkName.isNullOrEmpty() || !AppPreferences.getInstance().installNetwork.isEmpty()) {
            Logger.tag("AdjustHelper").d("networkName isNullOrEmpty || PrefHelper installNetwork isNotNullOrEmpty")
            return
        }

        Logger.tag("AdjustHelper").d("networkName isNotNullOrEmpty && PrefHelper installNetwork isEmpty")
        AppPreferences.getInstance().installNetwork = networkName
        EventReporter.getInstance().setUserProperty("network_name_ad", networkName)
    }

    companion object : AppStateProvider<AdjustTracker, Context>(::AdjustTracker)
}
