// Stand-in for ExoPlayer 2.9 (not served): its offline downloads, with a small working HLS downloader; only the members the download code calls.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, DataSource.Factory baseFactory) {
    }

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter listener, DataSource.Factory baseFactory) {
    }
}
