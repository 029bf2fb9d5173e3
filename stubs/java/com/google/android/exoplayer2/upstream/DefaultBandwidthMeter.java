// Stand-in for ExoPlayer: the player and downloader cannot be had; only the members the app calls.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
    public DefaultBandwidthMeter() {
    }
}
