/*
 * Opens the free-trial page signed out, taps the trial button and idles the looper. It then checks
 * that a MessageDialog fragment is showing and that LinkHelper still reports no subscription.
 */
package com.t.p.ui

import android.os.Looper
import android.view.View
import app.dialogs.MessageDialog
import app.util2.LinkHelper
import com.alritro.vpn.proxy.unblock.R
import com.app.preference.helper.AppPreferences
import com.t.p.models.LoginInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Free trial: without the store, starting the trial shows the account error and buys nothing. */
@RunWith(RobolectricTestRunner::class)
class FreeTrailActivityTest {

    @Test
    fun startingTheTrialWithoutTheStoreShowsTheAccountError() {
        // An empty LoginInfo resets any sign-in left by earlier tests.
        AppPreferences.getInstance().loginInfo = LoginInfo()
        val page = Robolectric.buildActivity(FreeTrailActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        page.findViewById<View>(R.id.startFreeTrialBtn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The error is a dialog fragment, so it is found among the added fragments rather than as
        // a view.
        assertTrue(page.supportFragmentManager.fragments.any { it.isAdded && it is MessageDialog })
        assertFalse(LinkHelper.isSubscribed())
    }
}
