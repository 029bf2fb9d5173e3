// Stand-in for ExoPlayer: the HLS downloader cannot be had; only the members the download code calls.
package com.google.android.exoplayer2.offline;

public final class TrackKey {
    public TrackKey(int periodIndex, int groupIndex, int trackIndex) {
    }
}
