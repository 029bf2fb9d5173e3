// Stand-in for ExoPlayer 2.9 (not served): a plain player over android.media.MediaPlayer; only the members the app calls.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.DataSource;

import okhttp3.Call;

/** HTTP reads over OkHttp; the stand-in player fetches through MediaPlayer instead. */
public final class OkHttpDataSourceFactory implements DataSource.Factory {
    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent, Object listener) {
    }
}
