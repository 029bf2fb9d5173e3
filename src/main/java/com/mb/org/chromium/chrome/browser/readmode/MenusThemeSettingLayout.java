/*
 * The theme panel of the reader menu: a horizontal strip of theme swatches built from a list of
 * ThemeItems. Each item view is tagged with its index. A tap checks that swatch, unchecks the
 * previous one and reports the index to the ThemeChangeListener through a ThemeSelectListener set
 * in createContentView. setCheck selects a swatch without reporting it. The selected index lives
 * in the outer currentThemePosition field, which the inner strip reads and writes.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m.jalteria.mini.R;

import java.util.List;

public class MenusThemeSettingLayout extends AbsMiuiMenuLayout {

    private ThemeSelectLayout themeSelectLayout;
    /**
     * View.setTag(int, Object) requires an id resource as its key, so an existing id is reused to
     * store each item's index.
     */
    public static final int themeTagKey = R.id.theme_select_content;

    private ThemeChangeListener themeChangeListener;
    public MenusThemeSettingLayout(Context context, List<ReadModeMenu.ThemeItem> themeItems) {
        // The strip already exists after super(context), because createContentView ran there. By
        // the time addThemes runs, currentThemePosition has been reset to -1, so every swatch is
        // added unchecked.
        super(context);
        themeSelectLayout.addThemes(context, themeItems);
    }

    /**
     * Set the callback when new theme selected.
     * */
    private void setOnThemeSelectListener(ThemeSelectListener themeSelectListener) {
        themeSelectLayout.setSelectListener(themeSelectListener);
    }

    /**
     * -1 means no theme is checked yet. It changes only through a tap or through setCheck.
     */
    private int currentThemePosition = -1;
    public int getCurrentThemePosition() {
        return currentThemePosition;
    }

    @Override
    protected View createContentView(Context context) {
        // This runs inside the superclass constructor. themeSelectLayout has no field initializer,
        // so this assignment is not overwritten afterwards.
        themeSelectLayout = new ThemeSelectLayout(getContext());
        setOnThemeSelectListener(new ThemeSelectListener() {
            @Override
            public void onThemeSelected(int position) {
                // themeChangeListener is called without a null check, so setOnThemeChangeListener
                // must be called before the user can tap a swatch.
                themeChangeListener.onThemeChanged(position);
            }
        });
        return themeSelectLayout;
    }

    @Override
    public void onApplyConfig(ReadModeMenu.ReadModeConfig config, ReadModeSettings settings) {
        // The title color is passed on to the strip's highlightItem.
        themeSelectLayout.highlightItem(settings.getTitleColor());
    }

    public void setCheck(int p) {
        // A programmatic check: it updates the swatches and position but does not notify the theme
        // listener.
        themeSelectLayout.checkItem(p);
    }

    public void setOnThemeChangeListener(ThemeChangeListener listener) {
        this.themeChangeListener = listener;
    }

    public interface ThemeChangeListener {
        public void onThemeChanged(int pos);
    }

    /**
     * Centres its items inside a horizontally scrolling row. It tracks the checked swatch in
     * checkedItem, alongside the outer currentThemePosition.
     */
    class ThemeSelectLayout extends HorizontalScrollView {
        LinearLayout itemContainer = null;
        ThemeSelectItemView checkedItem = null;
        ThemeSelectListener selectListener;
        public ThemeSelectLayout(Context context) {
            super(context);
            itemContainer = new LinearLayout(context);
            itemContainer.setOrientation(LinearLayout.HORIZONTAL);
            itemContainer.setGravity(Gravity.CENTER);
            setPadding(50, 0, 50, 0);
            addView(itemContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setHorizontalScrollBarEnabled(false);
        }

        private View createItemView(ReadModeMenu.ThemeItem item, Context context) {
            View root = LayoutInflater.from(context).inflate(R.layout.mb_readmode_themesetting_item,
                    itemContainer, false);
            ThemeSelectItemView itemView = (ThemeSelectItemView) root.findViewById(R.id.ThemeSelectItemView);
            // OR-ing in 0xFF000000 forces full opacity whatever alpha the item carries. For
            // example, 0x336699 becomes 0xFF336699.
            itemView.setForegroundColor(0xFF000000 | item.getForegroundColor());
            itemView.setTextColor(0xFF000000 | item.getTextColor());
            TextView nameView = (TextView) root.findViewById(R.id.ThemeName);
            nameView.setText(item.getName());
            nameView.setTextColor(0xFF000000 | item.getTextColor());
            return root;
        }

        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index was stored under themeTagKey by addThemes, so every item view carries
                // one.
                Integer index = (Integer) v.getTag(themeTagKey);
                // Taps on the swatch already selected, or taps made while no select listener is
                // set, do nothing.
                if (selectListener != null && currentThemePosition != index) {
                    selectListener.onThemeSelected(index);
                    if (checkedItem == null) {
                        checkedItem = (ThemeSelectItemView) v.findViewById(R.id.ThemeSelectItemView);
                    } else {
                        if (checkedItem != v) {
                            checkedItem.setIsCheck(false);
                            checkedItem = (ThemeSelectItemView)v.findViewById(R.id.ThemeSelectItemView);
                        }
                    }
                    // The tapped swatch is checked and its index recorded only after the listener
                    // has been notified.
                    checkedItem.setIsCheck(true);
                    currentThemePosition = index;
                }
            }
        };

        public void highlightItem(int color) {

        }

        public void addThemes(Context context, List<ReadModeMenu.ThemeItem> themes) {
            for (int i = 0; i < themes.size(); ++i) {
                ReadModeMenu.ThemeItem item = themes.get(i);
                View itemView = createItemView(item, context);
                // Inflating with itemContainer as parent but without attaching gives the root
                // LinearLayout params from its layout XML. The fallback covers a root that has
                // none.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                           ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // The item's own left and right padding is reused as its margins in the row.
                layoutParams.leftMargin = itemView.getPaddingLeft();
                layoutParams.rightMargin = itemView.getPaddingRight();
                itemContainer.addView(itemView, layoutParams);
                itemView.setOnClickListener(itemClickListener);
                // The tag stores the item's position in the list, which is also its child index,
                // so checkItem can find the same view with getChildAt.
                itemView.setTag(themeTagKey, i);
                ThemeSelectItemView view = (ThemeSelectItemView) itemView.findViewById(R.id.ThemeSelectItemView);
                if (currentThemePosition == i) {
                    view.setIsCheck(true);
                }else {
                    view.setIsCheck(false);
                }
            }
        }

        /**
         * Check specified item in the ThemeSelect layout and uncheck the
         * previous checked item.
         */
        public void checkItem(int position) {
            // Positions outside the current children, or equal to the current one, are ignored.
            // With five themes, checkItem(5) does nothing.
            if (position < 0 || position >= itemContainer.getChildCount()
                    || position == currentThemePosition)
                return;
            View currentView = itemContainer.getChildAt(position);
            ThemeSelectItemView newSelectedView = (ThemeSelectItemView) currentView
                    .findViewById(R.id.ThemeSelectItemView);
            newSelectedView.setIsCheck(true);

            if (checkedItem != null) {
                checkedItem.setIsCheck(false);
            }

            currentThemePosition = position;
            // The new swatch is checked before the old one is unchecked, and then becomes the one
            // a later tap or checkItem will uncheck.
            checkedItem = newSelectedView;
        }

        public void setSelectListener(ThemeSelectListener listener) {
            this.selectListener = listener;
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
        }
    }

    public interface ThemeSelectListener {
        void onThemeSelected(int position);
    }
}
