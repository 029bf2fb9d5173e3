/*
 * Builds the main screen as the splash opens it for a lottery push, with "intermediate_action" set
 * and the VPN service binder registered. The local backend is started once per class. The test
 * checks that navigation lands on the lottery page and that its `WebView` loaded the backend's
 * game URL with `source=push`. It then fetches that page over HTTP to confirm it calls the bridge,
 * and drives the bridge by reflection to a reward dialog and back to the main destination.
 */
package com.t.p.ui.main

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.dialogs.RewardDialog
import com.alritro.vpn.proxy.unblock.R
import notification.OvpnService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import java.net.URL

/**
 * The lottery game from a push: the main screen that the splash opens for the push shows the
 * backend's game page; the page's reward opens the reward dialog and its close returns to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class LotteryFromPushTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = Backend.start()
    }

    private fun call(bridge: Any, method: String, vararg args: String) {
        // One `String` parameter type is built per argument; for example, two arguments look up
        // `(String, String)`. The paused looper is then idled so the bridge's posted work runs.
        bridge.javaClass.getMethod(method, *args.map { String::class.java }.toTypedArray()).invoke(bridge, *args)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theBackendsGameRewardsWithTheDialogAndItsCloseReturnsToTheMainScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OvpnService::class.java),
            Robolectric.buildService(OvpnService::class.java).create().get().onBind(Intent()))
        // the main screen as the splash opens it for a push with NOTIFY_ACTION_PREFIX=launch_lottery_page
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("intermediate_action", "launch_lottery_page")).setup().get()
        // Idling runs the navigation that the main screen posts for the "intermediate_action"
        // value.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.nav_lottery_bonus, main.navController.currentDestination!!.id)
        // The nav host's primary navigation fragment is the page currently shown, here the lottery
        // page.
        val lottery = (main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
        val web = lottery.requireView().findViewById<WebView>(R.id.webView)!!
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.contains("/lottery?lang=") && url.endsWith("&source=push"))
        // the page the backend serves there plays through the app's bridge
        assertTrue(URL(url).readText().contains("vastvpn.onUserRewarded"))
        // The page start is reported with the loaded URL before the bridge is used, so rewards are
        // accepted from it.
        shadowOf(web).webViewClient.onPageStarted(web, url, null)
        val bridge = shadowOf(web).getJavascriptInterface("vastvpn")!!

        call(bridge, "onUserRewarded", "15")
        // The reward dialog may sit in any of the three fragment managers; the first one that is
        // added is taken.
        val dialog = (lottery.childFragmentManager.fragments + lottery.parentFragmentManager.fragments +
            main.supportFragmentManager.fragments).filterIsInstance<RewardDialog>().first { it.isAdded }
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.dialogDesc)!!.text.contains("15%"))
        // Closing the dialog and then the page's own close call together are expected to leave the
        // main destination showing.
        dialog.requireView().findViewById<View>(R.id.closeButton)!!.performClick()
        call(bridge, "onCloseWebView")

        assertEquals(R.id.nav_main, main.navController.currentDestination!!.id)
    }
}
