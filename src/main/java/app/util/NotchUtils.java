/*
 * Moves a view's top margin down by the status bar height when the system property ro.miui.notch
 * reads "1". The lookup is given "0" as its default, which leaves the margin alone.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.device.SystemUtil;

public class NotchUtils {
    public NotchUtils() {
    }

    public static void applyNotchMargin(Context context, ViewGroup.MarginLayoutParams params) {
        if (isMiuiNotch()) {
            int statusBarHeight = SystemBarUtils.getStatusBarHeight(context);
            params.topMargin += statusBarHeight;
        }

    }

    public static boolean isMiuiNotch() {
        return TextUtils.equals(SystemUtil.getSystemProperty("ro.miui.notch", "0"), "1");
    }
}
