/*
 * Robolectric tests of BookmarkUtils against a BrowserProvider created for each test. Bookmarks
 * are added, looked up by URL and edited through BookmarkUtils. One folder row is instead inserted
 * straight through the content resolver, and folderId reads ids back with a raw query. The tests
 * cover URL lookup and update, folder name matching, folder deletion and URL normalising.
 */
package app.browser;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import com.mb.org.chromium.chrome.browser.bookmark.BrowserProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mb.jalteria.common_business.provider.BrowserHistoryProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Bookmark rules on the browser provider: one bookmark per url, folder names, folder deletion. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarkUtilsTest {

    private Context context;

    @Before
    public void setUp() {
        // Robolectric creates and registers the provider under this authority. Without it,
        // resolver calls for that authority find no provider.
        Robolectric.buildContentProvider(BrowserProvider.class).create("com.mb.browser.vast");
        context = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void addedBookmarkIsFoundByUrlAndEditedInPlace() {
        // -1 is the result for a URL that has no bookmark.
        assertEquals(-1, BookmarkUtils.getBookmarkId(context, "https://a.example/"));
        // The boolean is false for a bookmark and true for a folder, as the folder test shows. The
        // last argument is the parent id.
        assertTrue(BookmarkUtils.addBookmark(context, false, "https://a.example/", "A", null, 1));
        long id = BookmarkUtils.getBookmarkId(context, "https://a.example/");
        // The new row's id is expected to be above 1, the parent id used here.
        assertTrue(id > 1);
        // The update keeps the row id: the old URL stops being bookmarked and the new URL maps to
        // the same id.
        assertTrue(BookmarkUtils.updateBookmark(context, id, "https://b.example/", "B"));
        assertFalse(BookmarkUtils.isBookmarked(context, "https://a.example/"));
        assertEquals(id, BookmarkUtils.getBookmarkId(context, "https://b.example/"));
    }

    @Test
    public void folderNameIsTakenOnlyWithinItsParentAndKind() {
        ContentValues folder = new ContentValues();
        folder.put("title", "News");
        folder.put("folder", 1);
        folder.put("parent", 1L);
        // The folder row is written directly with parent 1, bypassing BookmarkUtils.
        context.getContentResolver().insert(BrowserHistoryProvider.ProviderUris.primaryUri, folder);

        assertTrue(BookmarkUtils.folderExists(context, "News", null, 1L, true, 0L));
        assertFalse(BookmarkUtils.folderExists(context, "Sport", null, 1L, true, 0L));
        // Same title and parent, but false in the fifth argument finds nothing, so that flag
        // narrows the match by kind.
        assertFalse(BookmarkUtils.folderExists(context, "News", null, 1L, false, 0L));
    }

    @Test
    public void deletingAFolderTakesItsBookmarksAndTheRootStays() {
        assertTrue(BookmarkUtils.addBookmark(context, true, null, "Folder", null, 1));
        long folderId = folderId("Folder");
        assertTrue(BookmarkUtils.addBookmark(context, false, "https://in.example/", "In", null, folderId));
        assertTrue(BookmarkUtils.addBookmark(context, false, "https://out.example/", "Out", null, 1));

        // Deleting the folder is expected to remove the bookmark inside it. The second call, on id
        // 1, is expected to leave in place the bookmark whose parent is 1.
        BookmarkUtils.deleteItem(folderId, null, true, context);
        BookmarkUtils.deleteItem(1L, null, true, context);

        assertFalse(BookmarkUtils.isBookmarked(context, "https://in.example/"));
        assertTrue(BookmarkUtils.isBookmarked(context, "https://out.example/"));
    }

    @Test
    public void toValidUrlAddsASchemeAndRefusesNonAddresses() {
        assertEquals("http://a.example", BookmarkUtils.toValidUrl(" a.example "));
        assertEquals("https://a.example/x", BookmarkUtils.toValidUrl("https://a.example/x"));
        assertNull(BookmarkUtils.toValidUrl("two words"));
        assertNull(BookmarkUtils.toValidUrl(""));
    }

    /**
     * Reads the _id of the first folder row with this title. Each test uses a title only once, so
     * that row is the one the test made.
     */
    private long folderId(String title) {
        Cursor c = context.getContentResolver().query(BrowserHistoryProvider.ProviderUris.primaryUri,
                new String[] {"_id"}, "title = ? AND folder = 1", new String[] {title}, null);
        try {
            c.moveToFirst();
            return c.getLong(0);
        } finally {
            c.close();
        }
    }
}
