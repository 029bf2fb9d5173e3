/*
 * Groups the browser provider's content URIs into nested holder classes and offers one query,
 * getVisitedUrls, that reads the history table through a ContentResolver. The query returns the
 * url column of every row whose visit count is positive. Two of the URIs are built by appending a
 * path segment to the base content URI, and the rest are taken directly from BrowserProvider
 * constants.
 */
package mb.jalteria.common_business.provider;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import browser.endpoints.BrowserProvider;

/**
 * Helper class to access to browser's history provider.
 *
 */
public class BrowserHistoryProvider {

    public final static Uri contentUri = BrowserProvider.CONTENT_URI;

    public static final class BookmarkUris {
        public final static Uri contentUri = BrowserProvider.HistoryDelete.HISTORY_DELETE_URI;
    }

    public static final class CombinedUris {
        /**
         * Appending the segment yields the base content URI followed by "/combined"; SearchesUris
         * does the same with "searches".
         */
        public final static Uri contentUri = Uri.withAppendedPath(
                BrowserHistoryProvider.contentUri, "combined");
    }

    public static final class ExtraUris {
        public final static Uri contentUri = BrowserProvider.Images.IMAGES_URI;
    }

    public static final class HistoryUris {
        public final static Uri contentUri = BrowserProvider.History.HISTORY_URI;
    }

    public static final class ProviderUris {
        public final static Uri primaryUri = BrowserProvider.Bookmarks.BOOKMARKS_URI;
        public final static Uri secondaryUri = BrowserProvider.Bookmarks.FOLDER_URI;
    }

    public static final class SearchesUris {
        public final static Uri contentUri = Uri.withAppendedPath(
                BrowserHistoryProvider.contentUri, "searches");
    }

    /**
     * Get the urls that have been visited.
     */
    public synchronized static String[] getVisitedUrls(ContentResolver resolver) {
        // Declared outside the try so the finally block can close it whether the query returns
        // rows, returns null or throws.
        Cursor cursor = null;
        try {
            final String[] columns = {"url"};
            // The selection "visits > 0" has no arguments and no sort order, so rows come back in
            // whatever order the provider chooses.
            cursor = resolver.query(
                    HistoryUris.contentUri,
                    columns,
                    "visits > 0",
                    null,
                    null);
            if (cursor != null) {
                final int cursorCount = cursor.getCount();
                // Sized from getCount so that each row fills one slot; for three matching rows the
                // loop writes indices 0, 1 and 2.
                final String[] result = new String[cursorCount];
                int idx = 0;
                while (cursor.moveToNext()) {
                    result[idx++] = cursor.getString(0);
                }
                return result;
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from the query or the cursor is printed and falls through
            // to the empty array below.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when the resolver returns null or the exception was caught, so callers get an
        // empty array rather than null.
        return new String[] {};
    }
}
