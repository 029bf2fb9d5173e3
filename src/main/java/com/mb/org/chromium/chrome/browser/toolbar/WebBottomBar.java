/*
 * Inflates the bottom toolbar for web pages and keeps its items in step with the current tab.
 * updateForTab picks the forward slot's role from the tab's state: pending load first, then reader
 * mode, then plain forward. updateNavigationIcons then gives that slot the matching icon and
 * label. onLoadStarted switches the slot to stop directly. The showing and selected flags choose
 * between night, day and incognito icon sets.
 */
package com.mb.org.chromium.chrome.browser.toolbar;

import app.util.BrowserBootstrap;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.m.jalteria.mini.R;

import com.mb.org.chromium.chrome.browser.tab.Tab;

import mb.jalteria.ui.widget.ToolBarItem;

/**
 * Bottom toolbar for web pages. The forward item's id is switched between stop, reader and
 * forward, and its icon and label follow that id.
 */
public class WebBottomBar extends BaseToolBar {

    public WebBottomBar(Context context) {
        this(context, null);
    }

    public WebBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        BrowserBootstrap.init();

    }

    private void updateNavigationIcons(Tab tab) {
        if (tab == null) {
            return;
        }
        // The icon and label for forwardItem are chosen from its current id, so callers must call
        // setId before this method.
        backItem.setReddotVisible(false, showing);
        forwardItem.setReddotVisible(false, showing);
        if (forwardItem.getId() == R.id.action_stop_loading) {
            forwardItem.setIconResources(showing, R.drawable.ic_bottom_bar_stop, R.drawable.ic_bottom_bar_stop_night);
            forwardItem.setText(R.string.web_bottom_stop);
        } else if (forwardItem.getId() == R.id.action_reader) {
            forwardItem.setIconResources(showing, R.drawable.ic_bottom_bar_reader, R.drawable.ic_bottom_bar_reader_night);
            forwardItem.setText(R.string.web_bottom_read);
        } else {
            forwardItem.setIconResources(showing, R.drawable.ic_bottom_bar_forward, R.drawable.ic_bottom_bar_forward_night);
            forwardItem.setText(R.string.web_bottom_forward);
        }
        updateTabIcon();
    }

    private void updateTabIcon() {
        // A selected bar gets the incognito tab icon, and showing picks the night variant of
        // either set.
        if (selected) {
            menuItem.setIconResources(showing, R.drawable.ic_bottom_bar_tab_incognito, R.drawable.ic_bottom_bar_tab_incognito_night);
        } else {
            menuItem.setIconResources(showing, R.drawable.ic_bottom_bar_tab, R.drawable.ic_bottom_bar_tab_night);
        }
    }

    public void onResume() {
    }

    public void handleConfigurationChange(Configuration newConfig) {

    }

    public void setNightMode(boolean isNightMode) {
        // Returns early when the mode has not changed, so items are not updated again.
        if (showing == isNightMode) {
            return;
        }
        showing = isNightMode;
        backItem.updateNightMode(isNightMode);
        forwardItem.updateNightMode(isNightMode);
        reloadItem.updateNightMode(isNightMode);
        menuItem.updateNightMode(isNightMode);

        int tabTextColor = ContextCompat.getColor(getContext(), isNightMode ? R.color.tabs_text_color_night : R.color.tabs_text_color);
        tabCountText.setTextColor(tabTextColor);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {

        // The layout is inflated into this view, so the findViewById calls below search its own
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_bar_web, this);
        setClickable(true);
        backItem = (ToolBarItem) findViewById(R.id.action_back);
        backItem.setOnClickListener(this);
        // Back and forward start disabled until a load starts or updateForTab enables them.
        backItem.setEnabled(false);
        forwardItem = (ToolBarItem) findViewById(R.id.action_forward);
        forwardItem.setOnClickListener(this);
        forwardItem.setEnabled(false);
        tabCountText = (TextView) findViewById(R.id.action_tabs_tv);
        menuItem = (ToolBarItem) findViewById(R.id.action_tabs);
        menuItem.setOnClickListener(this);
        reloadItem = (ToolBarItem) findViewById(R.id.action_home);
        reloadItem.setOnClickListener(this);
        // The download item is held in stopItem. The download menu position, size and red dot all
        // refer to it.
        stopItem = (ToolBarItem) findViewById(R.id.action_download);
        stopItem.setOnClickListener(this);
        findViewById(R.id.action_more).setOnClickListener(this);
        // The base class setup runs only after every item field has been assigned.
        super.initAttributes(attrs);
    }

    public float[] getDownloadMenuPosition() {
        // Returns null before the layout is inflated. View.getX and getY are relative to the
        // parent and include translation.
        if (stopItem == null) {
            return null;
        }
        return new float[]{stopItem.getX(), stopItem.getY()};
    }

    public int[] getDownloadMenuSize() {
        if (stopItem == null) {
            return null;
        }
        return new int[]{stopItem.getWidth(), stopItem.getHeight()};
    }

    @Override
    public void onLoadStarted() {
        // Changing the id makes the slot act as stop for clicks and for later
        // updateNavigationIcons calls. Its icon and label are set here directly, and back is
        // enabled without checking the tab's history.
        forwardItem.setId(R.id.action_stop_loading);
        forwardItem.setOnClickListener(this);
        forwardItem.setEnabled(true);
        forwardItem.setIconResources(showing, R.drawable.ic_bottom_bar_stop, R.drawable.ic_bottom_bar_stop_night);
        forwardItem.setText(R.string.web_bottom_stop);
        forwardItem.setReddotVisible(false, showing);
        backItem.setEnabled(true);
        backItem.setReddotVisible(false, showing);
    }

    @Override
    public void onLoadFinished() {
        // Re-derives every item from the current tab, which replaces the stop state once the tab
        // has no pending load.
        updateForTab(getCurrentTab());
    }

    @Override
    protected void onSelectedChanged() {
        updateTabIcon();
    }

    public void setDownloadTabReddotVisible(boolean visible) {
        stopItem.setReddotVisible(visible, showing);
    }

    protected void setLoadProgress(float progress) {
        // Progress arrives as a fraction, so 0.42 becomes 42.
        super.setProgress((int) (progress * 100));
    }

    public void updateForTab(Tab tab) {
        if (tab == null) {
            return;
        }
        backItem.setReddotVisible(false, showing);
        forwardItem.setReddotVisible(false, showing);
        // A pending load takes priority over reader mode, which takes priority over plain forward.
        // Reader mode is never chosen for a blank tab.
        if (tab.hasPendingLoad()) {
            forwardItem.setId(R.id.action_stop_loading);
            forwardItem.setEnabled(true);
        } else {
            if (tab.isReadModeReady() && !tab.isBlank()) {
                forwardItem.setId(R.id.action_reader);
                forwardItem.setEnabled(true);
            } else {
                forwardItem.setId(R.id.action_forward);
                // Plain forward is enabled only when the tab has a page to go forward to.
                forwardItem.setEnabled(tab.canGoForward());
            }
        }
        // Here back follows the tab's history in every branch, unlike onLoadStarted, which enables
        // it unconditionally.
        backItem.setEnabled(tab.canGoBack());
        updateNavigationIcons(tab);
    }

}
