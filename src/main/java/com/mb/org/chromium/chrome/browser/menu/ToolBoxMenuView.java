/*
 * A vertical toolbox menu of four ListMenuItem rows (translate, find in page, data saving and web
 * mode) built in the order of menuIds. The view registers for network-state broadcasts, and their
 * night-mode callback repaints the window background and every row. updateForTab enables or
 * disables rows for a tab and syncs the two switch rows with BrowserPreferences. A click on any
 * row goes to the BrowserMenuController together with a callback that refreshes the rows against
 * the controller's current tab.
 */
package com.mb.org.chromium.chrome.browser.menu;

import app.translate.TranslateUtils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;

import app.menu.BrowserMenuController;

import app.network.NetworkStateListener;

import core.registry.ListenerBroadcaster;

import com.mb.org.chromium.chrome.browser.tab.Tab;

public class ToolBoxMenuView extends LinearLayout implements View.OnClickListener, NetworkStateListener {
    /**
     * The order here is the rows' top-to-bottom order; translate is flagged as top item and web
     * mode as bottom item for their end backgrounds, so reordering means moving those flags too.
     */
    private final int[] menuIds;
    private BrowserMenuController presenter;
    private Context context;
    private ListMenuItem findInPageItem;
    private ListMenuItem bandwidthItem;
    private ListMenuItem translateItem;
    private ListMenuItem webModeItem;

    public ToolBoxMenuView(Context context, BrowserMenuController browserMenuController) {
        super(context);
        this.menuIds = new int[]{R.id.action_menu_translate, R.id.action_menu_find_in_page, R.id.action_menu_bandwidth, R.id.action_menu_web_mode};
        this.context = context;
        this.presenter = browserMenuController;
        setOrientation(LinearLayout.VERTICAL);
        // Rows are built and tinted for the current night mode before the view registers for
        // broadcasts.
        setup();
        ListenerBroadcaster.addListener(NetworkStateListener.class, this);
    }

    private void setup() {
        addMenuItems();
        // This must follow addMenuItems: applyNightToItems touches all four row fields, and each
        // row's applyNightMode reads the top and bottom flags set there.
        onNightModeChanged(BrowserPreferences.getInstance().isNightReadMode());
    }

    private void addMenuItems() {
        int i = 0;
        while (true) {
            int[] ids = this.menuIds;
            if (i >= ids.length) {
                return;
            }
            int id = ids[i];
            // Snapshot is skipped, and an id matched by no branch below adds no row.
            if (id != R.id.action_menu_snapshot) {
                if (id == R.id.action_menu_find_in_page) {
                    this.findInPageItem = new ListMenuItem(this.context, id);
                    this.findInPageItem.setImageResource(R.drawable.custom_menu_find_page);
                    this.findInPageItem.setTextTile(R.string.action_menu_text_find_in_page);
                    this.findInPageItem.setOnClickListener(this);
                    // Each row has weight 1, so the rows share spare vertical space equally.
                    this.findInPageItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    addView(this.findInPageItem);
                } else if (id == R.id.action_menu_bandwidth) {
                    this.bandwidthItem = new ListMenuItem(this.context, id);
                    this.bandwidthItem.setImageResource(R.drawable.toolbox_reduce_data_usage_drawable);
                    this.bandwidthItem.setTextTile(R.string.pref_save_bandwidth_mode_title);
                    // 0 is View.VISIBLE; the switch must be visible for setSelected to drive its
                    // checked state.
                    this.bandwidthItem.setItemSwitchVisibility(0);
                    this.bandwidthItem.setOnClickListener(this);
                    this.bandwidthItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    addView(this.bandwidthItem);
                } else if (id == R.id.action_menu_translate) {
                    this.translateItem = new ListMenuItem(this.context, id);
                    // Set before setup's night-mode pass, which is where the top background is
                    // chosen.
                    this.translateItem.setTopItem(true);
                    this.translateItem.setImageResource(R.drawable.custom_menu_translate);
                    this.translateItem.setTextTile(R.string.translate_page);
                    this.translateItem.setOnClickListener(this);
                    this.translateItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    addView(this.translateItem);
                } else if (id == R.id.action_menu_web_mode) {
                    this.webModeItem = new ListMenuItem(this.context, id);
                    this.webModeItem.setBottomItem(true);
                    this.webModeItem.setImageResource(R.drawable.custom_menu_web);
                    this.webModeItem.setTextTile(R.string.action_menu_text_web_mode);
                    this.webModeItem.setItemSwitchVisibility(0);
                    this.webModeItem.setOnClickListener(this);
                    this.webModeItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    addView(this.webModeItem);
                }
            }
            i++;
        }
    }

    private void updateItemsEnabled(Tab tab) {
        // Native UI pages disable find in page and translate, and translate is also disabled for
        // URLs that TranslateUtils.isTranslateUrl accepts; the two switch rows are not touched
        // here.
        boolean enabled = !tab.isNativeUi();
        this.findInPageItem.setEnabled(enabled);
        this.translateItem.setEnabled(enabled && !TranslateUtils.isTranslateUrl(tab.getUrl()));
    }

    /**
     * All four rows must exist; addMenuItems creates them because menuIds holds all four ids.
     */
    private void applyNightToItems(boolean night) {
        this.findInPageItem.applyNightMode(night);
        this.bandwidthItem.applyNightMode(night);
        this.translateItem.applyNightMode(night);
        this.webModeItem.applyNightMode(night);
    }

    @Override
    public void onNightModeChanged(boolean night) {
        setWindowBackground(night);
        applyNightToItems(night);
    }

    public void setWindowBackground(boolean night) {
        setBackgroundResource(night ? R.drawable.custom_menu_window_bg_night : R.drawable.custom_menu_window_bg);
    }

    public void updateForTab(Tab tab) {
        // A null tab leaves every row as it was.
        if (tab == null) {
            return;
        }
        updateItemsEnabled(tab);
        BrowserPreferences prefs = BrowserPreferences.getInstance();
        // setSelected also sets the checked state of this row's visible switch.
        this.bandwidthItem.setSelected(prefs.isSaveBandwidthMode());
        // Web mode shows as selected only when the user-agent type equals 1.
        this.webModeItem.setSelected(prefs.getUserAgentType() == 1);
    }

    @Override
    public void onClick(View view) {
        // The clicked row is passed on; the Runnable asks the controller for its current tab
        // rather than holding a tab from click time.
        this.presenter.showPopupView(view, new Runnable() {
            @Override
            public void run() {
                ToolBoxMenuView.this.updateForTab(ToolBoxMenuView.this.presenter.getCurrentTab());
            }
        });
    }
}
