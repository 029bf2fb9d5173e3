/*
 * Gathers the drawable and colour resources that read mode's bars and menus draw with, for the
 * mode given at construction. The first set of getters returns resource ids directly, and the
 * second set only forwards to the first, so a subclass that overrides a first-set getter changes
 * every forwarding getter with it. The divider drawable is built once per instance.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.m.jalteria.mini.R;

/**
 * The resources of the read mode bars and menus in one look (day here; NightReadModeMenu overrides
 * the icons for night). The menus read the second set of getters, which point at the first.
 */
public class ReadModeSettings {
    /**
     * ReadModeMenu.applyConfig passes MODE_NIGHT for a night config and MODE_DAY otherwise;
     * getMode hands the value back.
     */
    public static final int MODE_DAY = 0;
    public static final int MODE_NIGHT = 1;

    protected final Context context;
    private final int mode;
    private final Drawable dividerDrawable;

    public ReadModeSettings(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        // One pixel thick in the divider colour; getDivider returns this same object on every
        // call, so all views using it share one drawable.
        this.dividerDrawable = new DividerDrawable(context.getResources().getColor(R.color.readmode_divider), 1);
    }

    public int getMode() {
        return mode;
    }

    public int getMoreMenuIcon() {
        return R.drawable.action_readmode_moremenus;
    }

    public int getNightModeIcon() {
        return R.drawable.action_readmode_nightmode;
    }

    public int getThemeSettingIcon() {
        return R.drawable.action_readmode_themesetting;
    }

    public int getFontSettingIcon() {
        return R.drawable.action_readmode_fontsetting;
    }

    public Drawable getDivider() {
        return dividerDrawable;
    }

    public int getExitPortraitIcon() {
        return R.drawable.portrait_menu_exit;
    }

    public int getSwitchOrientationIcon() {
        return R.drawable.action_readmode_switchhv;
    }

    public int getExitLandscapeIcon() {
        return R.drawable.landscape_menu_exit;
    }

    public int getSmallerIcon() {
        return R.drawable.readmode_textsize_smaller;
    }

    public int getLargerIcon() {
        return R.drawable.readmode_textsize_larger;
    }

    public int getBookmarkIcon() {
        return R.drawable.action_readmode_bookmark;
    }

    public int getAddToDeskIcon() {
        return R.drawable.action_readmode_addtodesk;
    }

    /**
     * Resolved from the context's resources on each call, unlike the icon getters, which return
     * resource ids.
     */
    public int getTextColor() {
        return context.getResources().getColor(R.color.readmode_portrait_menu_text_color);
    }

    public int getBottomBarBackground() {
        return R.drawable.bg_bottom_bar;
    }

    // The names the bars and menus use.

    public int getMoreIcon() {
        // Forwards instead of returning the id itself, so an override of getMoreMenuIcon in a
        // subclass also applies here.
        return getMoreMenuIcon();
    }

    public int getThemeIcon() {
        return getThemeSettingIcon();
    }

    public int getFontSizeIcon() {
        return getFontSettingIcon();
    }

    public Drawable getDividerDrawable() {
        return getDivider();
    }

    public int getSmallerIconRes() {
        return getSmallerIcon();
    }

    public int getBiggerIconRes() {
        return getLargerIcon();
    }

    public int getBarBackground() {
        return getBottomBarBackground();
    }

    /**
     * Same drawable as getBarBackground, since both forward to getBottomBarBackground.
     */
    public int getBackgroundRes() {
        return getBottomBarBackground();
    }

    public int getTitleColor() {
        return getTextColor();
    }

    /**
     * Returns the same id as getAddToDeskIcon; the other Background-named getters below likewise
     * forward to icon getters.
     */
    public int getAddToDeskBackground() {
        return getAddToDeskIcon();
    }

    public int getHvSwapBackground() {
        return getSwitchOrientationIcon();
    }

    public int getNightModeBackground() {
        return getNightModeIcon();
    }

    public int getExitBackgroundPortrait() {
        return getExitPortraitIcon();
    }

    public int getExitBackgroundLandscape() {
        return getExitLandscapeIcon();
    }

    /** A line of one colour, height pixels high (LinearLayout dividers). */
    public static class DividerDrawable extends ColorDrawable {
        private final int height;

        public DividerDrawable(int color, int height) {
            super(color);
            this.height = height;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        /**
         * Width also reports height, so the line is height pixels thick whether the divider runs
         * across or down; DividerDrawable(color, 1) reports 1 by 1.
         */
        @Override
        public int getIntrinsicWidth() {
            return height;
        }
    }
}
