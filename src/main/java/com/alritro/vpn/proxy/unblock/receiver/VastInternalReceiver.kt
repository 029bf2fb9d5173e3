/*
 * Records a "noti_show" tracking event when a broadcast with the notify-show action carries a
 * "keyMessage" string; any other action is only logged.
 */
package com.alritro.vpn.proxy.unblock.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import core.Tracker
import logging.AppLogger

class VastInternalReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val intentAction = intent.action
        AppLogger.tag("VastInternalReceiver").log("intentAction=$intentAction")
        when (intentAction) {
            "com.alritro.action.notify_show" -> {
                if (intent.hasExtra("keyMessage")) {
                    val msg = intent.getStringExtra("keyMessage")
                    // getStringExtra can still return null when the key exists with a null or
                    // non-string value, so the event is sent only for real text.
                    msg?.let {
                        Tracker.getInstance().trackEventWithParams("noti_show", "noti_element", msg)
                    }

                }
            }
        }
    }
}
