package com.mb.org.chromium.chrome.browser.userguide;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;
import com.mb.org.chromium.chrome.browser.privacy.ExperienceProgramManager;
import com.mb.org.chromium.chrome.browser.privacy.PrivacyManager;
import com.mb.org.chromium.chrome.browser.privacy.UserExperienceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import app.tabs.nav.TabWindowRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 25: on a fresh install the browser opens the first-run guide, which asks for consent on its last page; then the
 * user-experience page; then the browser.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserGuideActivityTest {

    private ChromeTabbedActivity browser;

    @After
    public void tearDown() {
        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
    }

    @Test
    public void theBrowsersFirstRunShowsTheGuideWhoseConsentTurnsTheProgrammeOn() {
        Application application = ApplicationProvider.getApplicationContext();
        // As the drawer opens the browser.
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class,
                new Intent(application, ChromeTabbedActivity.class)).setup().get();
        Intent first = shadowOf(browser).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), first.getComponent().getClassName());
        assertFalse(PrivacyManager.getInstance().isApproved());
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, first).setup().get();

        // Skip goes to the consent page first while nothing is approved.
        guide.findViewById(com.m.jalteria.mini.R.id.skip).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager pager = guide.findViewById(com.m.jalteria.mini.R.id.viewpager);
        assertEquals(2, pager.getCurrentItem());
        assertFalse(guide.isFinishing());
        View last = pager.getChildAt(pager.getChildCount() - 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(com.m.jalteria.mini.R.id.start).isShown()) {
                last = pager.getChildAt(i);
            }
        }
        TextView privacy = last.findViewById(com.m.jalteria.mini.R.id.privacy_text);
        assertTrue(privacy.getText().toString().contains("Privacy Policy"));

        last.findViewById(com.m.jalteria.mini.R.id.start).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PrivacyManager.getInstance().isApproved());
        assertTrue(guide.isFinishing());
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(UserExperienceActivity.class.getName(), next.getComponent().getClassName());
        // Only the experience page: the browser opens from there.
        assertEquals(null, shadowOf(guide).getNextStartedActivity());

        UserExperienceActivity experience = Robolectric.buildActivity(UserExperienceActivity.class,
                new Intent(application, UserExperienceActivity.class)).setup().get();
        experience.findViewById(com.m.jalteria.mini.R.id.btn_agree).performClick();
        assertTrue(ExperienceProgramManager.getInstance().isEnabled());
        assertTrue(ExperienceProgramManager.getInstance().isPrefSet());
        assertEquals(ChromeTabbedActivity.class.getName(),
                shadowOf(experience).getNextStartedActivity().getComponent().getClassName());
    }
}
