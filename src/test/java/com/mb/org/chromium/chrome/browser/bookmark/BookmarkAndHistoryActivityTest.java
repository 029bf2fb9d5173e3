/*
 * Each test registers BrowserProvider, performs the start-up initialisation, seeds bookmarks or
 * visits through BookmarkUtils and BrowserBookmarks, and then drives the screens with Robolectric.
 * The looper is paused, so Wait.until polls until background loads reach the lists before anything
 * is asserted. Robolectric does not launch started activities, so the test reads started intents
 * from the activity's shadow, and when the next screen matters it builds that screen from the
 * intent. The final test renders the edit screen to pixels and checks that the title's contrast
 * meets a threshold.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.browser.BookmarkUtils;
import app.util4.BackgroundHandler;
import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.homepage.provider.QuickLinks;
import mb.jalteria.homepage.provider.QuicklinksContentProvider;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu's history entry opens the bookmark and history screen; a saved page lists and opens, a visit shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookmarkAndHistoryActivityTest {

    private Context context;

    @Before
    public void setUp() {
        // The provider is registered under this authority before any bookmark or history call, so
        // those calls have a provider to write to and read from.
        Robolectric.buildContentProvider(BrowserProvider.class).create("com.mb.browser.vast");
        context = ApplicationProvider.getApplicationContext();
        // ChromiumApplication does these at start-up.
        KvPrefs.initPrefs(context);
        app.util.AppContext.init(context);
        app.context2.AppContext.init(context, "3.9.3", 20220322, "feature_2.7.0");
    }

    @Test
    public void aBookmarkedPageListsAndOpensAndAVisitShowsInHistory() throws Exception {
        // As the page menu's bookmark action and the tab's visit record them.
        BookmarkUtils.addBookmark(context, false, "https://saved.example/", "Saved page", null, 1);
        // This visit carries its own title, and that title is what the history row shows later.
        BrowserBookmarks.getInstance(context).updateVisitedHistory("https://visited.example/", "Visited page");

        // PortMenuHandler's history entry.
        BookmarkAndHistoryActivity activity = Robolectric.buildActivity(BookmarkAndHistoryActivity.class,
                new Intent(context, BookmarkAndHistoryActivity.class)).setup().get();

        ListView bookmarks = activity.findViewById(com.m.jalteria.mini.R.id.bookmark_list_view);
        // The adapter is attached only after the asynchronous load finishes, so the null check has
        // to come before the count is read.
        Wait.until("the bookmark lists", () -> bookmarks.getAdapter() != null && bookmarks.getAdapter().getCount() > 0);
        assertEquals(1, bookmarks.getAdapter().getCount());
        // Asks the adapter to build row 0 directly, so the title text can be read without
        // depending on list layout.
        android.view.View row = bookmarks.getAdapter().getView(0, null, bookmarks);
        assertEquals("Saved page", ((TextView) row.findViewById(com.m.jalteria.mini.R.id.title)).getText().toString());

        ExpandableListView history = activity.findViewById(com.m.jalteria.mini.R.id.history);
        // History rows are grouped. Group 0 holds the single recorded visit, and that child's view
        // is a HistoryItem whose getName gives the visit's title.
        Wait.until("the visit lists", () -> history.getExpandableListAdapter() != null && history.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(1, history.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("Visited page", ((HistoryItem) history.getExpandableListAdapter()
                .getChildView(0, 0, true, null, history)).getName());

        // Tapping the bookmark row starts ChromeTabbedActivity with ACTION_VIEW on the saved
        // address and finishes the bookmark screen. The assertions below check all of this.
        bookmarks.performItemClick(row, 0, bookmarks.getAdapter().getItemId(0));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChromeTabbedActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://saved.example/", open.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBookmarkPagesAddEntrySavesATypedPage() throws Exception {
        // BaseBookmarkFragment.addBookmark's intent.
        Intent intent = new Intent(context, AddQuickLinkOrBookmarkActivity.class);
        // This extra sends the add screen to its bookmark part, so the bookmark title and address
        // fields are the ones filled below.
        intent.putExtra("only_show_bookmark_part", true);
        AddQuickLinkOrBookmarkActivity add = Robolectric.buildActivity(AddQuickLinkOrBookmarkActivity.class, intent).setup().get();
        ((android.widget.EditText) add.findViewById(com.m.jalteria.mini.R.id.bookmark_title)).setText("Typed");
        ((android.widget.EditText) add.findViewById(com.m.jalteria.mini.R.id.bookmark_url)).setText("typed.example");

        // This button performs the save. After it, the screen finishes asynchronously, which is
        // why the test waits for isFinishing.
        add.getWindow().getDecorView().findViewById(android.R.id.button2).performClick();
        Wait.until("the add page closes", add::isFinishing);

        assertTrue(add.isFinishing());
        assertTrue(BookmarkUtils.isBookmarked(context, "http://typed.example"));
    }

    /** Read mode's add entry: on a grid with no user sites yet, the quick-link tab saves the page as the first site. */
    @Test
    public void theQuickLinkTabSavesAPageOnAnEmptyGrid() throws Exception {
        // The quick-link provider is registered only here. No user sites exist before the save,
        // which makes the grid empty.
        Robolectric.buildContentProvider(QuicklinksContentProvider.class).create(QuickLinks.AUTHORITY);
        // ReadModeActivity.createAddBookmarkIntent.
        Intent intent = new Intent(context, AddQuickLinkOrBookmarkActivity.class);
        intent.putExtra("url", "https://quick.example/");
        intent.putExtra("title", "Quick page");
        AddQuickLinkOrBookmarkActivity add = Robolectric.buildActivity(AddQuickLinkOrBookmarkActivity.class, intent).setup().get();
        // Selects the quick-link tab, so the save below stores a site instead of a bookmark.
        add.findViewById(com.m.jalteria.mini.R.id.add_quicklink).performClick();
        add.getWindow().getDecorView().findViewById(android.R.id.button2).performClick();
        assertTrue(add.isFinishing());

        String saved = context.getString(com.m.jalteria.mini.R.string.quicklink_saved);
        // The toast shows that the save was accepted. The stored row may still be pending.
        Wait.until("the saved tip shows", () -> saved.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        CountDownLatch written = new CountDownLatch(1);
        // Posts a countdown to BackgroundHandler and waits, up to Wait.BOUND, for that handler to
        // reach it. The query below relies on the site's write having run by then.
        BackgroundHandler.post(written::countDown);
        assertTrue(written.await(Wait.BOUND.getSeconds(), TimeUnit.SECONDS));
        Cursor c = context.getContentResolver().query(Uri.parse("content://" + QuickLinks.AUTHORITY + "/homepage_quick"),
                new String[] {"local_position"}, "name = ?", new String[] {"Quick page"}, null);
        assertTrue("the site is saved", c.moveToFirst());
        // On an empty grid the new site takes local_position 1, the first place.
        assertEquals(1, c.getInt(0));
        c.close();
    }

    /** A folder's long-press menu renames that folder, not a bookmark of the same title. */
    @Test
    public void renamingAFolderLeavesABookmarkOfTheSameTitle() throws Exception {
        // Adds a folder and a bookmark under the same parent with the same title. A rename that
        // matched rows by title alone would change both.
        BookmarkUtils.addBookmark(context, true, null, "Work", null, 1);
        BookmarkUtils.addBookmark(context, false, "https://work.example/", "Work", null, 1);
        BookmarkAndHistoryActivity activity = Robolectric.buildActivity(BookmarkAndHistoryActivity.class,
                new Intent(context, BookmarkAndHistoryActivity.class)).setup().get();
        ListView bookmarks = activity.findViewById(com.m.jalteria.mini.R.id.bookmark_list_view);
        Wait.until("the bookmarks list", () -> bookmarks.getChildCount() == 2);
        // Column 6 is non-zero for folders, the same flag the cursor loader test reads. The row
        // order is not assumed, so the folder's index is picked from the cursor.
        int folder = ((Cursor) bookmarks.getAdapter().getItem(0)).getInt(6) != 0 ? 0 : 1;
        bookmarks.getChildAt(folder).performLongClick();
        ShadowLooper.idleMainLooper();
        // Clicks the menu row titled "Rename folder". If that row is missing, nothing is clicked,
        // the latest dialog below is not the rename dialog, and the test fails.
        ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("Rename folder".contentEquals(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle())) {
                items.performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
        app.compat.AppAlertDialog rename = (app.compat.AppAlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) rename.findViewById(com.m.jalteria.mini.R.id.add_group_text)).setText("Jobs");
        rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The rename runs asynchronously, so the test polls until a folder named Jobs exists.
        Wait.until("the folder is renamed", () -> BookmarkUtils.folderExists(context, "Jobs", null, 1, true, 0));

        // The same lookup, given the bookmark's title and address, shows the bookmark kept the
        // title "Work".
        assertTrue(BookmarkUtils.folderExists(context, "Work", "https://work.example/", 1, false, 0));
    }

    /** A bookmark's long-press menu edits it; the edit screen's title reads against its bar. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLongPressMenuEditsABookmarkUnderAReadableTitle() throws Exception {
        BookmarkUtils.addBookmark(context, false, "https://saved.example/", "Saved page", null, 1);
        BookmarkAndHistoryActivity activity = Robolectric.buildActivity(BookmarkAndHistoryActivity.class,
                new Intent(context, BookmarkAndHistoryActivity.class)).setup().get();
        ListView bookmarks = activity.findViewById(com.m.jalteria.mini.R.id.bookmark_list_view);
        Wait.until("the bookmark lists", () -> bookmarks.getChildCount() > 0);
        bookmarks.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("Edit bookmark".contentEquals(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle())) {
                items.performItemClick(null, i, i);
            }
        }
        // Robolectric records the edit intent without launching it, so the editor is built from
        // that intent just below. The intent carries the bookmark's title.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("Saved page", edit.getStringExtra("title"));
        AddQuickLinkOrBookmarkActivity editor = Robolectric.buildActivity(AddQuickLinkOrBookmarkActivity.class, edit).setup().get();
        ShadowLooper.idleMainLooper();

        TextView title = (TextView) editor.getActionBar().getCustomView().findViewById(android.R.id.title);
        assertEquals("Edit bookmark", title.getText().toString());
        android.view.View window = editor.getWindow().getDecorView();
        // Native graphics mode makes draw produce real pixels, so the bitmap holds the actual bar
        // color behind the title.
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(screen));
        int[] at = new int[2];
        title.getLocationInWindow(at);
        // The bar under the title's corner, where no letter is drawn.
        int bar = screen.getPixel(at[0] + 1, at[1] + 1);
        // A ratio of 4.5 is the WCAG AA minimum contrast for normal-size text.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(title.getCurrentTextColor(), bar) >= 4.5);
    }
}
