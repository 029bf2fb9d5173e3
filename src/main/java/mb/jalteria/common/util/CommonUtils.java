package mb.jalteria.common.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/** Small checks shared by the browser's views. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * True for an image the platform's bitmap decoding cannot take whole as a still picture
     * (animated GIF, SVG) or that has no address to fetch (inline data:, none).
     */
    public static boolean isUnsupportedImage(String url) {
        if (TextUtils.isEmpty(url) || url.regionMatches(true, 0, "data:", 0, 5)) {
            return true;
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        path = path.toLowerCase(Locale.ROOT);
        return path.endsWith(".gif") || path.endsWith(".svg");
    }
}
