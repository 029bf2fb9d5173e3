// Stand-in for ExoPlayer 2.9 (not served): its offline downloads, with a small working HLS downloader; only the members the download code calls.
package com.google.android.exoplayer2.offline;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

/** A download (or its removal) of the media at uri; data is what the app attached to it. */
public class DownloadAction {
    public final Uri uri;
    public final boolean isRemoveAction;
    public final byte[] data;

    protected DownloadAction(Uri uri, boolean isRemoveAction, byte[] data) {
        this.uri = uri;
        this.isRemoveAction = isRemoveAction;
        this.data = data;
    }

    public List<StreamKey> getKeys() {
        return Collections.emptyList();
    }

    /** The downloader that carries the action out; null where no downloader is built. */
    protected Downloader createDownloader(DownloaderConstructorHelper constructorHelper) {
        return null;
    }

    public static Deserializer[] getDefaultDeserializers() {
        return new Deserializer[0];
    }

    public interface Deserializer {
    }
}
