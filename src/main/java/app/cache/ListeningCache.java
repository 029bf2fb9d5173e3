/*
 * Forwards each get and put to another bitmap cache and then, if a listener was given, reports the
 * key with the bitmap found or with whether the store succeeded; the delegate's results come back
 * unchanged.
 */
package app.cache;

import android.graphics.Bitmap;

import image.BitmapMemoryCache;

import app.lru.CacheListener;

public class ListeningCache implements BitmapMemoryCache {

    private final BitmapMemoryCache delegate;
    private final CacheListener listener;

    public ListeningCache(BitmapMemoryCache delegate) {
        // Without a listener the wrapper only forwards calls.
        this(delegate, null);
    }

    public ListeningCache(BitmapMemoryCache delegate, CacheListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public Bitmap get(String aKey) {
        Bitmap bitmap = delegate.get(aKey);

        if(listener != null) {
            listener.onGet(aKey, bitmap);
        }

        return bitmap;
    }

    @Override
    public boolean put(String aKey, Bitmap aBitmap) {
        boolean pass = delegate.put(aKey, aBitmap);

        if(listener != null) {
            listener.onPut(aKey, pass);
        }
        return pass;
    }
}
