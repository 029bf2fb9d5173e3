/*
 * Exercises which rows the bookmark loader returns. setUp seeds, under parent 1, a bookmark "Top"
 * and then a folder "Work". Each test calls loadInBackground synchronously on the test thread and
 * flattens the cursor to titles, with a trailing slash on folders, so one list comparison checks
 * both the order and the kind of each row. workId finds the folder's row id, which is used as the
 * parent for new bookmarks and appended to the folder URI.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.browser.BookmarkUtils;
import mb.jalteria.common_business.provider.BrowserHistoryProvider;

import static org.junit.Assert.assertEquals;

/** What the bookmark pages list: the root's folders before its bookmarks, a folder's own content, the folder picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarkCursorLoaderTest {

    private Context context;

    @Before
    public void setUp() {
        Robolectric.buildContentProvider(BrowserProvider.class).create("com.mb.browser.vast");
        context = ApplicationProvider.getApplicationContext();
        BookmarkUtils.addBookmark(context, false, "https://top.example/", "Top", null, 1);
        BookmarkUtils.addBookmark(context, true, null, "Work", null, 1);
    }

    /**
     * Reads the title from column 2 and the folder flag from column 6; for example, a folder
     * titled Work becomes "Work/". The cursor is closed here, so callers must not reuse it.
     */
    private static List<String> titles(Cursor c) {
        List<String> out = new ArrayList<>();
        while (c.moveToNext()) {
            out.add(c.getString(2) + (c.getInt(6) != 0 ? "/" : ""));
        }
        c.close();
        return out;
    }

    /**
     * Assumes exactly one row titled "Work". setUp guarantees that row, and if it were missing,
     * getLong on the empty cursor would throw.
     */
    private long workId() {
        Cursor c = context.getContentResolver().query(BrowserHistoryProvider.ProviderUris.primaryUri,
                new String[] {"_id"}, "title = ?", new String[] {"Work"}, null);
        c.moveToFirst();
        long id = c.getLong(0);
        c.close();
        return id;
    }

    @Test
    public void rootListsFoldersFirstAndAFolderUriListsItsContent() {
        long work = workId();
        BookmarkUtils.addBookmark(context, false, "https://inside.example/", "Inside", null, work);

        // "Top" was added before "Work", yet the folder is listed first. "Inside" is absent from
        // the root listing because its parent is the folder.
        assertEquals(List.of("Work/", "Top"), titles(new BookmarkCursorLoader(context, null, null).loadInBackground()));

        BookmarkCursorLoader folder = new BookmarkCursorLoader(context, null, null);
        // The folder id appended to secondaryUri limits the listing to that folder's own children.
        folder.setUri(ContentUris.withAppendedId(BrowserHistoryProvider.ProviderUris.secondaryUri, work));
        assertEquals(List.of("Inside"), titles(folder.loadInBackground()));
    }

    @Test
    public void theFolderPickerListsFoldersButNotTheRoot() {
        BookmarkUtils.addBookmark(context, true, null, "News", null, 1);
        // The four-argument constructor with true lists folders only. "Top" is left out, and so is
        // the root itself.
        assertEquals(List.of("Work/", "News/"), titles(new BookmarkCursorLoader(context, null, null, true).loadInBackground()));
    }
}
