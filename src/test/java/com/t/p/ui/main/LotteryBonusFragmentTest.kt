/*
 * Hosts the lottery destination alone in `NavTestHost` with a "from" argument, and reads the
 * `WebView`'s last loaded URL and registered JavaScript interface through Robolectric's shadow.
 * Bridge methods are called by reflection, the way page script would call them. Before each test,
 * a remote-config default for "LotteryUrl" supplies the game URL. Each test first reports a page
 * start to the `WebView`'s client, with the game's URL or another origin, because the bridge's
 * response depends on which page started.
 */
package com.t.p.ui.main

import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.dialogs.RewardDialog
import com.alritro.vpn.proxy.unblock.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Lottery bonus: the page loads the remote game URL with the language and the source, and
 * the game reaches the app through the `vastvpn` bridge: a reward opens the reward dialog. Pages of
 * another origin get no bridge.
 */
@RunWith(RobolectricTestRunner::class)
class LotteryBonusFragmentTest {
    private val gameUrl = "https://lottery.example/game"

    @Before
    fun setUp() {
        // The loaded URL must start with `gameUrl`, so the page is expected to read the
        // "production" entry of this JSON.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf<String, Any>("LotteryUrl" to """{"debug":"","production":"$gameUrl"}"""))
    }

    private fun open(): Pair<NavTestHost, WebView> {
        // "main_top" is expected to come back as the `source` query parameter of the loaded URL.
        val host = NavTestHost(R.id.nav_lottery_bonus, Bundle().apply { putString("from", "main_top") })
        return host to host.fragment.requireView().findViewById(R.id.webView)!!
    }

    private fun reward(web: WebView, value: String) {
        // The interface is looked up under the name the page uses, and its method is found by name
        // through reflection. The looper is idled afterwards so that posted work, such as showing
        // the dialog, runs.
        val bridge = shadowOf(web).getJavascriptInterface("vastvpn")!!
        bridge.javaClass.getMethod("onUserRewarded", String::class.java).invoke(bridge, value)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * All three fragment managers are searched because the dialog could be attached to any of
     * them; only a dialog that is added counts.
     */
    private fun NavTestHost.rewardDialog(): DialogFragment? =
        (fragment.childFragmentManager.fragments + fragment.parentFragmentManager.fragments + activity.supportFragmentManager.fragments)
            .filterIsInstance<RewardDialog>().firstOrNull { it.isAdded }

    @Test
    fun theGameLoadsAndItsRewardOpensTheRewardDialog() {
        val (host, web) = open()
        val loaded = shadowOf(web).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith("$gameUrl?lang=") && loaded.endsWith("&source=main_top"))

        // Reporting a page start with the game's own URL is what lets the bridge act on the reward
        // that follows.
        shadowOf(web).webViewClient.onPageStarted(web, loaded, null)
        reward(web, "15")

        val dialog = host.rewardDialog()!!
        val text = dialog.requireView().findViewById<TextView>(R.id.dialogDesc)!!.text.toString()
        assertTrue(text, text.contains("15%"))
    }

    @Test
    fun aTrackEventWithNoOrNonTextParamsDoesNotBreakTheBridge() {
        val (host, web) = open()
        shadowOf(web).webViewClient.onPageStarted(web, shadowOf(web).lastLoadedUrl, null)
        val bridge = shadowOf(web).getJavascriptInterface("vastvpn")!!
        val onTrack = bridge.javaClass.getMethod("onTrack", String::class.java, String::class.java)

        // An empty object and an object with a number value are both sent; the test passes if
        // `invoke` throws nothing and the page stays on the lottery destination.
        onTrack.invoke(bridge, "acc_click", "{}")
        onTrack.invoke(bridge, "acc_click", """{"n":1}""")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.nav_lottery_bonus, host.navController.currentDestination!!.id)
    }

    @Test
    fun aPageOfAnotherOriginCannotUseTheBridge() {
        val (host, web) = open()
        // After a page start of another origin, even a reward of 90 must show no dialog and must
        // not navigate away.
        shadowOf(web).webViewClient.onPageStarted(web, "https://elsewhere.example/page", null)

        reward(web, "90")

        assertNull(host.rewardDialog())
        assertEquals(R.id.nav_lottery_bonus, host.navController.currentDestination!!.id)
    }
}
