/*
 * Firebase Cloud Messaging service that logs new tokens, deleted-message callbacks and the sender
 * of each message. It passes every received message's data map and notification payload to
 * NotifyContract, whose showNotificationIfAvailable then runs.
 */
package com.t.p.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.t.p.models.NotifyContract
import logging.Logger

class AppFcmService : FirebaseMessagingService() {

    private fun showNotification(message: RemoteMessage) {
        val data = message.data
        // This is null for data-only messages, and it is passed on unchanged.
        val notification = message.notification
        NotifyContract(this, data, notification).showNotificationIfAvailable()
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        Logger.withTag(LOG_TAG).log("onDeletedMessages")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Logger.withTag(LOG_TAG).log("onMessageReceived ${remoteMessage.from}")
        showNotification(remoteMessage)
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        Logger.withTag(LOG_TAG).log("onNewToken $newToken")
    }

    companion object {
        private const val LOG_TAG = "AppFcmService"
    }
}
