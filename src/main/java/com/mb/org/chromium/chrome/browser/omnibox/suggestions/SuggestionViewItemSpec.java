/*
 * Lays out a suggestion row with a large icon, an optional description under it, and a title
 * stacked with an optional rating bar and subtitle to the icon's right, plus an action button at
 * the right edge. bindItem shows or hides the description. That visibility then drives both
 * resolveHeight, which sizes the row, and onLayout, which centers the icon-plus-description block
 * vertically and centers the title stack on the icon's height.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m.jalteria.mini.R;

public class SuggestionViewItemSpec extends SuggestionViewItem {
    /**
     * Inflated without a parent and added as an extra child; its GONE or VISIBLE state is what
     * switches the description block on or off in sizing and layout.
     */
    private TextView descriptionView;
    private int topSpace;
    private int spaceSize;

    /**
     * Overwrites the inherited icon size with the spec dimensions and registers the view as its
     * own click listener.
     */
    public SuggestionViewItemSpec(Context context) {
        super(context);

        descriptionView = (TextView) TextView.inflate(context, R.layout.suggestion_item_description_text_view, null);
        addView(descriptionView);

        setOnClickListener(this);

        Resources resources = context.getResources();
        iconWidth = resources.getDimensionPixelSize(R.dimen.suggestion_icon_width_spec);
        iconHeight = resources.getDimensionPixelSize(R.dimen.suggestion_icon_height_spec);

        topSpace = resources.getDimensionPixelSize(R.dimen.suggestion_item_top_space_spec);
        spaceSize = resources.getDimensionPixelSize(R.dimen.suggestion_space_spec);
    }

    @Override
    public void bindItem(SuggestItem suggestItem) {
        super.bindItem(suggestItem);
        if (suggestItem != null) {
            if (!TextUtils.isEmpty(suggestItem.discription)) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(suggestItem.discription);
            } else {
                // The text is also cleared, so a hidden description keeps no text from the
                // previous item.
                descriptionView.setVisibility(View.GONE);
                descriptionView.setText(null);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // heightMin is the height of the left block: the icon, plus the description and one
        // spaceSize gap when shown.
        int heightMin = iconHeight;
        // from the right float actionbutton
        int buttonWidth = getPaddingRight();
        if (isViewVisible(descriptionView)) {
            heightMin += descriptionView.getMeasuredHeight() + spaceSize;
        }
        if (isViewVisible(actionButton)) {
            // Pinned inside the right padding and vertically centered: minus and plus bind before
            // the shift, so top is (height - buttonHeight) >> 1 and bottom is (height +
            // buttonHeight) >> 1.
            actionButtonLayout.layout(getWidth() - buttonWidth - actionButtonLayout.getMeasuredWidth(), getHeight() - actionButtonLayout.getMeasuredHeight() >> 1, getWidth() - buttonWidth, getHeight() + actionButtonLayout.getMeasuredHeight() >> 1);
        }

        // layout icon
        int left = getPaddingLeft();
        // Centers the left block; e.g. measured height 80, iconHeight 40, description 20,
        // spaceSize 4 give heightMin 64 and top 8, and the description then spans 52 to 72, flush
        // with the block's bottom.
        int top = getMeasuredHeight() - heightMin >> 1;

        iconView.layout(left, top, left + iconView.getMeasuredWidth(), top + iconView.getMeasuredHeight());
        if (isViewVisible(descriptionView)) {
            descriptionView.layout(left, top + heightMin - descriptionView.getMeasuredHeight(), left + descriptionView.getMeasuredWidth(), top + heightMin);
        }

        // Title height without its bottom padding, so the row below starts right under the title
        // text.
        int titleButtomPadding = titleView.getMeasuredHeight() - titleView.getPaddingBottom();
        int titleTop = top + (iconHeight - titleButtomPadding >> 1);
        // layout title
        int iconRight = iconView.getRight();

        if (isViewVisible(ratingBar)) {
            // layout ratingbar with rating Value
            if (isViewVisible(subtitleView)) {
                // The title, rating and subtitle stack is centered on the icon height; e.g.
                // iconHeight 40, rating 10, spaceSize 4, title text 16 and no subtitle give pivot
                // 30 and titleTop top + 5, so the rating bar spans top + 25 to top + 35.
                int pivot = ratingBar.getMeasuredHeight() + spaceSize + titleButtomPadding + spaceSize + subtitleView.getMeasuredHeight();
                titleTop = top + ((iconHeight - pivot)  >> 1);
            } else {
                int pivot = ratingBar.getMeasuredHeight() + spaceSize + titleButtomPadding;
                titleTop = top + ((iconHeight - pivot)  >> 1);
            }

            // layout ratingbar
            int ratingTop = titleTop + titleButtomPadding + spaceSize;
            ratingBar.layout(titleView.getPaddingLeft() + iconRight, ratingTop, titleView.getPaddingLeft() + iconRight + ratingBar.getMeasuredWidth(), ratingTop + ratingBar.getMeasuredHeight());
            // layout subtitleview
            if (isViewVisible(subtitleView)) {
                subtitleView.layout(iconRight, ratingBar.getBottom() + spaceSize, iconRight + subtitleView.getMeasuredWidth(), ratingBar.getBottom() + spaceSize + subtitleView.getMeasuredHeight());
            }
        } else {
            if (isViewVisible(subtitleView)) {
                int pivot = subtitleView.getMeasuredHeight() + spaceSize + titleButtomPadding;
                titleTop = top + ((iconHeight - pivot)  >> 1);
                int subtitleTop = titleTop + titleButtomPadding + spaceSize;
                subtitleView.layout(iconRight, subtitleTop, iconRight + subtitleView.getMeasuredWidth(), subtitleTop + subtitleView.getMeasuredHeight());
            }
        }
        // Placed last because titleTop depends on which optional rows are visible.
        titleView.layout(iconRight, titleTop, iconRight + titleView.getMeasuredWidth(), titleTop + titleView.getMeasuredHeight());
    }

    @Override
    protected int resolveHeight(int width, int lines) {
        // The icon plus topSpace above and below; a shown description adds its height and a gap,
        // e.g. 40 + 2 * 8 + 20 + 4 = 80.
        int height = iconHeight + (topSpace << 1);
        if (isViewVisible(descriptionView)) {
            int size = width - getPaddingLeft() - getPaddingRight() - actionButton.getMeasuredWidth();
            // Measured here, at most the content width minus the action button and with
            // unspecified height, so onLayout can use its measured size.
            descriptionView.measure(MeasureSpec.AT_MOST | size, 0);
            height += descriptionView.getMeasuredHeight() + spaceSize;
        }
        return height;
    }
}
