/*
 * Declares the content URIs and column names of the browser's content provider, each nested URI
 * formed by appending one path segment to CONTENT_URI.
 */
package browser.endpoints;

import android.net.Uri;

public interface BrowserProvider {
    static final Uri CONTENT_URI = Uri.parse("content://com.mb.browser.vast");

    interface History {
        public static final Uri HISTORY_URI = Uri.withAppendedPath(CONTENT_URI, "history");
    }

    interface HistoryDelete {
        public static final Uri HISTORY_DELETE_URI = Uri.withAppendedPath(CONTENT_URI, "history_delete");
    }


    interface Images {
        public static final Uri IMAGES_URI = Uri.withAppendedPath(CONTENT_URI, "images");
    }

    interface Bookmarks {
        public static final Uri BOOKMARKS_URI = Uri.withAppendedPath(CONTENT_URI, "bookmarks");
        /**
         * Appended under BOOKMARKS_URI, so it has two segments: bookmarks, then folder.
         */
        public static final Uri FOLDER_URI = Uri.withAppendedPath(BOOKMARKS_URI, "folder");
    }

    /**
     * Order matters, as the index comments show: inserting or removing a name shifts every later
     * index.
     */
    String[] COLUMNS = new String[]{
            "_id", // 0
            "url", // 1
            "visits",// 2
            "date",//3
            "bookmark",//4
            "title",//5
            "favicon",//6
            "thumbnail",//7
            "touch_icon",//8
            "user_entered" // 9
    };

}
