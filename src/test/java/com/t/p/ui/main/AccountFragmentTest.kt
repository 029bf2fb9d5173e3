package com.t.p.ui.main

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import ads.LoginRepository
import api.TestBackend
import com.alritro.vpn.proxy.unblock.R
import com.app.preference.helper.AppPreferences
import com.t.p.models.LoginInfo
import com.t.p.models.network.response.ResponseUserInfo
import com.t.p.models.network.response.SubscriptionData
import com.t.p.models.network.response.UserSubscribeAllInfo
import com.t.p.ui.login.LoginActivity
import notification.OvpnService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Account: the account page in the main screen shows the user, devices, plan and expiry;
 * logging out calls the API and forgets the stored login; without a login it offers the sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {
    private lateinit var backend: TestBackend

    @Before
    fun setUp() {
        backend = TestBackend()
    }

    @After
    fun tearDown() = backend.close()

    private fun user(subscription: SubscriptionData?) = LoginInfo(
        loginStatus = true, sessionId = "sid-7",
        userProfile = ResponseUserInfo.UserDetailData(
            ResponseUserInfo.InfoData("100007", "Alex", "g-7", "", "en", "US", 1),
            null, ResponseUserInfo.DeviceInfoData(5, 2)),
        userSubscribeAllInfo = subscription?.let { UserSubscribeAllInfo(it) })

    /** A login stored before the app started: written, then read as XApplication's start reads it. */
    private fun storeLogin(info: LoginInfo) {
        AppPreferences.getInstance().loginInfo = info
        LoginRepository.getInstance().refresh()
    }

    /** The account page as the main screen's bottom navigation opens it. */
    private fun openInMain(): MainActivity {
        // As on a device, binding the VPN service hands back its binder (Robolectric's default is none).
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OvpnService::class.java),
            Robolectric.buildService(OvpnService::class.java).create().get().onBind(Intent()))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navController.navigate(R.id.nav_account)
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** The account destination of the app's graph on its own. */
    private fun openAccountPage(): Activity = NavTestHost(R.id.nav_account).activity

    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!
    private fun Activity.shown(id: Int) = findViewById<View>(id)!!.isShown

    @Test
    fun showsTheUserPlanAndExpiryAndLogoutForgetsTheLogin() {
        AppPreferences.getInstance().sessionId = "sid-7"
        AppPreferences.getInstance().userId = "100007"
        storeLogin(user(SubscriptionData(
            subscriptionId = "vpn_12m", orderId = "GPA.1", startTimeMillis = 1_700_000_000_000,
            expiryTimeMillis = 1_900_000_000_000, purchaseToken = "tok", available = true)))
        backend.reply("/api/v1/subscribe/detail", """{"subscription":{"subscriptionId":"vpn_12m","orderId":"GPA.1",
            "startTimeMillis":1700000000000,"expiryTimeMillis":1900000000000,"purchaseToken":"tok","available":true},
            "orders":[],"status":0}""")
        backend.reply("/api/v1/user/logout", "\"success\"")

        val main = openInMain()

        assertEquals("Alex", main.text(R.id.accountName).text.toString())
        assertEquals("2/5", main.text(R.id.devicesValue).text.toString())
        assertTrue(main.shown(R.id.myPlanText))
        assertTrue(main.text(R.id.expiredDayValue).text.isNotEmpty())
        assertTrue(main.shown(R.id.btnLogout))
        // opening the page re-checks the subscription with the server
        backend.await { backend.hits("/api/v1/subscribe/detail") > 0 }

        main.findViewById<View>(R.id.btnLogout)!!.performClick()
        backend.await { AppPreferences.getInstance().loginInfo.loginStatus != true }

        assertEquals(1, backend.hits("/api/v1/user/logout"))
        assertNull(AppPreferences.getInstance().loginInfo.userProfile)
        assertNull(AppPreferences.getInstance().loginInfo.userSubscribeAllInfo)
        // the page offers the sign-in again and keeps no devices or expiry value without its label
        assertTrue(main.shown(R.id.accountLogin))
        assertTrue(!main.shown(R.id.devicesValue) && !main.shown(R.id.expiredDayValue))
    }

    @Test
    fun leavingThePageBeforeTheLogoutReplyStillLogsOut() {
        AppPreferences.getInstance().sessionId = "sid-7"
        AppPreferences.getInstance().userId = "100007"
        storeLogin(user(null))
        backend.reply("/api/v1/user/logout", "\"success\"")
        val main = openInMain()
        val pages = main.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager
        val page = pages.primaryNavigationFragment!!

        main.findViewById<View>(R.id.btnLogout)!!.performClick()
        // the user goes back before the reply is handled (on the main looper, which runs only when the test idles it)
        main.navController.popBackStack()
        pages.executePendingTransactions()
        assertTrue(!page.isAdded)
        backend.await { AppPreferences.getInstance().loginInfo.loginStatus != true }

        assertEquals(1, backend.hits("/api/v1/user/logout"))
        assertNull(AppPreferences.getInstance().loginInfo.userProfile)
    }

    @Test
    fun withoutASubscriptionThePremiumOfferShowsInsteadOfPlanAndDevices() {
        storeLogin(user(null))

        val main = openAccountPage()

        assertEquals("Alex", main.text(R.id.accountName).text.toString())
        assertTrue(main.shown(R.id.premiumPlanValue))
        assertTrue(!main.shown(R.id.myPlanText) && !main.shown(R.id.expiredDayValue) && !main.shown(R.id.devicesValue))
        main.findViewById<View>(R.id.premiumPlanValue)!!.performClick()
        // (the app's own start of MainActivity may be queued too)
        val next = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component!!.className == "com.t.p.ui.subscribe.SubscribeActivity" }
        assertEquals("me_sub", next.getStringExtra("EXTRA_FROM"))
    }

    @Test
    fun withoutALoginThePageOffersTheSignIn() {
        storeLogin(LoginInfo())

        val main = openAccountPage()

        assertTrue(main.shown(R.id.accountLogin))
        assertTrue(!main.shown(R.id.accountName) && !main.shown(R.id.btnLogout))
        main.findViewById<View>(R.id.accountLogin)!!.performClick()
        assertNotNull(generateSequence { shadowOf(main).nextStartedActivity }
            .firstOrNull { it.component!!.className == LoginActivity::class.java.name })
    }
}
