package cookiesync;

import android.content.ContentResolver;
import android.text.TextUtils;

import mb.jalteria.common_business.provider.BrowserHistoryProvider;

/** Removes browsing history kept by the browser's content provider. */
public final class CookieSyncHelper {
    private CookieSyncHelper() {
    }

    /** Deletes the whole history. */
    public static void sync(ContentResolver cr) {
        cr.delete(BrowserHistoryProvider.HistoryUris.contentUri, null, null);
    }

    /** Deletes the history entries whose URL contains site. */
    public static void clearSiteData(ContentResolver cr, String site) {
        if (TextUtils.isEmpty(site)) {
            return;
        }
        cr.delete(BrowserHistoryProvider.HistoryUris.contentUri, "url LIKE ?",
                new String[]{"%" + site + "%"});
    }
}
