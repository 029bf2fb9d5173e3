// Stand-in for ExoPlayer: the HLS downloader cannot be had; only the members the download code calls.
package com.google.android.exoplayer2.offline;

import java.io.File;
import java.io.IOException;

/** Keeps no actions: nothing can be downloaded through it. */
public final class ActionFile {
    public ActionFile(File file) {
    }

    public DownloadAction[] load(DownloadAction.Deserializer... deserializers) throws IOException {
        return new DownloadAction[0];
    }

    public void store(DownloadAction... actions) throws IOException {
    }
}
