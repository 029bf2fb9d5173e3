// Stand-in for ExoPlayer 2.9 (not served): its offline downloads, with a small working HLS downloader; only the members the download code calls.
package com.google.android.exoplayer2.source.hls.offline;

import android.net.Uri;

import com.google.android.exoplayer2.offline.DownloadAction;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.TrackKey;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.List;

/** An HLS stream is ready to download as it is: its playlist is read when the download runs. */
public final class HlsDownloadHelper extends DownloadHelper {
    public HlsDownloadHelper(Uri uri, DataSource.Factory manifestDataSourceFactory) {
        super(uri);
    }

    @Override
    public void prepare(Callback callback) {
        callback.onPrepared(this);
    }

    @Override
    public DownloadAction getDownloadAction(byte[] data, List<TrackKey> trackKeys) {
        return new HlsDownloadAction(uri, false, data);
    }

    @Override
    public DownloadAction getRemoveAction(byte[] data) {
        return new HlsDownloadAction(uri, true, data);
    }
}
