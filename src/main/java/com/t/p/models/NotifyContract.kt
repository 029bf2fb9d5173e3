/*
 * Wraps one FCM message's data map and optional notification payload, reads every setting out of
 * the map once during construction, and decides whether and how to show a notification. The init
 * block fills the title, body, action and policy fields through mapString and mapLong, with
 * NO_CONFIG_DATA marking a missing key. showNotificationIfAvailable logs those fields, applies the
 * policy filters, builds a click intent from actionPrefix and hands it and a cancel broadcast to
 * NotificationHelper. Because this is a data class, equality and hashing include the context as
 * well as the map and notification.
 */
package com.t.p.models

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import ads.NotificationHelper
import com.app.preference.helper.AppPreferences
import com.google.firebase.messaging.RemoteMessage
import com.t.p.receiver.NotifyCancelReceiver
import com.t.p.ui.login.SplashActivity
import java.util.Locale
import logging.Logger

/**
 * fcm push notification contracts.
 */
data class NotifyContract(
    /**
     * required.
     */
    private val context: Context,
    /**
     * required.
     */
    val mapData: Map<String, String>,

    /**
     * maybe null.
     */
    val notification: RemoteMessage.Notification? = null
) {
    /**
     * Wall-clock milliseconds captured when the contract is constructed, before the init block
     * runs.
     */
    private val receivedTimestamp = System.currentTimeMillis()

    // custom config data.
    private val taskTitle: String
    private val notifyTitle: String
    private val notifyBody: String
    private val actionPrefix: String
    private val actionContent: String

    private val policyAtTime: Long
    private val policyNoOpenDays: Long
    private val policySelectedNode: String
    private val policyCountry: String
    private val policyLanguage: String
    private val policyVersion: String

    /**
     * parseTitle and parseBody read only mapData and notification, which are already set before
     * this block, so calling them here is valid even though later fields are still unassigned.
     */
    init {
        // init config data.
        this.taskTitle = mapString(mapData, Must.KEY_TASK_TITLE, NO_CONFIG_DATA)
        this.notifyTitle = parseTitle()
        this.notifyBody = parseBody()
        this.actionPrefix = mapString(mapData, Must.KEY_ACTION_PREFIX, NO_CONFIG_DATA)
        // Missing action content falls back to DEFAULT_CONTENT_URL, so the LAUNCH_BROWSER branch
        // always has a URI to parse.
        this.actionContent = mapString(mapData, Must.KEY_ACTION_CONTENT, DEFAULT_CONTENT_URL)

        // init push policy.
        this.policyAtTime = mapLong(mapData, Policy.KEY_AT_TIME, 0L)
        this.policyNoOpenDays = mapLong(mapData, Policy.KEY_NO_OPEN_DAYS, 0L)
        this.policySelectedNode = mapString(mapData, Policy.KEY_SELECTED_NODE, NO_CONFIG_DATA)
        this.policyCountry = mapString(mapData, Policy.KEY_COUNTRY, NO_CONFIG_DATA)
        this.policyLanguage = mapString(mapData, Policy.KEY_LANGUAGE, NO_CONFIG_DATA)
        this.policyVersion = mapString(mapData, Policy.KEY_VERSION, NO_CONFIG_DATA)
    }

    companion object {
        const val TAG = "NotifyContract"
        const val DEFAULT_CONTENT_URL = "https://play.google.com/store/apps/details?id=com.example.app"
        /**
         * Sentinel for a missing key; a map value that literally equals this string is treated
         * exactly like no value.
         */
        const val NO_CONFIG_DATA = "no_config_data"
    }

    private fun dumpConfigData() {
        Logger.withTag(TAG).log("taskTitle $taskTitle")
        Logger.withTag(TAG).log("notifyTitle $notifyTitle")
        Logger.withTag(TAG).log("notifyBody $notifyBody")
        Logger.withTag(TAG).log("actionPrefix $actionPrefix")
        Logger.withTag(TAG).log("actionContent $actionContent")
        Logger.withTag(TAG).log(">> policyAtTime $policyAtTime")
        Logger.withTag(TAG).log(">> policyNoOpenDays $policyNoOpenDays")
        Logger.withTag(TAG).log(">> policySelectedNode $policySelectedNode")
        Logger.withTag(TAG).log(">> policyCountry $policyCountry")
        Logger.withTag(TAG).log(">> policyLanguage $policyLanguage")
        Logger.withTag(TAG).log(">> policyVersion $policyVersion")
    }

    /**
     * Returns the value for key, or default when the map is empty or lacks the key; for example an
     * empty map asked for TASK_TITLE yields NO_CONFIG_DATA.
     */
    private fun mapString(map: Map<String, String>, key: String, default: String): String {
        return if (map.isNotEmpty() && map.containsKey(key)) {
            map.getValue(key)
        } else {
            default
        }
    }

    /**
     * Goes through mapString, so a missing key returns default; a value of "3" gives 3L.
     */
    private fun mapLong(map: Map<String, String>, key: String, default: Long): Long {
        val result = mapString(map, key, NO_CONFIG_DATA)
        return if (result != NO_CONFIG_DATA) {
            result.toLong()
        } else {
            default
        }
    }

    /**
     * A non-empty notification title wins over the data map's title key, and with neither the
     * result is NO_CONFIG_DATA; for example an empty notification title with map title "Hi" gives
     * "Hi".
     */
    private fun parseTitle(): String {
        val customTitleFromMap = mapString(mapData, Must.KEY_NOTIFY_TITLE, NO_CONFIG_DATA)
        return if (notification != null && !notification.title.isNullOrEmpty()) {
            notification.title.toString()
        } else customTitleFromMap
    }

    /**
     * Same precedence as parseTitle, using the notification body and the data map's body key.
     */
    private fun parseBody(): String {
        val customBodyFromMap = mapString(mapData, Must.KEY_NOTIFY_BODY, NO_CONFIG_DATA)
        return if (notification != null && !notification.body.isNullOrEmpty()) {
            notification.body.toString()
        } else customBodyFromMap
    }

    object Must {
        const val KEY_NOTIFY_TITLE = "title"
        const val KEY_NOTIFY_BODY = "body"
        const val KEY_ACTION_PREFIX = "NOTIFY_ACTION_PREFIX"
        const val KEY_ACTION_CONTENT = "NOTIFY_ACTION_CONTENT"
        const val KEY_TASK_TITLE = "TASK_TITLE"
    }

    object Options {
        const val KEY_INTERMEDIATE_ACTION = "intermediate_action"
    }

    /**
     * Every policy key is optional, and an absent key switches its filter off.
     */
    object Policy {
        const val KEY_AT_TIME = "POLICY_PUSH_AT_TIME"
        const val KEY_NO_OPEN_DAYS = "POLICY_PUSH_NO_OPEN_DAYS"
        const val KEY_SELECTED_NODE = "POLICY_PUSH_SELECTED_NODE"
        const val KEY_COUNTRY = "POLICY_COUNTRY"
        const val KEY_LANGUAGE = "POLICY_LANGUAGE"
        const val KEY_VERSION = "POLICY_VERSION"
    }

    object Action {
        const val LAUNCH_APP = "action_launch_app"
        const val LAUNCH_PAGE = "action_launch_page"
        const val LAUNCH_BROWSER = "action_launch_browser"
        const val LAUNCH_PRIVACY_BROWSER = "launch_privacy_browser"
        const val LAUNCH_NODE_PAGE = "launch_node_page"
        const val LAUNCH_LOTTERY_PAGE = "launch_lottery_page"
    }

    /**
     * Returns false without showing anything when a policy filter rejects the message, and true
     * once the notification has been handed to NotificationHelper.
     */
    fun showNotificationIfAvailable(): Boolean {
        // After logging, filters run in the order version, language, country, selected node, and
        // the first mismatch returns; a field equal to NO_CONFIG_DATA passes its filter, so
        // POLICY_LANGUAGE "en" on a device whose default locale language is "fr" stops at the
        // second check.
        dumpConfigData()

        // check push policy.
        if (policyVersion != NO_CONFIG_DATA && policyVersion != "2.8.1") {
            Logger.withTag(TAG).warn("skip notify due to policyVersion: $policyVersion")
            return false
        } else if (policyLanguage != NO_CONFIG_DATA && policyLanguage != Locale.getDefault().language) {
            Logger.withTag(TAG).warn("skip notify due to policyLanguage: $policyLanguage")
            return false
        } else if (policyCountry != NO_CONFIG_DATA && policyCountry != AppPreferences.getInstance().selfExternalCountry) {
            Logger.withTag(TAG).warn("skip notify due to policyCountry: $policyCountry")
            return false
        } else if (policySelectedNode != NO_CONFIG_DATA && !AppPreferences.getInstance().nodeSelectedHistory.any { it == policySelectedNode }) {
            Logger.withTag(TAG).warn("skip notify due to policySelectedNode: $policySelectedNode")
            return false
        }

        val pendingIntent: PendingIntent
        val clickIntent: Intent?
        when (actionPrefix) {
            // Opens actionContent as a VIEW intent with the browsable category.
            Action.LAUNCH_BROWSER -> {
                clickIntent = Intent(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    data = Uri.parse(actionContent)
                }
            }
            Action.LAUNCH_PAGE,
            Action.LAUNCH_APP -> {
                clickIntent = Intent(context, SplashActivity::class.java)
            }
            // Only these two actions forward actionPrefix as an extra under KEY_ACTION_PREFIX;
            // every other prefix, including LAUNCH_PRIVACY_BROWSER, reaches SplashActivity without
            // it.
            Action.LAUNCH_NODE_PAGE,
            Action.LAUNCH_LOTTERY_PAGE -> {
                clickIntent = Intent(context, SplashActivity::class.java)
                clickIntent.putExtra(Must.KEY_ACTION_PREFIX, actionPrefix)
            }
            else -> {
                // fallback: just open the splash activity.
                clickIntent = Intent(context, SplashActivity::class.java)
            }
        }

        // setFlags replaces any flags on clickIntent with REORDER_TO_FRONT, which brings an
        // existing instance of the target activity forward instead of starting another; with
        // request code 0 and FLAG_UPDATE_CURRENT, a matching pending intent the system already
        // holds gets this intent's extras.
        pendingIntent = PendingIntent.getActivity(
            context,
            0 /* Request code */,
            clickIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Passed to NotificationHelper as cancelPendingIntent; FLAG_ONE_SHOT lets that broadcast
        // pending intent be sent only once.
        val cancelBroadcastIntent = Intent(context, NotifyCancelReceiver::class.java)
        cancelBroadcastIntent.action = "notification_cancelled"

        val cancelBroadcastPendingIntent = PendingIntent.getBroadcast(
            context,
            0 /* Request code */,
            cancelBroadcastIntent,
            PendingIntent.FLAG_ONE_SHOT
        )

        NotificationHelper.getInstance(context).showFcmNotification(
            notifyTitle,
            notifyBody,
            pendingIntent = pendingIntent,
            cancelPendingIntent = cancelBroadcastPendingIntent
        )

        return true
    }
}
