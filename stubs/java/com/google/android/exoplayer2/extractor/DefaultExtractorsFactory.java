// Stand-in for ExoPlayer 2.9 (not served): a plain player over android.media.MediaPlayer; only the members the app calls.
package com.google.android.exoplayer2.extractor;

/** Container formats to try; MediaPlayer picks the format itself. */
public final class DefaultExtractorsFactory {
    public DefaultExtractorsFactory() {
    }
}
