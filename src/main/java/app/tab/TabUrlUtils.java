package app.tab;

import android.text.TextUtils;

/** Url checks Tab makes before it loads a navigation. */
public class TabUrlUtils {
    /** True for null, empty or whitespace-only text, which Tab rewrites to about:blank. */
    public static boolean isBlank(String url) {
        return TextUtils.isEmpty(url) || TextUtils.getTrimmedLength(url) == 0;
    }
}
