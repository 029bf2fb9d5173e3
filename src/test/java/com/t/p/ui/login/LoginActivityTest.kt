package com.t.p.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import api.ApiHelper
import api.TestBackend
import com.alritro.vpn.proxy.unblock.R
import com.app.preference.helper.AppPreferences
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.t.p.models.LoginInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Sign in (job 8): Google and Facebook go through the sign-in stand-ins, which cancel, so nobody gets
 * logged in; the API login that follows a sign-in stores the session and the user.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private lateinit var backend: TestBackend

    @Before
    fun setUp() {
        backend = TestBackend()
        AppPreferences.getInstance().loginInfo = LoginInfo()
    }

    @After
    fun tearDown() = backend.close()

    @Test
    fun googleAndFacebookSignInEndCancelledAndLeaveTheUserLoggedOut() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.btnSignUpGoogle)!!.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, picker.intent.action)
        // the picker comes back without an account
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, Intent())
        shadowOf(Looper.getMainLooper()).idle()

        // Facebook's button reports a cancelled login
        activity.findViewById<View>(R.id.btnSignUpFacebook)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(AppPreferences.getInstance().loginInfo.sessionId.isNullOrEmpty())
        assertFalse(activity.isFinishing)
        assertEquals(0, backend.hits("/api/v1/user/login"))
    }

    @Test
    fun alreadyLoggedInUserIsNotSentToTheGooglePicker() {
        AppPreferences.getInstance().loginInfo = LoginInfo(loginStatus = true, sessionId = "sid-1")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.btnSignUpGoogle)!!.performClick()

        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertTrue(started.none { it.action == GoogleSignInClient.ACTION_SIGN_IN })
    }

    @Test
    fun apiLoginStoresTheSessionAndTheUser() {
        backend.reply("/api/v1/user/login", """{"sessionId":"sid-42","userId":"100042"}""")
        backend.reply("/api/v1/user/info", """{"baseInfo":{"userId":"100042","userName":"Alex","thirdPartyId":"g-1","email":"",
            "language":"en","region":"US","thirdPartyType":1},
            "deviceInfo":{"limit":5,"online":1}}""")
        var done = false

        ApiHelper.getInstance().login("google-id-token", 1, { done = true }, {}, {}, {})
        backend.await { done }

        assertTrue(backend.requests["/api/v1/user/login"]!![0].contains("\"thirdPartyToken\":\"google-id-token\""))
        assertEquals("sid-42", AppPreferences.getInstance().sessionId)
        val stored = AppPreferences.getInstance().loginInfo
        assertEquals(true, stored.loginStatus)
        assertEquals("Alex", stored.userProfile?.baseInfo?.userName)
    }
}
