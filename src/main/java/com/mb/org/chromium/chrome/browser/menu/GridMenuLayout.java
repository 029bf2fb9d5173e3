/*
 * Lays children out in an equal-cell grid. onMeasure derives rowCount from the child count and
 * columnCount, raises it to minimumRowCount and measures every child to the exact cell size.
 * onLayout places child i at column i % columnCount and row i / columnCount, mirroring columns in
 * right-to-left layouts. onLayout relies on the rowCount written by onMeasure, so measuring must
 * come first.
 */
package com.mb.org.chromium.chrome.browser.menu;

import app.util.BrowserBootstrap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class GridMenuLayout extends ViewGroup {

	/**
	 * Starts at 1 and setColumnCount keeps it at 1 or more, so the divisions by columnCount cannot
	 * divide by zero.
	 */
	protected int columnCount = 1;
	protected int rowCount;
	private int minimumRowCount;

	public GridMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("RtlHardcoded")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	    
	    boolean isRtl = BrowserBootstrap.isRtl(this);

		int childCount = getChildCount();
		if (childCount == 0) return;

		int itemWidth = (r - l) - getPaddingStart() - getPaddingEnd();
		int itemHeight = (b - t) - getPaddingTop() - getPaddingBottom();

		int w = itemWidth / columnCount;
		// rowCount comes from the last onMeasure and is at least 1 whenever there are children.
		int h = itemHeight / rowCount;

		w = w < 0 ? 0 : w;
		h = h < 0 ? 0 : h;

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
		    // Example: with 3 columns, child 4 lands in column 1 of row 1.
		    int j = i % columnCount;
		    int m = i / columnCount;

		    int left = getPaddingStart() + j * w;
		    int top = getPaddingTop() + h * m;
			
			// Children past the first row that are MenuItemView get told their row index.
			if (m > 0 && child instanceof MenuItemView) {
				MenuItemView item = (MenuItemView) child;
				item.setRowPosition(m);
			}
		    if(isRtl) {
                // In right-to-left layouts the offset is counted from the right edge, e.g. width
                // 300, w 100 and column 0 give left 300 and a child spanning 200 to 300.
                left=(r - l)-left;
		        child.layout(left-w, top, left, top + h);
		    }else {
			child.layout(left, top, left + w, top + h);
		    }
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		int count = getChildCount();
		if (count == 0) return;
		int itemWidth;
		int itemHeight;

		// calculate row count
		if (count % columnCount == 0) {
			rowCount = count / columnCount;
		} else {
			rowCount = count / columnCount + 1;
		}

		if (rowCount < minimumRowCount) {
			rowCount = minimumRowCount;
		}

		// Cell sizes are clamped at zero below, so padding wider than the view yields empty cells
		// instead of negative sizes.
		itemWidth = (width - getPaddingLeft() - getPaddingRight()) / columnCount;
		itemHeight = (height - getPaddingTop() - getPaddingBottom()) / rowCount;

		itemHeight = itemHeight < 0 ? 0 : itemHeight;
		itemWidth = itemWidth < 0 ? 0 : itemWidth;

		int childWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
		for (int i = 0; i < count; i++) {
			View childItem = getChildAt(i);
			childItem.measure(childWidthSpec, childHeightSpec);
		}
	}

	public void setColumnCount(int col) {
		this.columnCount = col;
		// Values of zero or less fall back to one column.
		if (col <= 0) {
			this.columnCount = 1;
		}
	}

	public void setMinimumRowCount(int row) {
		minimumRowCount = row;
		// Negative values become 0, which means no minimum.
		if (row < 0) {
			minimumRowCount = 0;
		}
	}
}
