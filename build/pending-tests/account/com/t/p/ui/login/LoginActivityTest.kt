package com.t.p.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.alritro.vpn.proxy.unblock.R
import com.app.preference.helper.AppPreferences
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign in: Google and Facebook go through the sign-in stand-ins, which cancel, so nobody gets logged in. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Test
    fun googleAndFacebookSignInEndCancelledAndLeaveTheUserLoggedOut() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val activity = controller.get()

        activity.findViewById<android.view.View>(R.id.btnSignUpGoogle).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, picker.intent.action)
        // the picker comes back without an account
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, Intent())
        shadowOf(Looper.getMainLooper()).idle()

        // Facebook's button reports a cancelled login
        activity.findViewById<android.view.View>(R.id.btnSignUpFacebook).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(AppPreferences.instance.loginInfo.sessionId.isNullOrEmpty())
        assertTrue(!activity.isFinishing)
    }
}
