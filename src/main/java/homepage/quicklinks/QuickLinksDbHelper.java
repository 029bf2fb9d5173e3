/*
 * Stores homepage quick-link grids as rows behind the content provider at
 * HomepageUris.HOMEPAGE_QUICK_URI, and converts between server JSON, ServerGrid/ServerSite objects
 * and those rows. parseGrid turns a server body into top and bottom lists, with bottom entries
 * flagged recommend_app. saveGrid then writes one row per single site, and one row per member site
 * for a folder. queryGrid reads non-deleted rows back, regroups folder rows by folder_id and
 * splits entries by recommend_app. markDeletedSites and saveGridChanges move deletion flags and
 * positions between in-memory grids and rows, matching rows by site_id.
 */
package homepage.quicklinks;

import app.util.Logger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import browser.endpoints.HomepageUris;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mb.jalteria.homepage.provider.ServerGrid;
import mb.jalteria.homepage.provider.ServerSite;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util4.AppUtils;
import app.analytics.AnalyticsReporter;

public class QuickLinksDbHelper {
    /**
     * Projection used by querySites. Every column that querySites reads by name through
     * getColumnIndex must be listed here for that read to find it.
     */
    public static final String[] COLUMNS = new String[] {
            "_id", "site_id", "from_type", "name", "pkg_name", "link_url", "link_type", "icon_url",
            "local_position", "is_deleted", "app_position", "allow_delete", "red_point",
            "recommend_app", "version", "modified", "sourceId", "sourceTag", "grid_type",
            "site_type", "folder_id", "folder_name", "folder_site_position",
            "folder_site_red_point", "imp_tracking_url", "click_tracking_url"
    };

    /**
     * Passes a null selection, so every quick-link row is removed. Returns the provider's
     * deleted-row count, or 0 when the call throws, since the exception is swallowed.
     */
    public static int clearAll(Context context) {
        int count = 0;
        try {
            count = context.getContentResolver()
                    .delete(HomepageUris.HOMEPAGE_QUICK_URI, null, null);
        } catch (Exception ex) {
        }
        return count;
    }

    /**
     * Maps only the per-site columns shared by both branches of insertSite. The caller adds
     * from_type, positions, recommend_app, version, modified, source fields and grid_type.
     * folder_site_red_point reuses rec, the same value written to red_point. Tracking URL lists
     * are stored as JSON array text.
     */
    private static ContentValues siteToValues(ServerSite.Site site) {
        ContentValues values = new ContentValues();
        values.put("site_id", site.site_id);
        values.put("name", site.name);
        values.put("pkg_name", site.pkg_name);
        values.put("link_url", site.link_url);
        values.put("link_type", site.link_type);
        values.put("icon_url", site.icon_url);
        values.put("is_deleted", site.is_deleted ? 1 : 0);
        // allow_delete is stored inverted: 0 means deletion is allowed
        values.put("allow_delete", site.allow_delete ? 0 : 1);
        values.put("red_point", site.rec ? 1 : 0);
        values.put("site_type", site.site_type);
        values.put("folder_site_position", site.folder_site_position);
        values.put("folder_site_red_point", site.rec);
        values.put("imp_tracking_url", urlListToJson(site.imp_track_url));
        values.put("click_tracking_url", urlListToJson(site.click_track_url));
        return values;
    }

