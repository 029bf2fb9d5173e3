/*
 * Keeps the current quick link grid in memory as a single shared instance and notifies
 * DataSetObservable observers when it is replaced. A load runs on the BackgroundHandler thread: it
 * either reads the grid back from the SQLite database, or, when forced or when no database file
 * exists, it parses the versionable update file, merges in the saved user sites and rewrites the
 * database. The result is always handed to the main thread, where notifyDataSetChanged preloads
 * icons, swaps mServerGrid and calls notifyChanged. The constructor registers this object as the
 * QuickLinksVersionableData listener, so a new version hash triggers a forced reload. The getters
 * read mServerGrid directly and return null or empty results until the first load has been
 * published.
 */
package mb.jalteria.homepage.provider;

import app.context2.AppContext;
import app.util.Logger;
import app.util.MainThread;
import app.util.icons.QuickLinkIconCache;
import app.util4.AppUtils;
import app.util4.BackgroundHandler;
import app.util4.PrefsStore;
import homepage.quicklinks.QuickLinksDbHelper;

import android.content.Context;
import android.database.DataSetObservable;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import mb.jalteria.common.util.StreamUtils;
import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.common_business.provider.VersionableDataLoader;

import cache.ImageCache;
import imaging.ImageLoader;

/**
 * Holds the quick link grid loaded from the update file or the local database,
 * together with the saved advertisement json, and notifies observers when it changes.
 */
