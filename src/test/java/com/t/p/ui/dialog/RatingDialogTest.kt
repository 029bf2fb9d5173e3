/*
 * Shows RatingDialog in a bare AppCompatActivity, taps a star and OK, and returns the intent the
 * choice started. Five stars must give a view intent for the app's store page and mark rating as
 * done; three stars must give a mailto send intent. Each call builds its own activity and dialog.
 */
package com.t.p.ui.dialog

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alritro.vpn.proxy.unblock.R
import com.app.preference.helper.AppPreferences
import com.t.p.ui.widget.ratingbar.BaseRatingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Rate the app: 1 to 4 stars lead to the feedback mail, 5 stars to the store page. */
@RunWith(RobolectricTestRunner::class)
class RatingDialogTest {

    /**
     * Star n is child n minus 1 of the rating bar, so 5 taps child 4.
     */
    private fun rate(stars: Int): Intent {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = RatingDialog()
        dialog.showForSource(activity.supportFragmentManager, "menu")
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's views live under its window's decor view, not under the activity's.
        val root = dialog.dialog!!.window!!.decorView
        val ok = root.findViewById<View>(R.id.okBtn)!!
        root.findViewById<BaseRatingBar>(R.id.ratingBar)!!.getChildAt(stars - 1).performClick()
        // OK must be enabled once a star is picked.
        assertTrue(ok.isEnabled)
        ok.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // OK dismisses the dialog.
        assertFalse(dialog.isAdded)
        val app = RuntimeEnvironment.getApplication()
        // the app's own start of MainActivity may be queued before the dialog's intent
        return generateSequence { shadowOf(app).nextStartedActivity }.first { it.data != null }
    }

    @Test
    fun fiveStarsOpenTheStorePageAndFewerTheFeedbackMail() {
        val store = rate(5)
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link names the app's package.
        assertTrue(store.dataString!!.contains("com.alritro.vpn.proxy.unblock"))
        assertTrue(AppPreferences.getInstance().ratingDone)

        val mail = rate(3)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.dataString!!.startsWith("mailto:"))
    }
}
