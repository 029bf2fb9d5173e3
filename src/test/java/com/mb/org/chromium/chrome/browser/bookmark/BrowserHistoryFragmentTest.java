/*
 * Inserts visits directly into the history URI with chosen dates, then checks the history page's
 * grouping, tapping and deletion. The fragment is hosted in a plain activity that implements
 * BookmarkActionListener, so opened addresses are recorded instead of loaded. The looper is
 * paused, so the first test waits for groups to appear. The other tests call the static
 * groupCounts and the content resolver directly, without any view.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import mb.jalteria.common_business.provider.BrowserHistoryProvider;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The history page: visits recorded, grouped by day, opened through the host, deleted for sync. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BrowserHistoryFragmentTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private Context context;

    /**
     * Records each address the fragment asks to open, in order, so a test can assert on it.
     */
    public static class HostActivity extends Activity implements BookmarkActionListener {
        final List<String> opened = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // Gives the frame an id different from the window's content frame, so the fragment is
            // added into this FrameLayout.
            root.setId(android.R.id.content + 1);
            setContentView(root);
        }

        @Override
        public void openUrlInNewTab(String url) {
            opened.add(url);
        }
    }

    @Before
    public void setUp() {
        Robolectric.buildContentProvider(BrowserProvider.class).create("com.mb.browser.vast");
        context = ApplicationProvider.getApplicationContext();
    }

    /**
     * Each row stores one visit, with the address also used as the title, at the given time.
     */
    private void visit(String url, long date) {
        ContentValues v = new ContentValues();
        v.put("url", url);
        v.put("title", url);
        v.put("visits", 1);
        v.put("date", date);
        context.getContentResolver().insert(BrowserHistoryProvider.HistoryUris.contentUri, v);
    }

    @Test
    public void historyPageGroupsVisitsByDayAndOpensATappedPage() throws Exception {
        long now = System.currentTimeMillis();
        visit("https://today.example/", now);
        visit("https://today2.example/", now - 1000);
        // Ninety days back falls outside today's bin. The first test therefore expects two groups:
        // today with two visits and an older group with one.
        visit("https://old.example/", now - 90 * DAY);

        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        BrowserHistoryFragment fragment = new BrowserHistoryFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content + 1, fragment).commitNow();
        ExpandableListView list = fragment.getView().findViewById(com.m.jalteria.mini.R.id.history);
        Wait.until("the history lists", () -> list.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(1));

        android.view.View row = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        // Calling onChildClick for group 1, child 0 asks the host to open that row's address,
        // which is the 90-day-old visit.
        fragment.onChildClick(list, row, 1, 0, 0);
        assertEquals("https://old.example/", activity.opened.get(0));
    }

    @Test
    public void groupCountsFollowTheDateOrder() {
        long now = System.currentTimeMillis();
        visit("https://a.example/", now);
        // One day plus one minute back puts this visit in neither the first bin nor the last bin.
        visit("https://b.example/", now - DAY - 60_000);
        visit("https://c.example/", now - 400 * DAY);
        Cursor c = context.getContentResolver().query(BrowserHistoryProvider.CombinedUris.contentUri,
                BrowserHistoryFragment.PROJECTION, "visits > 0", null, "date DESC");
        // groupCounts walks the cursor, which is sorted newest first, and returns one count per
        // DateSorter bin. Here the newest and oldest bins each hold one visit, and the total of 3
        // shows every row was counted once.
        int[] counts = BrowserHistoryFragment.groupCounts(c, new android.webkit.DateSorter(context));
        c.close();
        assertEquals(1, counts[0]);
        assertEquals(1, counts[counts.length - 1]);
        int total = 0;
        for (int n : counts) total += n;
        assertEquals(3, total);
    }

    @Test
    public void aSecondVisitCountsOnTheSameRowAndDeletingRecordsItForSync() {
        BrowserBookmarks.getInstance(context).updateVisitedHistory("https://v.example/");
        // The second call for the same address increases the visit count on the existing row
        // instead of adding a row.
        BrowserBookmarks.getInstance(context).updateVisitedHistory("https://v.example/");
        Cursor c = context.getContentResolver().query(BrowserHistoryProvider.HistoryUris.contentUri,
                new String[] {"_id", "visits"}, "url = ?", new String[] {"https://v.example/"}, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        long id = c.getLong(0);
        assertEquals(2, c.getInt(1));
        c.close();

        context.getContentResolver().delete(BrowserHistoryProvider.HistoryUris.contentUri, "_id = ?",
                new String[] {Long.toString(id)});
        // After the delete, the bookmark table holds a delete_id equal to the removed history
        // row's id, which records the deletion.
        Cursor d = context.getContentResolver().query(BrowserHistoryProvider.BookmarkUris.contentUri,
                new String[] {"delete_id"}, null, null, null);
        assertTrue(d.moveToFirst());
        assertEquals(id, d.getLong(0));
        d.close();
    }
}
