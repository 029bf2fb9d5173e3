/*
 * Converts local history changes into upload batches and writes server results back into the
 * history provider, as the BaseBookmarkAdapter implementation for HistoryEntity. buildBatches
 * reads dirty rows as save items and deletion records as delete or clear items, merges them by
 * time and groups runs of the same action into SyncBatch objects tagged with their endpoint, and
 * SyncBatch.getBody serializes each batch for its type. applyLocal writes pushed results back,
 * updating rows under the is_invalidate_dirty flag and removing acknowledged deletion records.
 * requestPull fetches history newer than a given entity, decrypts it and applies it through
 * applyRemoteJson under the caller_is_syncadapter flag, so HistorySyncManager's observer ignores
 * both kinds of write. The last-update time is kept in BrowserPreferences.
 */
package app.history.sync;

import app.util.Logger;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.mb.org.chromium.chrome.browser.bookmark.sync.BaseBookmarkAdapter;
import com.mb.org.chromium.chrome.browser.bookmark.sync.history.HistoryEntity;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;

import browser.endpoints.ApiUrls;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mb.jalteria.common_business.provider.BrowserHistoryProvider;

import network2.ApiRequest;
import network2.RetrofitHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import response.ApiResponse;

import retrofit2.Call;
import retrofit2.Response;

import syncbase.SyncCallback;
import syncbase.SyncPayload;

public class HistorySyncModel extends BaseBookmarkAdapter<HistoryEntity> {
    /**
     * One upload unit: items that all share one action, with the endpoint URL of that action as
     * the tag.
     */
    private static class SyncBatch implements SyncPayload<HistoryEntity> {
        private List<HistoryEntity> data;
        private int type;
        private String tag;

        public SyncBatch(List<HistoryEntity> data, int type, String tag) {
            this.data = data;
            this.type = type;
            this.tag = tag;
        }

        @Override
        public String getTag() {
            return tag;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public String getBody() {
            // Types 1 and 3 send an object {"histories": [...]}, serialized with only @Expose
            // fields so each item's action and tag stay out; type 2 sends a bare JSON array of
            // ids, e.g. [5, 9]; type 4 sends an empty body; any other type yields null.
            switch (type) {
                case 1:
                case 3:
                    Map<String, List<HistoryEntity>> map = new HashMap<>();
                    map.put("histories", getData());
                    return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(map);

                case 2:
                    Map<String, List<Long>> lMap = new HashMap<>();
                    List<Long> list = new ArrayList<>();
                    for (HistoryEntity bookmarkItem : getData()) {
                        list.add(bookmarkItem.getHId());
                    }
                    return new Gson().toJson(list);
                case 4:
                    return "";
                default:
                    return null;
            }
        }

        @Override
        public List<HistoryEntity> getData() {
            return data;
        }
    }

    @Override
    protected long getSyncInterval() {
        // Returns the stored last-update time, the same preference that saveLastSyncTime writes.
        return BrowserPreferences.getInstance().getHistoryLastUpdateTime();
    }

    @Override
    protected String getPullUrl() {
        return ApiUrls.HISTORY_LOAD_URL;
    }

