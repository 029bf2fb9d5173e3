/*
 * Keeps bitmaps in memory under string keys by wrapping an LRU cache whose size for each entry is
 * the bitmap's byte count, with 0 for a null value.
 */
package app.cache;

import android.graphics.Bitmap;
import android.os.Build;

import image.BitmapMemoryCache;

import app.lru.LruMemoryCache;

public class BitmapCache implements BitmapMemoryCache {

    private LruMemoryCache<String, Bitmap> lruCache;
    private int maxSize;

    public BitmapCache(int size, int cacheSize) {
        this.maxSize = cacheSize;
        lruCache = new LruMemoryCache<String, Bitmap>(size) {

            @Override
            protected int entrySize(String key, Bitmap value) {
                if (value == null) {
                    return 0;
                }
                return getBitmapSize(value);
            }
        };
    }

    /**
     * Uses the most exact byte count the running Android release offers; before API 12 it
     * multiplies row stride by height, so a 100 × 50 ARGB_8888 bitmap gives 400 × 50 = 20000
     * bytes.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public Bitmap get(String key) {
        return lruCache.get(key);
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        // A null key or bitmap returns false and is never stored.
        if (key != null && bitmap != null) {
            lruCache.put(key, bitmap);
            return true;
        }
        return false;
    }
}
