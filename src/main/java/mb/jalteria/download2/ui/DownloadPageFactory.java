/*
 * Static factory methods, one per page kind, that each pass context and args straight to the
 * matching page class's newInstance and return the result typed as DownloadPage.
 */
package mb.jalteria.download2.ui;

import android.content.Context;
import android.os.Bundle;

/** Builds the pages of the downloads screens. */
public class DownloadPageFactory {
    /**
     * Callers hold only the DownloadPage interface and reach the fragment itself through
     * asFragment.
     */
    public static DownloadPage createDownloadPage(Context context, Bundle args) {
        return DownloadListPageImpl.newInstance(context, args);
    }

    public static DownloadPage createVideoPage(Context context, Bundle args) {
        return DownloadListVideoPage.newInstance(context, args);
    }

    public static DownloadPage createImagePage(Context context, Bundle args) {
        return DownloadListImagePage.newInstance(context, args);
    }

    public static DownloadPage createMusicPage(Context context, Bundle args) {
        return DownloadListMusicPage.newInstance(context, args);
    }

    public static DownloadPage createOtherPage(Context context, Bundle args) {
        return DownloadListOtherPage.newInstance(context, args);
    }
}
