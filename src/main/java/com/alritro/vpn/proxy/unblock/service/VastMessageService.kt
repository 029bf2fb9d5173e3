/*
 * Handles Firebase Cloud Messaging callbacks. Each received message is logged, and its data map
 * and notification payload are handed to NotifyContract, which decides whether to show a
 * notification. Deleted-message and new-token events are only logged.
 */
package com.alritro.vpn.proxy.unblock.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.alritro.vpn.proxy.unblock.models.NotifyContract
import logging.AppLogger

class VastMessageService : FirebaseMessagingService() {

    private fun showNotification(message: RemoteMessage) {
        val data = message.data
        val notification = message.notification
        val notificationContract =
            NotifyContract(this@VastMessageService, data, notification)
        notificationContract.showNotificationIfAvailable()
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        AppLogger.tag("VastMessageService").log("onDeletedMessages")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        AppLogger.tag("VastMessageService").log("onMessageReceived ${message.from}")
        showNotification(message)
    }

    /**
     * The refreshed token is only written to the log; nothing here stores or sends it.
     */
    override fun onNewToken(string: String) {
        super.onNewToken(string)
        AppLogger.tag("VastMessageService").log("onNewToken $string")
    }

}
