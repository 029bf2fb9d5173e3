/*
 * Gives pixel sizes for layout bars: the status bar height is read from resources once and cached
 * in a static field, while the toolbar and bottom bar heights are read on each call.
 */
package com.mb.org.chromium.chrome.browser;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.m.jalteria.mini.R;

/**
 * 布局尺寸
 *
 */
public final class LayoutDimens {

    /**
     * Sentinel meaning the status bar height has not been loaded yet.
     */
    private static int invalidHeight = -1;

    private static int statusBarHeight = -1;

    public static int getStatusBarHeight(Context context){
        if (statusBarHeight == invalidHeight) {
            loadStatusBarHeight(context);
        }
        return statusBarHeight;
    }

    /**
     * Uses the app's own dimension first and overrides it with the platform "status_bar_height"
     * when that resource exists. A null context leaves the height at -1, so the next call tries
     * again.
     */
    private static void loadStatusBarHeight(Context context){
        if(isNull(context)){
            return;
        }
        Resources r = context.getResources();
        statusBarHeight = r.getDimensionPixelSize(R.dimen.sys_status_bar_height);
        int id = r.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = r.getDimensionPixelSize(id);
        }
    }

    public static int getToolbarHeight(Context context){
        return context.getResources().getDimensionPixelSize(R.dimen.toolbar_height_no_shadow);
    }

    /**
     * Returns null for a null activity instead of throwing.
     */
    public static View getBottomBarView(ChromeActivity activity){
        if(isNull(activity)){
            return null;
        }
        return activity.getBottomBarLayout();
    }

    public static int getBottomBarHeight(Context context){
        return context.getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
    }

    private static boolean isNull(Object obj){
        return obj == null;
    }

    public static boolean isSplitScreenSupported() {
        return false;
    }
}
