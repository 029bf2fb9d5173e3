/*
 * Runnable that carries one piece of copied text and asks the listener's watcher whether to post a
 * link notification for it.
 */
package com.mb.org.chromium.chrome.browser;

class ClipCheckTask implements Runnable {

    final ClipListener listener;
    final String text;

    ClipCheckTask(ClipListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    public void run() {
        listener.watcher.notifyLink(listener.context, text);
    }
}
