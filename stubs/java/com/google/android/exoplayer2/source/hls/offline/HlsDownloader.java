// Stand-in for ExoPlayer 2.9 (not served): its offline downloads, with a small working HLS downloader; only the members the download code calls.
package com.google.android.exoplayer2.source.hls.offline;

import android.net.Uri;

import com.google.android.exoplayer2.offline.Downloader;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the playlist (from a master playlist, its first variant), fetches its segments in order
 * and writes them one after another into one file: the MPEG-TS stream the segments are cut from.
 */
public final class HlsDownloader implements Downloader {
    private final Uri uri;
    private final java.io.File file;
    private volatile long downloadedBytes;
    private volatile float percentage;

    public HlsDownloader(Uri uri, java.io.File file) {
        this.uri = uri;
        this.file = file;
    }

    @Override
    public void download() throws InterruptedException, IOException {
        URL playlistUrl = new URL(uri.toString());
        String playlist = new String(fetch(playlistUrl), StandardCharsets.UTF_8);
        List<URL> entries = readEntries(playlistUrl, playlist);
        // Only the first variant of a master playlist is fetched, whereas the library's HLS
        // downloader takes the variants its stream keys select.
        if (playlist.contains("#EXT-X-STREAM-INF") && !entries.isEmpty()) {
            URL variant = entries.get(0);
            entries = readEntries(variant, new String(fetch(variant), StandardCharsets.UTF_8));
        }
        if (entries.isEmpty()) {
            throw new IOException("no segment in " + uri);
        }
        downloadedBytes = 0;
        percentage = 0;
        file.getParentFile().mkdirs();
        // The segments are joined into one file here. The library instead stores each segment in
        // its download Cache through the constructor helper, and this class never uses that Cache.
        try (OutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < entries.size(); i++) {
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                byte[] segment = fetch(entries.get(i));
                out.write(segment);
                downloadedBytes += segment.length;
                percentage = 100f * (i + 1) / entries.size();
            }
        }
    }

    /** The URIs of the playlist's entries (segments or variants), resolved against its URL. */
    private static List<URL> readEntries(URL url, String playlist) throws IOException {
        List<URL> entries = new ArrayList<>();
        for (String line : playlist.split("\\r?\\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                entries.add(new URL(url, line));
            }
        }
        return entries;
    }

    private static byte[] fetch(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    @Override
    public float getDownloadPercentage() {
        return percentage;
    }
}
