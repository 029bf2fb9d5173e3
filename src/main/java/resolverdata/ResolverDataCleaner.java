package resolverdata;

import android.content.ContentResolver;

import mb.jalteria.common_business.provider.BrowserHistoryProvider;

/** Removes the searches kept by the browser's content provider. */
public final class ResolverDataCleaner {
    private ResolverDataCleaner() {
    }

    public static void clean(ContentResolver cr) {
        cr.delete(BrowserHistoryProvider.SearchesUris.contentUri, null, null);
    }
}
