/*
 * Lays out the phone read mode menu as a grid inflated into itself. In portrait it leaves
 * measuring and placing to GridMenuLayout. In any other orientation, onMeasure sizes every child
 * to a fixed column width from resources and an equal share of the height, and onLayout places the
 * children row by row with equal gaps between columns. setWindowOrientation must run first to set
 * the orientation, height, column count and exit item look, since both passes branch on
 * windowOrientation and read columnCount.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.menu.GridMenuLayout;

public class ReadModeCustomMenuView extends GridMenuLayout {
    /**
     * Starts at 0, which is not portrait, so the custom passes apply until setWindowOrientation is
     * called.
     */
    private int windowOrientation;
    private Context context;
    private View contentView;
    private View exitButton;
    private View exitTextView;
    private LinearLayout.LayoutParams contentParams;
    private FrameLayout.LayoutParams textParams;

    public ReadModeCustomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with a root attaches the layout to this view and returns the root, so
        // contentView is this menu itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.mb_readmode_custom_menu, this);
        exitButton = contentView.findViewById(R.id.action_menu_exit);
        exitTextView = contentView.findViewById(R.id.action_menu_text_exit);
        // One params object is reused: setWindowOrientation changes its bottom margin and assigns
        // it to the exit label again.
        textParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.BOTTOM;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (windowOrientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onLayout(changed, l, t, r, b);
        } else {
            final int count = getChildCount();
            if (count == 0) {
                return;
            }
            // Relies on rowCount as computed by onMeasure. Columns have a fixed width, and the
            // spare width is split into columnCount + 1 equal gaps. Example: with width 1000,
            // column width 200 and 4 columns, each gap is (1000 - 800) / 5 = 40, so column 2
            // starts at 2 * 200 + 3 * 40 = 520 past the left padding.
            final int width = r - l - getPaddingLeft() - getPaddingRight();
            final int height = b - t - getPaddingTop() - getPaddingBottom();

            int columnWidth = this.context.getResources().getDimensionPixelOffset(R.dimen.readmode_menu_item_landscape);
            int rowHeight = height / rowCount;
            if (columnWidth < 0)
                columnWidth = 0;
            if (rowHeight < 0)
                rowHeight = 0;
            int translateX = (width - columnWidth * columnCount) / (columnCount + 1);
            for (int i = 0; i < count; i++) {
                View v = getChildAt(i);
                int columnNumber = i % columnCount;
                int rowNumber = i / columnCount;
                int positionX = getPaddingLeft() + columnNumber * (columnWidth) + translateX * (columnNumber + 1);
                int positionY =  getPaddingTop() + rowNumber * (rowHeight);
                v.layout(positionX, positionY, positionX + columnWidth, positionY + rowHeight);
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (windowOrientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onMeasure(widthSpec, heightSpec);
        } else {
            // Takes the size the parent allows; the children do not affect it.
            int width = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
            int height = getDefaultSize(getSuggestedMinimumHeight(), heightSpec);
            setMeasuredDimension(width, height);
            int usableHeight = getMeasuredHeight();
            final int count = getChildCount();
            if (count == 0) {
                return;
            }
            // Rounds the row count up. Example: 7 items in 4 columns give 2 rows, so with 200 px
            // of usable height each row is 100 px tall.
            if (count % columnCount == 0)
                rowCount = count / columnCount;
            else
                rowCount = count / columnCount + 1;

            int columnWidth = context.getResources().getDimensionPixelOffset(R.dimen.readmode_menu_item_landscape);
            int rowHeight = (usableHeight - getPaddingTop() - getPaddingBottom()) / rowCount;
            // Negative sizes are clamped to 0 so the exact measure specs below stay valid.
            if (columnWidth < 0)
                columnWidth = 0;
            if (rowHeight < 0)
                rowHeight = 0;
            int childWidthSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    /**
     * Besides storing the orientation, resizes this menu through LinearLayout params, which
     * assumes the parent is a LinearLayout, and moves the exit label's bottom margin. The exit
     * background follows the night read mode preference at the time of the call, so a later change
     * to that preference shows only after this runs again.
     */
    public void setWindowOrientation(int orientation) {
        windowOrientation = orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            contentParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelOffset(R.dimen.landscape_custom_menu_height));
            contentView.setLayoutParams(contentParams);
            textParams.setMargins(0, 0, 0,
                    context.getResources().getDimensionPixelOffset(R.dimen.portrait_menu_text_bottom_margin_first_row));
            exitTextView.setLayoutParams(textParams);
            exitButton.setBackgroundResource(BrowserPreferences.getInstance().isNightReadMode()
                    ? R.drawable.landscape_menu_exit_night
                    : R.drawable.landscape_menu_exit);
            // Four columns outside portrait and three in portrait; onMeasure derives rowCount from
            // this.
            setColumnCount(4);
        } else {
            contentParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelOffset(R.dimen.portrait_custom_menu_height_single_page));
            contentView.setLayoutParams(contentParams);
            textParams.setMargins(0, 0, 0,
                    context.getResources().getDimensionPixelOffset(R.dimen.portrait_menu_text_bottom_margin_second_row));
            exitTextView.setLayoutParams(textParams);
            exitButton.setBackgroundResource(BrowserPreferences.getInstance().isNightReadMode()
                    ? R.drawable.action_readmode_exit_night
                    : R.drawable.action_readmode_exit);
            setColumnCount(3);
        }
    }
}
