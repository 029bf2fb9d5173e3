/*
 * Fills click-id placeholders in URLs with the anonymous identity joined to the current time in
 * milliseconds. It also scans the current call stack for a long-screenshot caller.
 */
package app.util.icons;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import identity.AnonymousIdentity;

/**
 * 将链接中的 click id 占位符替换为实际值
 *
 */
public class ClickIdReplacer {
    private static final String CLICK_ID = "{clickid}";
    private static final String CLICK_ID_2 = "{click_id}";

    static {
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
    }

    public static String replaceClickId(String sourceUrl, Context context) {
        if (TextUtils.isEmpty(sourceUrl))
            return sourceUrl;
        String result = "";
        try {
            // Only one placeholder form is handled per call, so if both appear, {click_id} stays.
            // String.replace swaps every occurrence: 'a={clickid}&b={clickid}' gets the same id
            // twice.
            if (sourceUrl.contains(CLICK_ID)) {
                String clickId = AnonymousIdentity.INSTANCE.get() + "_" + System.currentTimeMillis();
                result = sourceUrl.replace(CLICK_ID, clickId);
            } else if (sourceUrl.contains(CLICK_ID_2)) {
                String clickId = AnonymousIdentity.INSTANCE.get() + "_" + System.currentTimeMillis();
                result = sourceUrl.replace(CLICK_ID_2, clickId);
            } else {
                result = sourceUrl;
            }
        } catch (Exception e) {
            // Any failure, such as from the identity lookup, returns the input URL unchanged.
            result = sourceUrl;
        }
        return result;
    }

    /**
     * 判断是否被长截屏调用
     */
    public static boolean isCalledFromLongScreenshot() {
        // The match is on a substring of each frame's class name, so any class in any package
        // whose name contains it counts.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (int i = 0; i < elements.length; i++) {
            if (elements[i].getClassName().contains("LongScreenshotUtils")) {
                return true;
            }
        }
        return false;
    }
}
