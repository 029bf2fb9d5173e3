// Stand-in for ExoPlayer 2.9 (not served): its offline downloads, with a small working HLS downloader; only the members the download code calls.
package com.google.android.exoplayer2.source.hls.offline;

import android.net.Uri;

import com.google.android.exoplayer2.offline.DownloadAction;
import com.google.android.exoplayer2.offline.Downloader;
import com.google.android.exoplayer2.offline.DownloaderConstructorHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** Downloads an HLS stream; the action's data is the path of the file to write (download.ExoDownloadTask). */
public final class HlsDownloadAction extends DownloadAction {
    public HlsDownloadAction(Uri uri, boolean isRemoveAction, byte[] data) {
        super(uri, isRemoveAction, data);
    }

    @Override
    protected Downloader createDownloader(DownloaderConstructorHelper constructorHelper) {
        return new HlsDownloader(uri, new File(new String(data, StandardCharsets.UTF_8)));
    }
}
