// Stand-in for ExoPlayer: the player and downloader cannot be had; only the members the app calls.
package com.google.android.exoplayer2.upstream.cache;

/** How a cache picks what to drop once it grows; the stand-in player keeps no cache files. */
public interface CacheEvictor {
}
