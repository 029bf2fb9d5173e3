/*
 * Opens the YouTube search screen with the channel and entry extras the feed passes, starting on
 * the input pane with results hidden. Typing a word and firing the keyboard's search action, then
 * running the main looper, must swap the panes and show the word in the result header.
 */
package mb.jalteria.news;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.m.jalteria.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The YouTube search screen as the feed opens it; a search switches to the result list for the word. */
@RunWith(RobolectricTestRunner.class)
public class YTMSearchActivityTest {

    @Test
    public void searchShowsTheResultPageForTheWord() {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), YTMSearchActivity.class);
        i.putExtra("channel_id", "youtube");
        i.putExtra("channel_url", "youtube");
        i.putExtra("enter_page", "feed");
        YTMSearchActivity activity = Robolectric.buildActivity(YTMSearchActivity.class, i).setup().get();
        View input = activity.findViewById(R.id.ytm_search_input_root);
        View results = activity.findViewById(R.id.ytm_search_result_root);
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals(View.GONE, results.getVisibility());

        EditText field = activity.findViewById(R.id.ytm_search_input_edit);
        field.setText("cats");
        // Calls the editor action directly with IME_ACTION_SEARCH, as the keyboard's search key
        // would, without a real input method.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs work posted to the main looper so the pane switch has happened before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, input.getVisibility());
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals("cats", ((TextView) activity.findViewById(R.id.ytm_search_result_words)).getText().toString());
    }
}
