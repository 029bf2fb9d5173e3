/*
 * Cancels the notification whose id arrives in the "type" extra, then logs and tracks a removal
 * event for the "notification_cancelled" action.
 */
package com.alritro.vpn.proxy.unblock.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import core.Tracker
import logging.AppLogger

class NotifyCancelReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        AppLogger.tag("NotifyCancelReceiver").log("action: $action")
        // -1 is the default when the extra is missing, so nothing is cancelled then; a type of 7
        // cancels notification id 7.
        val notifyType = intent.getIntExtra("type", -1)
        if (notifyType != -1) {
            val m = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            m.cancel(notifyType)
        }
        // The cancellation above runs for any action, but only "notification_cancelled" also
        // records "push_notification_remove".
        when (action) {
            "notification_cancelled" -> {
                AppLogger.tag("NotifyCancelReceiver").log("Cancel Notify!")
                Tracker.getInstance().trackEvent("push_notification_remove")
            }
        }
    }
}
