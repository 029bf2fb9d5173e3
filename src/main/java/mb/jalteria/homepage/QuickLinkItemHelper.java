/*
 * Fills and empties a view cache for the quick link item layout; preload and release use the same
 * layout id.
 */
package mb.jalteria.homepage;

import android.content.Context;
import android.widget.RelativeLayout;

public class QuickLinkItemHelper {
    // Preloads quick link item views into the view cache.
    public static void preloadQuickLinkItem(Context context) {
        // Inflates 16 items against a new RelativeLayout parent built from the given context.
        mb.jalteria.common.util.ViewCache.preload(context, R.layout.mb_quicklink_item, new RelativeLayout(context), 16);
    }

    public static void releaseQuickLinkItem() {
        mb.jalteria.common.util.ViewCache.release(R.layout.mb_quicklink_item);
    }
}
