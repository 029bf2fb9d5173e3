// Stand-in for ExoPlayer: the HLS downloader cannot be had; only the members the download code calls.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache implements Cache {
    public SimpleCache(File cacheDir, CacheEvictor evictor) {
    }

    @Override
    public void release() {
    }
}
