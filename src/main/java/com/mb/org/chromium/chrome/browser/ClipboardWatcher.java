/*
 * Singleton that watches the system clipboard. start() registers a ClipListener holding the given
 * context, getClipText() reads the text of the first clip item, and notifyLink(), run from a
 * background ClipCheckTask, decides whether a copied link gets a notification. Until start() runs,
 * the manager field is null, so getClipText() logs the exception and returns null.
 */
package com.mb.org.chromium.chrome.browser;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import config.RemoteConfigManager;

import mb.jalteria.common_business.provider.KvPrefs;

import app.notify.NotificationHelper;

import app.util4.UrlUtils;

import app.util.CrashLogger;
import app.util.PrefsUtil;

public class ClipboardWatcher {

    private static volatile ClipboardWatcher instance;
    private ClipboardManager clipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;

    /**
     * Double-checked locking: the volatile field ensures other threads see a fully built instance.
     */
    public static ClipboardWatcher getInstance() {
        if (instance == null) {
            synchronized (ClipboardWatcher.class) {
                if (instance == null) {
                    instance = new ClipboardWatcher();
                }
            }
        }
        return instance;
    }

    private void registerListener(Context context) {
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipListener = new ClipListener(this, context);
        clipboardManager.addPrimaryClipChangedListener(clipListener);
    }

    void notifyLink(Context context, String text) {
        String url = UrlUtils.normalizeUrl(text, false);
        // Only normalized URLs that start with "http" pass, which covers https too.
        if (TextUtils.isEmpty(url) || !url.startsWith("http") && !url.startsWith("https")) {
            return;
        }
        RemoteConfigManager config = RemoteConfigManager.getInstance();
        if (!config.isUpdateEnabled()) {
            return;
        }
        long now = System.currentTimeMillis();
        // check interval
        long lastNotificationTime = KvPrefs.getLongValue("last_send_clipboard_link_notify_time", -1L);
        // The time since the last notification must reach getDefaultTab() hours. With 24, that is
        // 86,400,000 ms. A missing key gives −1, so the first check always passes.
        if (now - lastNotificationTime < config.getDefaultTab() * 3600000L) {
            return;
        }
        long lastRunTime = PrefsUtil.getLastRunTime(context);
        // Notifies only when a last-run time is stored and at least getMaxTopsiteCount() hours
        // have passed since it.
        if (lastRunTime >= 0 && now - lastRunTime >= config.getMaxTopsiteCount() * 3600000L) {
            NotificationHelper.showClipboardNotification(context, url, text);
        }
    }

    public String getClipText() {
        try {
            if (clipboardManager.hasPrimaryClip()) {
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    ClipData.Item item = clipData.getItemAt(0);
                    CharSequence cs = item.getText();
                    // Reads only the first item. Empty text, an empty clip or any exception gives
                    // null.
                    return !TextUtils.isEmpty(cs) ? cs.toString() : null;
                }
            }
        } catch (Exception e) {
            CrashLogger.logException(e);
            return null;
        }
        return null;
    }

    public void start(Context context) {
        registerListener(context);
    }

}
