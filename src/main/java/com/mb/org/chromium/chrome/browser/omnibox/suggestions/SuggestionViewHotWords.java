/*
 * Row that shows hot search keywords as text chips, sized and coloured from dimension, colour and
 * array resources read once in the constructor. setKeyWords stores the keyword data, sets
 * pendingLayout and requests a layout. onLayout does its work only when the bounds changed or
 * pendingLayout is set, and detaching sets the flag again so a reattached row lays out afresh. On
 * each such pass the existing chip children are gathered into hotWordViews before all children are
 * removed. Night mode recolours every TextView child and the bottom margin strip.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider;

import java.util.ArrayList;

public class SuggestionViewHotWords extends BaseSuggestionView {
    private class HotWordTextView extends AppCompatTextView {
        protected HotWordTextView() {
            super(null);
        }
    }

    /**
     * The spacing values below are pixel sizes from dimension resources.
     */
    private int leftPadding;
    private int rightPadding;
    private int topPadding;
    private int bottomPadding;
    private int bottomMargin;
    private int innerLeftPadding;
    private int innerTopPadding;
    private int itemInterval;
    private int itemHeight;
    private float textSize;
    /**
     * Per-item background colours read from an integer array resource.
     */
    private int[] itemBgColors;
    private int textColor;
    private int nightTextColor;
    /**
     * Separator strip whose colour follows night mode and whose visibility setBottomMarginState
     * sets.
     */
    private View bottomMarginView;
    /**
     * One wrap-content params object shared by every instance of this class.
     */
    private static FrameLayout.LayoutParams layoutParams
            = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    static {
        new Paint();
    }

    /**
     * Null until setKeyWords supplies data.
     */
    private SuggestionAdapter.KeyWords hotWordsData = null;
    /**
     * Makes the next onLayout do its work even when the bounds did not change.
     */
    private boolean pendingLayout;
    /**
     * Collects chip views that onLayout takes out of the layout.
     */
    private ArrayList<HotWordTextView> hotWordViews;
    public SuggestionViewHotWords(Context context) {
        super(context);
        Resources res = context.getResources();
        leftPadding = res.getDimensionPixelSize(R.dimen.hot_words_left_padding);
        rightPadding = res.getDimensionPixelSize(R.dimen.hot_words_right_padding);
        topPadding = res.getDimensionPixelSize(R.dimen.hot_words_top_padding);
        bottomPadding = res.getDimensionPixelSize(R.dimen.hot_words_bottom_padding);
        bottomMargin = res.getDimensionPixelSize(R.dimen.hot_words_bottom_margin);
        itemInterval = res.getDimensionPixelSize(R.dimen.hot_words_interval_between_items);
        itemHeight = res.getDimensionPixelSize(R.dimen.hot_words_item_height);
        innerLeftPadding = res.getDimensionPixelSize(R.dimen.hot_words_inner_left_padding);
        innerTopPadding = res.getDimensionPixelSize(R.dimen.hot_words_inner_top_padding);

        bottomMarginView = new View(context);

        incognitoMode = false;
        itemBgColors = res.getIntArray(R.array.hot_words_item_text_bg_color);
        res.getIntArray(R.array.hot_words_item_text_frame_color);
        res.getColor(R.color.hot_words_item_text_bg_color_night);
        textColor = res.getColor(R.color.hot_words_item_text_color);
        nightTextColor = res.getColor(R.color.hot_words_item_text_color_night);
        // Rounded to whole pixels by getDimensionPixelSize before being kept as a float.
        textSize = res.getDimensionPixelSize(R.dimen.hot_words_item_text_size);
        Gson gson = new Gson();
        addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                throw null;
            }
        });
        hotWordViews = new ArrayList<>();
    }

    @Override
    public void setNightMode(boolean nightMode) {
        super.setNightMode(nightMode);
        bottomMarginView.setBackgroundColor(getResources().getColor(this.nightMode ?
                R.color.hot_words_bottom_margin_color_night : R.color.hot_words_bottom_margin_color));
        int count = getChildCount();
        int colorIndex = 0;
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            // Every TextView child, chip or not, gets the day or night chip background and text
            // colour.
            if (child instanceof TextView) {
                ++colorIndex;
                colorIndex %= itemBgColors.length;
                child.setBackgroundResource(this.nightMode ? R.drawable.bg_hot_words_night : R.drawable.bg_hot_words);
                ((TextView) child).setTextColor(this.nightMode ? nightTextColor : textColor);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A reattached row may have the same bounds, so this flag makes onLayout rebuild anyway.
        pendingLayout = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Nothing to redo when the bounds are unchanged and no new data or reattach is pending.
        if (!changed && !pendingLayout) {
            return;
        }
        pendingLayout = false;
        SearchEngineDataProvider dataProvider = SearchEngineDataProvider.getInstance(getContext());
        dataProvider.getSearchEngines();

        int childCount = getChildCount();
        // Collected while they are still children, since removeAllViewsInLayout below empties the
        // child list.
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child instanceof HotWordTextView) {
                HotWordTextView textView = (HotWordTextView) child;
                hotWordViews.add(textView);
            }
        }
        // removeAllViewsInLayout drops the children without requesting another layout pass from
        // inside onLayout.
        removeAllViewsInLayout();

        throw null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        throw null;
    }

    public void setBottomMarginState(int visibility) {
        // Takes a View visibility constant such as View.GONE directly.
        bottomMarginView.setVisibility(visibility);
    }

    public void setKeyWords(SuggestionAdapter.KeyWords words) {
        // Storing data alone does not redraw; the flag plus requestLayout make onLayout rebuild
        // even if the bounds stay the same.
        hotWordsData = words;
        pendingLayout = true;
        requestLayout();
    }
}
