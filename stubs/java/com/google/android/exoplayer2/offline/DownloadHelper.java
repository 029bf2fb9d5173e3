// Stand-in for ExoPlayer 2.9 (not served): its offline downloads, with a small working HLS downloader; only the members the download code calls.
package com.google.android.exoplayer2.offline;

import android.net.Uri;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;
import java.util.List;

/** Preparing fails unless a subclass (HlsDownloadHelper) knows the media. */
public abstract class DownloadHelper {
    protected final Uri uri;

    protected DownloadHelper(Uri uri) {
        this.uri = uri;
    }

    public interface Callback {
        void onPrepared(DownloadHelper helper);

        void onPrepareError(DownloadHelper helper, IOException e);
    }

    public void prepare(Callback callback) {
        callback.onPrepareError(this, new IOException("media download not available: " + uri));
    }

    public int getPeriodCount() {
        return 0;
    }

    public TrackGroupArray getTrackGroups(int periodIndex) {
        return new TrackGroupArray();
    }

    public DownloadAction getDownloadAction(byte[] data, List<TrackKey> trackKeys) {
        return new DownloadAction(uri, false, data) {
        };
    }

    public DownloadAction getRemoveAction(byte[] data) {
        return new DownloadAction(uri, true, data) {
        };
    }
}
