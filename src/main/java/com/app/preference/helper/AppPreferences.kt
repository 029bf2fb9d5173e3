/*
 * Keeps the app's settings, counters and cached server data in the default SharedPreferences,
 * reached through one instance that is created eagerly. Before any property is used, init must be
 * called with a Context. Simple values go straight to typed getters and setters. Structured values
 * are turned into JSON with Gson, and several of them also pass through Houdini before they are
 * stored. Their readers tell the default literal of a never-written key apart from an encrypted
 * payload, and only the payload is decrypted. Login info is also kept in memory after its first
 * read.
 */
package com.app.preference.helper

import ads.DiscountCountdown
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.app.lib.common.Houdini
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.t.p.models.AppHistorical
import com.t.p.models.ConnectedCountInfo
import com.t.p.models.CountDownInitInfo
import com.t.p.models.LoginInfo
import com.t.p.models.network.response.ProductDetailData
import com.t.p.models.network.response.ResponseNodeConnectV3
import com.t.p.models.network.response.ResponseNodeListV3.NodeData
import java.lang.reflect.Type

class AppPreferences private constructor() {
    /**
     * Set only by init; reading any property before init throws
     * UninitializedPropertyAccessException, because this is a lateinit var.
     */
    private lateinit var sharePref: SharedPreferences

    companion object {
        @JvmField
        val instance: AppPreferences = AppPreferences()

        @JvmStatic
        fun getInstance(): AppPreferences = instance
    }

    /**
     * The key string, not the constant name, is what is written to storage, so changing a string
     * orphans values saved under the old one.
     */
    enum class PreferenceKey(val key: String) {
        FIRST("FIRST"),
        SESSION_ID("SESSION_ID"),
        USER_ID("USER_ID"),
        FCM_TOKEN("FCM_TOKEN"),
        LOGIN_STATUS("LOGIN_STATUS"),
        COUNTDOWN_INIT("COUNTDOWN_INIT"),
        UUID("UUID"),
        USER_NAME("USER_NAME"),
        SUBSCRIBE_ITEMS("SUBSCRIBE_ITEMS"),
        /**
         * The stored key "NODE_ITEMS" differs from the constant name, so searching saved
         * preferences by constant name will not find it.
         */
        VPN_NODE_ITEMS("NODE_ITEMS"),
        VPN_NODE_ITEMS_V3("NODE_ITEMS_V3"),
        DEFAULT_VPN_NODE_UUID("DEFAULT_NODE_UUID"),
        SHOW_PROMO_VIEW("SHOW_PROMO_VIEW"),
        RATING_DONE("RATING_DONE"),
        LAST_RATING_SHOW("LAST_RATING_SHOW"),
        APP_FIRST_START("APP_FIRST_START"),
        CONN_COUNTER("CONN_COUNTER"),
        /**
         * The stored string spells the key differently from the constant; both must stay as they
         * are for existing installs to keep their value.
         */
        IS_SHOW_SUBSCRIBE_PAGE("IS_SHOW_SYBSCRIBE_PAGE"),
        SUBSCRIBE_GUIDE_TIME_BASE("SUBSCRIBE_GUIDE_TIME_BASE"),
        SUBSCRIBE_GUIDE_SHOWN_COUNT("SUBSCRIBE_GUIDE_SHOWN_COUNT"),
        BASE_PRICE_PER_MONTH("BASE_PRICE_PER_MONTH"),
        REFRESH_FAILED_COUNT("REFRESH_FAILED_COUNT"),
        /**
         * Stored under the shortened key "TFC_S_TIME".
         */
        TRAFFIC_START_TIME("TFC_S_TIME"),
        LAST_CONNECTED_NODE("LAST_CONNECTED_NODE"),
        LAST_CONNECTED_NODE_V3("LAST_CONNECTED_NODE_V3"),
        /**
         * These two byte totals use the short keys "LTTXB" and "LTRXB" rather than their constant
         * names.
         */
        LAST_TOTAL_TX_BYTE("LTTXB"),
        LAST_TOTAL_RX_BYTE("LTRXB"),
        LAST_AD_SHOWED_TIME("LAST_AD_SHOWED_TIME"),
        LAST_CHECK_APP_UPDATE_NATURE_MILLIS("LAST_CHECK_APP_UPDATE_NATURE_MILLIS"),
        APP_STATUS("APP_STATUS"),
        BEFORE_CONNECT_STATUS("BEFORE_CONNECT_STATUS"),
        LAST_VPN_CONNECT_STATUS("LAST_VPN_CONNECT_STATUS"),
        SELF_EXTERNAL_IP("SELF_EXTERNAL_IP"),
        SELF_EXTERNAL_COUNTRY("SELF_EXTERNAL_COUNTRY"),
        SELF_EXTERNAL_PROVINCE("SELF_EXTERNAL_PROVINCE"),
        SELF_EXTERNAL_IS_BAN("SELF_EXTERNAL_IS_BAN"),
        NODE_SELECTED_HISTORY("NODE_SELECTED_HISTORY"),
        INTRO_VIEW_SHOWED("INTRO_VIEW_SHOWED"),
        ADMOB_OPEN_AD_SHOWED("ADMOB_OPEN_AD_SHOWED"),
        NODE_CACHED_MAP("NODE_CACHED_MAP"),
        DISCONNECTED_ON_BG_LAST_TIME("DISCONNECTED_ON_BG_LAST_TIME"),
        IS_SHOW_ADD_TIME_CARD("IS_SHOW_ADD_TIME_CARD"),
        APP_IS_UPDATE("APP_IS_UPDATE"),
        INSTALL_REFERRER("INSTALL_REFERRER"),
        INSTALL_CAMPAIGN("INSTALL_CAMPAIGN"),
        INSTALL_NETWORK("INSTALL_NETWORK"),
        SIMULATE_NODE_GET_FAILURE("SIMULATE_NODE_GET_FAILURE"),
        GOOGLE_CAMPAIGN_ID("GOOGLE_CAMPAIGN_ID"),
        GOOGLE_CAMPAIGN_NAME("GOOGLE_CAMPAIGN_NAME"),
        FACEBOOK_CAMPAIGN_ID("FACEBOOK_CAMPAIGN_ID"),
        APP_HISTORICAL("APP_HISTORICAL"),
        DAILY_CONNECTED_COUNT("DAILY_CONNECTED_COUNT"),
        PROCESSED_VPN_STATE_TS("PROCESSED_VPN_STATE_TS"),
        NAVIGATE_MINT_BROWSER("NAVIGATE_MINT_BROWSER"),
        ALREADY_LAUNCH_H5_ON_BG("ALREADY_LAUNCH_H5_ON_BG"),
        VPN_CONNECT_API_DURATION("VPN_CONNECT_API_DURATION")
    }

