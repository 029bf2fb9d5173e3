/*
 * Reacts to changes in the primary clipboard. It reads the text through the watcher and skips
 * empty clips, broadcasts the text to ClipboardListener on the calling thread, then queues a
 * ClipCheckTask on the serial background queue to decide on a notification.
 */
package com.mb.org.chromium.chrome.browser;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import core.registry.ListenerBroadcaster;

import services.ClipboardListener;

import app.thread.BackgroundTasks;

class ClipListener implements ClipboardManager.OnPrimaryClipChangedListener {

    final ClipboardWatcher watcher;
    final Context context;

    ClipListener(ClipboardWatcher watcher, Context context) {
        this.watcher = watcher;
        this.context = context;
    }

    public void onPrimaryClipChanged() {
        String text = watcher.getClipText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final ClipboardListener clipboardListener = ListenerBroadcaster.createBroadcaster(ClipboardListener.class);
        clipboardListener.onClipCopied(text);
        BackgroundTasks.postSerial(new ClipCheckTask(this, text));
    }
}
