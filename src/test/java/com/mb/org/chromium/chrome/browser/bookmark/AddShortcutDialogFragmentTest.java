/*
 * Drives the add-shortcut dialog through a callback that records each target call as one string of
 * target, title and address, so a test can compare the whole call sequence with one equality
 * check. The show helper commits the fragment and runs pending work so the dialog exists before a
 * test touches it. Tests then click the target rows and the positive button, and check the
 * recorded calls and whether the dialog is still showing.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.compat.AppAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The add-shortcut dialog: the picked target gets the page, and a missing address keeps the dialog open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddShortcutDialogFragmentTest {

    /**
     * Holds one entry per callback call, written as "target title url". JUnit creates a new test
     * instance for each test method, so the list always starts empty.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Returns the shown dialog. It fails at once if the fragment created none, so a test never
     * clicks into a null dialog.
     */
    private AppAlertDialog show(Activity activity, String title, String url) {
        AddShortcutDialogFragment fragment = new AddShortcutDialogFragment(title, url);
        fragment.setCallback(new AddShortcutDialogFragment.ShortcutCallback() {
            @Override
            public void addHomepageShortcut(String t, String u) {
                calls.add("homepage " + t + " " + u);
            }

            @Override
            public void addDesktopShortcut(String t, String u) {
                calls.add("desktop " + t + " " + u);
            }

            @Override
            public void addBookmarkShortcut(String t, String u) {
                calls.add("bookmark " + t + " " + u);
            }
        });
        // The show transaction runs immediately here, and the idle runs any work it posted.
        // Without these two steps, getDialog can still be null when it is read below.
        fragment.show(activity.getFragmentManager(), "add_shortcut");
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        Dialog dialog = fragment.getDialog();
        assertNotNull(dialog);
        return (AppAlertDialog) dialog;
    }

    @Test
    public void savesToThePickedTargetWithANormalizedAddress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppAlertDialog dialog = show(activity, "Example", "example.com");

        // Picks the desktop row, so confirming goes to addDesktopShortcut and not to another
        // target.
        dialog.findViewById(com.m.jalteria.mini.R.id.senddesktop_layout).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("desktop Example http://example.com"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anEmptyAddressStaysOpenWithAnError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppAlertDialog dialog = show(activity, "Example", "");

        // With an empty address, the positive button reports the problem on the field instead of
        // closing the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        EditText url = dialog.findViewById(com.m.jalteria.mini.R.id.url);
        assertNotNull(url.getError());
        // No callback ran, and the dialog stayed open for a correction.
        assertTrue(calls.isEmpty());
        assertTrue(dialog.isShowing());
    }
}
