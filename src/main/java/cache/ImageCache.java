/*
 * A single shared instance maps a key built from the value type's class name and the URL to a
 * CacheEntry. A load runs at most once per key on a two-thread pool. Callers poll getStatus and
 * then read with get, which returns null until the entry reaches LoadedSuc. preload only supplies
 * decode as the loader for preloadWithLoader, which records each result on the entry.
 */
package cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.context2.AppContext;
import cache.CacheEntry.CacheStatus;
import imaging.ImageLoader;

/**
 * Process-wide cache of decoded images keyed by URL and value type. preload fetches a URL
 * (file:///android_asset/..., file or http(s)) in the background; preloadWithLoader runs a
 * caller's loader instead.
 */
public class ImageCache {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final ImageCache INSTANCE = new ImageCache();

    /**
     * A key looks like "android.graphics.Bitmap|" followed by the URL, so the same URL with
     * another type is a separate entry.
     */
    private final ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<>();
    /**
     * At most two loads run at once; further preloads wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    private static String key(String url, Class<?> type) {
        return type.getName() + "|" + url;
    }

    public CacheStatus getStatus(String url, Class<?> type) {
        // A null URL, or one never preloaded, reads as NotLoaded.
        CacheEntry entry = url == null ? null : entries.get(key(url, type));
        return entry == null ? CacheStatus.NotLoaded : entry.status;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String url, Class<T> type) {
        CacheEntry entry = url == null ? null : entries.get(key(url, type));
        // Null while the entry is Loading or LoadedFail. The cast is unchecked, so a mismatched
        // type fails only where the caller uses the value.
        return entry == null ? null : (T) entry.value;
    }

    public void remove(String url, Class<?> type) {
        // After removal, the next preload of this URL loads it again.
        if (url != null) {
            entries.remove(key(url, type));
        }
    }

    public void preload(final String url, Class<Bitmap> type) {
        preloadWithLoader(url, new ImageLoader<String, Bitmap>() {
            @Override
            public Bitmap load(String key) {
                return decode(key);
            }
        });
    }

    public <V> void preloadWithLoader(final String url, final ImageLoader<String, V> loader) {
        if (url == null) {
            return;
        }
        // The value type is Bitmap for every caller; the key is built from it.
        final CacheEntry entry = new CacheEntry();
        // Only the first caller for a key starts a load. Later calls return at once, whatever the
        // entry's status, including LoadedFail.
        if (entries.putIfAbsent(key(url, Bitmap.class), entry) != null) {
            return;
        }
        // Between putIfAbsent and this line, a reader finds the entry but still sees NotLoaded.
        entry.status = CacheStatus.Loading;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                V value = null;
                try {
                    // An exception from the loader leaves value null, which records LoadedFail.
                    value = loader.load(url);
                } catch (Exception ignored) {
                }
                // The value is written before the status, and both fields are volatile, so a
                // reader that sees LoadedSuc also sees the value.
                entry.value = value;
                entry.status = value != null ? CacheStatus.LoadedSuc : CacheStatus.LoadedFail;
            }
        });
    }

    private static Bitmap decode(String url) {
        InputStream in = null;
        try {
            if (url.startsWith(ASSET_PREFIX)) {
                Context context = AppContext.getContext();
                in = context.getAssets().open(url.substring(ASSET_PREFIX.length()));
            } else {
                in = new URL(url).openStream();
            }
            // Returns null for data that is not an image, which becomes LoadedFail.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            // The stream is closed on success and on failure alike, and errors from close are
            // ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
