/*
 * Drives the lock pattern screens with touch drags built in the test. The set screen asks for a
 * pattern of at least four cells, then the same pattern again, before its confirm button saves it.
 * The confirm screen checks a drawing against the saved pattern, and
 * LockPatternUtils.startPatternActivity picks between the two. setUp clears the preferences behind
 * AppContext, so each test starts with no saved pattern. With the paused looper, draw idles the
 * main thread after each gesture so messages are updated before they are read.
 */
package mb.jalteria.common_business.ui.lockpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.util.AppContext;
import lockpattern.LockPatternUtils;
import mb.jalteria.ui.R;
import mb.jalteria.ui.widget.lockpattern.LockPatternView;

/** The private folder's lock pattern is set (four or more cells, twice) and then verified. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LockPatternActivityTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // commit rather than apply, so the clear is finished before the test runs.
        AppContext.getPrefs().edit().clear().commit();
    }

    /** Drags a finger over the given cells (row, column pairs) and lifts it. */
    private static void draw(LockPatternView view, int... cells) {
        // Each cell is a third of the view's size. For a 900 by 900 view that is 300, so cell (1,
        // 2) is hit at x 750, y 450, the middle of that cell.
        float w = view.getWidth() / 3f;
        float h = view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i += 2) {
            float x = w * (cells[i + 1] + 0.5f);
            float y = h * (cells[i] + 0.5f);
            // The first pair starts the gesture and every later pair moves to it. Event times rise
            // with i, so each move comes after the one before.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
        }
        // The finger lifts over the last cell, whose row and column are the final two values.
        float x = w * (cells[cells.length - 1] + 0.5f);
        float y = h * (cells[cells.length - 2] + 0.5f);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void setPattern_needsFourCellsTwice_thenSavesIt() {
        LockPatternSetActivity activity = Robolectric.buildActivity(LockPatternSetActivity.class).setup().get();
        LockPatternView view = activity.findViewById(R.id.lock_pattern_view);
        // The view must already be laid out, since draw derives cell positions from its width and
        // height.
        assertTrue(view.getWidth() > 0);

        // Three cells are refused as too short.
        draw(view, 0, 0, 0, 1, 0, 2);
        assertEquals(activity.getString(R.string.lockpattern_recording_incorrect_too_short), text(activity, R.id.lock_pattern_msg));

        draw(view, 0, 0, 0, 1, 0, 2, 1, 2);
        assertEquals(activity.getString(R.string.lockpattern_pattern_entered_header), text(activity, R.id.lock_pattern_msg));
        // The prompt to draw again appears only after the looper clock moves 500 ms, so it is
        // shown after a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(activity.getString(R.string.lockpattern_need_to_confirm), text(activity, R.id.lock_pattern_msg));

        // A different second drawing is refused and nothing is saved.
        draw(view, 0, 0, 1, 0, 2, 0, 2, 1);
        assertEquals(activity.getString(R.string.lockpattern_need_to_unlock_wrong), text(activity, R.id.lock_pattern_msg));
        assertFalse(activity.findViewById(R.id.footer_right_button).isEnabled());

        draw(view, 0, 0, 0, 1, 0, 2, 1, 2);
        assertEquals(activity.getString(R.string.lockpattern_pattern_confirmed_header), text(activity, R.id.lock_pattern_msg));
        // Matching the second drawing does not save the pattern yet; only the confirm button does.
        assertNull(LockPatternUtils.getSavedPattern());

        View confirm = activity.findViewById(R.id.footer_right_button);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The saved string lists each cell as row times three plus column: (0,0), (0,1), (0,2) and
        // (1,2) give 0, 1, 2 and 5.
        assertEquals("0125", LockPatternUtils.getSavedPattern());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmPattern_wrongKeepsScreen_rightReturnsOk() {
        LockPatternUtils.savePattern("0125");
        // The title resource id passed as this extra is what the action bar title shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockPatternConformActivity.class)
                .putExtra("lock_pattern_action_bar_title", R.string.private_title);
        LockPatternConformActivity activity = Robolectric.buildActivity(LockPatternConformActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.private_title), text(activity, R.id.mb_support__action_bar_title));
        LockPatternView view = activity.findViewById(R.id.lock_pattern_view);

        // A wrong drawing leaves the screen open; the matching one below finishes it with
        // RESULT_OK.
        draw(view, 0, 0, 1, 1, 2, 2, 2, 1);
        assertEquals(activity.getString(R.string.lockpattern_need_to_unlock_wrong), text(activity, R.id.lock_pattern_msg));
        assertFalse(activity.isFinishing());

        draw(view, 0, 0, 0, 1, 0, 2, 1, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startPatternActivity_setsFirstThenConfirms() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(host);

        // With no saved pattern, the set screen is started for result, carrying the title id.
        LockPatternUtils.startPatternActivity(host, 1, R.string.private_title);
        Intent first = shadow.getNextStartedActivityForResult().intent;
        assertEquals(LockPatternSetActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(R.string.private_title, first.getIntExtra("lock_pattern_action_bar_title", -1));

        LockPatternUtils.savePattern("0125");
        // Once a pattern is saved, the same call starts the confirm screen instead.
        LockPatternUtils.startPatternActivity(host, 1, R.string.private_title);
        Intent second = shadow.getNextStartedActivityForResult().intent;
        assertEquals(LockPatternConformActivity.class.getName(), second.getComponent().getClassName());
    }
}
