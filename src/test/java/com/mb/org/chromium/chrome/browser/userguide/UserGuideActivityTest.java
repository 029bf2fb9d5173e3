/*
 * Runs the browser's first-run path under Robolectric with a paused main looper. Robolectric does
 * not launch activities on its own, so each step pops the intent the previous activity started and
 * builds that activity from it. ShadowLooper.idleMainLooper runs posted work between clicks.
 * Consent is read from the PrivacyManager and ExperienceProgramManager singletons. The second test
 * reaches the privacy row through the menu and two settings activities, and reads it once before
 * consent and once after.
 */
package com.mb.org.chromium.chrome.browser.userguide;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;
import com.mb.org.chromium.chrome.browser.privacy.ExperienceProgramManager;
import com.mb.org.chromium.chrome.browser.privacy.PrivacyManager;
import com.mb.org.chromium.chrome.browser.privacy.UserExperienceActivity;
import com.mb.org.chromium.chrome.browser.setting.BrowserSettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.tabs.nav.TabWindowRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On a fresh install the browser opens the first-run guide, which asks for consent on its last page; then the
 * user-experience page; then the browser.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserGuideActivityTest {

    /**
     * Kept in a field so tearDown can reach the browser each test built.
     */
    private ChromeTabbedActivity browser;

    /**
     * setup() only takes the activity as far as resumed, so its destroy callback never runs;
     * telling the shared registry here keeps one test's browser from staying registered when the
     * next test builds another.
     */
    @After
    public void tearDown() {
        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
    }

    @Test
    public void theBrowsersFirstRunShowsTheGuideThenItsConsentThenTheProgrammesJoin() {
        Application application = ApplicationProvider.getApplicationContext();
        // As the drawer opens the browser.
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class,
                new Intent(application, ChromeTabbedActivity.class)).setup().get();
        // Pops the first intent the browser started during setup(), which must be the guide.
        Intent first = shadowOf(browser).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), first.getComponent().getClassName());
        // Consent must start unset, or the later isApproved check would not show that Start set
        // it.
        assertFalse(PrivacyManager.getInstance().isApproved());
        // Built from the started intent itself, so any extras the browser added reach the guide.
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, first).setup().get();
        // With the looper paused, work posted during setup, such as layout, runs only here, so it
        // must run before views are measured.
        ShadowLooper.idleMainLooper();

        // The page dots sit below the first page's title.
        ViewPager pager = guide.findViewById(com.m.jalteria.mini.R.id.viewpager);
        // getLocationInWindow writes x into index 0 and y into index 1.
        int[] dots = new int[2];
        int[] title = new int[2];
        guide.findViewById(com.m.jalteria.mini.R.id.indicator).getLocationInWindow(dots);
        View titleView = pager.getChildAt(0).findViewById(com.m.jalteria.mini.R.id.title);
        titleView.getLocationInWindow(title);
        // Compares y only: the dots' top must be at or below the title's bottom edge, so a title
        // at y 300 with height 60 needs dots at y 360 or lower.
        assertTrue(dots[1] >= title[1] + titleView.getHeight());

        // Skip goes to the consent page first while nothing is approved.
        guide.findViewById(com.m.jalteria.mini.R.id.skip).performClick();
        ShadowLooper.idleMainLooper();
        // Index 2 is the third page. The guide must still be open, because Skip has only moved the
        // pager.
        assertEquals(2, pager.getCurrentItem());
        assertFalse(guide.isFinishing());
        // Found by its shown Start button rather than by getChildAt(2), because a ViewPager's
        // child order need not follow page index.
        View last = consentPage(pager);
        TextView privacy = last.findViewById(com.m.jalteria.mini.R.id.privacy_text);
        assertTrue(privacy.getText().toString().contains("Privacy Policy"));

        last.findViewById(com.m.jalteria.mini.R.id.start).performClick();
        ShadowLooper.idleMainLooper();
        // Start records consent, then closes the guide and starts the next page.
        assertTrue(PrivacyManager.getInstance().isApproved());
        assertTrue(guide.isFinishing());
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(UserExperienceActivity.class.getName(), next.getComponent().getClassName());
        // Only the experience page: the browser opens from there.
        assertEquals(null, shadowOf(guide).getNextStartedActivity());

        // Built from a fresh explicit intent, not from the intent the guide started.
        UserExperienceActivity experience = Robolectric.buildActivity(UserExperienceActivity.class,
                new Intent(application, UserExperienceActivity.class)).setup().get();
        experience.findViewById(com.m.jalteria.mini.R.id.btn_agree).performClick();
        // Agree sets both the enabled flag and the flag saying a choice was stored, then starts
        // the browser.
        assertTrue(ExperienceProgramManager.getInstance().isEnabled());
        assertTrue(ExperienceProgramManager.getInstance().isPrefSet());
        assertEquals(ChromeTabbedActivity.class.getName(),
                shadowOf(experience).getNextStartedActivity().getComponent().getClassName());
    }

    /** Settings > Privacy and security ticks its authorization row only once the guide's consent is given. */
    @Test
    public void thePrivacyRowIsTickedOnlyAfterTheGuidesConsent() {
        Application application = ApplicationProvider.getApplicationContext();
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class,
                new Intent(application, ChromeTabbedActivity.class)).setup().get();
        // Relies on the guide being the first activity the browser starts.
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        // Read before any consent. Each call walks the menu again and builds new settings pages,
        // so the row is never a cached view.
        assertFalse(privacyAuthorizationRow().isChecked());

        guide.findViewById(com.m.jalteria.mini.R.id.skip).performClick();
        ShadowLooper.idleMainLooper();
        // Skip then Start, as in the first test, gives consent.
        consentPage(guide.findViewById(com.m.jalteria.mini.R.id.viewpager))
                .findViewById(com.m.jalteria.mini.R.id.start).performClick();
        assertTrue(privacyAuthorizationRow().isChecked());
    }

    /** The guide's page that shows its Start button. */
    private static View consentPage(ViewPager pager) {
        // Falls back to the last child. The loop then keeps the highest-index page whose Start
        // button is shown, meaning it and its ancestors are visible and attached.
        View last = pager.getChildAt(pager.getChildCount() - 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(com.m.jalteria.mini.R.id.start).isShown()) {
                last = pager.getChildAt(i);
            }
        }
        return last;
    }

    /** The browser menu's settings entry, then its Privacy and security row. */
    private CheckBoxPreference privacyAuthorizationRow() {
        browser.findViewById(com.m.jalteria.mini.R.id.action_more).performClick();
        // Advances the paused clock by one second, so delayed menu work due within it runs before
        // the next tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        browser.findViewById(com.m.jalteria.mini.R.id.action_menu_setting).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Each settings screen is built from the intent its opener started: the browser starts the
        // top level, and the top level starts Privacy and security.
        BrowserSettingsActivity settings = Robolectric.buildActivity(BrowserSettingsActivity.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        settingsPage(settings).findPreference("pref_privacy_security").performClick();
        BrowserSettingsActivity privacy = Robolectric.buildActivity(BrowserSettingsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Looked up by key; the cast to CheckBoxPreference is implied by the return type.
        return settingsPage(privacy).findPreference("privacy_authorization");
    }

    private static PreferenceFragmentCompat settingsPage(BrowserSettingsActivity settings) {
        // The preference list is whatever fragment sits in the settings container; any other
        // fragment type there makes the cast throw.
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(com.m.jalteria.mini.R.id.settings_content);
    }
}
