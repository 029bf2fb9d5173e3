/*
 * Answers the app-wide configuration questions of the ConfigProvider contract: the WebView user
 * agent, whether HTTP encryption and night mode are on, and how to colour a WebView's background;
 * it also opens a share chooser and posts notifications that reopen a URL in this app. Night mode
 * is read from AppConfig on every call, so isNightMode, getContextSetting and applyTheme always
 * agree with each other. Several methods return early on a null activity, context, URL or
 * notification manager instead of throwing.
 */
package defaults;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.app.NotificationCompat;

import app.context2.AppContext;
import config.AppConfig;
import config.RemoteConfigManager;
import services.ConfigProvider;

/** The app's ConfigProvider (ChromiumApplication registers it in ServiceRegistry). */
public class DefaultConfigProvider implements ConfigProvider {
    /**
     * The channel id is passed to the builder on every API level, but the channel itself is only
     * created on API 26 and later; older systems ignore the id.
     */
    private static final String CHANNEL_ID = "browser_notify";
    /**
     * Serves both as the notification id and as the PendingIntent request code, so each new
     * notification replaces the one before it, and FLAG_UPDATE_CURRENT makes the earlier pending
     * intent carry the new URL.
     */
    private static final int NOTIFICATION_ID = 0x5e7e;
    /**
     * Painted behind a WebView in night mode, whatever day colour the caller passes.
     */
    private static final int NIGHT_BACKGROUND = 0xFF1F2023;

    /** Remote config is always allowed. */
    @Override
    public boolean isDisabled() {
        return false;
    }

    /** Nothing is cached here that a request would need refreshed. */
    @Override
    public void refresh() {
    }

    /** The app prefetches nothing for the retention job. */
    @Override
    public void refreshPrefetch() {
    }

    @Override
    public String getUserAgent() {
        // With no context, or when the WebView lookup throws, the JVM's http.agent property is
        // returned instead, and that property may itself be null.
        Context context = AppContext.getContext();
        try {
            if (context != null) {
                return WebSettings.getDefaultUserAgent(context);
            }
        } catch (RuntimeException ignored) {
            // no WebView provider: fall back to the system's agent
        }
        return System.getProperty("http.agent");
    }

    @Override
    public boolean shouldEncrypt() {
        return RemoteConfigManager.getInstance().isHttpEncryptEnabled();
    }

    @Override
    public boolean isNightMode() {
        return AppConfig.getInstance().isNightMode();
    }

    @Override
    public boolean getContextSetting() {
        // Mirrors the night-mode flag.
        return isNightMode();
    }

    @Override
    public void applyTheme(WebView webView, int dayColor) {
        if (webView == null) {
            return;
        }
        // In night mode the night colour always wins; by day a dayColor of 0 becomes white, and
        // any other value is used as given.
        webView.setBackgroundColor(isNightMode() ? NIGHT_BACKGROUND : (dayColor == 0 ? Color.WHITE : dayColor));
    }

    @Override
    public void share(Activity activity, String url, String title, String text) {
        if (activity == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            body.append(text);
        }
        if (!TextUtils.isEmpty(url)) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            // The chooser's title is the same title, which may be null; catching the exception
            // keeps a missing receiver from crashing the caller.
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (RuntimeException ignored) {
            // no app takes the share
        }
    }

    /** The app has no download guide beyond the home page's own view. */
    @Override
    public void notifyDownloadGuide(Activity activity, int from) {
    }

    /** Posts a notification that opens url in this app's browser. */
    @Override
    public void showNotification(String url, String iconUrl, String title, String content, String button) {
        Context context = AppContext.getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel whose id already exists only updates its name, so repeating this
            // on every notification is fine.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Browser", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Limiting the VIEW intent to this package opens the URL in this app rather than in
        // another browser.
        open.setPackage(context.getPackageName());
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required for pending intents on API 31 and later.
        PendingIntent pending = PendingIntent.getActivity(context, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // An application without an icon falls back to a platform icon, because a notification
        // needs a small icon to be posted.
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pending)
                .setAutoCancel(true);
        if (!TextUtils.isEmpty(button)) {
            // The action reuses the content intent, so tapping the button and tapping the body
            // both open the URL; icon 0 means the action has no icon.
            builder.addAction(0, button, pending);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