    @Override
    protected void applyRemoteJson(JSONObject responseJson) {
        try {
            JSONArray historiesArray = responseJson.getJSONArray("histories");
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            // The syncadapter flag makes HistorySyncManager ignore these writes, so pulled data
            // does not count toward its next push.
            Uri uri = BrowserHistoryProvider.HistoryUris.contentUri.buildUpon()
                    .appendQueryParameter("caller_is_syncadapter", "true")
                    .build();
            for (int i = 0; i < historiesArray.length(); i++) {
                ContentValues values = new ContentValues();

                final JSONObject historyObject = historiesArray.getJSONObject(i);
                // Server keys map to columns as hId to _id, name to title, href to url, createTime
                // to created, lastVisitedTime to date, and visits to visits; a missing key gives 0
                // or an empty string.
                values.put("_id", historyObject.optLong("hId"));
                values.put("title", historyObject.optString("name"));
                values.put("url", historyObject.optString("href"));
                values.put("created", historyObject.optLong("createTime"));
                values.put("date", historyObject.optLong("lastVisitedTime"));
                values.put("visits", historyObject.optLong("visits"));

                // An update only changes an existing row whose _id matches; a server record with
                // no local row changes nothing.
                ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(uri)
                        .withValues(values)
                        .withSelection("_id = ?",
                                new String[] { values.getAsString("_id") });
                ops.add(builder.build());
            }

            // An empty histories array skips the batch call; JSON or provider errors are printed
            // and not rethrown to the caller.
            if (ops.size() > 0) {
                context.getContentResolver().applyBatch("com.mb.browser.vast", ops);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void applyLocal(SyncPayload<HistoryEntity> data) {
        // Types 1 and 3 write item fields back into history rows; types 2 and 4 remove the
        // matching deletion records.
        if (data.getType() == 1 || data.getType() == 3) {
            updateLocal(data);
        }

        if (data.getType() == 2 || data.getType() == 4) {
            deleteLocal(data);
        }
    }

    /**
     * Deletes the deletion records, from the same table queryDeletedHistories reads, whose
     * delete_id equals each item's hId, so a clear item with hId 0 removes the record whose
     * delete_id is 0.
     */
    private void deleteLocal(SyncPayload<HistoryEntity> data) {
        List<HistoryEntity> list = data.getData();
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        Uri uri = BrowserHistoryProvider.BookmarkUris.contentUri;
        for (int i = 0; i < list.size(); i++) {
            ContentValues values = new ContentValues();
            final HistoryEntity historyItem = list.get(i);
            values.put("delete_id", historyItem.getHId());
            ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri)
                    .withSelection("delete_id = ?",
                            new String[] { String.valueOf(historyItem.getHId()) });
            ops.add(builder.build());
        }

        if (ops.size() > 0) {
            try {
                context.getContentResolver().applyBatch("com.mb.browser.vast", ops);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (OperationApplicationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rewrites each pushed row from the item's fields, matched on _id; the is_invalidate_dirty
     * flag makes HistorySyncManager's observer skip these writes.
     */
    private void updateLocal(SyncPayload<HistoryEntity> data) {
        List<HistoryEntity> list = data.getData();
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        Uri uri = BrowserHistoryProvider.HistoryUris.contentUri.buildUpon()
                .appendQueryParameter("is_invalidate_dirty", "true").build();
        for (int i = 0; i < list.size(); i++) {
            ContentValues values = new ContentValues();
            final HistoryEntity historyItem = list.get(i);
            values.put("_id", historyItem.getHId());
            values.put("title", historyItem.getName());
            values.put("url", historyItem.getHref());
            values.put("created", historyItem.getCreateTime());
            values.put("date", historyItem.getLastVisitedTime());
            values.put("visits", historyItem.getVisits());

            ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(uri)
                    .withValues(values)
                    .withSelection("_id = ?",
                            new String[] { values.getAsString("_id") });
            ops.add(builder.build());
        }

        if (ops.size() > 0) {
            try {
                context.getContentResolver().applyBatch("com.mb.browser.vast", ops);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (OperationApplicationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Column 1 is delete_id and column 2 is modified; modified goes into lastVisitedTime so
     * mergeSorted can order deletions against dirty rows. A delete_id of 0 is treated as clear-all
     * (action 4), any other as a single delete (action 2).
     */
    private List<SyncHistoryItem> queryDeletedHistories() {
        Cursor cursor = null;
        Uri uri = BrowserHistoryProvider.BookmarkUris.contentUri;
        String[] projection = {
                "_id",
                "delete_id",
                "modified",
        };
        List<SyncHistoryItem> list = new ArrayList<>();
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, "modified ASC");
            while (cursor.moveToNext()) {
                SyncHistoryItem item = new SyncHistoryItem();
                long id = cursor.getLong(1);
                item.setHId(id);
                item.setLastVisitedTime(cursor.getLong(2));
                if (id == 0) {
                    item.action = 4;
                    item.tag = ApiUrls.HISTORY_CLEAR_URL;
                } else {
                    item.action = 2;
                    item.tag = ApiUrls.HISTORY_DELETE_URL;
                }
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Selects only rows with dirty = 1, oldest date first, as save items (action 1); date becomes
     * lastVisitedTime for the merge.
     */
    private List<SyncHistoryItem> queryDirtyHistories() {
        Cursor cursor = null;
        Uri uri = BrowserHistoryProvider.HistoryUris.contentUri;
        String[] projection = {
                "_id",
                "url",
                "title",
                "created",
                "date",
                "visits",
        };
        List<SyncHistoryItem> list = new ArrayList<>();
        try {
            cursor = context.getContentResolver().query(uri, projection, "dirty = ?",
                    new String[] { "1" }, "date ASC");
            while (cursor.moveToNext()) {
                SyncHistoryItem item = new SyncHistoryItem();
                item.setHId(cursor.getLong(0));
                item.setHref(cursor.getString(1));
                item.setName(cursor.getString(2));
                item.setCreateTime(cursor.getLong(3));
                item.setLastVisitedTime(cursor.getLong(4));
                item.setVisits(cursor.getInt(5));
                item.action = 1;
                item.tag = ApiUrls.HISTORY_SAVE_URL;
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Two-way merge on lastVisitedTime of two ascending lists; on equal times the l2 item goes
     * first. Example: saves at 10 and 30 with a delete at 20 give save 10, delete 20, save 30.
     */
    private List<SyncHistoryItem> mergeSorted(List<SyncHistoryItem> l1, List<SyncHistoryItem> l2) {
        List<SyncHistoryItem> result = new ArrayList<>();
        if (l1 == null || l1.size() == 0) {
            result.addAll(l2);
            return result;
        }

        if (l2 == null || l2.size() == 0) {
            result.addAll(l1);
            return result;
        }

        int i = 0;
        int j = 0;
        while (i < l1.size() && j < l2.size()) {
            SyncHistoryItem item1 = l1.get(i);
            SyncHistoryItem item2 = l2.get(j);
            if (item1.getLastVisitedTime() < item2.getLastVisitedTime()) {
                result.add(item1);
                i++;
            } else {
                result.add(item2);
                j++;
            }
        }

        // Once one list runs out, the rest of the other list is appended unchanged, since it is
        // already in order.
        if (i == l1.size()) {
            if (j < l2.size()) {
                for (int m = j; m < l2.size(); m++) {
                    result.add(l2.get(m));
                }
            }
        } else if (i < l1.size()) {
            for (int m = i; m < l1.size(); m++) {
                result.add(l1.get(m));
            }
        }

        return result;
    }

    @Override
    protected List<? extends SyncPayload<HistoryEntity>> buildBatches() {
        List<SyncHistoryItem> l1 = queryDirtyHistories();
        List<SyncHistoryItem> l2 = queryDeletedHistories();
        List<SyncHistoryItem> items = mergeSorted(l1, l2);
        List<SyncPayload<HistoryEntity>> list = new ArrayList<>();
        List<HistoryEntity> data = null;
        for (int i = 0; i < items.size(); i++) {
            if (data == null) {
                data = new ArrayList<>();
            }
            SyncHistoryItem item = items.get(i);
            if (data.size() == 0) {
                data.add(item);
            } else {
                // The cast holds because data only receives items from the merged SyncHistoryItem
                // list.
                SyncHistoryItem item2 = (SyncHistoryItem) data.get(data.size() - 1);
                if (item2.action == item.action) {
                    data.add(item);
                } else {
                    // The batch takes a copy of data and the action and tag of its last item,
                    // which all items in the run share.
                    list.add(new SyncBatch(new ArrayList<>(data), item2.action, item2.tag));
                    data = new ArrayList<>();
                    data.add(item);
                }
            }

            // The final run is flushed here, because the loop only closes a batch when the next
            // action differs.
            if (i == items.size() - 1) {
                list.add(new SyncBatch(new ArrayList<>(data), item.action, item.tag));
            }
        }

        return list;
    }

    @Override
    protected void saveLastSyncTime(long time) {
        BrowserPreferences.getInstance().setHistoryLastUpdateTime(time);
    }

    @Override
    public void requestPull(final HistoryEntity historyEntity, final SyncCallback callback) {
        if (TextUtils.isEmpty(getPullUrl())) {
            Logger.warning("BookmarkSyncModel", "pull url is empty !");
            return;
        }

        Map<String, String> queryParams = new HashMap<>();
        queryParams.putAll(getCommonParams());
        // The server is asked for records relative to this entity's lastVisitedTime, added on top
        // of the common parameters.
        queryParams.put("lastVisitedTime", String.valueOf(historyEntity.getLastVisitedTime()));


        try {
            // 1. 开始同步
            callback.onStart();

            ApiRequest request = new ApiRequest.Builder(getPullUrl())
                    .setQueryParams(queryParams)
                    .setPath(getPath())
                    .build();
            RetrofitHelper.enqueue(request, true, new RetrofitHelper.RetrofitCallback<String>() {
                @Override
                public void onSuccess(Call<String> call, Response<String> response) {
                    // 1. 同步失败
                    if (response == null || response.body() == null) {
                        callback.onFailure();
                        Logger.error("BookmarkSyncModel", "pullMore response fail !");
                        return;
                    }
                    String responseStr = response.body().toString();

                    if (TextUtils.isEmpty(responseStr)) {
                        // 1. 同步失败
                        callback.onFailure();
                        Logger.error("BookmarkSyncModel", "pullMore response fail !");
                        return;
                    }

                    try {
                        ApiResponse apiResponse = ApiResponse.parse(responseStr);
                        if (!apiResponse.isSuccess()) {
                            // 1. 同步失败
                            callback.onFailure();
                            Logger.error("BookmarkSyncModel", "pullMore response error, code: " + apiResponse.getCode()
                                    + ", msg: " + apiResponse.getMsg());
                            return;
                        }

                        // The raw response is first checked for a success code and only then
                        // decrypted into the JSON that holds the histories array.
                        String data = decryptResponse(responseStr);
                        if (TextUtils.isEmpty(data)) {
                            callback.onFailure();
                            Logger.error("BookmarkSyncModel", "pullMore decryptResponseStr null !");
                            return;
                        }

                        Logger.debug("BookmarkSyncModel", "data: " + data);
                        JSONObject responseJson = new JSONObject(data);
                        // applyRemoteJson catches its own JSON and provider errors, so onSuccess
                        // still follows once the decrypted text parses as JSON.
                        applyRemoteJson(responseJson);

                        // 1. 同步成功
                        callback.onSuccess();
                    } catch (JSONException e) {
                        // 1. 同步失败
                        callback.onFailure();
                        e.printStackTrace();
                    }


                }

                @Override
                public void onError(Call<String> call, Throwable throwable) {
                    // 1. sync fail
                    callback.onFailure();
                    throwable.printStackTrace();
                }
            });
        } catch (IOException e) {
            // Covers IOException from building or enqueueing the request, before any network
            // callback can run.
            callback.onFailure();
            e.printStackTrace();
        }
    }

    /**
     * History entity plus the change type and endpoint tag used only while building batches;
     * excluding them from Gson keeps them out of request bodies.
     */
    private static class SyncHistoryItem extends HistoryEntity {
        // change type: 1 saved, 2 deleted, 4 all cleared
        @Expose(serialize = false, deserialize = false)
        public int action;
        /**
         * Endpoint URL for this item's action, copied onto the SyncBatch as its tag.
         */
        @Expose(serialize = false, deserialize = false)
        public String tag;
    }
}
