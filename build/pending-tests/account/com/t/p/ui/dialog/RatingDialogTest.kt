package com.t.p.ui.dialog

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.AppContextHolder
import com.alritro.vpn.proxy.unblock.R
import com.app.preference.helper.AppPreferences
import com.t.p.ui.widget.ratingbar.BaseRatingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Rate the app: 1 to 4 stars lead to the feedback mail, 5 stars to the store page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingDialogTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        AppPreferences.instance.init(app)
    }

    private fun rate(stars: Int): Intent {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = RatingDialog()
        dialog.showForSource(activity.supportFragmentManager, "menu")
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.dialog!!.window!!.decorView
        val ok = root.findViewById<View>(R.id.okBtn)
        root.findViewById<BaseRatingBar>(R.id.ratingBar).getChildAt(stars - 1).performClick()
        assertTrue(ok.isEnabled)
        ok.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun fiveStarsOpenTheStorePageAndFewerTheFeedbackMail() {
        val store = rate(5)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.contains("com.alritro.vpn.proxy.unblock"))
        assertTrue(AppPreferences.instance.ratingDone)

        val mail = rate(3)
        val target = if (mail.action == Intent.ACTION_CHOOSER) mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! else mail
        assertTrue(target.action == Intent.ACTION_SENDTO || target.action == Intent.ACTION_SEND)
    }
}
