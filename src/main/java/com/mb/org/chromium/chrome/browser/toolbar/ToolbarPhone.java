package com.mb.org.chromium.chrome.browser.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.omnibox.LocationBar;
import com.mb.org.chromium.chrome.browser.tab.Tab;

/**
 * The top toolbar (R.id.toolbar in the main layout): it holds the URL bar, the child view that
 * is a LocationBar, and keeps it in step with the tab ToolbarManager shows.
 */
public class ToolbarPhone extends ToolbarLayout {

    /** What the toolbar is showing: NORMAL is the page's URL bar. */
    public enum Mode {
        NORMAL
    }

    private LocationBar locationBar;

    public ToolbarPhone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LocationBar getLocationBar() {
        if (locationBar == null) {
            locationBar = findLocationBar(this);
        }
        return locationBar;
    }

    private static LocationBar findLocationBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof LocationBar) {
                return (LocationBar) child;
            }
            if (child instanceof ViewGroup) {
                LocationBar found = findLocationBar((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Back to NORMAL (e.g. when the tab overview closes) the toolbar is shown again. */
    public void setMode(Mode mode) {
        if (mode == Mode.NORMAL) {
            setVisibility(VISIBLE);
        }
    }

    /** The toolbar's own height, without the shadow below it or the status bar above. */
    public int getToolbarHeightWithoutShadow() {
        return getResources().getDimensionPixelSize(R.dimen.toolbar_height_no_shadow);
    }

    @Override
    protected void setCurrentTab(Tab tab) {
        super.setCurrentTab(tab);
        LocationBar bar = getLocationBar();
        if (bar != null) {
            bar.updateUrl(false);
            bar.onTabUpdated(tab);
        }
    }

    @Override
    public void onPageLoadStarted() {
        LocationBar bar = getLocationBar();
        if (bar != null) {
            bar.updateLoadingState();
        }
    }

    @Override
    public void onPageLoadFinished() {
        LocationBar bar = getLocationBar();
        if (bar != null) {
            bar.updateLoadingState();
        }
    }

    @Override
    public void handleUrlRedirect(String oldUrl, boolean notVisible) {
        LocationBar bar = getLocationBar();
        if (bar != null && !notVisible) {
            bar.updateUrl(true);
        }
    }
}
