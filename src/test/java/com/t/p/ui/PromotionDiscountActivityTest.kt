/*
 * Resets the countdown singleton and its stored info, opens the promotion page and advances the
 * paused clock by two seconds, so the 24-hour window reads 23 hours and 59 minutes. Tapping order
 * then shows the MessageDialog. The singleton is stopped at both ends, so no ticking countdown
 * carries into other tests.
 */
package com.t.p.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import ads.DiscountCountdown
import com.alritro.vpn.proxy.unblock.R
import com.app.preference.helper.AppPreferences
import com.t.p.models.CountDownInitInfo
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Promotion and free trial: the promotion page counts down its 24-hour offer window
 * (DiscountCountdown); without the store, ordering shows the account error and buys nothing.
 */
@RunWith(RobolectricTestRunner::class)
class PromotionDiscountActivityTest {

    @Test
    fun theOfferCountsDownFromTwentyFourHoursAndOrderingNeedsTheStore() {
        // Stops any countdown left running in the singleton before the stored info is replaced.
        DiscountCountdown.getInstance().stop()
        AppPreferences.instance.countDownInit = CountDownInitInfo(true, 0)

        val page = Robolectric.buildActivity(PromotionDiscountActivity::class.java).setup().get()
        // Two seconds pass: 24:00:00 minus 0:00:02 is 23:59:58, which shows as 23 hours and 59
        // minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals("23", page.findViewById<TextView>(R.id.countDownHrText)!!.text.toString())
        assertEquals("59", page.findViewById<TextView>(R.id.countDownMinText)!!.text.toString())
        // Opening the page stored an end time later than now.
        assertTrue(AppPreferences.instance.countDownInit.endTime > System.currentTimeMillis())

        page.findViewById<View>(R.id.orderBtn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.supportFragmentManager.fragments.any { it.isAdded && it is app.dialogs.MessageDialog })
        // Stopped again, so the singleton's ticker does not outlive this test.
        DiscountCountdown.getInstance().stop()
    }
}
