/*
 * Builds an ExoPlayer MediaSource for a URL. HLS URIs go through the download manager's data
 * source with its tracked stream keys. Other URLs play as extracted progressive media read through
 * one on-disk SimpleCache over OkHttp. That cache is created lazily and kept in a static field
 * until releaseCache drops it.
 */
package mb.jalteria.exo.player;

import android.net.Uri;

import app.imageloader.ImageLoaderConfig;
import app.net.CacheDirectory;
import network.OkHttpClientHolder;
import download.tracker.DownloadManagerHolder;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.List;

/**
 * Exo预设提供MediaSource工厂实现类
 *
 * Exo设计上是每次播放生成一个 MediaSource，这里作为管理类，创建不同的 MediaSource，同时提供缓存支持。
 *
 */
public class VideoMediaSources {
    private static final String cacheDir = CacheDirectory.getCacheDirectory() + "/";
    private static SimpleCache videoCache;
    private final static DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

    private static CacheDataSourceFactory createCacheFactory(DataSource.Factory upstream) {
        File dir = new File(cacheDir);
        // Creates the cache root and its video subfolder if they are missing.
        dir.mkdirs();

        File videoDir = new File(dir, "video");
        if (!videoDir.exists()) {
            videoDir.mkdir();
        }

        // One SimpleCache is reused for every source, since SimpleCache allows only one instance
        // per folder. The evictor removes least recently used data beyond 1024*1024*64 =
        // 67,108,864 bytes.
        if (videoCache == null) {
            videoCache = new SimpleCache(videoDir, new LeastRecentlyUsedCacheEvictor(1024 * 1024 * 64));
        }

        // Reads block while another reader holds a locked cache span, and cached data is split
        // into files of at most 1024*1024 = 1,048,576 bytes.
        return new CacheDataSourceFactory(videoCache, upstream,
                CacheDataSource.FLAG_BLOCK_ON_CACHE, 1024 * 1024);
    }

    /**
     * Create DataSource factory for upstream media source stream
     * @param bandwidthMeter BandwidthMeter
     * @return DataSource factory
     */
    private static DataSource.Factory createUpstreamFactory(DefaultBandwidthMeter bandwidthMeter) {
        // DefaultDataSourceFactory serves local schemes itself and hands network URIs to the
        // OkHttp-based factory.
        return new DefaultDataSourceFactory(ImageLoaderConfig.getInstance().getContext(), bandwidthMeter,
                createOkHttpFactory(bandwidthMeter));
    }

    private static DataSource.Factory createDataSourceFactory(boolean useBandwidthMetter) {
        // Passing false gives a null meter, so no bandwidth is measured. createMediaSource always
        // passes false.
        return createUpstreamFactory(useBandwidthMetter ? bandwidthMeter : null);
    }

    private static DataSource.Factory createOkHttpFactory(DefaultBandwidthMeter bandwidthMeter) {
        String userAgent = Util.getUserAgent(ImageLoaderConfig.getInstance().getContext(), "example-sdk-video");
        return new OkHttpDataSourceFactory(OkHttpClientHolder.getClient(), userAgent, bandwidthMeter);
    }

    public static MediaSource createMediaSource(String url) {
        Uri uri = Uri.parse(url);
        // Only C.TYPE_HLS takes the download path; DASH, SmoothStreaming and unknown types all
        // fall through to the progressive branch.
        int type = Util.inferContentType(uri, "");
        if (type == C.TYPE_HLS) {
            DownloadManagerHolder holder = DownloadManagerHolder.getInstance(ImageLoaderConfig.getInstance().getContext());
            // The tracker's stream keys go to the playlist parser, which filters parsed playlists
            // to those keys; this branch does not use the SimpleCache.
            List<StreamKey> keys = holder.getDownloadTracker().getStreamKeys(uri);
            HlsMediaSource.Factory factory = new HlsMediaSource.Factory(holder.getDataSourceFactory())
                    .setPlaylistParserFactory(new DefaultHlsPlaylistParserFactory(keys));
            return factory.createMediaSource(uri);
        }

        CacheDataSourceFactory dataSourceFactory = createCacheFactory(createDataSourceFactory(false));
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The two null arguments leave the source without an event handler or listener.
        return new ExtractorMediaSource(Uri.parse(url), dataSourceFactory, extractorsFactory, null, null);
    }

    public static void releaseCache() {
        if (videoCache != null) {
            // Cleared so the next createCacheFactory builds a new cache on the same folder.
            videoCache.release();
            videoCache = null;
        }
    }

}
