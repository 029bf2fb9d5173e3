package com.t.p.ui.login

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alritro.vpn.proxy.unblock.R
import com.app.preference.helper.AppPreferences
import com.google.android.material.navigation.NavigationView
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.t.p.models.LoginInfo
import com.t.p.ui.main.MainActivity
import notification.OvpnService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signin.LocalAccount
import testsupport.Backend
import testsupport.Views
import testsupport.Wait

/**
 * Sign in: from the main screen's drawer header, Google and Facebook go through the sign-in stand-ins'
 * screens, which offer their one local account; picking it leads to the API login on the backend stand-in and
 * the account's name in the drawer header and on the account page. Backing out signs nobody in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = Backend.start()
    }

    @Before
    fun setUp() {
        AppPreferences.getInstance().loginInfo = LoginInfo()
    }

    /** The main screen, with the VPN service bound as on a device. */
    private fun openMain(): MainActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OvpnService::class.java),
            Robolectric.buildService(OvpnService::class.java).create().get().onBind(Intent()))
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun MainActivity.header() = findViewById<NavigationView>(R.id.navView)!!.getHeaderView(0)

    /** The drawer header's login button opens the sign-in screen. */
    private fun openLogin(main: MainActivity): LoginActivity {
        main.header().findViewById<View>(R.id.btnHeaderLogin)!!.performClick()
        val intent = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component!!.className == LoginActivity::class.java.name }
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    /** Taps [button] and, on the sign-in screen it opens, picks the account or (pick = false) backs out. */
    private fun signIn(login: LoginActivity, button: Int, pick: Boolean) {
        login.findViewById<View>(button)!!.performClick()
        val started = shadowOf(login).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(started.intent.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(type, started.intent).setup().get()
        if (pick) screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).performClick() else screen.onBackPressed()
        assertTrue(screen.isFinishing)
        shadowOf(login).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun assertSignedInAsTheAccount(main: MainActivity, login: LoginActivity) {
        Wait.until("the API's login is stored") { AppPreferences.getInstance().loginInfo.loginStatus == true }
        assertTrue(login.isFinishing)
        assertEquals(LocalAccount.NAME, main.header().findViewById<TextView>(R.id.userName)!!.text.toString())
        main.navController.navigate(R.id.nav_account)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LocalAccount.NAME, main.findViewById<TextView>(R.id.accountName)!!.text.toString())
    }

    @Test
    fun googleSignInEndsWithTheAccountsNameInTheDrawerAndOnTheAccountPage() {
        val main = openMain()
        val login = openLogin(main)
        signIn(login, R.id.btnSignUpGoogle, pick = true)
        assertSignedInAsTheAccount(main, login)

        // signed in, the drawer's menu scrolls its last row (Rate us) clear of the Log out row below it
        repeat(2) { main.findViewById<View>(R.id.menuIconLeft)!!.performClick() } // up from the account page, then the drawer
        val nav = main.findViewById<NavigationView>(R.id.navView)!!
        val menu = Views.find(nav, RecyclerView::class.java)!!
        menu.scrollToPosition(menu.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idle()
        val last = menu.getChildAt(menu.childCount - 1)
        assertEquals(main.getString(R.string.menu_rate), Views.find(last, TextView::class.java)!!.text.toString())
        assertTrue(menu.top + last.bottom <= nav.findViewById<View>(R.id.logoutBtnLayout)!!.top)
    }

    @Test
    fun facebookSignInEndsWithTheAccountsNameInTheDrawerAndOnTheAccountPage() {
        val main = openMain()
        val login = openLogin(main)
        signIn(login, R.id.btnSignUpFacebook, pick = true)
        assertSignedInAsTheAccount(main, login)
    }

    @Test
    fun backingOutOfGoogleAndFacebookLeavesTheUserLoggedOut() {
        val login = openLogin(openMain())

        signIn(login, R.id.btnSignUpGoogle, pick = false)
        signIn(login, R.id.btnSignUpFacebook, pick = false)

        assertTrue(AppPreferences.getInstance().loginInfo.sessionId.isNullOrEmpty())
        assertFalse(login.isFinishing)
    }

    @Test
    fun alreadyLoggedInUserIsNotSentToTheGooglePicker() {
        AppPreferences.getInstance().loginInfo = LoginInfo(loginStatus = true, sessionId = "sid-1")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.btnSignUpGoogle)!!.performClick()

        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertTrue(started.none { it.action == GoogleSignInClient.ACTION_SIGN_IN })
    }
}
