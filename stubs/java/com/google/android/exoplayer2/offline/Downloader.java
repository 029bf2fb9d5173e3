// Stand-in for ExoPlayer 2.9 (not served): its offline downloads, with a small working HLS downloader; only the members the download code calls.
package com.google.android.exoplayer2.offline;

import java.io.IOException;

/** Downloads one piece of media; download() blocks until it is done and stops when its thread is interrupted. */
public interface Downloader {
    void download() throws InterruptedException, IOException;

    long getDownloadedBytes();

    /** 0 to 100. */
    float getDownloadPercentage();
}
