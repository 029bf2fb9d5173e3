package mb.jalteria.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;
import com.mb.org.chromium.chrome.browser.document.ChromeLauncherActivityTest;
import com.mb.org.chromium.chrome.browser.homepage.HomeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.tabs.nav.TabWindowRegistry;

/** Job 30: the browser's home page pager opens on quick links; its home URLs switch to video, game, downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChromeLauncherActivityTest.BrowserApp.class)
public class HomeContainerImplTest {
    private ChromeTabbedActivity browser;
    private HomeContainerImpl home;

    @Before
    public void setUp() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ChromeTabbedActivity.class);
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        home = (HomeContainerImpl) browser.getHomeView().getMiuiHome();
    }

    @After
    public void tearDown() {
        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
    }

    @Test
    public void homeUrlsSwitchThePagerTabs() {
        assertTrue(home.isHomeTabSelected());
        assertTrue(home.getCurrentFragment() instanceof BrowserQuickLinksPage);
        // The bottom bar keeps only its home item; the other tabs are reached by the home URL's tabIdx.
        assertEquals(View.GONE, home.getBottomBar().findViewById(R.id.video).getVisibility());
        HomeView view = browser.getHomeView();

        view.loadUrl("mb://home?tabIdx=0");
        ShadowLooper.idleMainLooper();
        assertTrue(home.isVideoTabSelected());
        assertTrue(home.getCurrentFragment() instanceof HomeVideoFragment);

        view.loadUrl("mb://home?tabIdx=1");
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof HomeGameFragment);

        // No looper idle on the downloads tab: its views keep asking for frames.
        view.loadUrl("mb://home?tabIdx=3");
        assertTrue(home.getCurrentFragment() instanceof HomeDownloadFragment);
        assertFalse(home.isHomeTabSelected());

        view.loadUrl("mb://home");
        assertTrue(home.isHomeTabSelected());
    }
}
