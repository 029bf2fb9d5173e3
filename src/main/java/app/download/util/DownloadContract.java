package app.download.util;

import android.net.Uri;

/**
 * Where the download records live: the downloads table of {@link DownloadProvider}.
 */
public class DownloadContract {
    public static final String AUTHORITY = "com.alritro.vpn.proxy.unblock.downloads";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/downloads");
}
