/*
 * Lazily builds one shared download stack. It holds a disk cache in the download directory, an
 * HTTP source factory with a fixed user agent, an ExoDownloadManager that persists its actions to
 * a file, and a DownloadTracker registered as the manager's listener. The instance is a
 * double-checked singleton. The getters call ensureInitialized, which builds only while the
 * manager is null. release tears down the cache and manager and clears the singleton, so the next
 * getInstance builds a fresh stack.
 */
package download.tracker;

import android.content.Context;
import android.os.Environment;

import com.google.android.exoplayer2.offline.DownloaderConstructorHelper;
import com.google.android.exoplayer2.offline.ExoDownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

/**
 * Holds a {@link ExoDownloadManager} and associated components.
 */
public class DownloadManagerHolder {

    //最大并发下载数
    public static int maxParallelDownloads = 1;

    /**
     * Passed to the manager as its retry limit; the two file names below are created inside the
     * download directory.
     */
    private static final int MAX_RETRY_COUNT = 5;
    private static final String ACTION_FILE = "actions";
    private static final String TRACKED_ACTIONS_FILE = "tracked_actions";


    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully constructed instance.
     */
    private static volatile DownloadManagerHolder instance;

    private Context appContext;
    protected String userAgent;
    private File downloadDir;

    private Cache cache;
    private ExoDownloadManager downloadManager;
    private DownloadTracker downloadTracker;

    private DownloadManagerHolder(Context context) {
        // Keeps the application context rather than the caller's, since the singleton outlives any
        // one screen.
        appContext = context.getApplicationContext();
        userAgent = Util.getUserAgent(appContext, "ExoPlayerDemo");
        ensureInitialized();
    }

    public static DownloadManagerHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManagerHolder.class) {
                if (instance == null) {
                    instance = new DownloadManagerHolder(context);
                }
            }
        }
        return instance;
    }

    public static void release() {
        if (instance != null) {
            synchronized (DownloadManagerHolder.class) {
                // When the manager was never built, nothing is torn down and the singleton stays.
                if (instance != null && instance.downloadManager != null) {
                    if (instance.cache != null) {
                        instance.cache.release();
                    }
                    instance.downloadManager.release();
                    instance = null;
                }
            }
        }
    }

    private synchronized void ensureInitialized() {
        if (downloadManager == null) {
            DownloaderConstructorHelper constructorHelper = new DownloaderConstructorHelper(getCache(), getHttpDataSourceFactory());
            // maxParallelDownloads is read only here, so changing it has no effect on a manager
            // that already exists.
            downloadManager = new ExoDownloadManager(constructorHelper, maxParallelDownloads, MAX_RETRY_COUNT,
                    new File(getDownloadDir(), ACTION_FILE));
            downloadTracker = new DownloadTracker(appContext, getDataSourceFactory(),
                    new File(getDownloadDir(), TRACKED_ACTIONS_FILE));
            downloadManager.addListener(downloadTracker);
        }
    }

    private static CacheDataSourceFactory createCacheDataSourceFactory(DefaultDataSourceFactory upstreamFactory, Cache cache) {
        // Reads go through the cache, with a file source for cache reads, no custom write sink
        // factory, flags 2 and no event listener.
        return new CacheDataSourceFactory(cache, upstreamFactory, new FileDataSourceFactory(), null,
                2, null);
    }

    public DataSource.Factory getDataSourceFactory() {
        // Each call builds new factories; only the cache is shared, so every source reads and
        // writes the same SimpleCache.
        DefaultDataSourceFactory upstreamFactory = new DefaultDataSourceFactory(appContext, getHttpDataSourceFactory());
        return createCacheDataSourceFactory(upstreamFactory, getCache());
    }

    public DownloadTracker getDownloadTracker() {
        ensureInitialized();
        return downloadTracker;
    }

    public HttpDataSource.Factory getHttpDataSourceFactory() {
        return new DefaultHttpDataSourceFactory(userAgent);
    }

    /**
     * Synchronized so concurrent callers create only one SimpleCache for the directory.
     */
    private synchronized Cache getCache() {
        if (cache == null) {
            File cacheDir = new File(getDownloadDir(), "mint_m3u");
            cache = new SimpleCache(cacheDir, new NoOpCacheEvictor());
        }
        return cache;
    }

    private File getDownloadDir() {
        if (downloadDir == null) {
            // Prefers the public Downloads directory and falls back to internal app storage if
            // that call returns null; the result is cached for later calls.
            downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (downloadDir == null) {
                downloadDir = appContext.getFilesDir();
            }
        }
        return downloadDir;
    }

    public ExoDownloadManager getDownloadManager() {
        ensureInitialized();
        return downloadManager;
    }
}
