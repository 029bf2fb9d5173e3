// Stand-in for ExoPlayer 2.9 (not served): its offline downloads, with a small working HLS downloader; only the members the download code calls.
package com.google.android.exoplayer2.offline;

import java.io.File;
import java.io.IOException;

/** Keeps no actions: the tracker starts empty after each start of the app. */
public final class ActionFile {
    public ActionFile(File file) {
    }

    public DownloadAction[] load(DownloadAction.Deserializer... deserializers) throws IOException {
        return new DownloadAction[0];
    }

    public void store(DownloadAction... actions) throws IOException {
    }
}
