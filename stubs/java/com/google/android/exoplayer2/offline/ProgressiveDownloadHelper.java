// Stand-in for ExoPlayer 2.9 (not served): its offline downloads, with a small working HLS downloader; only the members the download code calls.
package com.google.android.exoplayer2.offline;

import android.net.Uri;

public final class ProgressiveDownloadHelper extends DownloadHelper {
    public ProgressiveDownloadHelper(Uri uri) {
        super(uri);
    }
}
