/*
 * Cancels the notification whose id is passed in the type extra, and logs a Firebase event when
 * the action is notification_cancelled.
 */
package com.t.p.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ads.EventReporter
import logging.Logger

class NotifyCancelReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Logger.withTag(LOG_TAG).log("action: $action")

        // Xoa notify
        val type = intent.getIntExtra("type", -1)
        // The id is read before the action is checked, so the notification is cancelled for any
        // action; -1 means the extra is absent.
        if (type != -1) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(type)
        }

        if (action == "notification_cancelled") {
            Logger.withTag(LOG_TAG).log("Cancel Notify!")
            EventReporter.getInstance().logFirebaseEvent("push_notification_remove")
        }
    }

    companion object {
        private const val LOG_TAG = "NotifyCancelReceiver"
    }
}
