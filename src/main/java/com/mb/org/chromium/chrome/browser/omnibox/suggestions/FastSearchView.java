/*
 * Shows a row of shortcut icons supplied by FastSearchDataProvider and reports taps to an
 * OnFastSearchClickListener. initView, which runs from the base constructor, inflates the layout,
 * registers a proxy of this view as a shortcuts listener, asks the provider to refresh, and then
 * fills the row from the remote shortcuts, or from the local ones if there are no remote ones.
 * onShortcutsChanged rebuilds the icon cells, keeping the layout's first child and skipping
 * shortcuts whose bitmap is null. setNightMode recolors the divider paint and the children, and
 * dispatchDraw draws that divider after the children.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import com.m.jalteria.mini.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import java.util.List;

import app.fastsearch.FastSearchDataProvider;
import app.util4.ProxyUtils;

public class FastSearchView extends BaseSuggestionView implements FastSearchDataProvider.ShortcutsListener {
    private LinearLayout fastSearchLayout;
    private OnFastSearchClickListener clickListener;
    private Paint paint;
    /**
     * This initializer runs only after the base constructor returns, so it is not yet applied
     * while initView runs.
     */
    private float strokeWidth = 2f;

    public interface OnFastSearchClickListener {
        public void onClick2(View v);
    }

    public void setOnFastSearchClickListener(OnFastSearchClickListener listener) {
        this.clickListener = listener;
    }

    public FastSearchView(Context context) {
        super(context);
        // Runs after super, so paint is still null during initView; setNightMode dereferences
        // paint and must not be reached before this.
        initPaint();
    }

    private void drawDivider(Canvas canvas) {
        // The line sits one stroke width above the bottom edge, e.g. a height of 100 with a stroke
        // of 2 gives y = 98, so the whole stroke stays inside the view.
        canvas.drawLine(0, getHeight() - strokeWidth, getWidth(), getHeight() - strokeWidth, paint);
    }

    /**
     * Returns true for an empty list, because the loop never runs; true means no icon would be
     * shown.
     */
    private boolean allIconsMissing(List<FastSearchDataProvider.ShortcutItem> shortcuts) {
        for (FastSearchDataProvider.ShortcutItem shortcut : shortcuts) {
            Bitmap bitmap = FastSearchDataProvider.getInstance(this.context).getBitmap(shortcut.icon);
            if (bitmap != null) {
                return false;
            }
        }
        return true;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void setNightMode(boolean nightMode) {
        super.setNightMode(nightMode);

        paint.setColor(getResources().getColor(nightMode ? R.color.hot_words_bottom_margin_color_night : R.color.hot_words_bottom_margin_color));

        // The paint color is set before this loop, so the divider changes even if the loop ends
        // early.
        for (int i = 0; i < fastSearchLayout.getChildCount(); i++) {
            View child = fastSearchLayout.getChildAt(i);
            // A null child ends the whole method, not just this step, so later children keep their
            // old colors.
            if (child == null) return;
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(this.context.getResources().getColor(nightMode ? R.color.hot_words_item_text_color_night : R.color.new_card_title_color));
            } else if (child instanceof FrameLayout) {
                View attached = ((FrameLayout) child).getChildAt(0);
                // In night mode the icon alpha is 75 out of 255, which dims it.
                if (attached !=null && attached instanceof ImageView) {
                    ((ImageView) attached).setImageAlpha(nightMode ? 75 : 255);
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawDivider(canvas);
    }

    @Override
    public void onShortcutsChanged(final List<FastSearchDataProvider.ShortcutItem> shortcuts) {
        // If the list is empty or has no loadable icon, the method does nothing: the visibility
        // and the existing icon cells stay as they were.
        if (!shortcuts.isEmpty() && !allIconsMissing(shortcuts)) {
            this.setVisibility(View.VISIBLE);

            int childCount = this.fastSearchLayout.getChildCount();
            // Child 0 is kept, and the rest are removed from the end backwards so that indices
            // stay valid, e.g. with 4 children it removes index 3, then 2, then 1.
            if (childCount <= 1) {
            } else {
                for (int i = childCount; i > 1; i--) {
                    this.fastSearchLayout.removeView(this.fastSearchLayout.getChildAt(i - 1));
                }
            }

            // Each cell is a square whose side equals the view height dimension.
            int size = getResources().getDimensionPixelSize(R.dimen.fast_search_view_height);
            for (FastSearchDataProvider.ShortcutItem item : shortcuts) {
                Bitmap bitmap = FastSearchDataProvider.getInstance(this.context).getBitmap(item.icon);
                if (bitmap == null) {
                } else {
                    FrameLayout frameView = (FrameLayout) View.inflate(this.context, R.layout.search_bar_fast_search_item, null);
                    final ImageView iconImageView = (ImageView) frameView.findViewById(R.id.fast_search_icon);
                    iconImageView.setImageBitmap(bitmap);
                    // The ShortcutItem is stored as the tag, so a listener can get it back from
                    // the view passed to onClick2.
                    iconImageView.setTag(item);
                    frameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (FastSearchView.this.clickListener != null) {
                                FastSearchView.this.clickListener.onClick2(iconImageView);
                            }
                        }
                    });
                    this.fastSearchLayout.addView(frameView, new LinearLayout.LayoutParams(size, size));
                }
            }
        }
    }

    @Override
    protected void initView() {
        View v = View.inflate(this.context, R.layout.search_bar_fast_search, this);
        // This is assigned while the base constructor runs, and it keeps its value because the
        // field has no initializer to reset it afterwards.
        fastSearchLayout = (LinearLayout) v.findViewById(R.id.fast_search_layout);
        FastSearchDataProvider.getInstance(this.context).addListener(
                ProxyUtils.createProxy(this));
        // The refresh is requested before the current lists are read; any later update comes in
        // through onShortcutsChanged.
        FastSearchDataProvider.getInstance(this.context).refreshShortcuts();
        List<FastSearchDataProvider.ShortcutItem> shortcuts =
                FastSearchDataProvider.getInstance(this.context).getRemoteShortcuts();
        // Remote shortcuts are preferred; the local list is used only when the remote one is null
        // or empty.
        if (shortcuts != null && !shortcuts.isEmpty()) {
        } else {
            shortcuts = FastSearchDataProvider.getInstance(this.context).getLocalShortcuts();
        }
        // The view is GONE only when neither source has entries; otherwise it becomes visible
        // before the cells are built.
        if (shortcuts != null && !shortcuts.isEmpty()) {
            this.setVisibility(View.VISIBLE);
            onShortcutsChanged(shortcuts);
        } else {
            this.setVisibility(View.GONE);
        }
    }
}
