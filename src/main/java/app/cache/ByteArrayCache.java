/*
 * Keeps byte arrays in memory under string keys through an LRU cache that takes each entry's size
 * from the array length.
 */
package app.cache;

import image.ByteCache;

import app.lru.LruMemoryCache;

public class ByteArrayCache implements ByteCache {
    private LruMemoryCache<String,byte[]> lruCache;
    private int maxSize;

    public ByteArrayCache(int size, int cacheSize) {
        this.maxSize = cacheSize;
        lruCache = new LruMemoryCache<String, byte[]>(size) {

            @Override
            protected int entrySize(String key, byte[] value) {
                if(value == null) {
                    return 0;
                }
                // A 1024-byte array counts as 1024.
                return value.length;
            }
        };
    }

    @Override
    public boolean put(String key, byte[] value) {
        // A null key or value returns false and is never stored.
        if(key != null && value != null) {
            lruCache.put(key, value);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public byte[] get(String key) {
        return lruCache.get(key);
    }
}
