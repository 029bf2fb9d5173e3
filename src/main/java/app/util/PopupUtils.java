/*
 * Dismisses a PopupWindow; a null window is ignored, and any exception dismiss throws is logged
 * rather than rethrown.
 */
package app.util;

import android.widget.PopupWindow;

public class PopupUtils {
    public PopupUtils() {
    }

    public static void dismissSafely(PopupWindow window) {
        if (window != null) {
            try {
                window.dismiss();
            } catch (Exception e) {
                Logger.error("PopupWindowUtils", e.getMessage());
            }

        }
    }
}
