/*
 * View helpers for inserting a child right after a sibling, detaching a view from its parent, and
 * setting or clearing one system UI appearance flag on a window.
 */
package app.ui;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

public class ViewUtils {
    private static final Map<String, Integer> sdkByVendor = new HashMap<>();

    static {
        sdkByVendor.put("xiaomi", Build.VERSION_CODES.N);
        sdkByVendor.put("htc", Build.VERSION_CODES.O);
    }

    public static int addViewNear(ViewGroup vg, View newView, View existView) {
        return insertViewNear(vg, newView, existView, true);
    }

    /**
     * Returns the index newView ends up at: its current index if it is already a child (it is not
     * moved), -1 if existView is not a child, else the slot after existView; e.g. existView at 2
     * puts newView at 3.
     */
    private static int insertViewNear(
            ViewGroup vg,
            View newView,
            View existView,
            boolean after
    ) {
        final int index = vg.indexOfChild(newView);
        if (index >= 0) {
            return index;
        }
        int targetIndex = vg.indexOfChild(existView);
        if (targetIndex < 0) {
            return -1;
        }
        if (after) {
            targetIndex++;
        }
        vg.addView(newView, targetIndex);
        return targetIndex;
    }

    public static void removeFromParent(View v) {
        ViewGroup parent = (ViewGroup) v.getParent();
        // A view with no parent is left as it is.
        if (parent == null) {
            return;
        }
        parent.removeView(v);
    }

    public static void setLightStatusBar(Window window, boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView().getRootView();
        // Only the light navigation bar bit is set or cleared and all other flags are kept;
        // nothing happens below API level 26 or without a window.
        int sysUiVis = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(lightStatusBar
                ? sysUiVis | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                : sysUiVis & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }
}
