/*
 * Shows one type-29 item through ZalsaViaAdapter in a RecyclerView inside a plain activity, forces
 * measure and layout so the list creates and binds its first row, then reads the title, metadata
 * and duration texts from that card's views.
 */
package mb.jalteria.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.item.ContentItem;
import app.item.ZalsaViaItem;

/** The feed list: a YouTube card (item type 29) is shown with its title, metadata and duration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZalsaViaAdapterTest {

    @Test
    public void youtubeCardShowsItsTexts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZalsaViaItem item = new ZalsaViaItem(29);
        // The card's title view shows this coverUrl value, so for this item type the field carries
        // the title.
        item.coverUrl = "First video";
        item.setMetadata("Some channel · 1K views");
        item.setDurationText("3:05");
        // Set so the item is complete; the play URL is not checked below.
        item.setPlayUrl("abc");
        List<ContentItem> items = new ArrayList<>();
        items.add(item);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ZalsaViaAdapter(activity, items, true));
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(1080, 1920));
        activity.setContentView(root);
        // Measure and layout are called directly with exact 1080 by 1920 specs so the list binds
        // its rows now; getChildAt(0) returns only children that layout has added.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // The only item, at adapter position 0, is the first child.
        View card = list.getChildAt(0);
        assertNotNull(card);
        assertEquals("First video", ((TextView) card.findViewById(R.id.youtube_title)).getText().toString());
        assertEquals("Some channel · 1K views", ((TextView) card.findViewById(R.id.youtube_extra)).getText().toString());
        assertEquals("3:05", ((TextView) card.findViewById(R.id.youtube_duration)).getText().toString());
    }
}
