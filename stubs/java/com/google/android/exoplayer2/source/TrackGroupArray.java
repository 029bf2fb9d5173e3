// Stand-in for ExoPlayer 2.9 (not served): its offline downloads, with a small working HLS downloader; only the members the download code calls.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public final int length = 0;

    public TrackGroup get(int index) {
        throw new IndexOutOfBoundsException(String.valueOf(index));
    }
}
