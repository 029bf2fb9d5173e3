package ads;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.t.p.models.ad.RewardedAdInfo;
import com.t.p.models.remoteconfig.RemoteAdInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AdMobAdHelper's rewarded ad (job 14, issue 6): a load goes to the ad service, which answers no fill here as
 * on an offline device, and the helper's failure branch drops the ad object so the next load makes a fresh one.
 * The helper is reached by name, so this class compiles while ads.AdMobAdHelper is still on build/holdout.txt;
 * it is skipped until it compiles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AdMobAdHelperTest {

    private Application app;
    private Object helper;

    @Before
    public void setUp() throws Exception {
        assumeTrue("ads.AdMobAdHelper still held out", MintAdHelperTest.present("ads.AdMobAdHelper"));
        app = ApplicationProvider.getApplicationContext();
        helper = MintAdHelperTest.instanceOf(Class.forName("ads.AdMobAdHelper"));
        helper.getClass().getMethod("init", android.content.Context.class).invoke(helper, app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rewardedLoadEndsInTheNoFillBranchWhichDropsTheAd() throws Exception {
        Map<String, RewardedAdInfo> ads =
                (Map<String, RewardedAdInfo>) helper.getClass().getMethod("rewardedAdMap").invoke(helper);
        RemoteAdInfo.AdInfoData spec = new RemoteAdInfo.AdInfoData("accRewarded", "ca-app-pub-0000000000000000/1", true, 0L, 0L, 0L, true);
        ads.put("accRewarded", new RewardedAdInfo(spec, new RewardedAd(app, spec.getAdUnit()), false));

        helper.getClass().getMethod("loadRewardedAd", String.class).invoke(helper, "accRewarded");
        RewardedAdInfo requested = ads.get("accRewarded");
        assertNotNull("the load keeps the requested ad until the service answers", requested.getRewardedAd());

        shadowOf(Looper.getMainLooper()).idle();

        assertSame(requested, ads.get("accRewarded"));
        assertNull("no fill: the ad object is dropped", ads.get("accRewarded").getRewardedAd());
    }
}
