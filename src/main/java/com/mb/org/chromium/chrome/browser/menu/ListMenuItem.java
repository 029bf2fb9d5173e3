/*
 * A single menu-list row: an icon, a title, an optional red-dot tips image, an optional switch and
 * a trailing arrow, all inflated from one layout into this LinearLayout. Colours do not come from
 * state lists. Enabled, selected and night-mode flags are stored on the child views and in fields,
 * and each change re-tints the icon and title by hand. applyNightMode is the only place that picks
 * the top, bottom or middle background, so setTopItem or setBottomItem must be called before it.
 * setSelected keeps a visible switch's checked state in step with the row's selection.
 */
package com.mb.org.chromium.chrome.browser.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import app.browser.ViewUtils;

import mb.jalteria.common.util.ConfigUtils;

import com.m.jalteria.mini.R;

public class ListMenuItem extends LinearLayout {
    private AppCompatImageView itemImage;
    private TextView itemTitle;
    private ImageView tipsImage;
    private SwitchCompat itemSwitch;
    private ImageView rightArrow;
    private Context context;
    /**
     * Last value passed to applyNightMode; the tint helpers read it to choose night colours.
     */
    private boolean nightMode;
    /**
     * Set through setTopItem and setBottomItem and read only in applyNightMode; if both are true,
     * the top background wins.
     */
    private boolean topItem;
    private boolean bottomItem;

    public ListMenuItem(Context context, int id) {
        super(context);
        this.context = context;
        initViews();
        setId(id);
    }

    private void initViews() {
        // Inflating with this row as the root makes the layout's views children of the row, which
        // the findViewById calls below rely on.
        LayoutInflater.from(this.context).inflate(R.layout.custom_menu_list_item, this);
        this.itemImage = (AppCompatImageView) findViewById(R.id.item_image);
        this.itemTitle = (TextView) findViewById(R.id.item_text);
        this.tipsImage = (ImageView) findViewById(R.id.item_tips);
        this.itemSwitch = (SwitchCompat) findViewById(R.id.item_switch);
        this.rightArrow = (ImageView) findViewById(R.id.item_right_arrow);
        // Mirror the arrow for right-to-left layouts
        if (ViewUtils.isRtl()) {
            this.rightArrow.setScaleX(-1.0f);
        }
    }

    /**
     * Enabled colours are the same by day and night; when disabled, only the icon colour has a
     * night variant, not its background.
     */
    private void setIconEnabled(boolean enabled) {
        if (enabled) {
            ConfigUtils.tintDrawable(this.itemImage.getDrawable(), ContextCompat.getColor(this.context, R.color.custom_menu_list_item_icon_normal));
            ConfigUtils.tintDrawable(this.itemImage.getBackground(), ContextCompat.getColor(this.context, R.color.custom_menu_list_item_icon_bg_normal));
            return;
        }
        ConfigUtils.tintDrawable(this.itemImage.getDrawable(), ContextCompat.getColor(this.context, this.nightMode ? R.color.custom_menu_list_item_icon_disabled_night : R.color.custom_menu_list_item_icon_disabled));
        ConfigUtils.tintDrawable(this.itemImage.getBackground(), ContextCompat.getColor(this.context, R.color.custom_menu_list_item_icon_bg_disabled));
    }

    // Dims the icon, its background and the switch while night mode is on
    private void setIconNightMode(boolean night) {
        // Icon alpha is 75 at night when selected, 122 at night when unselected, and fully opaque
        // 255 by day; isSelected is read here, so selection must be updated before this runs.
        this.itemImage.setImageAlpha(night ? isSelected() ? 75 : 122 : 255);
        this.itemImage.getBackground().setAlpha(night ? 75 : 255);
        // The switch drawables are dimmed only while the switch is shown; hiding it later keeps
        // whatever alpha it had.
        if (this.itemSwitch.getVisibility() == View.VISIBLE) {
            this.itemSwitch.getThumbDrawable().setAlpha(night ? 75 : 255);
            this.itemSwitch.getTrackDrawable().setAlpha(night ? 75 : 255);
        }
    }

    private void setIconSelected(boolean selected) {
        ConfigUtils.tintDrawable(this.itemImage.getDrawable(), ContextCompat.getColor(this.context, selected ? R.color.custom_menu_list_item_icon_enabled : R.color.custom_menu_list_item_icon_normal));
        // Re-applied after tinting so the alpha follows the new selection state.
        setIconNightMode(this.nightMode);
    }

