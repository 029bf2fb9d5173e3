/*
 * Keeps the VPN service's foreground notification in step with the connection state and, when a
 * session has a time limit, swaps in a countdown reminder. Construction builds two notification
 * builders with their RemoteViews, registers for screen on and off broadcasts, and shows an idle
 * notification at once. While the screen is on and the VPN is connected, statsCallback receives
 * traffic stats on a 1000 ms interval. Each update either refreshes the normal view through
 * updateNotification or, when haveRemainNotify finds a countdown to show, posts the reminder. Both
 * go out under foreground id 1, so each replaces the other, and remove undoes the receiver and
 * stats registrations.
 */
package com.alritro.vpn.protocol.ovpn.bg

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.PowerManager
import android.os.SystemClock
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.alritro.vpn.protocol.ovpn.aidl.TrafficStats
import com.alritro.vpn.protocol.ovpn.aidl.TrafficStatsCallback

import core.VpnApp
import core.VpnState

import res.R

import timeformat.TimeFormatter

import logging.AppLogger

import appstate.AppStateHub

import vpnservice.OvpnService

import compat.ColorUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The visible flag sets the priority of both builders, while channel is used only by the main
 * builder; the reminder builder starts on service-notify-min.
 */
class ServiceNotification(
    private val service: OvpnService,
    channel: String,
    visible: Boolean
) : BroadcastReceiver() {

    private val notificationManager =
        (this.service as Context).getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val remoteViews = RemoteViews(
        VpnApp.instance.context.packageName,
        R.layout.notification_view
    )
    /**
     * For priority, visible true gives PRIORITY_LOW; when not visible, API 23 and up gets
     * PRIORITY_MIN and older releases get PRIORITY_HIGH.
     */
    private val builder =
        NotificationCompat.Builder(service as Context, channel).setWhen(0)
            .setColor(ColorUtils.getColor(service as Context, R.color.material_primary_500))
            .G((service as Context).getString(R.string.forward_success))
            .q((service as Context).resources.getString(R.string.app_name))
            .setContentIntent(VpnApp.instance.mainIntentFactory.invoke(service))
            .setSmallIcon(R.drawable.ic_service_active)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(
                when {
                    visible -> NotificationCompat.PRIORITY_LOW
                    Build.VERSION.SDK_INT >= 23 -> NotificationCompat.PRIORITY_MIN
                    else -> NotificationCompat.PRIORITY_HIGH
                }
            )

    /**
     * This is true only between a visible updateTicker call and the next unregister, so
     * updateTicker(false) unregisters the callback at most once.
     */
    private var timerRunning = false
    private var receiverRegistered = false

    /**
     * This builder is shown by startForegroundCountDown and, unlike builder, is set to auto-cancel
     * and uses PRIORITY_HIGH when visible; haveRemainNotify changes its channel, content intent
     * and views before each use.
     */
    private val remindBuilder = NotificationCompat.Builder(service as Context, "service-notify-min")
        .setWhen(0)
        .setColor(ColorUtils.getColor(service as Context, R.color.material_primary_500))
        .G((service as Context).getString(R.string.forward_success))
        .q((service as Context).resources.getString(R.string.app_name))
        .setContentIntent(VpnApp.instance.mainIntentFactory.invoke(service))
        .setSmallIcon(R.drawable.ic_service_active)
        .setCategory(NotificationCompat.CATEGORY_REMINDER)
        .setPriority(
            when {
                visible -> NotificationCompat.PRIORITY_HIGH
                Build.VERSION.SDK_INT >= 23 -> NotificationCompat.PRIORITY_MIN
                else -> NotificationCompat.PRIORITY_HIGH
            }
        )
        .z(true)
        .setAutoCancel(true)

    private val remindRemoteViews = RemoteViews(
        VpnApp.instance.context.packageName,
        R.layout.notification_disconnect_remind_view
    )

    /**
     * The callback is lazy so that updateTicker registers and unregisters one and the same stub
     * instance.
     */
    private val statsCallback: TrafficStatsCallback by lazy {
        object : TrafficStatsCallback.Stub() {
            override fun onStatsChanged(time: Long, stats: TrafficStats) {
                // The duration is measured on the elapsedRealtime clock; a start time of 0 means
                // no session yet, so 0 is shown instead of the time since boot.
                val duration = if (stats.vpnStartTime > 0) {
                    SystemClock.elapsedRealtime() - stats.vpnStartTime
                } else {
                    0L
                }
                // haveRemainNotify fills the reminder views and builder as a side effect, so it
                // must run before startForegroundCountDown builds from them.
                if (!haveRemainNotify(VpnState.Connected.ordinal, stats)) {
                    updateNotification(VpnState.Connected.ordinal, duration)
                } else {
                    startForegroundCountDown()
                }
            }

            override fun onStateChanged(state: Int, profileName: String?, message: String?, ticket: Long) {
                AppLogger.forTag("Notify").log("stateChanged state=$state ticket=$ticket")
                // This callback receives no stats object, so the start time is read from the
                // collector directly.
                val vpnStartTime = service.manager.statsCollector.vpnStartTime
                val duration = if (vpnStartTime > 0) {
                    SystemClock.elapsedRealtime() - vpnStartTime
                } else {
                    0L
                }
                AppLogger.forTag("Notify").log("stateChanged duration=$duration vpnStartTime=$vpnStartTime")
                updateNotification(state, duration)
            }
        }
    }

    private fun updateNotification(state: Int, duration: Long) {
        val context = service as Context
        val hms = context.getString(R.string.notify_vpn_duration_format)
        val castText: String
        val durationText: CharSequence?
        val drawableId: Int
        // Any state other than Connecting or Connected, Idle included, shows the disconnected text
        // and a zero duration.
        when (state) {
            VpnState.Connecting.ordinal -> {
                castText = context.getString(R.string.notify_vpn_connecting_short_desc)
                durationText = TimeFormatter.format(0, hms)
                drawableId = R.drawable.switch_off
                // Notifications with ids 100 and 101 are cleared whenever a new connection starts.
                notificationManager.cancel(100)
                notificationManager.cancel(101)
            }
            VpnState.Connected.ordinal -> {
                castText = context.getString(R.string.notify_vpn_connected_short_desc)
                durationText = TimeFormatter.format(duration, hms)
                drawableId = R.drawable.switch_on
            }
            else -> {
                castText = context.getString(R.string.notify_vpn_disconnect_short_desc)
                durationText = TimeFormatter.format(0, hms)
                drawableId = R.drawable.switch_off
                notificationManager.cancel(100)
            }
        }

        remoteViews.setTextViewText(R.id.vpnState, castText)
        // An empty formatted duration leaves the view's previous text in place.
        if (!durationText.isNullOrEmpty()) remoteViews.setTextViewText(R.id.vpnDuration, durationText)
        remoteViews.setImageViewResource(R.id.vpnStateDrawable, drawableId)
        builder.r(remoteViews)
        builder.d()
        // startForegroundNormal reposts under id 1, which replaces a countdown reminder if one was
        // shown.
        startForegroundNormal("stateChanged")
    }

    /**
     * This undoes what init and updateTicker set up; stopForeground(true) also removes the
     * notification, while false leaves it posted.
     */
    fun remove(stopForeground: Boolean) {
        if (receiverRegistered) {
            (service as Service).unregisterReceiver(this)
            receiverRegistered = false
        }
        updateTicker(false)
        if (stopForeground) (service as Service).stopForeground(true)
        AppLogger.forTag("Notify").log("remove notification")
    }

    /**
     * It returns false when there is no countdown to show, so the caller falls back to the normal
     * notification; true means remindBuilder has been filled for startForegroundCountDown.
     */
    private fun haveRemainNotify(state: Int, stats: TrafficStats): Boolean {
        val stopTime = TimeFormatter.format(stats.vpnRemainingTime, "HH:mm:ss")
        AppLogger.forTag("Notify").log("haveRemainNotify state=$state $stats $stopTime")
        // A remaining time of Long.MAX_VALUE is treated as no countdown: notification 100 is
        // cleared and the normal view is kept.
        if (stats.vpnRemainingTime == Long.MAX_VALUE) {
            notificationManager.cancel(100)
            return false
        }

        val context = service as Context
        val hms = context.getString(R.string.notify_vpn_duration_format)
        val triple = buildRemainConfig(stats)
        val remainCounter = triple.first
        // The counter is empty when traffic has not flowed both ways or the remaining time is
        // negative, as decided in buildRemainConfig.
        if (remainCounter.isNullOrEmpty()) return false

        val disConnTime = TimeFormatter.format(0, hms)

        AppLogger.forTag("Notify").log("haveRemainNotify curr=$remainCounter stopTimeStr=$disConnTime")

        val addMinutes = AppStateHub.instance.adAddMinutes
        // The plural form follows adAddMinutes, so for example a value of 1 picks the singular
        // resource.
        val text = context.resources.getQuantityString(R.plurals.item_remind_btn_ad_ready, addMinutes, addMinutes)
        remindRemoteViews.setTextViewText(R.id.vpnAddTime, text)

        // The running-countdown branch is checked first, so a positive remaining time never
        // reaches the disconnected branch, even if its text equals disConnTime.
        when {
            remainCounter.isNotEmpty() && stats.vpnRemainingTime > 0 -> {
                notificationManager.cancel(101)
                remindRemoteViews.setTextViewText(R.id.vpnRemainText, remainCounter)
                remindRemoteViews.setTextColor(R.id.vpnRemainText, context.resources.getColor(triple.third))
                remindRemoteViews.setViewVisibility(R.id.vpnRemainDesc, View.VISIBLE)
                remindRemoteViews.setViewVisibility(R.id.vpnAddTime, View.VISIBLE)
            }
            remainCounter == disConnTime -> {
                notificationManager.cancel(100)
                val disconnectText = context.resources.getString(R.string.notify_remind_disconnected)
                remindRemoteViews.setTextViewText(R.id.vpnRemainText, disconnectText)
                remindRemoteViews.setViewVisibility(R.id.vpnRemainDesc, View.GONE)
                remindRemoteViews.setViewVisibility(R.id.vpnAddTime, View.INVISIBLE)
            }
        }

        // extraStr tags three moments: the countdown at zero, at exactly remindMinutes, and at
        // stopRemindMinutes less 2 seconds. For example, stopRemindMinutes 30 gives
        // 30*60*1000-2000 = 1,798,000 ms. Any other tick leaves the tag empty.
        var extraStr = ""
        val viewModel = AppStateHub.instance
        if (remainCounter == disConnTime) {
            extraStr = "auto_discon"
        } else if (remainCounter == TimeFormatter.format(viewModel.remindMinutes * 60000L, hms)) {
            extraStr = "last_5min"
        } else if (remainCounter == TimeFormatter.format(viewModel.stopRemindMinutes * 60 * 1000L - 1000 * 2, hms)) {
            extraStr = "start_30min"
        }

        val channelName = triple.second
        // Only a high-channel tick that carries a tag gets an intent with that tag; every other
        // tick reopens the app through mainIntentFactory.
        if (channelName == "service-notify-high" && extraStr.isNotEmpty()) {
            remindBuilder.setContentIntent(buildMainIntent(extraStr))
            if (Build.VERSION.SDK_INT <= 25) remindBuilder.s(2)
        } else {
            remindBuilder.setContentIntent(VpnApp.instance.mainIntentFactory.invoke(service))
            if (Build.VERSION.SDK_INT <= 25) remindBuilder.s(0)
        }
        remindBuilder.m(channelName)
        remindBuilder.r(remindRemoteViews)
        if (extraStr.isNotEmpty()) {
            // setPackage limits this broadcast to receivers in the app's own package.
            context.sendBroadcast(Intent("com.alritro.action.notify_show").apply {
                setPackage(VpnApp.instance.context.packageName)
                putExtra("keyMessage", extraStr)
            })
        }

        // Once the countdown reaches zero, ticker.tick() is called a second later on the IO
        // dispatcher; GlobalScope ties this job to no lifecycle of this class.
        if (remainCounter == disConnTime) {
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    delay(1000)
                    service.manager.ticker.tick()
                }
            }
        }
        return true
    }

    /**
     * It returns the countdown text (empty when there is none), the channel to post on, and a
     * color resource id for the text.
     */
    private fun buildRemainConfig(stats: TrafficStats): Triple<String?, String, Int> {
        val ctx = service as Context
        val remindMinutes = AppStateHub.instance.remindMinutes
        val hms = ctx.getString(R.string.notify_vpn_duration_format)
        val remindMillis = remindMinutes * 60000L
        // These are the texts at which the reminder moves to the high channel: the remind moment,
        // one second after it, and zero. For example, remindMinutes 5 gives remindMillis 300,000
        // and formats 300,000, 299,000 and 0 ms.
        val remainCounterList = listOf(
            TimeFormatter.format(remindMillis, hms),
            TimeFormatter.format(remindMillis - 1000L, hms),
            TimeFormatter.format(0, hms)
        )
        // Both directions must have carried bytes before any countdown is shown.
        val showTrafficNotify = stats.rxTotal > 0 && stats.txTotal > 0
        val remainCounterVal = stats.vpnRemainingTime
        AppLogger.forTag("Notify")
            .log("remainNotifyConfig vpnRemainingTime=$remainCounterVal (tx,rx)=(${stats.txTotal}, ${stats.rxTotal}) $remainCounterList")

        // A session with no remaining time and no traffic yields an empty text, an empty channel
        // and color 0.
        return if (remainCounterVal == 0L && stats.txTotal == 0L && stats.rxTotal == 0L) {
            Triple(String(), String(), 0)
        } else {
            // A negative remaining time, or traffic in only one direction, falls through to the
            // empty text.
            val remainCounter = when {
                remainCounterVal > 0 && showTrafficNotify -> TimeFormatter.format(remainCounterVal, hms)
                remainCounterVal == 0L && showTrafficNotify -> TimeFormatter.format(0, hms)
                else -> String()
            }
            val channelName = if (remainCounterList.contains(remainCounter)) {
                "service-notify-high"
            } else {
                "service-notify-min"
            }
            AppLogger.forTag("Notify").log("remainNotifyConfig channelName=$channelName $remainCounter")

            // The color switches at the remind boundary: with remindMillis 300,000, a remaining
            // time of 300,000 ms picks c_ff261d_a100 and 300,001 picks c_00c58b_a100.
            val titleColor =
                if (remainCounterVal <= remindMillis) R.color.c_ff261d_a100 else R.color.c_00c58b_a100
            Triple(remainCounter, channelName, titleColor)
        }
    }

    /**
     * This builds the tap intent for the reminder, with keyFromWhere set to fromNotificationRemain
     * and keyMessage set to extraStr, and looks up the activity class by name at runtime. Request
     * code 0 with FLAG_UPDATE_CURRENT makes each call reuse one PendingIntent and overwrite its
     * extras with the latest tag. REORDER_TO_FRONT brings a running instance forward instead of
     * stacking a new one.
     */
    fun buildMainIntent(extraStr: String): PendingIntent {
        val context = service as Context
        var className: Class<*>? = null
        try {
            className = Class.forName("com.alritro.vpn.proxy.unblock.ui.main.MainActivity")
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        val mainIntent = Intent(
            context,
            className
        )
        mainIntent.putExtra("keyFromWhere", "fromNotificationRemain")
        mainIntent.putExtra("keyMessage", extraStr)
        return PendingIntent.getActivity(
            context,
            0,
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * It posts builder as foreground notification id 1, and any exception from startForeground is
     * caught here, so callers never see it.
     */
    fun startForegroundNormal(reason: String) {
        try {
            (service as Service).startForeground(1, builder.build())
        } catch (e: Exception) {
        }
    }

    /**
     * This uses the same id 1 as startForegroundNormal, so the reminder replaces the normal
     * notification; if building or posting it throws, the normal notification is posted instead.
     */
    fun startForegroundCountDown() {
        try {
            (service as Service).startForeground(1, remindBuilder.build())
        } catch (e: Exception) {
            startForegroundNormal("exception on startForeground.builder4CountDown")
        }
    }

    /**
     * Passing true registers statsCallback with the collector both plainly and with a 1000 ms
     * interval; passing false unregisters it, but only if a visible call ran since the last
     * unregister.
     */
    private fun updateTicker(visible: Boolean) {
        if (visible) {
            service.manager.statsCollector.registerStatsCallback(statsCallback)
            service.manager.statsCollector.registerStatsCallbackWithInterval(statsCallback, 1000L)
            timerRunning = true
        } else if (timerRunning) {
            service.manager.statsCollector.unregisterStatsCallback(statsCallback)
            timerRunning = false
        }
    }

    /**
     * Kotlin runs initializers in textual order, so this block runs after every property above and
     * finds builder, remoteViews and the managers ready. If the power service is missing, the
     * screen is assumed to be on. Below API 20 the ticker is not started here and waits for a
     * screen-on broadcast while connected.
     */
    init {
        AppLogger.forTag("Notify").log("init")
        if (Build.VERSION.SDK_INT >= 20) {
            val pm = ColorUtils.getSystemService(service as Context, PowerManager::class.java)
            updateTicker(pm?.isInteractive ?: true)
        }

        if (!receiverRegistered) {
            (service as Context).registerReceiver(this, IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_SCREEN_OFF)
            })
            receiverRegistered = true
        }
        // The idle view is posted right away so the service is in the foreground from the start;
        // updateNotification already calls startForegroundNormal, so the next line posts the same
        // notification again.
        updateNotification(VpnState.Idle.ordinal, 0)
        startForegroundNormal("init")
    }

    /**
     * Screen events change the ticker only while connected: screen on starts stats updates, screen
     * off stops them, and in any other state both are ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (service.manager.state == VpnState.Connected) {
            updateTicker(intent.action == Intent.ACTION_SCREEN_ON)
        }
    }
}
