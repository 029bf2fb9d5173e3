/*
 * Parses home page settings from JSON and counts the change announcements sent to ThreadPoolHolder
 * listeners. New values are announced once, the same values after save are not announced again,
 * and empty or broken JSON gives null with no announcement.
 */
package mb.jalteria.common_business.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import core.registry.ListenerBroadcaster;
import events.ThreadPoolHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePageSettingsTest {

    private static final String JSON = "{\"expireTime\":6,\"videoDownload\":\"{\\\"sites\\\":[]}\",\"h123\":\"h1\"}";

    private final List<HomePageSettings> changes = new ArrayList<>();
    /**
     * Each HomePageSettings handed to this listener is added to changes. It is registered in setUp
     * and removed in tearDown, so the broadcaster does not keep calling into this instance after
     * the test.
     */
    private final ThreadPoolHolder listener = changes::add;

    @Before
    public void setUp() {
        KvPrefs.initPrefs(ApplicationProvider.getApplicationContext());
        ListenerBroadcaster.addListener(ThreadPoolHolder.class, listener);
    }

    @After
    public void tearDown() {
        ListenerBroadcaster.removeListener(ThreadPoolHolder.class, listener);
    }

    @Test
    public void newSettingsAreAnnouncedOnceAndSavedExpiryIsRead() {
        HomePageSettings settings = HomePageSettings.fromJson(JSON);
        assertEquals("h1", settings.getH123());
        assertEquals(1, changes.size());

        HomePageSettings.save(settings);
        assertEquals(6, HomePageSettings.getExpireTime());

        // The same values again, now stored: nothing changed, nothing announced.
        HomePageSettings.fromJson(JSON);
        assertEquals(1, changes.size());
    }

    @Test
    public void emptyOrInvalidJsonGivesNull() {
        assertNull(HomePageSettings.fromJson(""));
        assertNull(HomePageSettings.fromJson("{not json"));
        assertEquals(0, changes.size());
    }
}
