/*
 * Builds and posts the app's local notifications through the system NotificationManager: a titled
 * notification with an extra colored action button, a push-style notification with a delete
 * callback, and a reminder drawn from a custom RemoteViews layout. On Android 8.0 and later, each
 * show method creates its channel right before posting, because a notification posted to a channel
 * that does not exist is not displayed. showNotification and showRemindNotification share one
 * channel and notification id 2, so either one replaces the other's visible notification.
 * showFcmNotification uses its own channel and id 0, and dismiss cancels by one of these ids.
 */
package ads

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.alritro.vpn.proxy.unblock.R
import util.AppStateProvider
import logging.Logger

class NotificationHelper private constructor(private val context: Context) {

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    /**
     * Inflated once per helper and reused by every reminder notification.
     */
    private val remoteViews = RemoteViews(context.packageName, R.layout.notification_remind_browser)

    fun dismiss(id: Int) {
        Logger.withTag("NotificationHelper").d("dismissNotificationById: $id")
        notificationManager.cancel(id)
    }


    fun showNotification(title: String, messageBody: String, buttonText: String, pendingIntent: PendingIntent) {

        // Priority 1 equals PRIORITY_HIGH, which applies before Android 8.0; from 8.0 the
        // channel's IMPORTANCE_HIGH governs instead.
        val notificationBuilder = NotificationCompat.Builder(context, "default_notification_channel_app")
            .setTicker(title)
            .setSmallIcon(R.drawable.ic_service_active) // 应用小图标
            .setContentTitle(title) // 标题
            .setContentText(messageBody) // 内容
            .setAutoCancel(true)
            .setPriority(1)
            .setSound(defaultSoundUri) // 声音
            .setContentIntent(pendingIntent) //设置 Intent
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .setBigContentTitle(title)
                    .bigText(messageBody)
            )
        notificationBuilder.build()

        // The action label is a SpannableString so the button text carries its own color. The
        // action reuses the content PendingIntent, so tapping the button or the body does the same
        // thing.
        val contentSpannable = SpannableString(buttonText)
        contentSpannable.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.c_01be5c_a100)),
            0,
            contentSpannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        notificationBuilder.addAction(0, contentSpannable, pendingIntent)

        // Android 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists leaves its importance and light settings
            // as they are, so these settings take effect only the first time.
            val channel = NotificationChannel(
                "default_notification_channel_app",
                "VastNotifyChannel",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true)
            channel.lightColor = Color.GREEN
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
        }

        // The show event is reported before notify and is sent whether or not the user allows
        // notifications from this app.
        EventReporter.getInstance()
            .reportAppNotification(
                eventType = "noti_show",
                parentElement = "noti_element",
                elementName = "interrupt",
            )
        notificationManager.notify(2, notificationBuilder.build())
    }

    fun showFcmNotification(title: String, messageBody: String, pendingIntent: PendingIntent,cancelPendingIntent:PendingIntent) {

        // A channel id separate from the other two methods keeps its settings and user toggles
        // independent, and notification id 0 keeps it from replacing id 2.
        val notificationBuilder = NotificationCompat.Builder(context, "default_notification_channel_fcm")
            .setTicker(title)
            .setSmallIcon(R.drawable.ic_service_active) // 应用小图标
            .setContentTitle(title) // 标题
            .setContentText(messageBody) // 内容
            .setAutoCancel(true)
            .setPriority(1)
            .setSound(defaultSoundUri) // 声音
            .setContentIntent(pendingIntent) //设置 Intent
            .setDeleteIntent(cancelPendingIntent)

        // Android 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "default_notification_channel_fcm",
                "VastNotifyChannel",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true)
            channel.lightColor = Color.GREEN
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
        }

        notificationManager.notify(0, notificationBuilder.build())
    }

    fun showRemindNotification(pendingIntent: PendingIntent,cancelPendingIntent:PendingIntent) {
        // No title or text is set, because the custom RemoteViews layout supplies all visible
        // content. The delete intent fires when the user swipes the notification away, while
        // autoCancel removes it on tap.
        val notificationBuilder = NotificationCompat.Builder(context, "default_notification_channel_app")
            .setContent(remoteViews) // 自定义通知栏的RemoteViews
            .setSmallIcon(R.drawable.ic_service_active) // 应用小图标
            .setAutoCancel(true)
            .setPriority(1)
            .setSound(defaultSoundUri) // 声音
            .setDeleteIntent(cancelPendingIntent)
            .setContentIntent(pendingIntent) //设置 Intent

        // Android-8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "default_notification_channel_app",
                "VastNotifyChannel",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true) // 设置通知指示灯
            channel.lightColor =  Color.GREEN// 设置指示灯颜色
            channel.setShowBadge(true) // 设置是否在桌面图标上展示小红点
            notificationManager.createNotificationChannel(channel)
        }

        notificationManager.notify(2, notificationBuilder.build())
    }

    fun release() {

    }

    /**
     * Instances come only from this factory, which builds a helper from a Context; the constructor
     * is private.
     */
    companion object :
        AppStateProvider<NotificationHelper, Context>({ NotificationHelper(it) })
}
