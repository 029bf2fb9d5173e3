/*
 * Shows two custom-layout notifications, one for a clipboard link and one for retention, each
 * opening its url inside this app when tapped. A show method checks its inputs and builds the
 * channel, a RemoteViews layout and a Notification; postNotification then registers the channel,
 * replaces any notification with the same tag and id, and records the time. The class name is the
 * tag for every post. When an icon address is given, which only showRetentionNotification can
 * pass, a background load later posts the notification again with the downloaded icon under the
 * same tag and id.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.m.jalteria.mini.R;

import app.analytics.AnalyticsReporter;
import app.device.MiuiCompat;
import app.jalteria.common.img.ImageLoader;
import mb.jalteria.common.util.LogUtils;
import mb.jalteria.common_business.provider.KvPrefs;

public class NotificationHelper {
    private static Notification buildNotification(Context context, String channelId, String url, RemoteViews remoteViews) {
        NotificationCompat.Builder builder = createBuilder(context, channelId);
        builder.setContent(remoteViews);
        builder.setContentIntent(createContentIntent(context, channelId, url));
        return builder.build();
    }

    private static NotificationCompat.Builder createBuilder(Context context, String channelId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        // setPriority(1) is PRIORITY_HIGH for releases before channels, auto-cancel dismisses the
        // notification on tap, and the text and title sit beside the custom layout set in
        // buildNotification.
        builder.setSmallIcon(R.drawable.ic_notify_small_icon).setWhen(System.currentTimeMillis()).setContentText("ContentText").setContentTitle("ContentTitle").setAutoCancel(true).setColor(ContextCompat.getColor(context, R.color.theme_color)).setPriority(1);
        return builder;
    }

    private static RemoteViews buildRemoteViews(final Context context, final String url, int iconRes, String iconUrl, String title, String subTitle, String buttonText) {
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_view_push);
        remoteViews.setTextViewText(R.id.title, title);
        if (TextUtils.isEmpty(subTitle)) {
            // 8 is View.GONE, so an empty subtitle takes no room in the layout.
            remoteViews.setViewVisibility(R.id.sub_title, 8);
        } else {
            remoteViews.setTextViewText(R.id.sub_title, subTitle);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            remoteViews.setTextViewText(R.id.btn, buttonText);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            // The download runs on a background thread and onPostExecute on the main thread, so
            // this method returns, and its caller posts, without waiting for the icon.
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    try {
                        return ImageLoader.loadBitmap(context, iconUrl);
                    } catch (Exception e) {
                        LogUtils.error("LinkNotification", "configView, Exception: " + e);
                        // A load error is logged and yields null, which leaves the resource icon
                        // in place.
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    if (bitmap != null) {
                        // This action is recorded after the resource icon set below, so it wins
                        // when the views are applied; the repost uses url.hashCode() as id,
                        // matching showRetentionNotification.
                        remoteViews.setImageViewBitmap(R.id.icon, bitmap);
                        // The notification went out before its icon came: post it again with the
                        // icon (only the retention notification has an icon address).
                        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NotificationHelper.class.getSimpleName(), url.hashCode(), buildNotification(context, "notification_channel_id_retention", url, remoteViews));
                    }
                }
            }.execute(new Void[0]);
        }
        // 0 means no resource icon, as buildRemoteViewsNoIcon passes.
        if (iconRes != 0) {
            remoteViews.setImageViewResource(R.id.icon, iconRes);
        }
        return remoteViews;
    }

    private static RemoteViews buildRemoteViewsNoIcon(Context context, String url, String iconUrl, String title, String subTitle, String buttonText) {
        return buildRemoteViews(context, url, 0, iconUrl, title, subTitle, buttonText);
    }

    private static NotificationChannel createChannel(String id, String name, String description) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 4 is NotificationManager.IMPORTANCE_HIGH, so notifications on this channel can make
            // sound and pop up on screen.
            NotificationChannel notificationChannel = new NotificationChannel(id, name, 4);
            notificationChannel.setDescription(description);
            return notificationChannel;
        }
        // Before Android O there are no channels, and postNotification does not need one there.
        return null;
    }

    private static PendingIntent createContentIntent(Context context, String channelId, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        String packageName = context.getPackageName();
        // Limiting the intent to this package keeps the url from opening in another app.
        intent.setPackage(packageName);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("com.android.browser.application_id", packageName);
        // PendingIntents match on the intent's data, so notifications for the same url share one,
        // whose extras FLAG_UPDATE_CURRENT replaces; apps targeting Android 12 must set a
        // mutability flag such as FLAG_IMMUTABLE.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void showClipboardNotification(Context context, String url, String text) {
        if (context == null || TextUtils.isEmpty(text) || TextUtils.isEmpty(url)) {
            return;
        }
        NotificationChannel createChannel = createChannel("notification_channel_id_clipboard", context.getString(R.string.notification_channel_clipboard_name), context.getString(R.string.notification_channel_clipboard_description));
        Notification buildNotification = buildNotification(context, "notification_channel_id_clipboard", url, buildRemoteViewsNoIcon(context, url, null, text, null, null));
        // The clipboard notification always uses id 0, so each new one replaces the last.
        postNotification(context, 0, buildNotification, createChannel);
        AnalyticsReporter.reportEventWithParam("notification_copy_url_op", "op", "show");
    }

    private static void postNotification(Context context, int notificationId, Notification notification, NotificationChannel notificationChannel) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel, so a null channel means nothing is
            // posted.
            if (notificationChannel == null) {
                return;
            }
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.cancel(NotificationHelper.class.getSimpleName(), notificationId);
        notificationManager.notify(NotificationHelper.class.getSimpleName(), notificationId, notification);
        MiuiCompat.setMessageCount(notification, 0);
        // The time is saved on every post, retention ones included, under this key.
        KvPrefs.saveLong("last_send_clipboard_link_notify_time", System.currentTimeMillis());
    }

    public static void showRetentionNotification(Context context, String url, String iconUrl, String title, String subTitle, String buttonText) {
        // Only title and url are required; subtitle, button text and icon address may be empty.
        if (context == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            return;
        }
        NotificationChannel createChannel = createChannel("notification_channel_id_retention", context.getString(R.string.notification_channel_clipboard_name), context.getString(R.string.notification_channel_clipboard_description));
        Notification buildNotification = buildNotification(context, "notification_channel_id_retention", url, buildRemoteViews(context, url, R.drawable.ic_notify_download, iconUrl, title, subTitle, buttonText));
        // Using url.hashCode() as id makes a repeat url replace its notification while different
        // urls stack, barring hash collisions.
        postNotification(context, url.hashCode(), buildNotification, createChannel);
        AnalyticsReporter.reportEventWithParam("notification_retention_op", "op", "show");
    }
}
