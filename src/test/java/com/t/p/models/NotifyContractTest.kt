/*
 * Tests push handling against Robolectric's shadow NotificationManager in three ways: a full
 * message through the FCM service, a direct NotifyContract call for a browser action, and messages
 * whose policy keys keep them from posting. Posted notifications are read back under id 0. Their
 * PendingIntents are unwrapped with savedIntent to see what a tap or a dismissal would send.
 */
package com.t.p.models

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.t.p.receiver.NotifyCancelReceiver
import com.t.p.service.AppFcmService
import com.t.p.ui.login.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push: AppFcmService hands each message to NotifyContract, which filters it and posts the notification. */
@RunWith(RobolectricTestRunner::class)
class NotifyContractTest {
    /**
     * Set in setUp before each test; Robolectric gives each test a fresh application.
     */
    private lateinit var app: Application
    private lateinit var manager: NotificationManager

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // The shadow of this manager records every notification posted, so tests can read them
        // back.
        manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    @Test
    fun pushPostsANotificationThatOpensTheSplashAndReportsItsRemoval() {
        val push = RemoteMessage.Builder("sender@fcm").setData(mapOf(
            "title" to "Servers added", "body" to "Try the new nodes",
            "NOTIFY_ACTION_PREFIX" to "launch_node_page", "POLICY_VERSION" to "2.8.1")).build()
        // create() runs only onCreate; onMessageReceived is then called directly with the built
        // message.
        Robolectric.buildService(AppFcmService::class.java).create().get().onMessageReceived(push)

        val notification = shadowOf(manager).getNotification(0)
        assertEquals("Servers added", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Try the new nodes", notification.extras.getString(Notification.EXTRA_TEXT))
        // savedIntent is the Intent wrapped inside the PendingIntent.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        // The action key travels to the splash screen as an extra.
        assertEquals("launch_node_page", tap.getStringExtra("NOTIFY_ACTION_PREFIX"))

        // removing it sends the cancel broadcast, and the receiver clears the notification
        val delete = shadowOf(notification.deleteIntent).savedIntent
        assertEquals(NotifyCancelReceiver::class.java.name, delete.component!!.className)
        assertEquals("notification_cancelled", delete.action)
        // The receiver runs directly on a copy of the delete intent plus a type extra of 0, the id
        // the notification was posted under; afterwards nothing is left at id 0.
        NotifyCancelReceiver().onReceive(app, Intent(delete).putExtra("type", 0))
        assertNull(shadowOf(manager).getNotification(0))
    }

    @Test
    fun browserPushOpensItsUrl() {
        NotifyContract(app, mapOf("title" to "t", "body" to "b",
            "NOTIFY_ACTION_PREFIX" to "action_launch_browser",
            "NOTIFY_ACTION_CONTENT" to "https://news.example/item")).showNotificationIfAvailable()

        val tap = shadowOf(shadowOf(manager).getNotification(0).contentIntent).savedIntent
        // A browser action becomes an ACTION_VIEW intent whose data is the content URL.
        assertEquals(Intent.ACTION_VIEW, tap.action)
        assertEquals("https://news.example/item", tap.dataString)
    }

    @Test
    fun policiesForAnotherVersionLanguageOrNodeSkipThePush() {
        // Each map sets one policy key to a value meant not to match this install.
        val other = listOf(
            mapOf("POLICY_VERSION" to "2.7.0"),
            mapOf("POLICY_LANGUAGE" to "xx"),
            mapOf("POLICY_PUSH_SELECTED_NODE" to "never-selected-node"))
        for (policy in other) {
            // Title and body are merged in, so a false result comes from the policy, not from
            // missing text.
            assertFalse(NotifyContract(app, policy + mapOf("title" to "t", "body" to "b")).showNotificationIfAvailable())
        }
        // Across all three messages, nothing was posted.
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }
}
