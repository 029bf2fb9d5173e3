/*
 * Drives the quick-link content provider through the app's ContentResolver once Robolectric has
 * registered it under its authority. Insert returns a row URI, and queries, updates and deletes on
 * that URI touch only that row. The tests check the modified flag for ordinary and sync-adapter
 * inserts, the version bump on update, the limit query parameter and the exception for an unknown
 * path. The row counts asserted assume each test starts with an empty table.
 */
package mb.jalteria.homepage.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QuicklinksContentProviderTest {

    /**
     * Table URI; appending a row id to it, as insert's returned URI does, addresses a single row.
     */
    private static final Uri TABLE = Uri.parse("content://" + QuickLinks.AUTHORITY + "/homepage_quick");

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Registers the provider before each test so resolver calls under this authority reach it.
        Robolectric.setupContentProvider(QuicklinksContentProvider.class, QuickLinks.AUTHORITY);
        resolver = ApplicationProvider.getApplicationContext().getContentResolver();
    }

    /**
     * Puts only name and URL, leaving columns such as modified and version to the provider.
     */
    private Uri insert(Uri uri, String name, String url) {
        ContentValues values = new ContentValues();
        values.put(QuickLinks.NAME, name);
        values.put(QuickLinks.LINK_URL, url);
        return resolver.insert(uri, values);
    }

    @Test
    public void insertQueryAndDeleteThroughUris() {
        Uri row = insert(TABLE, "Example", "https://example.org/");
        assertNotNull(row);
        // A second row, so the row-URI query returning 1 row of 2 shows it filters by id.
        insert(TABLE, "Other", "https://other.example/");

        try (Cursor c = resolver.query(row, new String[] {QuickLinks.NAME, QuickLinks.LINK_URL,
                QuickLinks.MODIFIED}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Example", c.getString(0));
            assertEquals("https://example.org/", c.getString(1));
            // Inserts from anyone but the sync adapter are flagged modified.
            assertEquals(1, c.getInt(2));
        }

        // Deleting by row URI removes that row only, so the table count drops from 2 to 1.
        assertEquals(1, resolver.delete(row, null, null));
        try (Cursor c = resolver.query(TABLE, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void syncAdapterInsertKeepsModifiedAsGiven() {
        // The query parameter set to "true" marks the caller as the sync adapter.
        Uri sync = TABLE.buildUpon()
                .appendQueryParameter(QuicklinksContentProvider.CALLER_IS_SYNCADAPTER, "true").build();
        Uri row = insert(sync, "Server", "https://server.example/");
        try (Cursor c = resolver.query(row, new String[] {QuickLinks.MODIFIED}, null, null, null)) {
            c.moveToFirst();
            // No MODIFIED value was put, and the row reads 0, unlike the 1 an ordinary insert
            // gets.
            assertEquals(0, c.getInt(0));
        }
    }

    @Test
    public void updateBumpsVersionPerRow() {
        Uri row = insert(TABLE, "Example", "https://example.org/");
        ContentValues values = new ContentValues();
        values.put(QuickLinks.NAME, "Renamed");
        // Update through the row URI changes exactly one row.
        assertEquals(1, resolver.update(row, values, null, null));
        try (Cursor c = resolver.query(row, new String[] {QuickLinks.NAME, QuickLinks.VERSION},
                null, null, null)) {
            c.moveToFirst();
            assertEquals("Renamed", c.getString(0));
            // One update takes the row's version to 2.
            assertEquals(2, c.getInt(1));
        }
    }

    @Test
    public void limitParameterCapsRows() {
        for (int i = 0; i < 3; i++) {
            insert(TABLE, "n" + i, "https://example.org/" + i);
        }
        // Three rows exist, and the limit parameter of 2 returns just two of them.
        Uri limited = TABLE.buildUpon().appendQueryParameter(QuicklinksContentProvider.PARAM_LIMIT, "2").build();
        try (Cursor c = resolver.query(limited, null, null, null, null)) {
            assertEquals(2, c.getCount());
        }
    }

    @Test(expected = UnsupportedOperationException.class)
    public void unknownUriIsRejected() {
        // The path "other" matches no table, so delete throws and the test expects that exception.
        resolver.delete(Uri.parse("content://" + QuickLinks.AUTHORITY + "/other"), null, null);
    }
}
