/*
 * Robolectric tests that drive SyncJobScheduler.refreshSubscription against a TestBackend
 * scripting the /api/v1/subscribe/detail reply. setUp stores a logged-in, subscribed user with a
 * known purchase token and resets the end ticket to -1. connected() uses reflection to set the
 * scheduler's held object to VpnState.Connected with a no-op launcher. Each test then calls
 * refreshSubscription and runs the main looper through backend.await until the expected state
 * appears. It then checks the request body, the subscription flags, the end ticket and, in the
 * expired case, the scheduled job.
 */
package ads

import android.app.job.JobScheduler
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import api.TestBackend
import app.settings.VpnSettings
import app.util2.LinkHelper
import com.app.lib.VpnState
import com.app.preference.helper.AppPreferences
import com.t.p.XApplication
import com.t.p.models.LoginInfo
import com.t.p.models.network.response.SubscriptionData
import com.t.p.models.network.response.UserSubscribeAllInfo
import com.t.p.service.SyncDataService
import l3.VpnServiceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Subscription re-check: the SyncDataService job asks the server for the stored
 * subscription; when the server says it is no longer available, the app stops counting as paid and a
 * running VPN is disconnected; the next check is scheduled either way.
 */
@RunWith(RobolectricTestRunner::class)
class SyncJobSchedulerTest {
    /**
     * A new server is created for each test. tearDown closes it, which points ApiClient back at
     * the previous address.
     */
    private lateinit var backend: TestBackend
    /**
     * A getter, so every use reads the current Robolectric application cast to XApplication.
     */
    private val app get() = RuntimeEnvironment.getApplication() as XApplication

    @Before
    fun setUp() {
        backend = TestBackend()
        AppPreferences.getInstance().sessionId = "sid-5"
        AppPreferences.getInstance().userId = "100005"
        AppPreferences.getInstance().loginInfo = LoginInfo(
            loginStatus = true, sessionId = "sid-5",
            userProfile = com.t.p.models.network.response.ResponseUserInfo.UserDetailData(),
            userSubscribeAllInfo = UserSubscribeAllInfo(SubscriptionData(
                subscriptionId = "vpn_1m", orderId = "GPA.55", purchaseToken = "tok-55", available = true)))
        VpnSettings.isUserSubscribed = true
        // -1 is the starting value. The tests later compare the ticket with it to tell whether a
        // disconnect happened.
        VpnServiceHelper.setEndTicket(-1)
    }

    @After
    fun tearDown() = backend.close()

    /** A VPN session in progress, as the engine leaves it once connected. */
    private fun connected() {
        // the VPN engine the scheduler acts on (it keeps the one of the app it was first made with)
        val scheduler = SyncJobScheduler.getInstance(app)
        // Private fields are reached by reflection. The tests rely on getInstance returning the
        // same scheduler each time, so the object altered here is the one refreshSubscription
        // later uses.
        val fsm = scheduler.javaClass.getDeclaredField("subscriptionCache").apply { isAccessible = true }.get(scheduler)!!
        fsm.javaClass.getDeclaredField("state").apply { isAccessible = true }.set(fsm, VpnState.Connected)
        // The launcher stub does nothing on launch and throws only if its contract is requested,
        // so no activity is started.
        fsm.javaClass.getDeclaredField("vpnLauncher").apply { isAccessible = true }.set(fsm,
            object : ActivityResultLauncher<Long>() {
                override fun launch(input: Long, options: ActivityOptionsCompat?) {}
                override fun unregister() {}
                override fun getContract() = throw UnsupportedOperationException()
            })
    }

    @Test
    fun anExpiredSubscriptionEndsThePaidStateAndDisconnects() {
        backend.reply("/api/v1/subscribe/detail", """{"subscription":{"subscriptionId":"vpn_1m","orderId":"GPA.55",
            "purchaseToken":"tok-55","available":false},"orders":[],"status":0}""")
        connected()

        SyncJobScheduler.getInstance(app).refreshSubscription()
        // await idles the main looper every 10 ms until the paid state drops, and fails after
        // Wait.BOUND.
        backend.await { !LinkHelper.isSubscribed() }

        // TestBackend stores decrypted bodies, so the purchase token can be matched as plain text.
        // single() also requires that exactly one request was made.
        assertTrue(backend.requests["/api/v1/subscribe/detail"]!!.single().contains("tok-55"))
        assertFalse(VpnSettings.isUserSubscribed)
        assertTrue("a running VPN is stopped", VpnServiceHelper.getEndTicket() > 0)
        val jobs = SyncJobScheduler.getInstance(app).let { s ->
            s.javaClass.getDeclaredField("jobScheduler").apply { isAccessible = true }.get(s) as JobScheduler }
        // The pending job with this fixed id must target SyncDataService with job_type 2, which
        // shows that the next check was scheduled.
        val job = jobs.getPendingJob(54385438)!!
        assertEquals(SyncDataService::class.java.name, job.service.className)
        assertEquals(2, job.extras.getInt("job_type"))
    }

    @Test
    fun aSubscriptionStillAvailableKeepsThePaidState() {
        backend.reply("/api/v1/subscribe/detail", """{"subscription":{"subscriptionId":"vpn_1m","orderId":"GPA.55",
            "purchaseToken":"tok-55","available":true},"orders":[],"status":0}""")
        connected()

        SyncJobScheduler.getInstance(app).refreshSubscription()
        // The hit count is part of the condition because both flags are already true before any
        // reply arrives. Without it, await would return at once.
        backend.await { backend.hits("/api/v1/subscribe/detail") == 1 && VpnSettings.isUserSubscribed && LinkHelper.isSubscribed() }

        assertTrue(LinkHelper.isSubscribed())
        // The end ticket is still -1, so no disconnect happened.
        assertEquals(-1L, VpnServiceHelper.getEndTicket())
    }
}
