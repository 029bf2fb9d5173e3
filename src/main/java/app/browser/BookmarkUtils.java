/*
 * Static helpers that read and write bookmark rows in the browser provider. They look rows up by
 * url, insert and rename rows, delete by id or url, check for a duplicate title inside a folder,
 * confirm a deletion in a dialog, and turn typed text into a url. Provider calls run on the
 * caller's thread, with two exceptions: the dialog's delete runs on a new thread, and
 * observeBookmarked moves lookups to the io scheduler. A null cursor is treated as "not found".
 */
package app.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import androidx.core.content.ContextCompat;

import com.m.jalteria.mini.R;

import java.io.ByteArrayOutputStream;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import mb.jalteria.common_business.provider.BrowserHistoryProvider;

/**
 * Bookmark reads and writes on the browser provider (BrowserHistoryProvider.ProviderUris):
 * folders hold a "folder" flag of 1, top-level rows have parent 1 (the root folder).
 */
public class BookmarkUtils {

    public static final int REQUEST_CODE_FOLDER = 1001;

    private static final long ROOT_FOLDER_ID = 1L;

    /** The id of the bookmark (not folder) for the url, or -1. */
    public static long getBookmarkId(Context context, String url) {
        // A null or empty url is never looked up and reads as not bookmarked.
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        Cursor cursor = context.getContentResolver().query(BrowserHistoryProvider.ProviderUris.primaryUri,
                new String[] {"_id"}, "url = ? AND folder = 0", new String[] {url}, null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    public static boolean isBookmarked(Context context, String url) {
        return getBookmarkId(context, url) != -1;
    }

    public static boolean isUrlBookmarked(Context context, String url) {
        return isBookmarked(context, url);
    }

    /** Adds a bookmark under parent (1 is the root folder); an icon, when given, goes to images. */
    public static boolean addBookmark(Context context, boolean folder, String url, String title,
            Bitmap favicon, long parent) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("folder", folder ? 1 : 0);
        // A parent of zero or less falls back to the root folder, so a caller can pass 0 for top
        // level.
        values.put("parent", parent > 0 ? parent : ROOT_FOLDER_ID);
        // The current time in milliseconds is used as the position, so later additions get larger
        // positions.
        values.put("position", System.currentTimeMillis());
        try {
            Uri uri = cr.insert(BrowserHistoryProvider.ProviderUris.primaryUri, values);
            if (uri == null) {
                return false;
            }
            // The favicon is stored in a separate table, keyed by url, as a full-quality PNG. If
            // that insert throws after the bookmark row is in, the method still returns false.
            if (favicon != null && !TextUtils.isEmpty(url)) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                favicon.compress(Bitmap.CompressFormat.PNG, 100, os);
                ContentValues image = new ContentValues();
                image.put("url_key", url);
                image.put("favicon", os.toByteArray());
                cr.insert(BrowserHistoryProvider.ExtraUris.contentUri, image);
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean insertBookmark(Context context, boolean folder, String url, String title,
            Bitmap favicon, long parent) {
        return addBookmark(context, folder, url, title, favicon, parent);
    }

    public static boolean updateBookmark(Context context, long id, String url, String title) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", title);
        Uri uri = ContentUris.withAppendedId(BrowserHistoryProvider.ProviderUris.primaryUri, id);
        // True only when at least one row changed; for example, an id that no longer exists gives
        // false.
        return context.getContentResolver().update(uri, values, null, null) > 0;
    }

    /** Deletes the row of id, or when id is -1 every bookmark of the url. */
    public static void deleteBookmark(Context context, ContentResolver cr, String url, long id) {
        // -1 is the "no id" value that getBookmarkId returns, so its result can be passed straight
        // in.
        if (id != -1) {
            cr.delete(ContentUris.withAppendedId(BrowserHistoryProvider.ProviderUris.primaryUri, id), null, null);
        } else if (!TextUtils.isEmpty(url)) {
            // Removes every non-folder row with this url, which can be more than one.
            cr.delete(BrowserHistoryProvider.ProviderUris.primaryUri, "url = ? AND folder = 0", new String[] {url});
        }
    }

    /** Deletes a bookmark, or a folder with everything in it. */
    public static void deleteItem(long id, String url, boolean isFolder, Context context) {
        context.getContentResolver().delete(
                ContentUris.withAppendedId(BrowserHistoryProvider.ProviderUris.primaryUri, id), null, null);
    }

    /** Whether parent already holds a row of this title (folders when isFolder), other than excludeId. */
    public static boolean folderExists(Context context, String title, String url, long parent,
            boolean isFolder, long excludeId) {
        // The _id != excludeId clause lets a rename skip the row being edited; a value that no row
        // has excludes nothing.
        String selection = "title = ? AND parent = ? AND folder = ? AND _id != ?";
        String[] args = {title, Long.toString(parent), isFolder ? "1" : "0", Long.toString(excludeId)};
        // With a url, only rows with that exact title and url count; with null, the title alone
        // counts.
        if (url != null) {
            selection += " AND url = ?";
            // Arrays have a fixed size, so the five arguments are rebuilt in the order the
            // selection uses.
            args = new String[] {args[0], args[1], args[2], args[3], url};
        }
        Cursor cursor = context.getContentResolver().query(BrowserHistoryProvider.ProviderUris.primaryUri,
                new String[] {"_id"}, selection, args, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public static void confirmDeleteBookmark(long id, String title, Activity activity,
            DialogInterface.OnClickListener afterDelete) {
        confirmDelete(id, title, activity, afterDelete, R.string.delete_bookmark_warning);
    }

    public static void confirmDeleteFolder(long id, String title, Activity activity,
            DialogInterface.OnClickListener afterDelete) {
        confirmDelete(id, title, activity, afterDelete, R.string.delete_bookmark_group_warning);
    }

    private static void confirmDelete(final long id, String title, final Activity activity,
            final DialogInterface.OnClickListener afterDelete, int message) {
        // Without an activity no dialog can be shown, so nothing is deleted.
        if (activity == null) {
            return;
        }
        // The delete uses the application context. The activity is needed only to post afterDelete
        // back to the UI thread.
        final Context context = activity.getApplicationContext();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.delete_bookmark)
                .setMessage(activity.getString(message, title))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The provider delete runs off the main thread. afterDelete then receives
                        // the pressed dialog and button, on the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                deleteItem(id, null, false, context);
                                if (afterDelete != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            afterDelete.onClick(dialog, which);
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                }).show();
    }

    /** The url with a scheme (http:// when it has none), or null when it is no web address. */
    public static String toValidUrl(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        // Surrounding spaces were trimmed, so any space left inside rejects the input; for
        // example, "news today" gives null.
        if (url.isEmpty() || url.contains(" ")) {
            return null;
        }
        // A url with a known scheme (http, https, file, about, javascript, data) is returned as it
        // is.
        if (URLUtil.isNetworkUrl(url) || URLUtil.isFileUrl(url) || URLUtil.isAboutUrl(url)
                || URLUtil.isJavaScriptUrl(url) || URLUtil.isDataUrl(url)) {
            return url;
        }
        if (url.contains("://")) {
            return null;
        }
        String withScheme = "http://" + url;
        return Patterns.WEB_URL.matcher(withScheme).matches() ? withScheme : null;
    }

    public static String fixUrl(String url) {
        return toValidUrl(url);
    }

    public static Drawable getDefaultFavicon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bookmark_list_favicon_bg);
    }

    /** Emits, for each url the source gives, whether it is bookmarked (queried off the main thread). */
    public static Observable<Boolean> observeBookmarked(final Context context, Observable<String> urls) {
        // Each url becomes one Boolean, in the source's order. The lookups run on the io
        // scheduler, and results are delivered there as well.
        return urls.observeOn(Schedulers.io()).map(url -> isBookmarked(context, url));
    }

    public static Observable<Boolean> observeBookmarkState(Context context, Observable<String> urls) {
        return observeBookmarked(context, urls);
    }
}
