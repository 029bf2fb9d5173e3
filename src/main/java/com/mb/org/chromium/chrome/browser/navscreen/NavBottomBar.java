/*
 * A bottom action bar that inflates its own layout, makes itself the click listener of its back,
 * new-tab and incognito buttons, and forwards each click to one optional NavActionListener. The
 * host sets that listener, switches the incognito icon between its selected and unselected images,
 * and enables or disables the buttons while the overview is busy.
 */
package com.mb.org.chromium.chrome.browser.navscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.m.jalteria.mini.R;

public class NavBottomBar extends FrameLayout implements View.OnClickListener {
    private View backButton;
    private View addTabButton;
    private ImageView incognitoButton;
    private NavActionListener navActionListener;

    /**
     * initViews must run before the listeners are attached, because the three button fields stay
     * null until the layout has been inflated and looked up.
     */
    public NavBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        backButton.setOnClickListener(this);
        addTabButton.setOnClickListener(this);
        incognitoButton.setOnClickListener(this);
    }

    /**
     * inflate with this as root attaches the nav_bottom_bar children to this FrameLayout, so the
     * findViewById calls that follow search those children.
     */
    public void initViews() {
        inflate(getContext(), R.layout.nav_bottom_bar, this);
        addTabButton = findViewById(R.id.nav_action_new_tab);
        backButton = findViewById(R.id.nav_action_back);
        incognitoButton = (ImageView) findViewById(R.id.nav_bar_action_switch_incognito);
    }

    public void setIncognitoSelected(boolean selected) {
        if (selected) {
            incognitoButton.setImageResource(R.drawable.nav_bar_action_switch_incognito_selected);
        } else {
            incognitoButton.setImageResource(R.drawable.nav_bar_action_switch_incognito_unselected);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the stored fields. With no listener set, clicks
        // are silently dropped.
        if (v == backButton) {
            if (navActionListener != null) {
                navActionListener.onBackClicked();
            }
        } else if (v == addTabButton) {
            if (navActionListener != null) {
                navActionListener.onNewTabClicked();
            }
        } else if (v == incognitoButton) {
            if (navActionListener != null) {
                navActionListener.onIncognitoToggle();
            }
        }
    }

    /**
     * @param enable true to enable the add-tab button.
     */
    public void setAddTabButtonEnable(boolean enable) {
        addTabButton.setEnabled(enable);
    }

    /**
     * Used by the host while a tab is pressed or the incognito countdown is showing.
     */
    public void setAllButtonsEnable(boolean enable) {
        incognitoButton.setEnabled(enable);
        backButton.setEnabled(enable);
        addTabButton.setEnabled(enable);
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setNavActionListener(NavActionListener navActionListener) {
        this.navActionListener = navActionListener;
    }

    /**
     * Called when the night mode setting changes.
     * @param nightMode whether night mode is on
     */
    public void setNightMode(boolean nightMode) {
    }

    /**
     * Callback for action on this bottom nav bar
     */
    public interface NavActionListener {
        void onNewTabClicked();

        void onBackClicked();

        void onIncognitoToggle();
    }
}
