// Stand-in for ExoPlayer 2.9 (not served): a plain player over android.media.MediaPlayer; only the members the app calls.
package com.google.android.exoplayer2.trackselection;

public class AdaptiveTrackSelection implements TrackSelection {
    public static final class Factory implements TrackSelection.Factory {
        /** The bandwidth meter (upstream.DefaultBandwidthMeter) is not used by the stand-in. */
        public Factory(Object bandwidthMeter) {
        }
    }
}
