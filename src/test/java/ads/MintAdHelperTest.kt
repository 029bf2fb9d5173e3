/*
 * Robolectric tests that store a subscribed login and check that MintAdHelper's show calls return
 * false. They also check that the placement name goes to the bypass callback instead of the show
 * callback. Each test writes the login JSON into AppPreferences and calls a show method on the
 * helper obtained for the application. It then inspects the two recording lists.
 */
package ads

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.app.preference.helper.AppPreferences
import com.google.gson.Gson
import com.t.p.models.LoginInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * MintAdHelper's subscription gate: a subscribed user gets no rewarded or interstitial ad and the
 * caller's bypass callback carries the screen on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MintAdHelperTest {

    private lateinit var app: Application
    /**
     * These record the placement names passed to each callback. JUnit makes a new test instance
     * for each test, so both lists start empty every time.
     */
    private val bypassed = mutableListOf<String>()
    private val shown = mutableListOf<String>()

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // Initialises AppPreferences with the application before any test writes loginInfo into
        // it.
        AppPreferences.getInstance().init(app)
    }

    @Test
    fun subscribedUserSkipsTheRewardedAdAndTheCallerCarriesOn() {
        subscribe()

        val willShow = MintAdHelper.getInstance(app).showRewardedAd(
            "getButton",
            onRwdShowed = { shown.add(it) },
            onRwdAdBypass = { bypassed.add(it) },
            reason = "test"
        )

        assertFalse(willShow)
        // The bypass callback is checked before the looper is idled, so it must already have run
        // by the time the show call returns.
        assertEquals(listOf("getButton"), bypassed)
        // Idling the paused main looper runs any posted work. An empty shown list afterwards means
        // no show was posted later either.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown.isEmpty())
    }

    @Test
    fun subscribedUserSkipsTheInterstitial() {
        subscribe()

        val willShow = MintAdHelper.getInstance(app).showInterstitialAd(
            "connecting",
            onAdOpened = { shown.add(it) },
            onAdBypassListener = { bypassed.add(it) },
            reason = "test"
        )

        assertFalse(willShow)
        assertEquals(listOf("connecting"), bypassed)
    }

    private fun subscribe() {
        AppPreferences.getInstance().loginInfo = Gson().fromJson(SUBSCRIBED, LoginInfo::class.java)
    }

    private companion object {
        /**
         * Minimal login JSON read by Gson: logged in, with subscription.available set to true.
         */
        const val SUBSCRIBED = "{\"loginStatus\":true,\"userSubscribeAllInfo\":{\"subscription\":{\"available\":true}}}"
    }
}
