// Stand-in for ExoPlayer: the player and downloader cannot be had; only the members the app calls.
package com.google.android.exoplayer2.upstream.cache;

/** Reads through a cache; only the flag the app passes. */
public final class CacheDataSource {
    /** A read waits for a locked cache span instead of bypassing the cache. */
    public static final int FLAG_BLOCK_ON_CACHE = 1;

    private CacheDataSource() {
    }
}
