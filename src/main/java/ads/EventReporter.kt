/*
 * Collects analytics events from the app's screens and sends each one, with a shared set of common
 * parameters, to two sinks: the injected IStorageServices and AdjustTracker. A single shared
 * EventReporter holds the state: the context and service passed to setup, plus three start
 * timestamps for measuring durations. Nearly every report method builds a key/value map and passes
 * it to sendEvent, which adds the output of buildParams and forwards the map. When no pair
 * survives, the method calls logFirebaseEvent, which sends the common parameters alone. setup must
 * run first: until it does, context is null and events are dropped, and methods that touch
 * appReportAndConfig directly throw.
 */
package ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.t.p.XApplication
import com.app.preference.helper.AppPreferences
import com.t.p.models.network.response.UserSubscribeAllInfo
import com.alritro.vpn.proxy.unblock.R
import eb.IStorageServices
import logging.Logger
import app.util2.LinkHelper
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class EventReporter {

    /**
     * The single instance is created when the companion is first loaded, so every caller shares
     * the same context, service and timers.
     */
    companion object {
        private val sharedInstance = EventReporter()

        /**
         * The field, getInstance() and instance() are three ways to reach the same object, which
         * serves both Java and Kotlin callers.
         */
        @JvmField
        val instance = sharedInstance

        fun getInstance(): EventReporter {
            return sharedInstance
        }

        fun instance(): EventReporter = sharedInstance
    }

    /**
     * Each of the three timestamps is set by its start method and read by its report method. If a
     * report runs without a matching start, the value is 0 and the duration is measured from the
     * epoch.
     */
    private var pageStartTime: Long = 0

    private var drawerStartTime: Long = 0

    private var appStartTime: Long = 0

    /**
     * It is assigned only in setup. setUserProperty, setCurrentScreen and reportAdRevenue read it
     * without a context check, so calling them before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appReportAndConfig: IStorageServices

    /**
     * It is taken from the service in setup. sendEvent and logFirebaseEvent return early while it
     * is null, and buildParams skips its device fields.
     */
    private var context: Context? = null

    /**
     * Maps the stored subscription id to a report label. For example, "vpn_12m" gives "1_year". A
     * missing subscription info, a missing subscription or any unlisted id gives "no".
     */
    private fun getSubsType(): String {
        val userSubscribeAllInfo: UserSubscribeAllInfo? =
            AppPreferences.getInstance().loginInfo.userSubscribeAllInfo
        // A null anywhere along the subscription chain becomes "", which falls to the else branch.
        return when (userSubscribeAllInfo?.subscription?.subscriptionId ?: "") {
            "vpn_3m" -> "3_month"
            "vpn_12m" -> "1_year"
            "vpn_1m" -> "1_month"
            "vpn_7d_free" -> "free_trial"
            "vpn_7d_free_promo" -> "free_trial_pro"
            else -> "no"
        }

    }

    /**
     * Returns "1" while less than 24 hours have passed since midnight of the first-start day, in
     * the device's time zone, and "0" after that. The window is counted from midnight, not from
     * the moment of first start.
     */
    private fun isNewUser(): String {
        val now = System.currentTimeMillis()
        val cal = Calendar.getInstance()
        cal.timeInMillis = AppPreferences.getInstance().appFirstStart
        // These lines clear the time of day, so a first start at 15:30 counts from 00:00 of that
        // day.
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        val startTime = cal.timeInMillis
        // 1000*60*60*24 equals 86,400,000 and fits in an Int. For example, with a first start at
        // 15:30, a call at 23:00 the same day is 23 hours after midnight and gives "1", while a
        // call at 10:00 the next day is 34 hours after and gives "0".
        return if (now - startTime < 1000 * 60 * 60 * 24) "1" else "0"
    }

    /**
     * Builds a new map of the common parameters on every call. sendEvent and logFirebaseEvent
     * attach this map to every event.
     */
    fun buildParams(): HashMap<String, String> {
        val paramsMap = HashMap<String, String>()
        // The install-attribution, network, session and SIM fields are added only when setup has
        // supplied a context. The locale, subscription and stored-preference fields below are
        // always added.
        if (context != null) {
            val tracker: String =
                AppPreferences.getInstance().installReferrer
            val campaign: String =
                AppPreferences.getInstance().installCampaign
            val network: String =
                AppPreferences.getInstance().installNetwork
            Logger.tag("EventHelper").d("tracker: $tracker, campaign: $campaign, network: $network")
            val vpnStatus = LinkHelper.getVpnStatus(context!!)
            // switch_status is left out completely, rather than sent empty, when the status is
            // null or empty.
            if (vpnStatus != null && vpnStatus.isNotEmpty()) {
                paramsMap["switch_status"] = vpnStatus.toString()
            }
            paramsMap["network"] = LinkHelper.getNetworkType(context!!)
            paramsMap["ad_source"] = tracker
            paramsMap["adjust_network"] = network
            paramsMap["adjust_campaign"] = campaign
            // The application context must be an XApplication, or this cast throws
            // ClassCastException. The session count is sent under the key is_hot.
            paramsMap["is_hot"] = (context!!.applicationContext as XApplication).sessionCount
                .toString()
            paramsMap["sim_code_country_before"] = LinkHelper.getCountryCodesText(
                context!!.applicationContext,
                "sim_card"
            )
            paramsMap["sim_code_country_after"] = LinkHelper.getCountryCodesText(context!!.applicationContext, "sim_network")
            Logger.tag("EventHelper").d("adSource: $tracker")
        }
        // Language and region come from the JVM default locale at call time, so a locale change
        // shows up in the next event.
        val defaultLocale = Locale.getDefault()
        val language = defaultLocale.language
        paramsMap["language"] = language
        val country = defaultLocale.country
        paramsMap["region"] = country
        paramsMap["subs_type"] = getSubsType()
        paramsMap["is_new"] = isNewUser()
        paramsMap["vpn_protocol"] = "ovpn"
        paramsMap["region_before"] = AppPreferences.getInstance().selfExternalCountry
        paramsMap["ip_before"] = AppPreferences.getInstance().selfExternalIp
        paramsMap["vpn_connect_state"] = AppPreferences.getInstance().appStatus
        // life_time is the raw first-start timestamp in milliseconds, sent as a string, not an
        // elapsed time.
        paramsMap["life_time"] = AppPreferences.getInstance().appFirstStart.toString()
        paramsMap["is_show_ad_time"] = AppPreferences.getInstance().isShowAddTimeCard.toString()
        return paramsMap
    }

    /**
     * Reports the time since startDrawerTimer as a page_duration event with the page name fixed to
     * "setting".
     */
    fun reportDrawerDuration() {
        // The duration is in seconds as a Double. For example, a start at 10,000 ms and a call at
        // 12,500 ms give 2.5, sent as "2.5".
        val duration = (System.currentTimeMillis() - drawerStartTime).toDouble() / 1000 // s
        Logger.tag("EventHelper_duration").d("Drawer duration:$duration (s)")

        val params = HashMap<String, String>()
        params["page_duration_time"] = duration.toString()
        params["page_name"] = "setting"
        sendEvent("page_duration", params)
    }

    /**
     * Must be called before any report. The context is stored before the service so that
     * sendEvent's null check and the lateinit field become usable together.
     */
    fun setup(appReportAndConfig: IStorageServices) {

        context = appReportAndConfig.context
        this.appReportAndConfig = appReportAndConfig
        appReportAndConfig.start()
    }

    /**
     * It only records the start time. Calling it again before reportDrawerDuration restarts the
     * measurement.
     */
    fun startDrawerTimer() {
        drawerStartTime = System.currentTimeMillis()
        Logger.tag("EventHelper_duration").d("DrawerOpen current:$drawerStartTime")
    }

    /**
     * There is one page timer for all pages, so starting it for a second page overwrites the first
     * page's start.
     */
    fun startPageTimer() {
        pageStartTime = System.currentTimeMillis()
        Logger.tag("EventHelper_duration").d("page_current:$pageStartTime")
    }

    fun startAppTimer() {
        appStartTime = System.currentTimeMillis()
        Logger.tag("EventHelper_duration").d("app_current:$appStartTime")
    }

    /**
     * The name comes from the caller and is not checked against the page the timer was started
     * for.
     */
    fun reportPageDuration(pageNameValue: String) {
        val duration = (System.currentTimeMillis() - pageStartTime).toDouble() / 1000 // s
        Logger.tag("EventHelper_duration").d("page: $pageNameValue, duration:$duration (s)")

        val params = HashMap<String, String>()
        params["page_duration_time"] = duration.toString()
        params["page_name"] = pageNameValue
        sendEvent("page_duration", params)
    }

    /**
     * It is sent as app_duration with the key app_duration_time, measured from startAppTimer in
     * seconds.
     */
    fun reportAppFinalDuration() {
        val duration = (System.currentTimeMillis() - appStartTime).toDouble() / 1000 // s
        Logger.tag("EventHelper_duration").d("app_finalDuration:$duration (s)")

        val params = HashMap<String, String>()
        params["app_duration_time"] = duration.toString()
        sendEvent("app_duration", params)
    }

    /**
     * It goes straight to the service without the common parameters, and it requires setup to have
     * run.
     */
    fun setUserProperty(key: String, value: String) {
        Logger.tag("EventHelper").d("key: $key")
        Logger.tag("EventHelper").d("value: $value")
        appReportAndConfig.setUserProperty(key, value)
    }

    /**
     * The screen name is the simple class name of obj, and the screen class is the activity's
     * local class name. Both go out as a screen_view bundle through logEvent rather than
     * logEventWithParams.
     */
    fun setCurrentScreen(activity: Activity?, obj: Any) {
        val screenName = obj.javaClass.simpleName
        Logger.tag("EventHelper").d("setCurrentScreen -> $screenName")
        Logger.tag("EventHelper").d("setCurrentScreenActivity -> ${activity?.getLocalClassName()}")
        // The names are logged even when the activity is null, but then nothing is sent.
        if (activity == null) {
            return
        }
        val bundle = Bundle()
        bundle.putString("screen_name", screenName)
        bundle.putString("screen_class", activity.localClassName)
        appReportAndConfig.logEvent("screen_view", bundle)
    }

    /**
     * The first pair is always included. Each optional pair is added only when both its key and
     * value are non-null. A later pair with the same key overwrites an earlier one.
     */
    fun reportVpnInfo(
        eventKey: String, subKey: String, subValue: String,
        key2: String? = null, val2: String? = null,
        key3: String? = null, val3: String? = null,
        key4: String? = null, val4: String? = null,
        key5: String? = null, val5: String? = null,
        key6: String? = null, val6: String? = null,
        key7: String? = null, val7: String? = null
    ) {
        Logger.tag("EventHelper").d("reportVpnInfo, eventKey: $eventKey")
        Logger.tag("EventHelper").d("reportVpnInfo, subKey: $subKey $subValue")
        Logger.tag("EventHelper").d("reportVpnInfo, subKey2: $key2 $val2")
        Logger.tag("EventHelper").d("reportVpnInfo, subKey3: $key3 $val3")
        Logger.tag("EventHelper").d("reportVpnInfo, subKey4: $key4 $val4")
        Logger.tag("EventHelper").d("reportVpnInfo, subKey5: $key5 $val5")
        Logger.tag("EventHelper").d("reportVpnInfo, subKey6: $key6 $val6")
        Logger.tag("EventHelper").d("reportVpnInfo, subKey7: $key7 $val7")
        val params = HashMap<String, String>()
        params[subKey] = subValue
        if (key2 != null && val2 != null) {
            params[key2] = val2
        }
        if (key3 != null && val3 != null) {
            params[key3] = val3
        }
        if (key4 != null && val4 != null) {
            params[key4] = val4
        }
        if (key5 != null && val5 != null) {
            params[key5] = val5
        }
        if (key6 != null && val6 != null) {
            params[key6] = val6
        }
        if (key7 != null && val7 != null) {
            params[key7] = val7
        }
        sendEvent(eventKey, params)
    }

    /**
     * This works like reportVpnInfo with three optional pairs, but it has no defaults, so callers
     * must pass every argument explicitly, even as null.
     */
    fun reportVpnUsageInfo(
        eventKey: String, subKey: String, subValue: String,
        key2: String?, val2: String?,
        key3: String?, val3: String?,
        key4: String?, val4: String?
    ) {
        Logger.tag("EventHelper").d("reportVpnUsageInfo, eventKey: $eventKey")
        val params = HashMap<String, String>()
        params[subKey] = subValue
        if (key2 != null && val2 != null) {
            params[key2] = val2
        }
        if (key3 != null && val3 != null) {
            params[key3] = val3
        }
        if (key4 != null && val4 != null) {
            params[key4] = val4
        }
        sendEvent(eventKey, params)
    }

    /**
     * Every pair, including the first, is optional. When none survives, the event still goes out
     * with the common parameters only, through logFirebaseEvent.
     */
    fun reportImpressionFull(
        eventKey: String, key1: String?, value1: String?,
        key2: String?, value2: String?,
        key3: String?, value3: String?,
        key4: String?, value4: String?,
        key5: String?, value5: String?,
        key6: String?, value6: String?
    ) {
        Logger.tag("EventHelper").d("reportImpression, eventKey: $eventKey")
        Logger.tag("EventHelper").d("reportImpression, subKey: $key1")
        Logger.tag("EventHelper").d("reportImpression, subValue: $value1")
        val params = HashMap<String, String>()
        if (key1 != null && value1 != null) {
            params[key1] = value1
        }
        if (key2 != null && value2 != null) {
            params[key2] = value2
        }
        if (key3 != null && value3 != null) {
            params[key3] = value3
        }
        if (key4 != null && value4 != null) {
            params[key4] = value4
        }
        if (key5 != null && value5 != null) {
            params[key5] = value5
        }
        if (key6 != null && value6 != null) {
            params[key6] = value6
        }
        // Both branches send the common parameters. The branch only decides whether the caller's
        // pairs are included.
        if (params.isNotEmpty()) {
            sendEvent(eventKey, params)
        } else {
            logFirebaseEvent(eventKey)
        }
    }

    /**
     * This behaves the same as reportImpressionDefault and reportImpressionWithParams: up to three
     * optional pairs, and common parameters only when none survives.
     */
    fun reportImpressionSimple(
        eventKey: String, key1: String? = null, value1: String? = null,
        key2: String? = null, value2: String? = null,
        key3: String? = null, value3: String? = null
    ) {
        Logger.tag("EventHelper").d("reportImpression, eventKey: $eventKey")
        Logger.tag("EventHelper").d("reportImpression, subKey: $key1")
        Logger.tag("EventHelper").d("reportImpression, subValue: $value1")
        val params = HashMap<String, String>()
        if (key1 != null && value1 != null) {
            params[key1] = value1
        }
        if (key2 != null && value2 != null) {
            params[key2] = value2
        }
        if (key3 != null && value3 != null) {
            params[key3] = value3
        }
        if (params.isNotEmpty()) {
            sendEvent(eventKey, params)
        } else {
            logFirebaseEvent(eventKey)
        }
    }

    /**
     * It has the same logic and defaults as reportImpressionSimple.
     */
    fun reportImpressionDefault(
        eventKey: String, key1: String? = null, value1: String? = null,
        key2: String? = null, value2: String? = null,
        key3: String? = null, value3: String? = null
    ) {
        Logger.tag("EventHelper").d("reportImpression, eventKey: $eventKey")
        Logger.tag("EventHelper").d("reportImpression, subKey: $key1")
        Logger.tag("EventHelper").d("reportImpression, subValue: $value1")
        val params = HashMap<String, String>()
        if (key1 != null && value1 != null) {
            params[key1] = value1
        }
        if (key2 != null && value2 != null) {
            params[key2] = value2
        }
        if (key3 != null && value3 != null) {
            params[key3] = value3
        }
        if (params.isNotEmpty()) {
            sendEvent(eventKey, params)
        } else {
            logFirebaseEvent(eventKey)
        }
    }

    /**
     * The connect type becomes the parameter key and the duration its value. For example,
     * ("vpn_duration", "wifi", "120") sends wifi=120 under that event.
     */
    fun reportVpnDuration(action: String, connectType: String, connectDuration: String) {
        Logger.tag("EventHelper").d("reportVpnDuration, eventKey: $action")
        Logger.tag("EventHelper").d("reportVpnDuration, subKey: $connectType")
        Logger.tag("EventHelper").d("reportVpnDuration, subValue: $connectDuration")
        val params = HashMap<String, String>()
        params[connectType] = connectDuration
        sendEvent(action, params)
    }

    /**
     * The event always has the subKey pair, plus the second pair only when both its key and value
     * are non-null.
     */
    fun reportAppUpdateInfo(
        eventKey: String,
        subKey: String,
        subValue: String,
        key2: String? = null,
        val2: String? = null
    ) {
        Logger.tag("EventHelper").d("reportAppUpdateInfo, eventKey: $eventKey")
        Logger.tag("EventHelper").d("reportAppUpdateInfo, subKey: $subKey")
        Logger.tag("EventHelper").d("reportAppUpdateInfo, subValue: $subValue")
        val params = HashMap<String, String>()
        params[subKey] = subValue
        if (key2 != null && val2 != null) {
            params[key2] = val2
        }

        sendEvent(eventKey, params)
    }

    /**
     * The parent element is the key and the element name its value, so there is one
     * caller-supplied parameter per event.
     */
    fun reportAppNotification(eventType: String, parentElement: String, elementName: String) {
        Logger.tag("EventHelper").d("reportAppNotification, eventKey: $eventType")
        val params = HashMap<String, String>()
        params[parentElement] = elementName
        sendEvent(eventType, params)
    }

    /**
     * The optional parameters are called key2 and key4, and there is no key3. Each is added only
     * when both its key and value are non-null.
     */
    fun reportClick(
        eventKey: String,
        subKey: String,
        subValue: String,
        key2: String? = null,
        val2: String? = null,
        key4: String? = null,
        val4: String? = null
    ) {
        Logger.tag("EventHelper").d("reportClick")
        Logger.tag("EventHelper").d("reportClick, subKey: $subKey")
        Logger.tag("EventHelper").d("reportClick, subValue: $subValue")
        val params = HashMap<String, String>()
        params[subKey] = subValue
        if (key2 != null && val2 != null) {
            params[key2] = val2
        }
        if (key4 != null && val4 != null) {
            params[key4] = val4
        }
        sendEvent(eventKey, params)
    }

    fun reportMenuClick(id: Int) {
        Logger.tag("EventHelper").d("reportMenuClick")
        // Any id not listed, including null-like or unrelated views, still sends setting_click
        // with setting_element "none".
        val param = when (id) {
            R.id.nav_account -> "account"
            R.id.nav_proxy_management -> "app_proxy"
            R.id.activity_about -> "about"
            R.id.activity_subscribe -> "sub"
            R.id.share_me -> "share"
            R.id.dialog_rating -> "rate"
            R.id.btnHeaderLogin -> "log"
            R.id.logoutBtnLayout -> "log_out"
            else -> "none"
        }
        Logger.tag("EventHelper").d("reportMenuClick_param: $param")
        val params = HashMap<String, String>()
        params["setting_element"] = param
        sendEvent("setting_click", params)

    }

    /**
     * It has the same shape as reportMintWithParams: one required pair and two optional ones. The
     * name does not change where the event goes, since it passes through sendEvent to both sinks.
     */
    fun reportAdjust(
        eventKey: String,
        subKey: String,
        subValue: String,
        key2: String? = null,
        val2: String? = null,
        key3: String? = null,
        val3: String? = null
    ) {
        Logger.tag("EventHelper").d("reportAdjust, eventKey: $eventKey")
        val params = HashMap<String, String>()
        params[subKey] = subValue
        if (key2 != null && val2 != null) {
            params[key2] = val2
        }
        if (key3 != null && val3 != null) {
            params[key3] = val3
        }
        sendEvent(eventKey, params)
    }

    /**
     * One required pair and up to two optional pairs are merged with the common parameters in
     * sendEvent.
     */
    fun reportMintWithParams(
        eventKey: String,
        subKey: String,
        subValue: String,
        key2: String? = null,
        val2: String? = null,
        key3: String? = null,
        val3: String? = null
    ) {
        Logger.tag("EventHelper").d("reportMint, eventKey: $eventKey")
        val params = HashMap<String, String>()
        params[subKey] = subValue
        if (key2 != null && val2 != null) {
            params[key2] = val2
        }
        if (key3 != null && val3 != null) {
            params[key3] = val3
        }
        sendEvent(eventKey, params)
    }

    /**
     * The value is sent as given under the fixed key "duration". It is not converted or checked.
     */
    fun reportMintBrowserDuration(eventKey: String, subValue: String) {
        Logger.tag("EventHelper").d("reportMintBrowserDuration, eventKey: $eventKey (duration, $subValue)")
        val params = HashMap<String, String>()
        params["duration"] = subValue
        sendEvent(eventKey, params)
    }

    /**
     * It has the same logic as reportImpressionSimple, and it takes named or positional optional
     * pairs.
     */
    fun reportImpressionWithParams(
        eventKey: String,
        key1: String? = null,
        value1: String? = null,
        key2: String? = null,
        value2: String? = null,
        key3: String? = null,
        value3: String? = null
    ) {
        Logger.tag("EventHelper").d("reportImpression, eventKey: $eventKey")
        Logger.tag("EventHelper").d("reportImpression, subKey: $key1")
        Logger.tag("EventHelper").d("reportImpression, subValue: $value1")
        val params = HashMap<String, String>()
        if (key1 != null && value1 != null) {
            params[key1] = value1
        }
        if (key2 != null && value2 != null) {
            params[key2] = value2
        }
        if (key3 != null && value3 != null) {
            params[key3] = value3
        }
        if (params.isNotEmpty()) {
            sendEvent(eventKey, params)
        } else {
            logFirebaseEvent(eventKey)
        }
    }

    /**
     * Sends two revenue events straight to the service, bypassing sendEvent. Neither one includes
     * buildParams or goes to AdjustTracker, and setup must have run. The currency is fixed to USD.
     * The first bundle carries tag_id, and the second does not.
     */
    fun reportAdRevenue(adType: String, adValue: Double, precisionType: String? = null) {
        val bundle = Bundle()
        bundle.putDouble("value", adValue)
        bundle.putString("currency", "USD")
        bundle.putString("tag_id", adType)
        if (precisionType != null) {
            bundle.putString(precisionType, precisionType)
        }
        bundle.putString("region_before", AppPreferences.getInstance().selfExternalCountry)
        bundle.putString("ip_before", AppPreferences.getInstance().selfExternalIp)

        Logger.tag("FirebaseSent").d("FirebaseAgent.logEvent.withParam >>>>")
        Logger.tag("FirebaseSent").d("logEventWithParam eventKey: Impression_Revenue")
        Logger.tag("FirebaseSent").d("logEventWithParam tag_id  : $adType")
        Logger.tag("FirebaseSent").d("logEventWithParam adValue : $adValue")
        Logger.tag("FirebaseSent").d("logEventWithParam precisionType : $precisionType")

        appReportAndConfig.logEvent("Impression_Revenue", bundle)

        // A new Bundle is built for the second event instead of reusing the first.
        val newBundle = Bundle()
        newBundle.putDouble("value", adValue)
        newBundle.putString("currency", "USD")
        if (precisionType != null) {
            newBundle.putString(precisionType, precisionType)
        }
        newBundle.putString("region_before", AppPreferences.getInstance().selfExternalCountry)
        newBundle.putString("ip_before", AppPreferences.getInstance().selfExternalIp)

        Logger.tag("FirebaseSent").d("FirebaseAgent.logEvent.withParam >>>>")
        Logger.tag("FirebaseSent").d("logEventWithParam eventKey: Ad_Impression_Revenue")
        Logger.tag("FirebaseSent").d("logEventWithParam tag_id  : $adType")
        Logger.tag("FirebaseSent").d("logEventWithParam adValue : $adValue")
        Logger.tag("FirebaseSent").d("logEventWithParam precisionType : $precisionType")

        appReportAndConfig.logEvent("Ad_Impression_Revenue", newBundle)
    }

    /**
     * Adds the common parameters to [params] and sends the event to both trackers.
     */
    private fun sendEvent(eventKey: String, params: HashMap<String, String>) {
        // This returns silently apart from the log line, so any event reported before setup is
        // lost, not queued.
        if (context == null) {
            Logger.tag("EventReporter").error("Context is null!")
            return
        }
        // The common parameters are added last, so any caller key that matches a common key, such
        // as "network" or "region", is overwritten by the common value.
        params.putAll(buildParams())

        Logger.tag("FirebaseSent").d("FirebaseAgent.logEvent.withParam >>>>")
        Logger.tag("FirebaseSent").d("logEventWithParam eventKey: $eventKey")
        Logger.tag("FirebaseSent").d("logEventWithParam map     : $params")
        appReportAndConfig.logEventWithParams(eventKey, params)
        // Both sinks receive the same merged map, with AdjustTracker taking the stored context.
        AdjustTracker.getInstance(context!!).logEvent(eventKey, params)
    }

    /**
     * Sends the event with only the common parameters. The report methods use it when none of
     * their pairs survives.
     */
    fun logFirebaseEvent(eventKey: String) {
        if (context == null) {
            Logger.tag("EventReporter").error("Context is null!")
            return
        }
        val params = buildParams()
        Logger.tag("FirebaseSent").d("FirebaseAgent.logEvent >>>>")
        Logger.tag("FirebaseSent").d("logEvent eventKey: $eventKey")
        Logger.tag("FirebaseSent").d("logEvent map     : $params")

        appReportAndConfig.logEventWithParams(eventKey, params)
        AdjustTracker.getInstance(context!!).logEvent(eventKey, params)
    }

    /**
     * The names below are the ones the screens call for an event with key/value pairs
     * (key1, value1, key2, value2, ...). A pair is kept only when both are non-null; an event with
     * no pair goes out with the common parameters only, as in reportImpressionSimple.
     */
    private fun reportPairs(eventKey: String, pairs: Array<out String?>) {
        Logger.tag("EventHelper").d("report, eventKey: $eventKey ${pairs.joinToString()}")
        val params = HashMap<String, String>()
        var i = 0
        // Walks the array two items at a time. If the length is odd, the last item has no partner
        // and is ignored, so ("a", "1", "b") yields only a=1.
        while (i + 1 < pairs.size) {
            val key = pairs[i]
            val value = pairs[i + 1]
            // A pair with a null key or a null value is skipped, and its neighbours are
            // unaffected. A repeated key keeps the later value.
            if (key != null && value != null) {
                params[key] = value
            }
            i += 2
        }
        if (params.isNotEmpty()) {
            sendEvent(eventKey, params)
        } else {
            logFirebaseEvent(eventKey)
        }
    }

    /**
     * These seven entry points share reportPairs, so they differ only in name: each takes
     * alternating keys and values after the event key.
     */
    fun logEvent(eventKey: String, vararg pairs: String?) = reportPairs(eventKey, pairs)

    fun reportEvent(eventKey: String, vararg pairs: String?) = reportPairs(eventKey, pairs)

    fun reportEventParams(eventKey: String, vararg pairs: String?) = reportPairs(eventKey, pairs)

    fun reportPopupEvent(eventKey: String, vararg pairs: String?) = reportPairs(eventKey, pairs)

    fun reportImpression(eventKey: String, vararg pairs: String?) = reportPairs(eventKey, pairs)

    fun reportClickWithElement(eventKey: String, vararg pairs: String?) = reportPairs(eventKey, pairs)

    fun trackEvent(eventKey: String, vararg pairs: String?) = reportPairs(eventKey, pairs)

    /**
     * Both of these send the event with only the common parameters.
     */
    fun logImpression(eventKey: String) = logFirebaseEvent(eventKey)

    fun firebaseLogEvent(eventKey: String) = logFirebaseEvent(eventKey)

    /**
     * It only forwards to setCurrentScreen and adds no timer or duration handling.
     */
    fun onPageResume(activity: Activity?, obj: Any) = setCurrentScreen(activity, obj)
}
