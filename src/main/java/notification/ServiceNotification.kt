/*
 * Keeps the VPN service in the foreground with a custom notification showing connection state and
 * elapsed session time, and swaps in a reminder notification when the remaining session time
 * reaches set marks. Construction builds two notification builders, subscribes a traffic callback
 * to the service binder while the screen is on, registers for screen on/off broadcasts and posts
 * the idle state. Each traffic update goes through haveRemainNotify: when it returns true the
 * reminder is posted, otherwise updateNotification redraws the status view. Screen broadcasts
 * toggle the callback only while connected, and removeNotification undoes the receiver and
 * callback registration.
 */
package notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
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
import androidx.core.content.ContextCompat
import com.app.lib.R
import com.app.lib.VpnState
import com.app.lib.protocol.ovpn.aidl.InternalServiceCallback
import com.app.lib.protocol.ovpn.aidl.TrafficStats
import app.AppContextHolder
import app.settings.VpnSettings
import app.util3.DateFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * The minimal flag picks priorities for both builders, for example minimal=true gives the status
 * notification PRIORITY_LOW and the reminder PRIORITY_HIGH, while minimal=false gives PRIORITY_MIN
 * on API 23+ and PRIORITY_HIGH below it.
 */
internal class ServiceNotification(
    private val service: OvpnService,
    channel: String,
    minimal: Boolean
) : BroadcastReceiver() {
    private val notificationManager =
        service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Lazy, so the same callback instance is passed to every register and unregister call on the
     * binder, which is needed for unregistering to match the earlier registration.
     */
    private val callbackStub: InternalServiceCallback by lazy { TrafficStatsCallback() }

    /**
     * The RemoteViews are mutated in place on every update and reattached to the builder, so any
     * view not rewritten keeps its previous text or icon.
     */
    private val contentView = RemoteViews(
        AppContextHolder.instance.appContext().packageName,
        R.layout.notification_view
    )
    private val builder: NotificationCompat.Builder

    private val remindContentView = RemoteViews(
        AppContextHolder.instance.appContext().packageName,
        R.layout.notification_disconnect_remind_view
    )
    private val remindBuilder: NotificationCompat.Builder

    /**
     * Guards against unregistering a receiver that was never registered or was already removed.
     */
    private var receiverRegistered = false
    /**
     * True while the traffic callback is registered with the binder.
     */
    private var tickerRunning = false

    init {
        val context: Context = service

        // Create the notification builder object
        builder = NotificationCompat.Builder(context, channel)
            .setWhen(0)
            .setColor(ContextCompat.getColor(context, R.color.material_primary_500))
            .setTicker(context.getString(R.string.forward_success))
            .setContentTitle(context.resources.getString(R.string.app_name))
            .setContentIntent(AppContextHolder.instance.mainIntentFactory().invoke(service))
            .setSmallIcon(R.drawable.ic_service_active)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setPriority(
                if (minimal)
                    NotificationCompat.PRIORITY_LOW
                else if (Build.VERSION.SDK_INT >= 23)
                    NotificationCompat.PRIORITY_MIN
                else
                    NotificationCompat.PRIORITY_HIGH
            )


        // Starts on the "service-notify-min" channel; haveRemainNotify switches the channel id on
        // each reminder update, and setOnlyAlertOnce stops repeated alerts while the same
        // notification is refreshed every tick.
        remindBuilder = NotificationCompat.Builder(context, "service-notify-min")
            .setWhen(0)
            .setColor(ContextCompat.getColor(context, R.color.material_primary_500))
            .setTicker(context.getString(R.string.forward_success))
            .setContentTitle(context.resources.getString(R.string.app_name))
            .setContentIntent(AppContextHolder.instance.mainIntentFactory().invoke(service))
            .setSmallIcon(R.drawable.ic_service_active)
            .setCategory("reminder")
            .setPriority(
                if (minimal) NotificationCompat.PRIORITY_HIGH else
                    if (Build.VERSION.SDK_INT >= 23)
                        NotificationCompat.PRIORITY_MIN // without sound on android 6.0+
                    else
                        NotificationCompat.PRIORITY_HIGH
            )
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)


        Logger.tag("Notify").debug("init")

        // isInteractive needs API 20+, so below that no callback is registered here and only a
        // screen-on broadcast while connected turns it on; a missing PowerManager counts as
        // display on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            val isDisplayOn =
                ContextCompat.getSystemService(context, PowerManager::class.java)
                    ?.isInteractive ?: true

            setStatsCallbackActive(isDisplayOn)
        }

        if (!receiverRegistered) {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_SCREEN_ON)
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            context.registerReceiver(this, filter)
            receiverRegistered = true
        }

        // Posts the idle status at once so the service is in the foreground before any callback
        // arrives.
        updateNotification(VpnState.Idle.ordinal, 0)
        startForegroundWith("init")
    }

    private inner class TrafficStatsCallback :
        InternalServiceCallback.InternalServiceCallbackStub() {
        override fun onStateChanged(state: Int, description: String?, time: String?, ticket: Long) {
            Logger.tag("Notify").debug("stateChanged state=$state ticket=$ticket")
            // Duration comes from the binder's session start in elapsedRealtime, for example a
            // start of 10_000 and now 70_000 give 60_000 ms; an unset start (0) gives 0.
            val vpnStartTime = service.controller().serviceBinder().sessionStart
            val duration = if (vpnStartTime > 0) SystemClock.elapsedRealtime() - vpnStartTime else 0
            Logger.tag("Notify").debug("stateChanged duration=$duration vpnStartTime=$vpnStartTime")
            updateNotification(state, duration)
        }

        override fun onTrafficUpdate(vpnRunningTime: Long, stats: TrafficStats) {
            // Traffic updates always count as Connected here, with duration measured from the
            // stats' own start time.
            val duration = if(stats.startTime() > 0) SystemClock.elapsedRealtime() - stats.startTime() else 0
            val connectedState: VpnState = VpnState.Connected
            // On a tick where a reminder applies, the reminder builder is posted in place of the
            // status view, so the status duration is not refreshed on that tick.
            if (haveRemainNotify(connectedState.ordinal, stats)) {
                // it's necessary for show countdown message
                startCountDownForeground()
            } else {
                updateNotification(connectedState.ordinal, duration)
            }
        }
    }

    /**
     * Any state other than Connecting or Connected is shown as disconnected with a zero duration;
     * Connecting clears both notification ids 100 and 101, the disconnected branch clears only
     * 100.
     */
    private fun updateNotification(state: Int, duration: Long) {
        val context: Context = service
        val title: String
        val durationStr: String
        val iconId:Int

        val pattern = context.getString(R.string.notify_vpn_duration_format)

        if (state == VpnState.Connecting.ordinal) {
            title = context.getString(R.string.notify_vpn_connecting_short_desc)
            durationStr = DateFormatter.format(0, pattern)
            iconId = R.drawable.switch_off
            notificationManager.cancel(100)
            notificationManager.cancel(101)
        } else if (state == VpnState.Connected.ordinal) {
            title = context.getString(R.string.notify_vpn_connected_short_desc)
            durationStr = DateFormatter.format(duration, pattern)
            iconId = R.drawable.switch_on
        } else {
            title = context.getString(R.string.notify_vpn_disconnect_short_desc)
            durationStr = DateFormatter.format(0, pattern)
            iconId = R.drawable.switch_off
            notificationManager.cancel(100)
        }
        contentView.setTextViewText(R.id.vpnState, title)
        // duration is also set when invalid at Disconnected state
        if (durationStr.isNotEmpty()) {
            contentView.setTextViewText(R.id.vpnDuration, durationStr)
        }
        contentView.setImageViewResource(R.id.vpnStateDrawable, iconId)
        builder.setContent(contentView)

        builder.extras
        // Reposts under foreground id 1, replacing whatever notification (status or reminder) was
        // last shown with that id.
        startForegroundWith("stateChanged")
    }


    // Determines when to notify
    private fun haveRemainNotify(state: Int, stats: TrafficStats): Boolean {
        // Returns true only when the reminder view and builder have been prepared for posting; a
        // remaining time of Long.MAX_VALUE cancels id 100 and returns false, as does an empty
        // remaining-time string from remainNotifyConfig.
        val tt = DateFormatter.format(stats.remainingTime(), "HH:mm:ss")
        Logger.tag("Notify").debug("haveRemainNotify state=$state $stats $tt")
        if (stats.remainingTime() == Long.MAX_VALUE) {
            notificationManager.cancel(100)
            return false
        }

        val context: Context = service
        val pattern = context.getString(R.string.notify_vpn_duration_format)
        val (curr_time_remain, channelName, color_id) = remainNotifyConfig(stats)
        if (curr_time_remain.isEmpty()) {
            return false
        }

        // The formatted zero duration is the marker that time has run out; later branches compare
        // against it as a string.
        val disconTimeStr = DateFormatter.format(0, pattern)
        Logger.tag("Notify").debug("haveRemainNotify curr=$curr_time_remain stopTimeStr=$disconTimeStr")

        remindContentView.run {
            val remind_desc = VpnSettings.vpnExtendTimeMin
            // The quantity string uses vpnExtendTimeMin both to choose the plural form and as the
            // number shown.
            val addTime = context.resources.getQuantityString(
                R.plurals.item_remind_btn_ad_ready,
                remind_desc,
                remind_desc
            )
            setTextViewText(R.id.vpnAddTime, addTime)

            if (curr_time_remain.isNotEmpty()) {
                // While time is left, the countdown is shown in the colour from
                // remainNotifyConfig; at the zero marker the disconnected text replaces it and the
                // add-time button becomes INVISIBLE, keeping its layout space.
                if (stats.remainingTime() > 0L) {   // still counting down
                    notificationManager.cancel(101)
                    setTextViewText(R.id.vpnRemainText, curr_time_remain)
                    setTextColor(R.id.vpnRemainText, context.resources.getColor(color_id))
                    setViewVisibility(R.id.vpnRemainDesc, View.VISIBLE)
                    setViewVisibility(R.id.vpnAddTime, View.VISIBLE)
                } else if (curr_time_remain == disconTimeStr) {    // time is up -> "Disconnected"
                    notificationManager.cancel(100)
                    val remain_text = context.resources.getString(R.string.notify_remind_disconnected)
                    setTextViewText(R.id.vpnRemainText, remain_text)
                    setViewVisibility(R.id.vpnRemainDesc, View.GONE)
                    setViewVisibility(R.id.vpnAddTime, View.INVISIBLE)
                }
            }
        }

        // Keys are matched by formatted string, so a key fires only on the update whose remaining
        // time formats exactly to the mark, for example vpnLeftMinNotify=5 gives "last_5min" at
        // 300_000 ms and vpnAvailableTimeMin=30 gives "start_30min" at 1_798_000 ms.
        val intentKey = when {
            curr_time_remain == disconTimeStr -> "auto_discon"
            else -> {
                val min5 = DateFormatter.format(VpnSettings.vpnLeftMinNotify * 60000L, pattern)
                // two seconds before the available time runs out
                val maxee = VpnSettings.vpnAvailableTimeMin * 60000L - 2000
                val availTime = DateFormatter.format(maxee, pattern)
                when {
                    curr_time_remain == min5 -> "last_5min"
                    curr_time_remain == availTime -> "start_30min"
                    else -> ""
                }
            }
        }

        /* set intent contentView in builder */
        if (channelName == "service-notify-high" && intentKey.isNotEmpty()) {
            // Only a high-channel reminder with a key gets a content intent carrying that key;
            // everything else opens the main intent. setDefaults is applied only up to N_MR1
            // because later versions take alert behaviour from the channel.
            remindBuilder.setContentIntent(createContentIntent(intentKey))
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                remindBuilder.setDefaults(2)
            }
        } else {
            val intentNotify = AppContextHolder.instance.mainIntentFactory()
            remindBuilder.setContentIntent(intentNotify.invoke(service))
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                remindBuilder.setDefaults(0)
            }
        }

        // The channel id is reassigned on every call, so the reminder moves between channels as
        // the remaining time crosses the markers.
        remindBuilder.setChannelId(channelName)
        remindBuilder.setContent(remindContentView)

        if (intentKey.isNotEmpty()) {
            // tell the app which reminder was shown
            val noti = Intent("com.app.action.notify_show")
            // Setting the package limits the broadcast to receivers in the app's own package.
            noti.setPackage(AppContextHolder.instance.appContext().packageName)
            noti.putExtra("keyMessage", intentKey)

            context.sendBroadcast(noti)
        }

        if (curr_time_remain == disconTimeStr) {
            // The launch does not block, so this method returns true and the caller posts the
            // "Disconnected" reminder; the connection stop runs on the main thread at least one
            // second later.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    delay(1000L)
                    service.controller().connection().stop()
                }
            }
        }
        return true
    }


    private fun remainNotifyConfig(stats: TrafficStats): Triple<String, String, Int> {    // remaining time, channel name, color id
        // Returns the formatted remaining time (empty when none should be shown), the channel to
        // use and the colour for the countdown text.
        val context: Context = service
        val fiveNotify = VpnSettings.vpnLeftMinNotify
        val pattern = context.getString(R.string.notify_vpn_duration_format)

        val fiveMin = DateFormatter.format(fiveNotify * 60000L, pattern)
        // The three markers are the threshold, one second after it, and zero; with
        // vpnLeftMinNotify=5 they are the formats of 300_000, 299_000 and 0 ms.
        val fiveS30 = DateFormatter.format(fiveNotify * 60000L- 1000L, pattern)
        val zeroMin = DateFormatter.format(0 * 60000L, pattern)
        val remainTimes = listOf(fiveMin, fiveS30, zeroMin)

        // Counts as connected only when traffic has flowed in both directions.
        val vpnConnected = (stats.rx() > 0 && stats.tx() > 0)
        Logger.tag("Notify").debug("remainNotifyConfig vpnRemainingTime=${stats.remainingTime()} (tx,rx)=(${stats.tx()}, ${stats.rx()}) $remainTimes")

        var currRemainTime = ""
        // A zero remaining time with no traffic yields an empty result; a negative remaining time,
        // or traffic in only one direction, leaves currRemainTime empty, which haveRemainNotify
        // also treats as nothing to show.
        if (stats.remainingTime() == 0L && stats.tx() == 0L && stats.rx() == 0L)
            return Triple("",  "", 0)
        else if (stats.remainingTime() > 0 && vpnConnected) {
            currRemainTime = DateFormatter.format(stats.remainingTime(), pattern)
        }else if (stats.remainingTime() == 0L && vpnConnected) {
            currRemainTime = DateFormatter.format(0, pattern)
        }

        // An empty currRemainTime is never in remainTimes, so it always maps to the min channel.
        val channelName = if (remainTimes.contains(currRemainTime))
                "service-notify-high"
            else
                "service-notify-min"

        Logger.tag("Notify").debug("remainNotifyConfig channelName=$channelName $currRemainTime")

        // Above the threshold the first colour is used, at or below it the second, for example
        // with 5 minutes 301_000 ms gives the first and 300_000 the second.
        val remain_color = when {
            stats.remainingTime() > fiveNotify * 60000L -> R.color.c_00c58b_a100
            else -> R.color.c_ff261d_a100
        }

        return Triple(currRemainTime, channelName, remain_color)
    }


    private fun setStatsCallbackActive(active: Boolean) {
        // Activation registers the callback through both binder methods and is not guarded by
        // tickerRunning; deactivation unregisters only if it was registered.
        if (active) {
            service.controller().serviceBinder().registerCallback(callbackStub)
            service.controller().serviceBinder().registerCallbackWithId(callbackStub, 1000)
            tickerRunning = true
        } else if (tickerRunning) {
            service.controller().serviceBinder().unregisterCallback(callbackStub)
            tickerRunning = false
        }
    }

    fun removeNotification(persist: Boolean) {
        // Unregisters the screen receiver at most once and drops the traffic callback;
        // stopForeground(true), which also removes the notification, runs only when persist is
        // true.
        if (receiverRegistered) {
            service.unregisterReceiver(this)
            receiverRegistered = false
        }

        setStatsCallbackActive(false)

        if (persist)
            service.stopForeground(true)

        Logger.tag("Notify").debug("remove notification")
    }

    fun createContentIntent(extraStr: String): PendingIntent {
        // Request code 0 with FLAG_UPDATE_CURRENT means each call reuses the same PendingIntent
        // and replaces its extras, so only the latest keyMessage is delivered.
        val context: Context = service
        // the activity is looked up by name
        var cls: Class<*>?
        try {
            cls = Class.forName("com.t.p.ui.main.MainActivity")
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            cls = null
        }

        val contentIntent = Intent(context, cls)
        contentIntent.putExtra("keyFromWhere", "fromNotificationRemain")
        contentIntent.putExtra("keyMessage", extraStr)
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

        return PendingIntent.getActivity(context, 0 /* no requestCode */, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    fun startForegroundWith(reason: String) {
        // Exceptions from building or posting are swallowed, so a failure leaves the previously
        // shown notification in place.
        try {
            val cloned = builder.build()
            service.startForeground(1, cloned)
        } catch (e: Exception) {
        }
    }

    fun startCountDownForeground() {
        // If the reminder cannot be built or posted, the status notification is posted under the
        // same id instead.
        try {
            val cloned = remindBuilder.build()
            service.startForeground(1, cloned)
        } catch (e : Exception) {
            startForegroundWith("exception on startForeground.builder4CountDown")
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Screen broadcasts are ignored unless connected; screen on registers the callback and
        // screen off unregisters it.
        if (service.controller().state() == VpnState.Connected) {
            setStatsCallbackActive(Intent.ACTION_SCREEN_ON == intent.action)
        }
    }

    companion object
}
