package ads;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MintAdHelper's subscription gate (job 14, issue 6): a subscribed user gets no rewarded or interstitial ad and the
 * caller's bypass callback carries the screen on. The helpers are reached by name, so this class compiles
 * while ads.MintAdHelper, app.util2.LinkHelper and AppPreferences are still on build/holdout.txt; it is skipped
 * until they compile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MintAdHelperTest {

    private static final String SUBSCRIBED =
            "{\"loginStatus\":true,\"userSubscribeAllInfo\":{\"subscription\":{\"available\":true}}}";

    private Application app;
    private Object prefs;
    private final List<String> bypassed = new ArrayList<>();
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        assumeTrue("ads helpers still held out", present("ads.MintAdHelper") && present("app.util2.LinkHelper")
                && present("com.app.preference.helper.AppPreferences"));
        app = ApplicationProvider.getApplicationContext();
        Class<?> prefsClass = Class.forName("com.app.preference.helper.AppPreferences");
        prefs = instanceOf(prefsClass);
        prefsClass.getMethod("init", android.content.Context.class).invoke(prefs, app);
    }

    @Test
    public void subscribedUserSkipsTheRewardedAdAndTheCallerCarriesOn() throws Exception {
        subscribe(SUBSCRIBED);

        boolean willShow = showRewarded("getButton");

        assertFalse(willShow);
        assertEquals(List.of("getButton"), bypassed);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.isEmpty());
    }

    @Test
    public void subscribedUserSkipsTheInterstitial() throws Exception {
        subscribe(SUBSCRIBED);

        boolean willShow = showInterstitial("connecting");

        assertFalse(willShow);
        assertEquals(List.of("connecting"), bypassed);
    }

    private void subscribe(String loginInfoJson) throws Exception {
        Class<?> loginInfo = Class.forName("com.t.p.models.LoginInfo");
        prefs.getClass().getMethod("setLoginInfo", loginInfo).invoke(prefs, new Gson().fromJson(loginInfoJson, loginInfo));
    }

    private Object helper() throws Exception {
        Object companion = Class.forName("ads.MintAdHelper").getField("Companion").get(null);
        return companion.getClass().getMethod("getInstance", Object.class).invoke(companion, app);
    }

    private boolean showRewarded(String scene) throws Exception {
        Object helper = helper();
        Method show = method(helper, "showRewardedAd", 10);
        Function0<Unit> noop0 = () -> Unit.INSTANCE;
        Function1<Object, Unit> noop1 = x -> Unit.INSTANCE;
        Function1<Object, Unit> onShowed = s -> { shown.add((String) s); return Unit.INSTANCE; };
        Function3<Object, Object, Object, Unit> noop3 = (a, b, c) -> Unit.INSTANCE;
        Function1<Object, Unit> onBypass = s -> { bypassed.add((String) s); return Unit.INSTANCE; };
        return (Boolean) show.invoke(helper, scene, noop0, onShowed, noop1, noop1, onShowed, noop3, noop1, onBypass, "test");
    }

    private boolean showInterstitial(String scene) throws Exception {
        Object helper = helper();
        Method show = method(helper, "showInterstitialAd", 8);
        Function0<Unit> noop0 = () -> Unit.INSTANCE;
        Function1<Object, Unit> noop1 = x -> Unit.INSTANCE;
        Function1<Object, Unit> onOpened = s -> { shown.add((String) s); return Unit.INSTANCE; };
        Function3<Object, Object, Object, Unit> noop3 = (a, b, c) -> Unit.INSTANCE;
        Function1<Object, Unit> onBypass = s -> { bypassed.add((String) s); return Unit.INSTANCE; };
        return (Boolean) show.invoke(helper, scene, onOpened, noop0, noop1, noop1, noop3, onBypass, "test");
    }

    /** The Kotlin singleton: a static `instance` field, or the companion's getInstance(). */
    static Object instanceOf(Class<?> type) throws Exception {
        try {
            return type.getField("instance").get(null);
        } catch (NoSuchFieldException e) {
            Object companion = type.getField("Companion").get(null);
            return companion.getClass().getMethod("getInstance").invoke(companion);
        }
    }

    static Method method(Object target, String name, int params) {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == params) {
                return m;
            }
        }
        throw new AssertionError(name + "/" + params + " not found");
    }

    static boolean present(String className) {
        try {
            Class.forName(className, false, MintAdHelperTest.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
