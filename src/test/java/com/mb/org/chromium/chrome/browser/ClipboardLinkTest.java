/*
 * Checks that copying a URL to the clipboard posts one notification whose content intent is an
 * ACTION_VIEW for that URL, resolving to ChromeLauncherActivity. Plain text, or a previous run
 * only two hours back, posts nothing. Each copy writes the clip, waits until the serial background
 * queue has passed the check, drains the main looper, then reads every notification posted so far.
 * The previous-run time is set by reflection before each copy, so the tests depend on the name of
 * PrefsUtil's private static field.
 */
package com.mb.org.chromium.chrome.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.test.core.app.ApplicationProvider;

import com.mb.org.chromium.chrome.browser.document.ChromeLauncherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.thread.ThreadPools;
import app.util.PrefsUtil;
import testsupport.Wait;

/**
 * Clipboard link: a URL copied while the app runs (ClipboardWatcher, started by the
 * application) posts a notification whose tap opens that URL in the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipboardLinkTest {
    private Application app;
    private NotificationManager notifications;

    /** The previous run the watcher compares with (PrefsUtil keeps it for the process). */
    private static void previousRunHoursAgo(long hours) throws Exception {
        // A rename of the field in PrefsUtil fails here with NoSuchFieldException. Example: hours
        // 13 stores now minus 46,800,000 ms, and hours 2 stores now minus 7,200,000 ms.
        Field previous = PrefsUtil.class.getDeclaredField("previousRunTime");
        previous.setAccessible(true);
        // The receiver is null because the field is static.
        previous.set(null, System.currentTimeMillis() - hours * 3600_000L);
    }

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        notifications = app.getSystemService(NotificationManager.class);
    }

    private List<Notification> copy(String text) {
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", text));
        // The link check runs on the serial background queue: it has run once a task queued after it has.
        AtomicBoolean checked = new AtomicBoolean();
        ThreadPools.executeSerial(() -> checked.set(true));
        Wait.until("the link check runs", checked::get);
        // Work the check hands to the main thread runs only when the looper is drained, so this
        // must come before reading the notifications.
        ShadowLooper.idleMainLooper();
        // The list holds every notification posted during the test, not only the newest, so counts
        // build up across copies within one test.
        return shadowOf(notifications).getAllNotifications();
    }

    @Test
    public void copiedUrlNotifiesAndTheTapOpensItInTheBrowser() throws Exception {
        previousRunHoursAgo(13);
        List<Notification> posted = copy("https://www.example.com/copied");

        assertEquals(1, posted.size());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://www.example.com/copied", tap.getDataString());
        ResolveInfo opener = app.getPackageManager().resolveActivity(tap, 0);
        assertEquals(ChromeLauncherActivity.class.getName(), opener.activityInfo.name);
    }

    @Test
    public void plainTextOrARecentPreviousRunPostsNothing() throws Exception {
        previousRunHoursAgo(13);
        assertTrue(copy("just some words").isEmpty());
        // Only the previous-run time changes before this copy: a URL, which notifies when the last
        // run was 13 hours ago, must post nothing when it was 2 hours ago.
        previousRunHoursAgo(2);
        assertTrue(copy("https://www.example.com/other").isEmpty());
    }
}