    /**
     * Must run before any other member; a later call swaps in the default preferences of the new
     * Context.
     */
    fun init(context: Context) {
        sharePref = PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * following read sees the new count.
     */
    fun setRefreshFailedCount(count: Int) {
        sharePref
            .edit()
            .putInt(PreferenceKey.REFRESH_FAILED_COUNT.key, count)
            .apply()
    }

    /**
     * Reads false until set; clearUserData removes this key, so after logout it reads false again.
     */
    var isShowSubscribePage: Boolean
        get() = sharePref.getBoolean(PreferenceKey.IS_SHOW_SUBSCRIBE_PAGE.key, false)
        set(isShow) {
            sharePref
                .edit()
                .putBoolean(PreferenceKey.IS_SHOW_SUBSCRIBE_PAGE.key, isShow)
                .apply()
        }

    fun setLastTotalRxByte(byte: Long) {
        sharePref
            .edit()
            .putLong(PreferenceKey.LAST_TOTAL_RX_BYTE.key, byte)
            .apply()
    }

    fun setLastTotalTxByte(byte: Long) {
        sharePref
            .edit()
            .putLong(PreferenceKey.LAST_TOTAL_TX_BYTE.key, byte)
            .apply()
    }

    /**
     * Defaults to 0 when nothing has been stored.
     */
    var connCounter: Long
        get() {
            return sharePref.getLong(PreferenceKey.CONN_COUNTER.key, 0)
        }
        set(value) {
            sharePref.edit().putLong(PreferenceKey.CONN_COUNTER.key, value).apply()
        }

    var appFirstStart: Long
        get() {
            return sharePref.getLong(PreferenceKey.APP_FIRST_START.key, 0)
        }
        set(value) {
            sharePref.edit().putLong(PreferenceKey.APP_FIRST_START.key, value).apply()
        }

    var lastRatingShow: Long
        get() {
            return sharePref.getLong(PreferenceKey.LAST_RATING_SHOW.key, 0)
        }
        set(value) {
            sharePref.edit().putLong(PreferenceKey.LAST_RATING_SHOW.key, value).apply()
        }

    var ratingDone: Boolean
        get() {
            return sharePref.getBoolean(PreferenceKey.RATING_DONE.key, false)
        }
        set(value) {
            sharePref.edit().putBoolean(PreferenceKey.RATING_DONE.key, value).apply()
        }

    var trafficStartTime: Long
        get() = sharePref.getLong(PreferenceKey.TRAFFIC_START_TIME.key, 0)
        set(time) {
            sharePref
                .edit()
                .putLong(PreferenceKey.TRAFFIC_START_TIME.key, time)
                .apply()
        }

    /**
     * Writing false makes isFirst return false from then on; until any write, isFirst defaults to
     * true.
     */
    fun setFirst(isFirst: Boolean) {
        sharePref.edit().putBoolean(PreferenceKey.FIRST.key, isFirst).apply()
    }

    /** True until the welcome consent has been accepted (setFirst(false)). */
    fun isFirst(): Boolean = sharePref.getBoolean(PreferenceKey.FIRST.key, true)

    /**
     * The value is stored only as Houdini's encryptString output and decrypted on every read;
     * clearUserData removes the key.
     */
    var sessionId: String?
        get() {
            val encryptedVal: String? = sharePref.getString(PreferenceKey.SESSION_ID.key, null)
            return Houdini.getInstance().decryptString(encryptedVal)
        }
        set(value) {
            sharePref.edit().putString(PreferenceKey.SESSION_ID.key, Houdini.getInstance().encryptString(value)).apply()
        }
    /**
     * Encrypted and decrypted through Houdini like sessionId, and also removed by clearUserData.
     */
    var userId: String?
        get() {
            val encryptedVal: String? = sharePref.getString(PreferenceKey.USER_ID.key, null)
            return Houdini.getInstance().decryptString(encryptedVal)
        }
        set(value) {
            sharePref.edit().putString(PreferenceKey.USER_ID.key, Houdini.getInstance().encryptString(value)).apply()
        }

    /**
     * Read-only here, with "-1" when absent; the elvis turns the platform String from getString
     * into a non-null String.
     */
    val facebookCampaignId: String
        get() {
            return sharePref.getString(PreferenceKey.FACEBOOK_CAMPAIGN_ID.key, "-1") ?: "-1"
        }
    val googleCampaignId: String
        get() {
            return sharePref.getString(PreferenceKey.GOOGLE_CAMPAIGN_ID.key, "-1") ?: "-1"
        }

    /**
     * Unlike the campaign ids, the name defaults to an empty string rather than "-1".
     */
    val googleCampaignName: String
        get() {
            return sharePref.getString(PreferenceKey.GOOGLE_CAMPAIGN_NAME.key, "") ?: ""
        }

    /**
     * Stored in plain text, with no Houdini step, unlike the session and user ids.
     */
    var installReferrer: String
        get() {
            return sharePref.getString(PreferenceKey.INSTALL_REFERRER.key, "") ?: ""
        }
        set(value) {
            sharePref.edit().putString(PreferenceKey.INSTALL_REFERRER.key, value).apply()
        }
    var installCampaign: String
        get() {
            return sharePref.getString(PreferenceKey.INSTALL_CAMPAIGN.key, "") ?: ""
        }
        set(value) {
            sharePref.edit().putString(PreferenceKey.INSTALL_CAMPAIGN.key, value).apply()
        }

    var installNetwork: String
        get() {
            return sharePref.getString(PreferenceKey.INSTALL_NETWORK.key, "") ?: ""
        }
        set(value) {
            sharePref.edit().putString(PreferenceKey.INSTALL_NETWORK.key, value).apply()
        }

    /**
     * Defaults to 0 when unset.
     */
    var subscribeGuideTimeBase: Long
        get() {
            return sharePref.getLong(PreferenceKey.SUBSCRIBE_GUIDE_TIME_BASE.key, 0)
        }
        set(value) {
            sharePref.edit().putLong(PreferenceKey.SUBSCRIBE_GUIDE_TIME_BASE.key, value).apply()
        }

    /**
     * Kept as an Int; the count only changes through this setter.
     */
    var subscribeGuideShownCount: Int
        get() {
            return sharePref.getInt(PreferenceKey.SUBSCRIBE_GUIDE_SHOWN_COUNT.key, 0)
        }
        set(value) {
            sharePref.edit().putInt(PreferenceKey.SUBSCRIBE_GUIDE_SHOWN_COUNT.key, value).apply()
        }

    var basePricePerMonth: String
        get() {
            return sharePref.getString(PreferenceKey.BASE_PRICE_PER_MONTH.key, "") ?: ""
        }
        set(value) {
            sharePref.edit().putString(PreferenceKey.BASE_PRICE_PER_MONTH.key, value).apply()
        }

    /**
     * Stored as plain JSON with no encryption, and a new Gson instance is made on every get and
     * set.
     */
    var countDownInit: CountDownInitInfo
        get() {
            val type: Type? = CountDownInitType().type
            val result: CountDownInitInfo
            val data: String? = sharePref.getString(PreferenceKey.COUNTDOWN_INIT.key, "{}")
            // With no saved value, "{}" is parsed, so the caller gets an object whose fields hold
            // Gson's defaults instead of null.
            result = Gson().fromJson(data, type)
            return result
        }
        set(value) {
            sharePref.edit().putString(PreferenceKey.COUNTDOWN_INIT.key, Gson().toJson(value)).apply()
        }

    /**
     * The three external-location fields are read-only here and return "-" when nothing has been
     * stored.
     */
    val selfExternalIp: String
        get() {
            return sharePref.getString(PreferenceKey.SELF_EXTERNAL_IP.key, "-") ?: "-"
        }

    val selfExternalCountry: String
        get() {
            return sharePref.getString(PreferenceKey.SELF_EXTERNAL_COUNTRY.key, "-") ?: "-"
        }

    val selfExternalProvince: String
        get() {
            return sharePref.getString(PreferenceKey.SELF_EXTERNAL_PROVINCE.key, "-") ?: "-"
        }

    fun setBeforeConnectStatus(status: String) {
        sharePref.edit().putString(PreferenceKey.BEFORE_CONNECT_STATUS.key, status).apply()
    }

    /**
     * Returns "unknown" until a status has been written.
     */
    var appStatus: String
        get() {
            return sharePref.getString(PreferenceKey.APP_STATUS.key, "unknown") ?: "unknown"
        }
        set(value) {
            sharePref.edit().putString(PreferenceKey.APP_STATUS.key, value).apply()
        }

    /**
     * Write-only in this class; the flag is stored as a Boolean.
     */
    fun setLastVpnConnectStatus(lastVpnConnectStatus: Boolean) {
        sharePref.edit().putBoolean(PreferenceKey.LAST_VPN_CONNECT_STATUS.key, lastVpnConnectStatus).apply()
    }

    /**
     * Read-only here, and false when absent.
     */
    val isSelfExternalIsBan: Boolean
        get() {
            return sharePref.getBoolean(PreferenceKey.SELF_EXTERNAL_IS_BAN.key, false)
        }

    // 用于存储节点历史记录
    var nodeSelectedHistory: List<String>
        get() {
            // The TypeToken subclass carries the generic element type to Gson at runtime, which a
            // plain List class literal cannot do.
            val type: Type? = StringListType().type
            val result: MutableList<String>
            val `in`: String? = sharePref.getString(PreferenceKey.NODE_SELECTED_HISTORY.key, "[]")

            // A never-written key returns the default "[]", which is parsed directly into an empty
            // list; anything else is taken as Houdini output and decrypted first. For example,
            // after the setter stores an empty list, the stored text is the encrypted form of
            // "[]", so the decrypt branch runs.
            if ("[]".equals(`in`, ignoreCase = true)) {
                result = Gson().fromJson<MutableList<String>>(`in`, type)
            } else {
                result = Gson().fromJson<MutableList<String>>(Houdini.getInstance().decryptString(`in`), type)
            }

            return result
        }
        set(value) {
            // Every write is encrypted, including an empty list, so the plain "[]" branch in the
            // getter only applies before the first write.
            val out: String? = Gson().toJson(value)
            val outEncrypt: String? = Houdini.getInstance().encryptString(out)

            sharePref.edit().putString(PreferenceKey.NODE_SELECTED_HISTORY.key, outEncrypt).apply()
        }

    /**
     * Each read deserializes a new map, so changes to the returned map are lost unless it is
     * assigned back through the setter.
     */
    var nodeCachedMap: MutableMap<String?, ResponseNodeConnectV3.NodeConnectData?>
        get() {
            val type: Type? = NodeConnectMapType().type
            val result: MutableMap<String?, ResponseNodeConnectV3.NodeConnectData?>
            val `in`: String? = sharePref.getString(PreferenceKey.NODE_CACHED_MAP.key, "{}")
            // The same default-versus-encrypted split as the list properties, with "{}" as the
            // never-written marker.
            if ("{}".equals(`in`, ignoreCase = true)) {
                result = Gson().fromJson<MutableMap<String?, ResponseNodeConnectV3.NodeConnectData?>>(`in`, type)
            } else {
                result = Gson().fromJson<MutableMap<String?, ResponseNodeConnectV3.NodeConnectData?>>(Houdini.getInstance().decryptString(`in`), type)
            }
            return result
        }
        set(value) {
            val out: String? = Gson().toJson(value)
            val outEncrypt: String? = Houdini.getInstance().encryptString(out)
            sharePref.edit().putString(PreferenceKey.NODE_CACHED_MAP.key, outEncrypt).apply()
        }

    /**
     * With nothing stored, "{}" yields a NodeData with default fields; saved values go through
     * Houdini.
     */
    var lastConnectedNodeV3: NodeData
        get() {
            val type: Type? = NodeDataType().type
            // Treated like the other lists: each get builds a new object, and each set encrypts
            // the full JSON.
            var result: NodeData
            val `in`: String? = sharePref.getString(PreferenceKey.LAST_CONNECTED_NODE_V3.key, "{}")

            if ("{}".equals(`in`, ignoreCase = true)) {
                result = Gson().fromJson<NodeData>(`in`, type)
            } else {
                result = Gson().fromJson<NodeData>(Houdini.getInstance().decryptString(`in`), type)
            }

            return result
        }
        set(value) {
            val out: String? = Gson().toJson(value)
            val outEncrypt: String? = Houdini.getInstance().encryptString(out)
            sharePref.edit().putString(PreferenceKey.LAST_CONNECTED_NODE_V3.key, outEncrypt).apply()
        }

    var subscribeItems: MutableList<ProductDetailData>
        get() {
            val type: Type? = ProductDetailListType().type
            var result: MutableList<ProductDetailData>
            val `in`: String? = sharePref.getString(PreferenceKey.SUBSCRIBE_ITEMS.key, "[]")
            if ("[]".equals(`in`, ignoreCase = true)) {
                result = Gson().fromJson<MutableList<ProductDetailData>>(`in`, type)
            } else {
                result = Gson().fromJson<MutableList<ProductDetailData>>(Houdini.getInstance().decryptString(`in`), type)
            }
            return result
        }
        set(value) {
            val out: String? = Gson().toJson(value)
            val outEncrypt: String? = Houdini.getInstance().encryptString(out)
            sharePref.edit().putString(PreferenceKey.SUBSCRIBE_ITEMS.key, outEncrypt).apply()
        }

    /**
     * Stored under "NODE_ITEMS_V3", encrypted, and returned as a new list on each read.
     */
    var vpnNodeItemsV3: List<NodeData>
        get() {
            val type: Type? = NodeDataListType().type
            var result: MutableList<NodeData>
            val `in`: String? = sharePref.getString(PreferenceKey.VPN_NODE_ITEMS_V3.key, "[]")
            if ("[]".equals(`in`, ignoreCase = true)) {
                result = Gson().fromJson<MutableList<NodeData>>(`in`, type)
            } else {
                result = Gson().fromJson<MutableList<NodeData>>(Houdini.getInstance().decryptString(`in`), type)
            }
            return result
        }
        set(value) {
            val out: String? = Gson().toJson(value)
            val outEncrypt: String? = Houdini.getInstance().encryptString(out)
            sharePref.edit().putString(PreferenceKey.VPN_NODE_ITEMS_V3.key, outEncrypt).apply()
        }

    /**
     * Defaults to -1 when never stored, unlike the other time fields here, which default to 0.
     */
    var disconnectedOnBgLastTime: Long
        get() {
            return sharePref.getLong(PreferenceKey.DISCONNECTED_ON_BG_LAST_TIME.key, -1)
        }
        set(value) {
            sharePref.edit().putLong(PreferenceKey.DISCONNECTED_ON_BG_LAST_TIME.key, value).apply()
        }

    /**
     * Although named like a flag, it is stored and returned as an Int, defaulting to 0.
     */
    var isShowAddTimeCard: Int
        get() {
            return sharePref.getInt(PreferenceKey.IS_SHOW_ADD_TIME_CARD.key, 0)
        }
        set(showCard) {
            sharePref.edit().putInt(PreferenceKey.IS_SHOW_ADD_TIME_CARD.key, showCard).apply()
        }

    /**
     * Unlike the JSON properties, there is no default-literal shortcut here: the stored string is
     * always passed to decryptString.
     */
    var defaultVpnNodeUuid: String
        get() {
            val `in`: String? = sharePref.getString(PreferenceKey.DEFAULT_VPN_NODE_UUID.key, "") ?: ""
            val decrypt: String? = Houdini.getInstance().decryptString(`in`)
            // A null or empty decryption result falls through to an empty string, so callers never
            // get null.
            if (!decrypt.isNullOrEmpty()) {
                return decrypt
            }
            return ""
        }
        set(value) {
            // The encrypted text is stored through toString(), so the written value is a String
            // even though encryptString is typed as nullable.
            val out: String? = Houdini.getInstance().encryptString(value).toString()
            sharePref.edit().putString(PreferenceKey.DEFAULT_VPN_NODE_UUID.key, out).apply()
        }

    /**
     * Each key is removed in its own editor with its own apply(). The login info key, the node
     * caches and the install data are not among the removed keys.
     */
    fun clearUserData() {
        sharePref.edit().remove(PreferenceKey.COUNTDOWN_INIT.key).apply()
        sharePref.edit().remove(PreferenceKey.FCM_TOKEN.key).apply()
        sharePref.edit().remove(PreferenceKey.USER_ID.key).apply()
        sharePref.edit().remove(PreferenceKey.SESSION_ID.key).apply()
        sharePref.edit().remove(PreferenceKey.SHOW_PROMO_VIEW.key).apply()
        sharePref.edit().remove(PreferenceKey.IS_SHOW_SUBSCRIBE_PAGE.key).apply()
        // Stopping the countdown here goes along with removing COUNTDOWN_INIT, the saved countdown
        // start data.
        DiscountCountdown.getInstance().stop()
    }

    var isAdmobOpenAdShowed: Boolean
        get() {
            return sharePref.getBoolean(PreferenceKey.ADMOB_OPEN_AD_SHOWED.key, false)
        }
        set(showed) {
            sharePref.edit().putBoolean(PreferenceKey.ADMOB_OPEN_AD_SHOWED.key, showed).apply()
        }

    /**
     * Stored as plain JSON; an unset key parses "{}" into an AppHistorical with default fields.
     */
    var appHistorical: AppHistorical
        get() {
            val type: Type? = AppHistoricalType().type

            val rawData: String? = sharePref.getString(PreferenceKey.APP_HISTORICAL.key, "{}")
            return Gson().fromJson(rawData, type)
        }
        set(value) {
            val out: String? = Gson().toJson(value)
            sharePref.edit().putString(PreferenceKey.APP_HISTORICAL.key, out).apply()
        }

    var lastCheckAppUpdateNatureMillis: Long
        get() {
            return sharePref.getLong(PreferenceKey.LAST_CHECK_APP_UPDATE_NATURE_MILLIS.key, 0)
        }
        set(value) {
            sharePref.edit().putLong(PreferenceKey.LAST_CHECK_APP_UPDATE_NATURE_MILLIS.key, value).apply()
        }

    /**
     * Plain JSON like appHistorical; the setter replaces the whole stored object.
     */
    var dailyConnectedCount: ConnectedCountInfo
        get() {
            val type: Type? = ConnectedCountType().type
            val rawData: String? = sharePref.getString(PreferenceKey.DAILY_CONNECTED_COUNT.key, "{}")
            return Gson().fromJson(rawData, type)
        }
        set(value) {
            val out: String? = Gson().toJson(value)
            sharePref.edit().putString(PreferenceKey.DAILY_CONNECTED_COUNT.key, out).apply()
        }

    var processedVpnStateTs: Long
        get() {
            return sharePref.getLong(PreferenceKey.PROCESSED_VPN_STATE_TS.key, 0)
        }
        set(value) {
            sharePref.edit().putLong(PreferenceKey.PROCESSED_VPN_STATE_TS.key, value).apply()
        }

    var isNavigateMintBrowser: Boolean
        get() {
            return sharePref.getBoolean(PreferenceKey.NAVIGATE_MINT_BROWSER.key, false)
        }
        set(value) {
            sharePref.edit().putBoolean(PreferenceKey.NAVIGATE_MINT_BROWSER.key, value).apply()
        }

    var alreadyLaunchH5OnBg: Boolean
        get() {
            return sharePref.getBoolean(PreferenceKey.ALREADY_LAUNCH_H5_ON_BG.key, false)
        }
        set(value) {
            sharePref.edit().putBoolean(PreferenceKey.ALREADY_LAUNCH_H5_ON_BG.key, value).apply()
        }

    /**
     * Read-only here; false unless the key has been written elsewhere.
     */
    val isSimulateNodeGetFailure: Boolean
        get() = sharePref.getBoolean(PreferenceKey.SIMULATE_NODE_GET_FAILURE.key, false)

    var appIsUpdate: String
        get() = sharePref.getString(PreferenceKey.APP_IS_UPDATE.key, "") ?: ""
        set(value) {
            sharePref.edit().putString(PreferenceKey.APP_IS_UPDATE.key, value).apply()
        }

    var vpnConnectApiDuration: Long
        get() = sharePref.getLong(PreferenceKey.VPN_CONNECT_API_DURATION.key, 0)
        set(value) {
            sharePref.edit().putLong(PreferenceKey.VPN_CONNECT_API_DURATION.key, value).apply()
        }

    // In-memory copy of the login info, loaded lazily from preferences
    private var cachedLoginInfo: LoginInfo? = null

    /**
     * The first get loads the value from storage into cachedLoginInfo, and later gets return that
     * same object without reading storage again.
     */
    var loginInfo: LoginInfo
        get() {
            // Callers get the cached instance itself, so changing its fields changes what later
            // reads return, but not what is stored until the setter runs.
            if (cachedLoginInfo != null) {
                return cachedLoginInfo as LoginInfo
            }
            val type: Type? = LoginInfoType().type
            val `in`: String? = sharePref.getString(PreferenceKey.LOGIN_STATUS.key, "{}")
            // As with the other encrypted JSON, "{}" means never written and is parsed as is;
            // otherwise the text is decrypted first.
            if ("{}".equals(`in`, ignoreCase = true)) {
                cachedLoginInfo = Gson().fromJson<LoginInfo>(`in`, type)
            } else {
                cachedLoginInfo = Gson().fromJson<LoginInfo>(Houdini.getInstance().decryptString(`in`), type)
            }
            return cachedLoginInfo as LoginInfo
        }
        set(value) {
            // The cache is updated before the asynchronous write, so a get right after a set
            // returns the new value.
            cachedLoginInfo = value
            val out: String? = Gson().toJson(value)
            val outEncrypt: String? = Houdini.getInstance().encryptString(out)
            sharePref.edit().putString(PreferenceKey.LOGIN_STATUS.key, outEncrypt).apply()
        }

    /**
     * Each subclass of TypeToken fixes one type for Gson, and the properties above create a new
     * instance of it each time they read a value.
     */
    class AppHistoricalType : TypeToken<AppHistorical>()

    class CountDownInitType : TypeToken<CountDownInitInfo>()

    class ConnectedCountType : TypeToken<ConnectedCountInfo>()

    class NodeDataType : TypeToken<NodeData>()

    class LoginInfoType : TypeToken<LoginInfo>()

    /**
     * The property exposes MutableList<String>, but Gson is asked to build an ArrayList<String>.
     */
    class StringListType : TypeToken<ArrayList<String>>()

    /**
     * The token is declared with non-null key and value types, while the property is typed with
     * nullable ones; Gson fills a HashMap either way.
     */
    class NodeConnectMapType : TypeToken<HashMap<String, ResponseNodeConnectV3.NodeConnectData>>()

    class ProductDetailListType : TypeToken<ArrayList<ProductDetailData>>()

    class NodeDataListType : TypeToken<ArrayList<NodeData>>()
}
