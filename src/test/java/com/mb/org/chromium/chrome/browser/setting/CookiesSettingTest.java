/*
 * Walks from the privacy settings screen to the cookie page by tapping its row, then replays the
 * recorded intent in a second BrowserSettingsActivity. It taps block-all on that page and checks
 * that both the stored preference and the WebView CookieManager now refuse cookies.
 */
package com.mb.org.chromium.chrome.browser.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;

import androidx.preference.PreferenceFragmentCompat;
import androidx.test.core.app.ApplicationProvider;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.setting.preferences.PrivacySecurityPreferencesFragment;
import com.mb.org.chromium.chrome.browser.setting.preferences.SiteSubCookiePreferencesFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Settings > Privacy and security > Cookies opens the cookie page; the choice made there is the pages' cookie policy. */
@RunWith(RobolectricTestRunner.class)
public class CookiesSettingTest {

    @After
    public void tearDown() {
        // The test turns cookies off in the shared BrowserPreferences singleton, so it is reset
        // after each test to keep later tests from starting with cookies blocked.
        BrowserPreferences.getInstance().resetPreferences();
    }

    private static BrowserSettingsActivity start(Intent intent) {
        BrowserSettingsActivity activity = Robolectric.buildActivity(BrowserSettingsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void theCookiesRowOpensItsPageWhoseChoiceIsThePagesCookiePolicy() {
        // As the settings' Privacy and security row opens its screen.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BrowserSettingsActivity.class);
        intent.putExtra("browser_preference_show_fragment", PrivacySecurityPreferencesFragment.class.getName());
        BrowserSettingsActivity privacy = start(intent);
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat)
                privacy.getSupportFragmentManager().findFragmentById(com.m.jalteria.mini.R.id.settings_content);
        // performClick on a fragment-backed preference goes through the activity's fragment
        // handling, which records a start of a new settings activity.
        screen.findPreference("pref_site_setting_cookies").performClick();

        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(SiteSubCookiePreferencesFragment.class.getName(), next.getStringExtra("browser_preference_show_fragment"));
        // Robolectric only records the started intent, so the cookie page is built from it by
        // hand, the way the system would start it.
        BrowserSettingsActivity cookies = start(next);
        cookies.findViewById(com.m.jalteria.mini.R.id.rl_preference_cookie_block_all).performClick();

        assertFalse(BrowserPreferences.getInstance().isAcceptCookies());
        // Both the app's own preference and the platform CookieManager are checked, so the single
        // click must update both.
        assertFalse(CookieManager.getInstance().acceptCookie());
    }
}