public class QuickLinksDataProvider extends DataSetObservable
        implements QuickLinksVersionableData.QuickLinkDataListener {
    private static final String LOGTAG = "QuickLinksDataProvider";
    /**
     * Preference key under which the JSON of the last parsed grid is stored and later read back by
     * wrapperAdxInfo.
     */
    private static final String KEY_ADX_JSON_OBJECT = "adx_json_object";
    /**
     * Prefix added to icon paths that checkFromAsset identifies as bundled assets.
     */
    public static final String FILE_ANDROID_ASSET = "file:///android_asset/";
    /**
     * volatile so that the unsynchronized first check in getInstance sees a fully constructed
     * object.
     */
    private static volatile QuickLinksDataProvider mInstance;
    private Context mContext;
    /**
     * Null until the first load is published. It is replaced in notifyDataSetChanged and its
     * topGrids are replaced in notifyTopGridChanged, and both of those run on the main thread.
     */
    private ServerGrid mServerGrid;
    private static PrefsStore mPreferenceHelper = new PrefsStore("sp_browser_global");

    /**
     * The application context is kept, not the caller's, so the singleton does not hold on to a
     * short-lived context.
     */
    private QuickLinksDataProvider(Context context) {
        mContext = context.getApplicationContext();
        QuickLinksVersionableData.getInstance().setListener(this);
    }

    /**
     * Double-checked locking. The context argument is used only by the call that creates the
     * instance, and later calls ignore it.
     */
    public static QuickLinksDataProvider getInstance(Context context) {
        if (mInstance == null) {
            synchronized (QuickLinksDataProvider.class) {
                if (mInstance == null) {
                    mInstance = new QuickLinksDataProvider(context);
                }
            }
        }
        return mInstance;
    }



    /**
     * Returns the live list held by the grid, not a copy, so changes made by callers show up in
     * the shared state.
     */
    public ArrayList<ServerSite> getAllTopGrid() {
        MainThread.init();
        if (null != mServerGrid) {
            return mServerGrid.topGrids;
        } else {
            return null;
        }
    }

    //获取没有被删除的topsite

    public ArrayList<ServerSite> getAllTopGridWithoutDelete() {
        MainThread.init();

        ArrayList<ServerSite> topNewSiteList = new ArrayList<>();
        if (null != mServerGrid) {
            for (ServerSite serverSite : mServerGrid.topGrids) {
                if (serverSite.isFolder()) {
                    if (serverSite.hasDeleteItem()) {
                        //if the folder object contains delete object need clone
                        ServerSite newServerSite = serverSite.clone();
                        if (null == newServerSite ||
                                (null != newServerSite &&
                                        null == newServerSite.folder || newServerSite.folder.siteList == null)) {
                            continue;
                        }
                        for (Iterator<ServerSite.Site> iterator = newServerSite.folder.siteList.iterator(); iterator.hasNext(); ) {
                            ServerSite.Site folderSite = iterator.next();
                            if (folderSite == null || (folderSite != null && folderSite.is_deleted)) {
                                iterator.remove();
                            }
                        }
                        if (newServerSite.folder.siteList.size() > 0) {
                            topNewSiteList.add(newServerSite);
                        }
                    } else {
                        topNewSiteList.add(serverSite);
                    }
                } else {
                    if (serverSite.site != null && !serverSite.site.is_deleted) {
                        topNewSiteList.add(serverSite);
                    }
                }
            }
        }
        return topNewSiteList;
    }



    /**
     * 获取服务器数据
     *
     * @return 获取服务端的上层网站
     */
    public ArrayList<ServerSite> getAllServerTopGrid() {
        MainThread.init();
        ArrayList<ServerSite> topServerSiteList = new ArrayList<>();

        if (null != mServerGrid) {
            for (ServerSite serverSite : mServerGrid.topGrids) {
                if (serverSite.from_type == QuickLinks.TYPE_SERVER) {
                    if (serverSite.isFolder()) {
                        if (serverSite.hasDeleteItem()) {
                            //if the folder object contains delete object need clone
                            ServerSite newServerSite = serverSite.clone();
                            if (null == newServerSite ||
                                    (null != newServerSite &&
                                            null == newServerSite.folder || newServerSite.folder.siteList == null)) {
                                continue;
                            }
                            for (Iterator<ServerSite.Site> iterator = newServerSite.folder.siteList.iterator(); iterator.hasNext(); ) {
                                ServerSite.Site folderSite = iterator.next();
                                if (folderSite == null || (folderSite != null && folderSite.is_deleted)) {
                                    iterator.remove();
                                }
                            }
                            if (newServerSite.folder.siteList.size() > 0) {
                                topServerSiteList.add(newServerSite);
                            }
                        } else {
                            topServerSiteList.add(serverSite);
                        }
                    } else {
                        if (serverSite.site != null && !serverSite.site.is_deleted) {
                            topServerSiteList.add(serverSite);
                        }
                    }
                }
            }
        }
        return topServerSiteList;
    }

    /**
     * 获取用户自己添加的数据
     */
    public ArrayList<ServerSite> getAllUserAddTopGrid() {
        MainThread.init();
        ArrayList<ServerSite> topServerSiteList = new ArrayList<>();

        if (null != mServerGrid) {
            for (ServerSite serverSite : mServerGrid.topGrids) {
                if (serverSite.from_type == QuickLinks.TYPE_USER) {
                    topServerSiteList.add(serverSite);
                }
            }
        }
        return topServerSiteList;
    }

    /**
     * Returns the live bottom list, or null before the first load.
     */
    public ArrayList<ServerSite> getAllBottomGrid() {
        MainThread.init();
        if (null != mServerGrid) {
            return mServerGrid.bottomGrids;
        } else {
            return null;
        }
    }

    /**
     * Returns the live ad list, or null before the first load.
     */
    public ArrayList<ServerGrid.adGrids> getAdxList() {
        MainThread.init();
        if (null != mServerGrid) {
            return mServerGrid.adGridsList;
        } else {
            return null;
        }
    }

    public ServerGrid getServerGrid() {
        MainThread.init();
        return mServerGrid;
    }

    /**
     * Checks only that the database file exists on disk and does not open it.
     */
    private boolean dataBaseFileIsExist(Context context, String databaseName) {
        String databaseFilename = context.getDatabasePath(databaseName).getPath();
        File dbfile = new File(databaseFilename);
        return dbfile.exists();
    }

    /**
     * 重新加载方法
     *
     * @param forceLoad 是否强制加载
     */
    public void loadData(final boolean forceLoad) {
        if (BackgroundHandler.isOnThread()) {
            loadQuickLinkOnIOThread(forceLoad);
        } else {
            BackgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadQuickLinkOnIOThread(forceLoad);
                }
            });
        }
    }

    /**
     * 软件运行时，收到versionabledata的变化时
     * 回调的方法
     */
    @Override
    public void onQuickLinkDataChanged() {
        String lastVersionHash = QuickLinksVersionableData.getInstance().getLastVersionHash(mContext);
        String currVersionHash = QuickLinksVersionableData.getInstance().getVersionHash(mContext);
        //如果update中没有新的version hash，则不处理
        if (TextUtils.equals(lastVersionHash, currVersionHash)) {
            return;
        }
        QuickLinksVersionableData.getInstance().setLastVersionHash(mContext, currVersionHash);
        Logger.debug(LOGTAG, "onQuickLinkDataChanged...");
        loadData(true);

    }

    /**
     * 加载配置文件到内存以及存储到数据库的方法
     *
     * @param forceLoad 是否强制加载
     */
    private void loadQuickLinkOnIOThread(boolean forceLoad) {
        Logger.debug(LOGTAG, "request config, and forceLoad:" + forceLoad);
        //first step: read database,and direct show to UI
        boolean hasDatabase = dataBaseFileIsExist(mContext, QuickLinksNewDatabaseHelper.DATABASE_NAME);
        Logger.debug(LOGTAG, "database exist:" + hasDatabase);

        //如果版本升级的情况下，则删除数据库，然后重新从asset copy到内存
        boolean isUpdate = KvPrefs.isLocalQuicklinkHasUpdated();
        // The flag is set to true here, so this forcing happens once; after that, later calls
        // follow the forceLoad they were given.
        if (!isUpdate) {
            KvPrefs.setLocalQuicklinkHasUpdated(true);
            forceLoad = true;
        }

        // On this path the bottom apps that are already installed are removed and the ad data
        // saved from the last parse is applied before publishing. A null query result publishes
        // nothing, so observers keep the previous grid.
        if (hasDatabase && !forceLoad) {
            ServerGrid serverGrid = QuickLinksDbHelper.queryGrid(mContext);
            if (null != serverGrid) {
                filterDuplicateApp(serverGrid.bottomGrids);
                wrapperAdxInfo(serverGrid);
                //直接将ServerGrid加载到内存中
                putQuickLinkToUIThread(serverGrid);
            }
        } else {
            //如果没有本地数据，或者强制请求，则进行下面的逻辑
            //second step: request from config,and first show it
            //从源文件加载出grid对象
            ServerGrid serverGrid = loadQuickLinkFromUpdateFile(mContext);

            if (null != serverGrid) {
                // Fresh loads set needUpdateBottomGrids to true, while reloadFromDatabaseSync and
                // notifyTopGridChanged set it to false.
                serverGrid.needUpdateBottomGrids = true;

                //如果top-switch ！= 1的情况下，需要把用户本地删除的非用户添加的数据标记
                if (!serverGrid.topSwitch) {
                    QuickLinksDbHelper.markDeletedSites(mContext, serverGrid);
                }

                //取出用户自己添加的站点数据
                ArrayList<ServerSite> topSiteList = QuickLinksDbHelper.queryServerSites(mContext);

                //合并下来服务器的数据
                if (topSiteList != null && !topSiteList.isEmpty()) {
                    // The database sites are appended, so every server entry from the file comes
                    // before them in topGrids.
                    serverGrid.topGrids.addAll(topSiteList);
                }
                //通知UI/将数据存储到本地数据库
                putQuickLinkToUIThread(serverGrid);
                updateServerQuickLinkToDatabaseSync(serverGrid);
            }
        }
    }

    /**
     * Returns an empty string when nothing has been saved yet.
     */
    private String getAdxInfoJsonStr() {
        return mPreferenceHelper.getString(KEY_ADX_JSON_OBJECT, "");
    }

    /**
     * Runs on the calling thread and returns quietly when no database file exists. Unlike the load
     * path, it applies neither duplicate app filtering nor the saved ad data.
     */
    public void reloadFromDatabaseSync() {
        boolean hasDatabase = dataBaseFileIsExist(mContext, QuickLinksNewDatabaseHelper.DATABASE_NAME);
        if (!hasDatabase) return;
        Logger.debug(LOGTAG, "to reload database...");
        ServerGrid serverGrid = QuickLinksDbHelper.queryGrid(mContext);
        serverGrid.needUpdateBottomGrids = false;
        putQuickLinkToUIThread(serverGrid);
    }

    /**
     * Reads the JSON stored by loadQuickLinkFromUpdateFile and lets
     * QuickLinksDbHelper.fillGridFromJson fill the target grid from it.
     */
    public void wrapperAdxInfo(ServerGrid targetGrid) {
        String jsonStr = getAdxInfoJsonStr();
        QuickLinksDbHelper.fillGridFromJson(jsonStr, targetGrid);
    }

    /**
     * Written each time the update file is parsed successfully.
     */
    private void saveAppInfoToLocal(String jsonStr) {
        mPreferenceHelper.putString(KEY_ADX_JSON_OBJECT, jsonStr);
    }

    private void saveShowAdValue(boolean value) {

    }

    private void saveForceShowAdValue(boolean value) {

    }

    /**
     * Returns null when there is no input stream or when reading or parsing throws; the exception
     * is only logged. The stream is closed in finally on every path that opened it.
     */
    private ServerGrid loadQuickLinkFromUpdateFile(Context context) {
        VersionableDataLoader.DataStream input = null;

        try {
            input = QuickLinksVersionableData.getInstance().getInputStream(context, null);
            if (input == null) {
                return null;
            }

            ServerGrid grid = QuickLinksDbHelper.parseGrid(
                    StreamUtils.readToString(input.getStream(), "utf-8"));
            // Filtering happens before gridToJson, so the JSON saved below is produced from the
            // already filtered grid.
            filterDuplicateApp(grid.bottomGrids);
            saveShowAdValue(grid.showAd);
            saveForceShowAdValue(grid.forceShowAd);
            saveAppInfoToLocal(QuickLinksDbHelper.gridToJson(grid));
            return grid;
        } catch (Exception e) {
            Logger.error(LOGTAG, "Failed to parse quicklinks source file");
            e.printStackTrace();
        } finally {
            if (input != null) {
                input.close();
            }
        }

        return null;
    }

    /**
     * 通知UI的方法,在mainThread中有判断
     *
     * @param serverGrid:
     */
    private void putQuickLinkToUIThread(final ServerGrid serverGrid) {
        if (MainThread.isMainThread()) {
            notifyDataSetChanged(serverGrid);
        } else {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged(serverGrid);
                }
            });
        }

    }

    /**
     * 更新到数据库的方法，会同步到数据库，里面会先删除数据库的
     * 数据，然后重新插入
     *
     * @param grid server数据的结构体
     */
    private void updateServerQuickLinkToDatabaseSync(ServerGrid grid) {
        // Clears every row and then saves the whole grid. The elapsed milliseconds are logged only
        // for diagnostics.
        long startTime = System.currentTimeMillis();
        Logger.debug(LOGTAG, "clear local data:" + QuickLinksDbHelper.clearAll(mContext));
        QuickLinksDbHelper.saveGrid(mContext, grid);
        startTime = System.currentTimeMillis() - startTime;
        Logger.debug(LOGTAG, "clear old grid data ,insert new config data, use time:" + startTime);
    }

    /**
     * Icons are preloaded first, then the grid is swapped, then observers are notified, so an
     * observer reading the getters sees the new grid.
     */
    private void notifyDataSetChanged(ServerGrid serverGrid) {
        MainThread.init();
        preLoadLogos(serverGrid);
        mServerGrid = serverGrid;
        notifyChanged();
    }

    /**
     * Removes non-folder entries whose package is installed. Folders and entries without a package
     * name stay. For example, [A with an installed package, B with no package, folder F] becomes
     * [B, F].
     */
    private void filterDuplicateApp(ArrayList<ServerSite> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        Iterator<ServerSite> iterator = list.iterator();
        ServerSite unit = null;
        while (iterator.hasNext()) {
            unit = iterator.next();
            if (!unit.isFolder()) {
                if (unit.site != null && !TextUtils.isEmpty(unit.site.pkg_name)
                        && AppUtils.isPackageInstalled(
                        AppContext.getContext(), unit.site.pkg_name)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Prunes the given list in place and installs it as topGrids without calling notifyChanged, so
     * observers are not told. A folder is removed only when every child is deleted; one live child
     * keeps it, deleted children included. The call is ignored when there is no grid or the list
     * is null or empty.
     */
    private void notifyTopGridChanged(ArrayList<ServerSite> serverSiteArrayList) {
        if (null != mServerGrid && null != serverSiteArrayList && !serverSiteArrayList.isEmpty()) {
            for (Iterator<ServerSite> iterator = serverSiteArrayList.iterator(); iterator.hasNext(); ) {
                ServerSite serverSite = iterator.next();
                //查看集合里面的folder是否被删除
                if (serverSite.isFolder()) {
                    boolean folderIsDismiss = true;
                    for (ServerSite.Site folderSite : serverSite.folder.siteList) {
                        //如果有一个没被删除,就显示这个folder
                        if (!folderSite.is_deleted) {
                            folderIsDismiss = false;
                        }
                    }
                    if (folderIsDismiss) {
                        iterator.remove();
                    }
                } else {
                    if (serverSite.site.is_deleted) {
                        iterator.remove();
                    }
                }
            }
            mServerGrid.needUpdateBottomGrids = false;
            mServerGrid.topGrids = serverSiteArrayList;
        }
    }

    /**
     * 预加载localfile，更新的asset icon
     *
     * @param newGrid 要加载的对象
     */

    private void preLoadLogos(ServerGrid newGrid) {
        // Only top grid entries are preloaded. Server folders are skipped, server sites preload
        // their icon_url, and user sites preload through a custom loader keyed by link_url.
        if (newGrid == null || newGrid.topGrids == null) {
            return;
        }

        ImageCache cache = ImageCache.getInstance();

        for (ServerSite item : newGrid.topGrids) {
            if (item == null) {
                continue;
            }

            if (item.from_type == QuickLinks.TYPE_SERVER) {
                String icon_url = "";

                if (item.isFolder()) {
                    continue;
                }
                if (!item.isFolder() && item.site != null) {
                    icon_url = item.site.icon_url;
                }
                if (!TextUtils.isEmpty(icon_url)) {
                    if (checkFromAsset(icon_url)) {
                        icon_url = FILE_ANDROID_ASSET + icon_url;
                        cache.preload(icon_url, Bitmap.class);
                    } else {
                        cache.preload(icon_url, Bitmap.class);
                    }
                }
            } else if (item.from_type == QuickLinks.TYPE_USER) {
                // The loader first tries the stored icon file, then falls back to stored favicon
                // bytes. A decoded favicon is passed to saveIconAndNotify before it is returned,
                // and a null return means no icon was found.
                cache.preloadWithLoader(item.site.link_url, new ImageLoader<String, Bitmap>() {
                    @Override
                    public Bitmap load(String param) {
                        Bitmap bitmap = QuickLinkIconCache.loadIconFile(mContext, param);

                        if (bitmap == null) {
                            byte[] raw = QuickLinkIconCache.loadStoredFavicon(mContext, param);
                            if (raw != null) {
                                bitmap = BitmapFactory.decodeByteArray(raw, 0, raw.length);
                                if (bitmap != null) {
                                    QuickLinkIconCache.saveIconAndNotify(mContext, param, bitmap,
                                            false);
                                }
                            }
                        }
                        return bitmap;
                    }
                });
            }
        }
    }

    public static boolean checkFromAsset(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("http") && !url.contains("https") && url.contains("quicklinksv6x-new" +
                    "-default")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Routes notifyTopGridChanged to the main thread, running it synchronously when called there
     * and posting it otherwise.
     */
    public void updateTopServerSite(final ArrayList<ServerSite> serverSiteArrayList) {
        if (MainThread.isMainThread()) {
            notifyTopGridChanged(serverSiteArrayList);
        } else {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    notifyTopGridChanged(serverSiteArrayList);
                }
            });
        }
    }


}
