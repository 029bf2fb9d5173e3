// Stand-in for ExoPlayer: the player and downloader cannot be had; only the members the app calls.
package com.google.android.exoplayer2.upstream.cache;

/** Drops the least recently used data once the cache passes maxBytes. */
public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {
    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
