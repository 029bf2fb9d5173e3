/*
 * Turns a push message's key/value data, plus an optional notification block, into a local
 * notification that is shown only when the payload's targeting rules match this device. All fields
 * are read from the map once, during construction, and absent keys get sentinel defaults.
 * showNotificationIfAvailable logs those fields and then runs the version, language, country and
 * node checks in that order, returning false at the first mismatch. Otherwise it builds the tap
 * intent chosen by the action prefix and passes tap and dismiss PendingIntents to
 * NotificationHelper.
 */
package com.alritro.vpn.proxy.unblock.models

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.RemoteMessage
import com.alritro.vpn.proxy.unblock.helper.SubscriptionStore
import com.alritro.vpn.proxy.unblock.receiver.NotifyCancelReceiver
import com.alritro.vpn.proxy.unblock.ui.login.SplashActivity
import logging.AppLogger
import java.util.Locale
import notifications.NotificationHelper

/**
 * Properties below are initialised in declaration order while the object is built, so parseTitle
 * and parseBody may only rely on the constructor parameters, which are already set.
 */
data class NotifyContract(
    private val context: Context,
    val mapData: Map<String, String>,
    val notification: RemoteMessage.Notification? = null
) {
    companion object {
        const val TAG = "NotifyContract"

        /**
         * Sentinel for absent string keys. Each policy check treats this exact text as "no
         * restriction", so a payload that sends this literal value also turns that check off.
         */
        const val NO_CONFIG_DATA = "no_config_data"
        const val DEFAULT_CONTENT_URL = "https://play.google.com/store/apps/details?id=com.alritro.vpn.proxy.unblock"
    }

    object Action {
        const val LAUNCH_APP = "action_launch_app"
        const val LAUNCH_BROWSER = "action_launch_browser"
        const val LAUNCH_LOTTERY_PAGE = "launch_lottery_page"
        const val LAUNCH_NODE_PAGE = "launch_node_page"
        const val LAUNCH_PAGE = "action_launch_page"
    }

    object Options {
        const val KEY_INTERMEDIATE_ACTION = "intermediate_action"
    }

    object Must {
        const val KEY_TASK_TITLE = "TASK_TITLE"
        const val KEY_NOTIFY_TITLE = "title"
        const val KEY_NOTIFY_BODY = "body"
        const val KEY_ACTION_PREFIX = "NOTIFY_ACTION_PREFIX"
        const val KEY_ACTION_CONTENT = "NOTIFY_ACTION_CONTENT"
    }

    object Policy {
        const val KEY_AT_TIME = "POLICY_PUSH_AT_TIME"
        const val KEY_NO_OPEN_DAYS = "POLICY_PUSH_NO_OPEN_DAYS"
        const val KEY_SELECTED_NODE = "POLICY_PUSH_SELECTED_NODE"
        const val KEY_COUNTRY = "POLICY_COUNTRY"
        const val KEY_LANGUAGE = "POLICY_LANGUAGE"
        const val KEY_VERSION = "POLICY_VERSION"
    }

    /**
     * Captured when the object is built, not when it is shown. It later serves as the request code
     * of both PendingIntents.
     */
    private val receivedTimestamp = System.currentTimeMillis()

    private val taskTitle = mapString(mapData, Must.KEY_TASK_TITLE, NO_CONFIG_DATA)

    private val notifyTitle = parseTitle()

    private val notifyBody = parseBody()

    private val actionPrefix = mapString(mapData, Must.KEY_ACTION_PREFIX, NO_CONFIG_DATA)
    /**
     * Falls back to the store-listing URL, which only the LAUNCH_BROWSER branch reads.
     */
    private val actionContent = mapString(mapData, Must.KEY_ACTION_CONTENT, DEFAULT_CONTENT_URL)

    /**
     * Numeric policies default to 0 when their key is absent. A present but non-numeric value
     * makes construction throw NumberFormatException from mapLong.
     */
    private val policyAtTime = mapLong(mapData, Policy.KEY_AT_TIME, 0)
    private val policyNoOpenDays = mapLong(mapData, Policy.KEY_NO_OPEN_DAYS, 0)
    private val policySelectedNode = mapString(mapData, Policy.KEY_SELECTED_NODE, NO_CONFIG_DATA)
    private val policyCountry = mapString(mapData, Policy.KEY_COUNTRY, NO_CONFIG_DATA)
    private val policyLanguage = mapString(mapData, Policy.KEY_LANGUAGE, NO_CONFIG_DATA)

    private val policyVersion = mapString(mapData, Policy.KEY_VERSION, NO_CONFIG_DATA)

    private fun parseBody(): String {
        val bodyFromConfig = mapString(mapData, Must.KEY_NOTIFY_BODY, NO_CONFIG_DATA)
        // A non-empty body in the notification block wins over the data map. For example, a null
        // or "" body with map body "Hi" gives "Hi", and with neither present the result is the
        // sentinel.
        return if (notification?.body.isNullOrEmpty().not()) {
            notification!!.body!!
        } else {
            bodyFromConfig
        }
    }

    private fun parseTitle(): String {
        val titleFromConfig = mapString(mapData, Must.KEY_NOTIFY_TITLE, NO_CONFIG_DATA)

        return if (notification?.title.isNullOrEmpty().not()) {
            notification!!.title!!
        } else titleFromConfig

    }

    private fun mapLong(mapData: Map<String, String>, key: String, defaultValue: Long): Long {
        val value = mapString(mapData, key, NO_CONFIG_DATA)
        // An absent key gives defaultValue. A present value such as "3" parses to 3, while "" or
        // "abc" throws NumberFormatException.
        return if (value != NO_CONFIG_DATA) value.toLong() else defaultValue
    }

    private fun mapString(
        mapData: Map<String, String>,
        key: String,
        defaultValue: String
    ): String {
        // Only the presence of the key matters, so a key mapped to an empty string returns that
        // empty string rather than the default.
        return if (mapData.isNotEmpty().and(mapData.containsKey(key))) {
            mapData.getValue(key)
        } else defaultValue
    }

    private fun dumpConfigData() {
        AppLogger.tag(TAG).log("taskTitle $taskTitle")
        AppLogger.tag(TAG).log("notifyTitle $notifyTitle")
        AppLogger.tag(TAG).log("notifyBody $notifyBody")
        AppLogger.tag(TAG).log("actionPrefix $actionPrefix")
        AppLogger.tag(TAG).log("actionContent $actionContent")
        AppLogger.tag(TAG).log(">> policyAtTime $policyAtTime")
        AppLogger.tag(TAG).log(">> policyNoOpenDays $policyNoOpenDays")
        AppLogger.tag(TAG).log(">> policySelectedNode $policySelectedNode")
        AppLogger.tag(TAG).log(">> policyCountry $policyCountry")
        AppLogger.tag(TAG).log(">> policyLanguage $policyLanguage")
        AppLogger.tag(TAG).log(">> policyVersion $policyVersion")
    }

    fun showNotificationIfAvailable(): Boolean {

        dumpConfigData()

        // Only payloads with no version, or with exactly "2.2.0", get past this check.
        if (policyVersion != NO_CONFIG_DATA && policyVersion != "2.2.0") {
            AppLogger.tag(TAG).w("skip notify due to policyVersion: $policyVersion")
            return false
        }

        //check policyLanguage
        if (policyLanguage != NO_CONFIG_DATA && policyLanguage != Locale.getDefault().language) {
            AppLogger.tag(TAG).w("skip notify due to policyLanguage: $policyLanguage")
            return false
        }

        // The language check above and this country check use exact, case-sensitive string
        // equality against the device locale and the stored subscription.
        if (policyCountry != NO_CONFIG_DATA && policyCountry != SubscriptionStore.shared.get().country) {
            AppLogger.tag(TAG).w("skip notify due to policyCountry: $policyCountry")
            return false
        }

        // A targeted node must appear in the stored subscription's node list, or the notification
        // is dropped.
        if (policySelectedNode != NO_CONFIG_DATA) {
            if (!SubscriptionStore.shared.get().nodes.contains(policySelectedNode)) {
                AppLogger.tag(TAG).w("skip notify due to policySelectedNode: $policySelectedNode")
                return false
            }
        }

        //解析activtyAction 设置action
        val contentIntent: Intent = when (actionPrefix) {
            // Unknown prefixes, including the sentinel for an absent key, fall to the else branch
            // and open SplashActivity just as LAUNCH_APP does.
            Action.LAUNCH_APP, Action.LAUNCH_PAGE -> Intent(context, SplashActivity::class.java)

            Action.LAUNCH_BROWSER -> Intent(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)
                data = Uri.parse(actionContent)
            }

            // Only these two prefixes pass the prefix on to SplashActivity as an extra, stored
            // under the same key name the payload used.
            Action.LAUNCH_NODE_PAGE, Action.LAUNCH_LOTTERY_PAGE -> {
                Intent(context, SplashActivity::class.java).apply {
                    putExtra(Must.KEY_ACTION_PREFIX, actionPrefix)
                }
            }

            else -> {
                Intent(context, SplashActivity::class.java)
            }
        }

        // Assigning flags replaces any flags set earlier, so every branch's intent, the browser
        // one included, carries only this flag.
        contentIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        // Each payload uses its own request code, so every notification keeps its own
        // PendingIntent and extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            receivedTimestamp.toInt(),
            contentIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        //add cacel hook
        val cancelIntent = Intent(context, NotifyCancelReceiver::class.java).apply {
            action = "notification_cancelled"
        }
        // toInt keeps the low 32 bits of the millisecond timestamp. The dismiss broadcast reuses
        // that code, and FLAG_ONE_SHOT lets it be sent only once.
        val deleteIntent = PendingIntent.getBroadcast(
            context,
            receivedTimestamp.toInt(), cancelIntent, PendingIntent.FLAG_ONE_SHOT
        )

        val notify = NotificationHelper.get(context)
        notify.show(notifyTitle, notifyBody, pendingIntent, deleteIntent)
        return true
    }

}
