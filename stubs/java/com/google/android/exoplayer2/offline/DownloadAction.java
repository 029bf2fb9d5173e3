// Stand-in for ExoPlayer: the HLS downloader cannot be had; only the members the download code calls.
package com.google.android.exoplayer2.offline;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class DownloadAction {
    public final Uri uri;
    public final boolean isRemoveAction;

    protected DownloadAction(Uri uri, boolean isRemoveAction) {
        this.uri = uri;
        this.isRemoveAction = isRemoveAction;
    }

    public List<StreamKey> getKeys() {
        return Collections.emptyList();
    }

    public static Deserializer[] getDefaultDeserializers() {
        return new Deserializer[0];
    }

    public interface Deserializer {
    }
}
