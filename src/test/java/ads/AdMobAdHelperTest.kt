package ads

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.rewarded.RewardedAd
import com.t.p.models.ad.RewardedAdInfo
import com.t.p.models.remoteconfig.RemoteAdInfo
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * AdMobAdHelper's rewarded ad: a load goes to the ad service, which answers no fill here as
 * on an offline device, and the helper's failure branch drops the ad object so the next load makes a fresh one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AdMobAdHelperTest {

    private lateinit var app: Application
    private lateinit var helper: AdMobAdHelper

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        helper = AdMobAdHelper.getInstance()
        helper.init(app)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun rewardedLoadEndsInTheNoFillBranchWhichDropsTheAd() {
        val ads = helper.rewardedAdMap()
        val spec = RemoteAdInfo.AdInfoData("accRewarded", "ca-app-pub-0000000000000000/1", true, 0L, 0L, 0L, true)
        ads["accRewarded"] = RewardedAdInfo(spec, RewardedAd(app, spec.adUnit), false)

        helper.loadRewardedAd("accRewarded")
        val requested = ads["accRewarded"]!!
        assertNotNull("the load keeps the requested ad until the service answers", requested.rewardedAd)

        shadowOf(Looper.getMainLooper()).idle()

        assertSame(requested, ads["accRewarded"])
        assertNull("no fill: the ad object is dropped", ads["accRewarded"]!!.rewardedAd)
    }
}