    /**
     * Builds a SQL selection from the three flags and reads rows in ascending local_position.
     * Example: (false, false, true) gives "is_deleted = 0 and from_type = 1". Setting both exclude
     * flags asks for from_type 0 and 1 at once, so no row matches. Rows are turned into ServerSite
     * entries, with folder members collapsed into one entry per folder_id. The method never
     * returns null; on failure it returns an empty list.
     */
    private static ArrayList<ServerSite> querySites(Context context,
            boolean isDeleted, boolean excludeRemoteGrids, boolean excludeLocalGrids) {

        ArrayList<ServerSite> result = new ArrayList<ServerSite>();

        Logger.debug("QuickLinksDataCRUDHelper", "get card data from db sync");

        Cursor cursor = null;

        // Selects deleted rows (1) or live rows (0), matching the 1/0 encoding that siteToValues
        // writes.
        String deletedStr = isDeleted ? " = 1" : " = 0";
        String deletedField = "is_deleted";
        String selection = deletedField + deletedStr;

        if (excludeRemoteGrids) {
            selection += " and from_type = 0";
        }

        if (excludeLocalGrids) {
            selection += " and from_type = 1";
        }

        try {
            cursor = context.getContentResolver().query(HomepageUris.HOMEPAGE_QUICK_URI, COLUMNS,
                    selection, null, "local_position asc");
            // sites of the same folder are merged into one grid entry
            Map<String, ServerSite.Folder> folderMap = new HashMap<>();
            // A null cursor from the provider makes this call throw, and the catch below turns
            // that into an empty result.
            while (cursor.moveToNext()) {
                ServerSite serverSite = new ServerSite();
                String folder_id =
                        cursor.getString(cursor.getColumnIndex("folder_id"));
                String folder_name =
                        cursor.getString(cursor.getColumnIndex("folder_name"));
                boolean isFolder = false;
                // A row counts as a folder member only when both folder_id and folder_name are
                // non-empty. Otherwise it becomes a standalone site, even if its grid_type column
                // is 4.
                if (!TextUtils.isEmpty(folder_id) && !TextUtils.isEmpty(folder_name)) {
                    ServerSite.Folder folder = new ServerSite.Folder();
                    folder.folder_id = folder_id;
                    folder.folder_name = folder_name;
                    serverSite.folder = folder;
                    isFolder = true;
                }
                ServerSite.Site site = new ServerSite.Site();
                serverSite.from_type = cursor
                        .getInt(cursor.getColumnIndex("from_type"));
                int gridType =
                        cursor.getInt(cursor.getColumnIndex("grid_type"));
                // Reverses insertSite, which writes 4 for folder member rows and 1 for single
                // sites.
                if (gridType == 4) {
                    serverSite.grid_type = ServerSite.GridType.FOLDER;
                } else {
                    serverSite.grid_type = ServerSite.GridType.SITE;
                }
                serverSite.recommend_app = cursor.getInt(cursor
                        .getColumnIndex("recommend_app")) == 1 ? true : false;
                site.is_deleted = cursor
                        .getInt(cursor.getColumnIndex("is_deleted")) == 1;
                site.uniqueId =
                        cursor.getInt(cursor.getColumnIndex("_id"));
                String site_id =
                        cursor.getString(cursor.getColumnIndex("site_id"));

                // Rows without a site_id are dropped entirely, including folder members. The
                // folder object already built for this row is discarded with it.
                if (site_id == null) {
                    continue;
                }
                site.site_id = site_id;
                site.name = cursor.getString(cursor.getColumnIndex("name"));
                site.pkg_name =
                        cursor.getString(cursor.getColumnIndex("pkg_name"));
                site.link_url =
                        cursor.getString(cursor.getColumnIndex("link_url"));
                site.link_type =
                        cursor.getInt(cursor.getColumnIndex("link_type"));
                site.icon_url =
                        cursor.getString(cursor.getColumnIndex("icon_url"));
                int localPos = cursor
                        .getInt(cursor.getColumnIndex("local_position"));
                site.location_position = localPos;
                site.app_position =
                        cursor.getInt(cursor.getColumnIndex("app_position"));
                // Reverses the inverted encoding in siteToValues: column value 0 becomes
                // allow_delete true.
                site.allow_delete = cursor
                        .getInt(cursor.getColumnIndex("allow_delete")) == 0;
                site.rec = cursor
                        .getInt(cursor.getColumnIndex("red_point")) == 1;
                site.version =
                        cursor.getInt(cursor.getColumnIndex("version"));
                site.modified = cursor
                        .getInt(cursor.getColumnIndex("modified")) == 1;
                site.source_id =
                        cursor.getString(cursor.getColumnIndex("sourceId"));
                site.source_tag =
                        cursor.getString(cursor.getColumnIndex("sourceTag"));
                int siteType =
                        cursor.getInt(cursor.getColumnIndex("site_type"));
                site.site_type = siteType;
                site.folder_site_position = cursor
                        .getInt(cursor.getColumnIndex("folder_site_position"));
                String impUrlJson = cursor
                        .getString(cursor.getColumnIndex("imp_tracking_url"));
                site.imp_track_url = parseUrlList(impUrlJson);
                String clickUrlJson = cursor.getString(
                        cursor.getColumnIndex("click_tracking_url"));
                site.click_track_url = parseUrlList(clickUrlJson);
                // For folders, only the ServerSite built from the first member row is kept.
                // Because rows come in local_position order, the folder takes that row's position.
                serverSite.location_position = localPos;
                // Folder entries are keyed by folder_id, and single sites by their own site_id.
                // querySiteMap and markDeletedSites rely on this to match a folder by its id.
                if (isFolder) {
                    serverSite.site_id = folder_id;
                } else {
                    serverSite.site_id = site_id;
                }
                if (isFolder) {
                    // A later row with a known folder_id only appends its site to the first
                    // entry's siteList, and the ServerSite built for it is discarded. The folder's
                    // allow_delete comes from its first member, and its rec is never set here.
                    if (folderMap.containsKey(folder_id)) {
                        folderMap.get(folder_id).siteList.add(site);
                    } else {
                        serverSite.folder.siteList = new ArrayList<ServerSite.Site>();
                        serverSite.folder.siteList.add(site);
                        serverSite.allow_delete = site.allow_delete;
                        folderMap.put(folder_id, serverSite.folder);
                        result.add(serverSite);
                    }
                } else {
                    serverSite.site = site;
                    serverSite.allow_delete = site.allow_delete;
                    serverSite.rec = site.rec;
                    result.add(serverSite);
                }

            }
        } catch (Exception e) {
            // A failure partway through clears what was collected, so callers never receive a
            // partially built grid.
            result.clear();
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Indexes querySites results by ServerSite.site_id, which holds the folder_id for folders.
     * When a folder id equals a standalone site id, the later entry in position order replaces the
     * earlier one.
     */
    private static Map<String, ServerSite> querySiteMap(Context context, boolean deleted,
            boolean excludeRemoteGrids, boolean excludeLocalGrids) {
        ArrayList<ServerSite> serverSites =
                querySites(context, deleted, excludeRemoteGrids, excludeLocalGrids);
        Map<String, ServerSite> result = new HashMap<String, ServerSite>();
        if (serverSites == null) {
            return null;
        }
        for (ServerSite s : serverSites) {
            if (s == null) {
                continue;
            }
            result.put(s.site_id, s);
        }
        return result;
    }

    /**
     * Reads every non-deleted row regardless of from_type. Entries keep their local_position order
     * within each list: recommend_app entries go to bottomGrids, all others to topGrids. An empty
     * or failed read returns a grid with no entries.
     */
    public static ServerGrid queryGrid(Context context) {
        ServerGrid card = new ServerGrid();
        ArrayList<ServerSite> serverSiteList = querySites(context, false, false, false);
        if (serverSiteList.isEmpty()) {
            return card;
        }
        for (int i = 0; i < serverSiteList.size(); i++) {
            ServerSite gridSite = serverSiteList.get(i);
            if (gridSite.recommend_app) {
                card.bottomGrids.add(gridSite);
            } else {
                card.topGrids.add(gridSite);
            }
        }
        return card;
    }

    /**
     * Has no is_deleted clause, so deleted rows are counted too. Returns -1 when the query throws,
     * returns null, or yields no row.
     */
    public static int countNonRecommendedApps(Context context) {
        Cursor cursor = null;
        try {
            String selection = "recommend_app = 0";
            cursor = context.getContentResolver().query(HomepageUris.HOMEPAGE_QUICK_URI,
                    new String[] {"count(*)"}, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception ignore) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Non-deleted entries, restricted to from_type 1 rows: the sites the user added (TYPE_USER).
     */
    public static ArrayList<ServerSite> queryServerSites(Context context) {
        return querySites(context, false, false, true);
    }

    /**
     * Top entries store position in local_position; bottom entries store it in app_position.
     * Example: a bottom entry at index 3 gets local_position 0 and app_position 3. The
     * recommend_app column comes from site.recommend_app, not from the recommend_app parameter.
     * version and modified are reset to 0. Provider exceptions are not caught here and reach the
     * caller.
     */
    private static void insertSite(Context context, ServerSite site, boolean recommend_app,
            int position) {
        if (site == null) {
            return;
        }
        // A SITE entry without a site object, or a FOLDER entry with a null or empty member list,
        // inserts nothing.
        if ((site.grid_type == ServerSite.GridType.SITE) && site.site != null) {
            ContentValues values = siteToValues(site.site);
            values.put("from_type", site.from_type);
            values.put("local_position", recommend_app ? 0 : position);
            values.put("app_position", recommend_app ? position : 0);
            values.put("recommend_app", site.recommend_app ? 1 : 0);
            values.put("version", 0);
            values.put("modified", 0);
            values.put("sourceTag", "");
            values.put("sourceId", "");
            values.put("grid_type", 1);
            context.getContentResolver().insert(HomepageUris.HOMEPAGE_QUICK_URI, values);
        }
        // Writes one row per member, all sharing folder_id, folder_name and the folder's
        // positions. Example: a folder of three sites at top index 2 gives three rows with
        // local_position 2.
        if ((site.grid_type == ServerSite.GridType.FOLDER) && site.folder != null
                && site.folder.siteList != null && !site.folder.siteList.isEmpty()) {
            for (int j = 0; j < site.folder.siteList.size(); j++) {
                ServerSite.Site siteInFolder = site.folder.siteList.get(j);
                ContentValues values = siteToValues(siteInFolder);
                values.put("from_type", site.from_type);
                values.put("folder_id", site.folder.folder_id);
                values.put("folder_name", site.folder.folder_name);
                values.put("local_position", recommend_app ? 0 : position);
                values.put("app_position", recommend_app ? position : 0);
                values.put("recommend_app", site.recommend_app ? 1 : 0);
                values.put("version", 0);
                values.put("modified", 0);
                values.put("sourceTag", "");
                values.put("sourceId", "");
                // Lets querySites restore the FOLDER type when these rows are read back.
                values.put("grid_type", 4);
                context.getContentResolver().insert(HomepageUris.HOMEPAGE_QUICK_URI, values);
            }
        }

    }

    /**
     * Only inserts rows and deletes none, so rows already in the provider stay alongside the new
     * ones. Each list is written only when its ServerGrid validity check passes, and list indexes
     * become the stored positions.
     */
    public static void saveGrid(Context context, ServerGrid card) {
        ArrayList<ServerSite> topGrids = card.topGrids;
        ArrayList<ServerSite> bottomGrids = card.bottomGrids;

        if (card.isTopGridsValid()) {
            for (int i = 0; i < topGrids.size(); i++) {
                ServerSite gridSite = topGrids.get(i);
                insertSite(context, gridSite, false, i);
            }
        }

        if (card.isBottomGridsValid()) {
            for (int i = 0; i < bottomGrids.size(); i++) {
                ServerSite gridSite = bottomGrids.get(i);
                insertSite(context, gridSite, true, i);
            }
        }
    }

    /**
     * Inserts the entry as a top grid at the given position. The analytics event fires only when
     * site.site is set, so an entry without one is inserted but not reported.
     */
    public static void addSite(Context context, ServerSite site, int position) {
        insertSite(context, site, false, position);
        if (site != null && site.site != null) {
            Map<String, String> values = new HashMap<String, String>();
            values.put("editMode", "add");
            values.put("dial_source", "self_add");
            AnalyticsReporter.reportEventWithParams("edit_speed_dial", values);
        }
    }

    /**
     * Loads deleted rows restricted to from_type 0 and sets is_deleted on the matching
     * card.topGrids entries in memory only; nothing is written. Single sites are matched by
     * site_id. Within a folder, only members whose site_id appears among that stored folder's
     * deleted members are flagged.
     */
    public static void markDeletedSites(Context context, ServerGrid card) {
        if (!card.isTopGridsValid()) {
            return;
        }
        Map<String, ServerSite> dbSites = querySiteMap(context, true, true, false);
        if (dbSites == null || dbSites.isEmpty()) {
            return;
        }
        for (ServerSite oldSite : card.topGrids) {
            if (oldSite == null) {
                continue;
            }
            if (!dbSites.containsKey(oldSite.site_id)) {
                continue;
            }
            if (!oldSite.isFolder()) {
                if (oldSite.site != null) {
                    oldSite.site.is_deleted = true;
                }
            } else {
                ServerSite dbSite = dbSites.get(oldSite.site_id);
                if (dbSite == null || dbSite.folder == null || oldSite.folder == null) {
                    continue;
                }
                if (oldSite.folder.siteList == null) {
                    continue;
                }
                for (ServerSite.Site oSite : oldSite.folder.siteList) {
                    if (oSite == null) {
                        continue;
                    }
                    // No null check is needed on siteList: querySites assigns it whenever it adds
                    // a folder entry.
                    for (ServerSite.Site dSite : dbSite.folder.siteList) {
                        if (dSite == null) {
                            continue;
                        }
                        if (TextUtils.equals(oSite.site_id, dSite.site_id)) {
                            oSite.is_deleted = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies only top-level settings and ad entries into an existing card; its grid lists are left
     * untouched. Ad entries are appended, so calling this twice on one card duplicates them. A
     * null card or empty body changes nothing.
     */
    public static void fillGridFromJson(String body, ServerGrid card) {
        if (!(TextUtils.isEmpty(body) || card == null)) {
            try {
                JSONObject cardData = new JSONObject(body);

                card.reload = cardData.optInt("reload");
                card.tagId = cardData.optString("tagId");
                card.bottomTitle = cardData.optString("bottomTitle");
                // When the key is missing, ads default to shown and not forced.
                card.showAd = cardData.optBoolean("showAd", true);
                card.forceShowAd = cardData.optBoolean("forceShowAd", false);

                JSONArray ads = cardData.optJSONArray("adGrids");
                if (ads != null && ads.length() > 0) {
                    for (int i = 0; i < ads.length(); i++) {
                        JSONObject adObject = ads.optJSONObject(i);
                        ServerGrid.adGrids ad = new ServerGrid.adGrids();
                        ad.rec = adObject.optBoolean("rec");
                        card.adGridsList.add(ad);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns an empty list for null, empty or malformed JSON, so callers never receive null.
     */
    private static List<String> parseUrlList(String json) {
        ArrayList<String> result = new ArrayList<String>();
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONArray array = new JSONArray(json);
            result.addAll(AppUtils.toStringList(array));
        } catch (JSONException e) {
            result.clear();
        }
        return result;
    }

    /**
     * Always returns a new grid. A body that cannot be parsed as a JSON object leaves every field
     * at its ServerGrid default. Top entries are parsed with recommend_app false and bottom
     * entries with true, which later decides the list each entry lands in after a save and query.
     */
    public static ServerGrid parseGrid(String body) {
        ServerGrid grid = new ServerGrid();
        if (TextUtils.isEmpty(body)) {
            return grid;
        }

        try {
            JSONObject cardData = new JSONObject(body);
            grid.topSwitch = cardData.optBoolean("topSwitch", false);

            JSONArray topGrids = cardData.optJSONArray("topGrids");
            if (topGrids != null && topGrids.length() > 0) {
                grid.topGrids = parseSites(topGrids, false);
            }

            grid.showAd = cardData.optBoolean("showAd", true);
            grid.forceShowAd = cardData.optBoolean("forceShowAd", false);

            grid.bottomTitle = cardData.optString("bottomTitle");
            JSONArray bottomGrids = cardData.optJSONArray("bottomGrids");
            if (bottomGrids != null && bottomGrids.length() > 0) {
                grid.bottomGrids = parseSites(bottomGrids, true);
            }

            JSONArray ads = cardData.optJSONArray("adGrids");
            if (ads != null && ads.length() > 0) {
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject adObject = ads.optJSONObject(i);
                    ServerGrid.adGrids ad = new ServerGrid.adGrids();
                    ad.rec = adObject.optBoolean("rec");
                    grid.adGridsList.add(ad);
                }
            }

            grid.reload = cardData.optInt("reload");
            grid.tagId = cardData.optString("tagId");
        } catch (JSONException e) {
            Logger.debug("QuickLinksDataCRUDHelper", "message:" + e.getMessage());
        }

        return grid;
    }

    /**
     * Each array index i becomes the entry's location_position, and from_type is set to 0. A SITE
     * entry lacking a "site" key is still added, with null site and site_id. One whose "site"
     * value is not an object is skipped. A folder's rec is true when any member's rec is true, and
     * its allow_delete is always true.
     */
    private static ArrayList<ServerSite> parseSites(JSONArray topGrids, boolean bottomGrid) {
        ArrayList<ServerSite> result = new ArrayList<>();
        if (topGrids != null && topGrids.length() > 0) {
            for (int i = 0; i < topGrids.length(); i++) {
                JSONObject grid = topGrids.optJSONObject(i);
                ServerSite gridSite = new ServerSite();
                gridSite.recommend_app = bottomGrid;

                // gridType 4 is a folder, anything else a single site
                if (grid.optInt("gridType", 1) == 4) {
                    gridSite.grid_type = ServerSite.GridType.FOLDER;
                } else {
                    gridSite.grid_type = ServerSite.GridType.SITE;
                }
                gridSite.from_type = 0;
                int localPos = i;
                gridSite.location_position = localPos;
                if (gridSite.grid_type == ServerSite.GridType.SITE) {
                    if (grid.has("site")) {
                        JSONObject site = grid.optJSONObject("site");
                        ServerSite.Site siteInfo = parseSite(site, bottomGrid, localPos, i);
                        gridSite.site = siteInfo;
                        if (gridSite.site == null) {
                            continue;
                        }
                        gridSite.site_id = gridSite.site.site_id;
                        gridSite.allow_delete = gridSite.site.allow_delete;
                        gridSite.rec = gridSite.site.rec;
                    }
                } else if (gridSite.grid_type == ServerSite.GridType.FOLDER) {
                    if (grid.has("folder")) {
                        JSONObject folder = grid.optJSONObject("folder");
                        ServerSite.Folder folderInfo = new ServerSite.Folder();
                        int module_id = folder.optInt("folderId");
                        // folderId is read as an int, so a missing value becomes "0".
                        folderInfo.folder_id = String.valueOf(module_id);
                        folderInfo.folder_name = folder.optString("folderName");
                        folderInfo.siteList = new ArrayList<>();
                        gridSite.site_id = folderInfo.folder_id;
                        JSONArray sites = folder.optJSONArray("sites");
                        if (!(sites == null || sites.length() <= 0)) {
                            for (int j = 0; j < sites.length(); j++) {
                                JSONObject siteObject = sites.optJSONObject(j);
                                ServerSite.Site siteInfo = parseSite(siteObject, bottomGrid,
                                        localPos, i);
                                if (siteInfo == null) {
                                    continue;
                                }
                                // The index j counts skipped members too, so positions can have
                                // gaps. Example: if member 1 is null, the next member keeps
                                // folder_site_position 2.
                                siteInfo.folder_site_position = j;
                                folderInfo.siteList.add(siteInfo);
                                if (siteInfo.rec) {
                                    gridSite.rec = true;
                                }
                            }
                        }
                        gridSite.folder = folderInfo;
                        gridSite.allow_delete = true;

                    }
                }
                result.add(gridSite);

            }
        }
        return result;
    }

    /**
     * Turns one JSON site into a Site, or returns null for a null object. The numeric "id" becomes
     * the string site_id, with a missing id giving "0". allow_delete comes from "delete" and
     * defaults to false. parseSites passes the same index as both position and i.
     */
    private static ServerSite.Site parseSite(JSONObject site, boolean recommend_app, int position,
            int i) {
        if (site != null) {
            ServerSite.Site siteInfo = new ServerSite.Site();
            siteInfo.rec = site.optBoolean("rec");
            siteInfo.allow_delete = site.optBoolean("delete");
            int module_id = site.optInt("id");
            siteInfo.site_id = String.valueOf(module_id);
            siteInfo.name = site.optString("name");
            siteInfo.icon_url = site.optString("icon");
            siteInfo.pkg_name = site.optString("pkg");
            siteInfo.link_url = site.optString("link");
            siteInfo.link_type = site.optInt("linkType");

            // Example: index 2 in bottom grids gives location 0 and app 2; in top grids it gives
            // location 2 and app 0.
            siteInfo.location_position = recommend_app ? 0 : position;
            siteInfo.app_position = recommend_app ? i : 0;
            siteInfo.site_type = site.optInt("siteType");

            siteInfo.imp_track_url = AppUtils.toStringList(site.optJSONArray("impTrackUrl"));
            siteInfo.click_track_url = AppUtils.toStringList(site.optJSONArray("clickTrackUrl"));
            return siteInfo;
        }
        return null;
    }

    /**
     * Updates is_deleted and local_position for each site by site_id, taking the position from
     * location_position rather than the list index. Every member of a folder receives the folder's
     * position. Because rows are matched only by site_id, all rows sharing an id are updated
     * together. Analytics events are sent after all updates.
     */
    public static void saveGridChanges(Context context, ArrayList<ServerSite> list) {
        if (list != null && list.size() > 0) {
            int i = 0;
            ArrayList<ServerSite> deletedSites = new ArrayList<ServerSite>();
            for (i = 0; i < list.size(); i++) {
                ServerSite gridSite = list.get(i);
                if (gridSite == null) {
                    continue;
                }
                if (gridSite.isFolder()) {
                    if (gridSite.folder != null) {
                        ArrayList<ServerSite.Site> gridList = gridSite.folder.siteList;
                        if (gridList != null) {
                            for (ServerSite.Site site : gridList) {
                                if (site.site_id == null) {
                                    continue;
                                }
                                ContentValues values = new ContentValues();
                                values.put("is_deleted", site.is_deleted);
                                values.put("local_position",
                                        gridSite.location_position);
                                context.getContentResolver().update(HomepageUris.HOMEPAGE_QUICK_URI,
                                        values, "site_id=?",
                                        new String[] {site.site_id});
                            }
                            // A folder is reported as one delete event, and only when
                            // isFolderDeleted reports it. Individual member deletions in a
                            // surviving folder send no event.
                            if (gridSite.isFolderDeleted()) {
                                deletedSites.add(gridSite);
                            }
                        }
                    }
                } else {
                    if (gridSite.site == null || gridSite.site.site_id == null) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("is_deleted", gridSite.site.is_deleted);
                    values.put("local_position",
                            gridSite.location_position);
                    context.getContentResolver().update(HomepageUris.HOMEPAGE_QUICK_URI, values,
                            "site_id=?",
                            new String[] {gridSite.site.site_id});
                    if (gridSite.site.is_deleted) {
                        deletedSites.add(gridSite);
                    }
                }
            }

            for (i = 0; i < deletedSites.size(); i++) {
                ServerSite gridSite = deletedSites.get(i);
                Map<String, String> values = new HashMap<String, String>();
                values.put("editMode", "delete");
                if (!gridSite.isFolder() && gridSite.site != null) {
                    // from_type 0 marks sites delivered by the server
                    values.put("dial_source", gridSite.from_type == 0
                            ? "server" : "self_add");
                } else if (gridSite.isFolder() && gridSite.folder != null) {
                    values.put("dial_source", "folder");
                    values.put("folder_name", gridSite.folder.folder_name);
                }
                AnalyticsReporter.reportEventWithParams("edit_speed_dial",
                        values);
            }
        }
    }

    /**
     * Clears red_point in every row with this site_id; folder_site_red_point is left as it is.
     * Returns the updated-row count, or 0 for a null context, an empty id or an exception.
     */
    public static int clearRedPoint(Context context, String site_id) {
        int result = 0;
        try {
            if (context != null && !TextUtils.isEmpty(site_id)) {
                ContentValues values = new ContentValues();
                values.put("red_point", false);
                result = context.getContentResolver().update(HomepageUris.HOMEPAGE_QUICK_URI,
                        values, "site_id=?", new String[] {site_id});
                return result;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Changes nothing unless context is set and the id, URL and title are all non-empty. Then it
     * rewrites name and link_url in every row with that site_id and returns the count, or 0 on
     * exception.
     */
    public static int updateSite(Context context, String site_id, String link_url,
            String title) {
        int result = 0;
        try {
            if (context != null && !(TextUtils.isEmpty(link_url) || TextUtils.isEmpty(site_id))
                    && !TextUtils.isEmpty(title)) {
                ContentValues values = new ContentValues();
                values.put("name", title);
                values.put("link_url", link_url);
                result = context.getContentResolver().update(HomepageUris.HOMEPAGE_QUICK_URI,
                        values, "site_id=?", new String[] {site_id});
                return result;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Serialises only the top-level settings and ad entries, never topGrids or bottomGrids, using
     * the keys fillGridFromJson reads back. putOpt skips nulls, so a null tagId is omitted and
     * later reads back as "" through optString. A null grid yields "{}".
     */
    public static String gridToJson(ServerGrid grid) {
        JSONObject root = new JSONObject();
        if (grid != null) {
            try {
                root.putOpt("reload", grid.reload);
                root.putOpt("tagId", grid.tagId);
                root.putOpt("bottomTitle", grid.bottomTitle);
                root.putOpt("showAd", grid.showAd);
                root.putOpt("forceShowAd", grid.forceShowAd);
                if (!grid.adGridsList.isEmpty()) {
                    JSONArray ads = new JSONArray();
                    for (int i = 0; i < grid.adGridsList.size(); i++) {
                        ServerGrid.adGrids ad = grid.adGridsList.get(i);
                        JSONObject obj = new JSONObject();
                        obj.putOpt("rec", ad.rec);
                        ads.put(obj);
                    }
                    root.putOpt("adGrids", ads);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return root.toString();
    }

    /**
     * Returns "" for a null or empty list. parseUrlList maps "" back to an empty list, so a null
     * list reads back as empty rather than null.
     */
    private static String urlListToJson(List<String> clickTrack) {
        try {
            return clickTrack != null && !clickTrack.isEmpty() ? new JSONArray(clickTrack).toString()
                    : "";
        } catch (Exception ignore) {
        }
        return "";
    }
}
