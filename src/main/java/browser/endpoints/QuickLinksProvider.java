/*
 * Holds the quick-links provider's root content URI, which HomepageUris extends.
 */
package browser.endpoints;

import android.net.Uri;

public interface QuickLinksProvider {
    static final Uri QUICKLINKS_URI = Uri.parse("content://mb.jalteria.homepage.provider.quicklinks.vast");
}
