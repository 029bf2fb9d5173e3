/*
 * Logs the action of every broadcast; for the notify-show action with a non-null keyMessage
 * string, it tracks a noti_show event whose noti_element value is that string.
 */
package com.t.p.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ads.EventReporter
import logging.Logger

class AppInternalReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val intentAction = intent.action
        Logger.withTag(LOG_TAG).log("intentAction=$intentAction")
        intentAction?.takeIf { it == "com.app.action.notify_show" }?.also {
            if (intent.hasExtra("keyMessage")) {
                intent.getStringExtra("keyMessage")?.also {
                    EventReporter.getInstance().trackEvent("noti_show", "noti_element", it)
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "AppInternalReceiver"
    }
}
