/*
 * Robolectric tests for BrowserSettingsActivity, driven by intent extras that name a fragment
 * class, a title and a preference key. A shared start helper builds the activity through its full
 * lifecycle and drains the main looper, so fragment transactions have run before any lookup in
 * settings_content. The tests check the main screen's search-engine list and where its choice is
 * stored, the version screen's title, its preference-backed button and its offline toast. They
 * also check that onPreferenceStartFragment relaunches the activity with extras taken from the
 * tapped preference.
 */
package com.mb.org.chromium.chrome.browser.setting;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.test.core.app.ApplicationProvider;

import com.mb.org.chromium.chrome.browser.setting.preferences.VersionPreferenceFragment;

import mb.jalteria.common_business.provider.KvPrefs;
import searchengine.SearchEngineFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings host shows the fragment the intent names, and a fragment preference opens its own screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowserSettingsActivityTest {

    @Before
    public void setUp() {
        // ChromiumApplication does this at start-up.
        KvPrefs.initPrefs(ApplicationProvider.getApplicationContext());
        // Robolectric gives each test a new application, so these global stores are pointed at it
        // again before every test rather than once per class.
        app.util.AppContext.init(ApplicationProvider.getApplicationContext());
        app.context2.AppContext.init(ApplicationProvider.getApplicationContext(), "3.9.3", 20220322, "feature_2.7.0");
    }

    private BrowserSettingsActivity start(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible in that order, so the
        // activity is fully shown before the looper is drained.
        BrowserSettingsActivity activity = Robolectric.buildActivity(BrowserSettingsActivity.class, intent).setup().get();
        // Fragment transactions committed during setup are posted to the main looper; idling it
        // lets findFragmentById see the fragment.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The menu's settings entry; the engine picked there is the one the tab searches with. */
    @Test
    public void theMenuSettingsEntryPicksTheSearchEngineTheTabSearchesWith() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BrowserSettingsActivity.class);
        // Only the title extra is given and no fragment class, and the test expects the main
        // settings fragment in settings_content.
        intent.putExtra("browser_preference_show_fragment_title", "Settings");
        BrowserSettingsActivity activity = start(intent);
        PreferenceFragmentCompat main = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(com.m.jalteria.mini.R.id.settings_content);
        ListPreference engine = main.findPreference("search_engine");
        // The four entries must come in exactly this order; the stream turns each CharSequence
        // into a String so that the list equality compares text.
        assertEquals(java.util.List.of("Google", "Bing", "DuckDuckGo", "Yahoo"),
                java.util.Arrays.stream(engine.getEntries()).map(CharSequence::toString).collect(java.util.stream.Collectors.toList()));

        // What the engine list dialog does when an entry is tapped.
        assertTrue(engine.callChangeListener("duckduckgo"));
        // callChangeListener only asks the listener and stores nothing, so setValue is called to
        // persist the value just as the dialog does after a true answer.
        engine.setValue("duckduckgo");

        // Stored where BrowserPreferences reads it; the engine it then builds searches there. (Its singleton may
        // hold an earlier test's application, so the store is read here directly.)
        String stored = PreferenceManager.getDefaultSharedPreferences(activity).getString("search_engine", null);
        // setValue wrote into the default shared preferences under the preference's key, which is
        // why the same key read from that store must give the picked value.
        assertEquals("duckduckgo", stored);
        // The stored value is turned into an engine by SearchEngineFactory, and the query word
        // ends up in the q parameter of that engine's search URL.
        assertEquals("https://duckduckgo.com/?q=cats", SearchEngineFactory.create(activity, stored).buildSearchUrl("cats"));
    }

    @Test
    public void showsTheNamedFragmentWithItsTitleAndPreferences() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BrowserSettingsActivity.class);
        // The fragment is named by its fully qualified class name; the assertions below expect an
        // instance of exactly that class in settings_content.
        intent.putExtra("browser_preference_show_fragment", VersionPreferenceFragment.class.getName());
        intent.putExtra("browser_preference_show_fragment_title", "Version");
        BrowserSettingsActivity activity = start(intent);

        // The title extra becomes the activity title.
        assertEquals("Version", activity.getTitle().toString());
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(com.m.jalteria.mini.R.id.settings_content);
        assertTrue(fragment instanceof VersionPreferenceFragment);
        Preference check = ((PreferenceFragmentCompat) fragment).findPreference("pref_key_check_new_version");
        assertNotNull(check);
        Button button = activity.findViewById(com.m.jalteria.mini.R.id.button);
        // The button text is compared with the preference's title rather than a fixed string, so
        // the two must stay equal whatever the title is.
        assertEquals(check.getTitle().toString(), button.getText().toString());
    }

    /** The version screen's check button; Robolectric's network has no INTERNET capability, so it is offline. */
    @Test
    public void theCheckButtonOfflineSaysThereIsNoNetwork() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BrowserSettingsActivity.class);
        intent.putExtra("browser_preference_show_fragment", VersionPreferenceFragment.class.getName());
        // No title extra is given here; the test only needs the version fragment and its button.
        BrowserSettingsActivity activity = start(intent);

        activity.findViewById(com.m.jalteria.mini.R.id.button).performClick();
        // The toast is read straight after the click without idling the looper, so it must be
        // shown within the click itself.
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFragmentPreferenceOpensANewSettingsScreenForIt() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BrowserSettingsActivity.class);
        intent.putExtra("browser_preference_show_fragment", VersionPreferenceFragment.class.getName());
        BrowserSettingsActivity activity = start(intent);
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(com.m.jalteria.mini.R.id.settings_content);

        // A standalone preference is built instead of one found on the screen, so the test
        // controls its key, title and fragment class.
        Preference pref = new Preference(activity);
        pref.setKey("pref_site_setting_cookies");
        pref.setTitle("Cookies");
        // The new activity is never built here, so the fragment name is only checked as a
        // forwarded string.
        pref.setFragment("com.mb.org.chromium.chrome.browser.setting.preferences.SiteSubCookiePreferencesFragment");
        // A true return means the activity handled the fragment request itself.
        assertTrue(activity.onPreferenceStartFragment(fragment, pref));

        // Robolectric records started activities instead of launching them; the next one is the
        // intent made from the preference.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserSettingsActivity.class.getName(), next.getComponent().getClassName());
        // The preference's fragment, title and key map onto the same three extras that the intents
        // in this file use.
        assertEquals(pref.getFragment(), next.getStringExtra("browser_preference_show_fragment"));
        assertEquals("Cookies", next.getStringExtra("browser_preference_show_fragment_title"));
        assertEquals("pref_site_setting_cookies", next.getStringExtra("browser_preference_show_fragment_key"));
    }
}