    private void setTitleEnable(boolean enabled) {
        // Enabled and night together pick one of four colours: normal, night, disabled or
        // disabled-night.
        this.itemTitle.setTextColor(ContextCompat.getColor(this.context, enabled ? this.nightMode ? R.color.custom_menu_text_color_night : R.color.custom_menu_text_color : this.nightMode ? R.color.custom_menu_text_color_disabled_night : R.color.custom_menu_text_color_disabled));
    }

    public boolean isItemSwitchVisible() {
        // 0 is View.VISIBLE.
        return this.itemSwitch.getVisibility() == 0;
    }

    public void applyNightMode(boolean night) {
        int bottomBackground;
        int topBackground;
        // Stored first because setTitleEnable and setIconEnabled below read nightMode.
        this.nightMode = night;
        if (this.topItem) {
            if (night) {
                topBackground = R.drawable.custom_menu_item_top_bg_night;
            } else {
                topBackground = R.drawable.custom_menu_item_top_bg;
            }
            setBackgroundResource(topBackground);
        } else if (this.bottomItem) {
            if (night) {
                bottomBackground = R.drawable.custom_menu_item_bottom_bg_night;
            } else {
                bottomBackground = R.drawable.custom_menu_item_bottom_bg;
            }
            setBackgroundResource(bottomBackground);
        } else {
            setBackgroundResource(night ? R.drawable.custom_menu_list_bg_night : R.drawable.custom_menu_list_bg);
        }
        // The title's own enabled flag, copied onto it by setEnabled, decides its colour here.
        setTitleEnable(this.itemTitle.isEnabled());
        boolean isSelected = isSelected();
        // A selected row takes the selected tint even when disabled; otherwise the icon gets the
        // enabled or disabled tint.
        if (isSelected) {
            setIconSelected(true);
        } else {
            setIconEnabled(this.itemImage.isEnabled());
        }
        setIconNightMode(night);
        this.tipsImage.setImageResource(night ? R.drawable.ic_notify_reddot_flag_night : R.drawable.ic_notify_reddot_flag);
    }

    public ImageView getItemImage() {
        return this.itemImage;
    }

    public TextView getmItemTitle() {
        return this.itemTitle;
    }

    public void setBottomItem(boolean bottomItem) {
        this.bottomItem = bottomItem;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The flags are copied onto the children so that applyNightMode can read them back later
        // through isEnabled.
        super.setEnabled(enabled);
        this.itemTitle.setEnabled(enabled);
        this.itemImage.setEnabled(enabled);
        setTitleEnable(enabled);
        setIconEnabled(enabled);
    }

    public void setImageDrawable(Drawable drawable) {
        this.itemImage.setImageDrawable(drawable);
    }

    public void setImageResource(int resId) {
        this.itemImage.setImageResource(resId);
        // Re-running selection tints the newly loaded drawable, and it also resets a visible
        // switch to the current selection.
        setSelected(isSelected());
    }

    public void setItemRightArrowVisibility(int visibility) {
        this.rightArrow.setVisibility(visibility);
    }

    public void setItemSwitchClickListenter(View.OnClickListener onClickListener) {
        this.itemSwitch.setOnClickListener(onClickListener);
    }

    public void setItemSwitchListenter(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.itemSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void setItemSwitchVisibility(int visibility) {
        this.itemSwitch.setVisibility(visibility);
    }

    public void setItemTipsVisibility(int visibility) {
        this.tipsImage.setVisibility(visibility);
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first because setIconSelected reads isSelected through setIconNightMode.
        super.setSelected(selected);
        setIconSelected(selected);
        if (this.itemSwitch.getVisibility() == 0) {
            // setChecked notifies any listener registered through setItemSwitchListenter.
            this.itemSwitch.setChecked(selected);
        }
    }

    public void setTextColorList(ColorStateList colorStateList) {
        this.itemTitle.setTextColor(colorStateList);
    }

    public void setTextColorResource(int color) {
        this.itemTitle.setTextColor(color);
    }

    public void setTextTile(int resId) {
        this.itemTitle.setText(resId);
    }

    public void setTipsResource(int resId) {
        this.tipsImage.setImageResource(resId);
    }

    public void setTopItem(boolean topItem) {
        this.topItem = topItem;
    }
}
