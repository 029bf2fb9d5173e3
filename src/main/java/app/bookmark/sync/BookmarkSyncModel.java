/*
 * Overrides BaseBookmarkAdapter's hooks for bookmarks: the pull url, the stored last sync time,
 * applying the server's JSON to the provider, building the push payload from dirty rows, and
 * clearing the dirty flags once a payload is sent. Pulled rows are written through a uri tagged
 * caller_is_syncadapter. Flags are cleared through a uri tagged is_invalidate_dirty.
 * BookmarkSyncManager's observer ignores both tags. Each set of writes goes to the provider as one
 * applyBatch call.
 */
package app.bookmark.sync;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.GsonBuilder;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.bookmark.sync.BaseBookmarkAdapter;
import com.mb.org.chromium.chrome.browser.bookmark.sync.BookmarkEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import browser.endpoints.ApiUrls;
import mb.jalteria.common_business.provider.BrowserHistoryProvider;
import syncbase.SyncCallback;
import syncbase.SyncPayload;

/**
 * Bookmark sync: pull writes the server's bookmarks into the provider (as the sync adapter, so no
 * new push follows), push sends the rows changed here (dirty = 1) and then clears their flag.
 */
public class BookmarkSyncModel extends BaseBookmarkAdapter<BookmarkEntity> {

    /**
     * The order matters: buildBatches reads the cursor by index 0 to 7 in exactly this order.
     */
    private static final String[] PROJECTION = {"_id", "title", "url", "folder", "parent", "position", "created", "modified"};

    private static class SaveBatch implements SyncPayload<BookmarkEntity> {
        private final List<BookmarkEntity> data;

        SaveBatch(List<BookmarkEntity> data) {
            this.data = data;
        }

        @Override
        public String getTag() {
            return ApiUrls.BOOKMARKS_SAVE_URL;
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public String getBody() {
            Map<String, List<BookmarkEntity>> map = new HashMap<>();
            map.put("bookmarks", data);
            return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(map);
        }

        @Override
        public List<BookmarkEntity> getData() {
            return data;
        }
    }

    @Override
    protected long getSyncInterval() {
        // Returns the stored last bookmark update time, the value that saveLastSyncTime writes.
        return BrowserPreferences.getInstance().getBookmarkLastUpdateTime();
    }

    @Override
    protected String getPullUrl() {
        return ApiUrls.BOOKMARKS_LOAD_URL;
    }

    @Override
    protected void saveLastSyncTime(long time) {
        BrowserPreferences.getInstance().setBookmarkLastUpdateTime(time);
    }

    @Override
    protected void applyRemoteJson(JSONObject responseJson) {
        JSONArray bookmarks = responseJson.optJSONArray("bookmarks");
        // A missing or empty array leaves the provider untouched.
        if (bookmarks == null || bookmarks.length() == 0) {
            return;
        }
        Uri uri = BrowserHistoryProvider.ProviderUris.primaryUri.buildUpon()
                .appendQueryParameter("caller_is_syncadapter", "true").build();
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        for (int i = 0; i < bookmarks.length(); i++) {
            // Entries that are not JSON objects are skipped.
            JSONObject item = bookmarks.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // A missing id reads as 0.
            long id = item.optLong("id");
            ContentValues values = new ContentValues();
            values.put("title", item.optString("title"));
            values.put("url", item.optString("url"));
            values.put("folder", item.optInt("folder"));
            // A bookmark without a parent goes under the root folder (1).
            values.put("parent", item.optLong("parent", 1));
            values.put("position", item.optLong("position"));
            // Existing ids are updated in place and keep their stored created time. New ones are
            // inserted under the server's id, so the next pull finds them by that id.
            if (exists(id)) {
                ops.add(ContentProviderOperation.newUpdate(uri).withValues(values)
                        .withSelection("_id = ?", new String[] {String.valueOf(id)}).build());
            } else {
                values.put("_id", id);
                values.put("created", item.optLong("created"));
                ops.add(ContentProviderOperation.newInsert(uri).withValues(values).build());
            }
        }
        try {
            // An exception from the batch is printed and not rethrown.
            context.getContentResolver().applyBatch("com.mb.browser.vast", ops);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one query per server row while the batch is still being built.
     */
    private boolean exists(long id) {
        Cursor c = context.getContentResolver().query(BrowserHistoryProvider.ProviderUris.primaryUri,
                new String[] {"_id"}, "_id = ?", new String[] {String.valueOf(id)}, null);
        if (c == null) {
            return false;
        }
        try {
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }

    @Override
    protected List<? extends SyncPayload<BookmarkEntity>> buildBatches() {
        List<BookmarkEntity> dirty = new ArrayList<>();
        Cursor c = context.getContentResolver().query(BrowserHistoryProvider.ProviderUris.primaryUri,
                PROJECTION, "dirty = ? AND _id != ?", new String[] {"1", "1"}, "modified ASC");
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    BookmarkEntity e = new BookmarkEntity();
                    e.id = c.getLong(0);
                    e.title = c.getString(1);
                    e.url = c.getString(2);
                    e.folder = c.getInt(3);
                    e.parent = c.getLong(4);
                    e.position = c.getLong(5);
                    e.created = c.getLong(6);
                    e.modified = c.getLong(7);
                    dirty.add(e);
                }
            } finally {
                c.close();
            }
        }
        // Returns an empty list, not an empty batch, when nothing is dirty.
        if (dirty.isEmpty()) {
            return Collections.emptyList();
        }
        return Collections.singletonList(new SaveBatch(dirty));
    }

    /** The sent rows are no longer dirty. */
    @Override
    protected void applyLocal(SyncPayload<BookmarkEntity> data) {
        Uri uri = BrowserHistoryProvider.ProviderUris.primaryUri.buildUpon()
                .appendQueryParameter("is_invalidate_dirty", "true").build();
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        for (BookmarkEntity e : data.getData()) {
            ops.add(ContentProviderOperation.newUpdate(uri).withValue("dirty", 0)
                    .withSelection("_id = ?", new String[] {String.valueOf(e.id)}).build());
        }
        try {
            context.getContentResolver().applyBatch("com.mb.browser.vast", ops);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Bookmarks have no partial pull: a request pulls everything changed since the last sync. */
    @Override
    public void requestPull(BookmarkEntity entity, SyncCallback callback) {
        // The callbacks run on the calling thread around a blocking pull. Any exception, checked
        // or not, ends in onFailure.
        callback.onStart();
        try {
            pull();
            callback.onSuccess();
        } catch (Exception e) {
            callback.onFailure();
        }
    }
}
