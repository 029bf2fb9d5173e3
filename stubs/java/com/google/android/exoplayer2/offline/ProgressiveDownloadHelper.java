// Stand-in for ExoPlayer: the HLS downloader cannot be had; only the members the download code calls.
package com.google.android.exoplayer2.offline;

import android.net.Uri;

public final class ProgressiveDownloadHelper extends DownloadHelper {
    public ProgressiveDownloadHelper(Uri uri) {
        super(uri);
    }
}
