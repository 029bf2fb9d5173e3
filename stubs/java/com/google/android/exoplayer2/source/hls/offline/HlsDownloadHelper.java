// Stand-in for ExoPlayer: the HLS downloader cannot be had; only the members the download code calls.
package com.google.android.exoplayer2.source.hls.offline;

import android.net.Uri;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsDownloadHelper extends DownloadHelper {
    public HlsDownloadHelper(Uri uri, DataSource.Factory manifestDataSourceFactory) {
        super(uri);
    }
}
