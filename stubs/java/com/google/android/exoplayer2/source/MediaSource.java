// Stand-in for ExoPlayer 2.9 (not served): a plain player over android.media.MediaPlayer; only the members the app calls.
package com.google.android.exoplayer2.source;

import android.net.Uri;

/** What to play: the stand-in plays the media at a URI. */
public interface MediaSource {
    Uri getUri();

    /** True when the media restarts at its end. */
    default boolean isLooping() {
        return false;
    }
}
