/*
 * Derives the homepage-quick content URI once, at interface initialization, by appending
 * homepage_quick to QuickLinksProvider.QUICKLINKS_URI.
 */
package browser.endpoints;

import android.net.Uri;

public interface HomepageUris {
    static final Uri HOMEPAGE_QUICK_URI = buildHomepageQuickUri();

    static Uri buildHomepageQuickUri() {
        final Uri quickLinksUri;
        quickLinksUri = QuickLinksProvider.QUICKLINKS_URI;
        Uri.withAppendedPath(quickLinksUri, "homepage");
        return Uri.withAppendedPath(quickLinksUri, "homepage_quick");
    }
}
