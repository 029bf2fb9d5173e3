/*
 * Lays out the tablet read mode menu as a grid inflated into itself, always in three columns and
 * at the landscape menu height. In both orientations onLayout places the children in fixed-width
 * columns separated by equal gaps. It uses a pad-specific item width in portrait and the phone
 * landscape width otherwise. Only outside portrait does onMeasure size every child to that width
 * and an equal share of the height; in portrait, measuring is left to GridMenuLayout.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.menu.GridMenuLayout;

public class ReadModeCustomMenuViewPad extends GridMenuLayout {
    /**
     * Starts at 0, which is not portrait, so the landscape passes apply until setWindowOrientation
     * runs.
     */
    private int windowOrientation;
    private Context context;
    private View contentView;
    private LinearLayout.LayoutParams contentParams;

    public ReadModeCustomMenuViewPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with a root returns the root, so contentView is this menu itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.mb_readmode_custom_menu_pad, this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (windowOrientation == Configuration.ORIENTATION_PORTRAIT) {
            final int count = getChildCount();
            if (count == 0) {
                return;
            }
            // Uses the inherited rowCount as it stands, since this class computes it only in the
            // non-portrait measure pass. Spare width is split into columnCount + 1 equal gaps.
            // Example: with width 900, item width 240 and 3 columns, each gap is (900 - 720) / 4 =
            // 45, so the third item starts at 2 * 240 + 3 * 45 = 615 past the left padding.
            final int width = r - l - getPaddingLeft() - getPaddingRight();
            final int height = b - t - getPaddingTop() - getPaddingBottom();

            int columnWidth = this.context.getResources().getDimensionPixelOffset(R.dimen.readmode_menu_item_landscape_pad);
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
        } else {
            final int count = getChildCount();
            if (count == 0) {
                return;
            }
            final int width = r - l - getPaddingLeft() - getPaddingRight();
            final int height = b - t - getPaddingTop() - getPaddingBottom();

            // Same placement as the portrait branch but with the phone landscape item width; here
            // rowCount comes from onMeasure.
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
            int width = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
            int height = getDefaultSize(getSuggestedMinimumHeight(), heightSpec);
            setMeasuredDimension(width, height);
            int usableHeight = getMeasuredHeight();
            final int count = getChildCount();
            if (count == 0) {
                return;
            }
            // Rounds the row count up. Example: 5 items in 3 columns give 2 rows.
            if (count % columnCount == 0)
                rowCount = count / columnCount;
            else
                rowCount = count / columnCount + 1;

            int columnWidth = context.getResources().getDimensionPixelOffset(R.dimen.readmode_menu_item_landscape);
            int rowHeight = (usableHeight - getPaddingTop() - getPaddingBottom()) / rowCount;
            if (columnWidth < 0)
                columnWidth = 0;
            if (rowHeight < 0)
                rowHeight = 0;
            // Children get the exact cell size, matching the bounds onLayout assigns.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    /**
     * Both orientations set the same height and three columns, so the lasting effect of the
     * orientation is which measure and layout branch runs. Setting new params on this view
     * requests a fresh layout.
     */
    public void setWindowOrientation(int orientation) {
        windowOrientation = orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            contentParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelOffset(R.dimen.landscape_custom_menu_height));
            contentView.setLayoutParams(contentParams);
            setColumnCount(3);
        } else {
            contentParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelOffset(R.dimen.landscape_custom_menu_height));
            contentView.setLayoutParams(contentParams);
            setColumnCount(3);

        }
    }
}
