/*
 * Shows history entries from a BookmarkCursorLoader as a flow of items in at most two rows, with a
 * clear-history view always added as the last child. initViews installs the adapter once; a
 * DataSetObserver then calls refreshItems on each change, which rebuilds every child and binds a
 * position-based click handler to each. onMeasure and onLayout apply the same flow rule: the
 * second row leaves room for the clear view, anything that would need a third row is dropped, and
 * the height is capped at two rows. The edit state is a flag reported to an EditStateListener and
 * is reset by any touch on the group and by detaching.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import com.m.jalteria.mini.R;

import app.util.BrowserBootstrap;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;


import java.util.List;

public class HistoryViewNoTitle extends ViewGroup {

    private boolean editing = false;

    private boolean nightMode = false;

    private int leftPadding;

    private int topPadding;
    private int bottomPadding;

    private int verticalGap;
    private int horizontalGap;

    /**
     * Each new row starts again at this x offset, which equals leftPadding.
     */
    private int startX;

    private BaseAdapter adapter;

    private DataObserver dataObserver;

    private HistoryActionListener actionListener;

    public interface HistoryActionListener {
        void onItemSelected(Object obj);

        void onAction(String url, String title, String type);

        void onClearHistory();
    }

    private View clearView;
    private ImageView clearIcon;
    private TextView clearText;

    /**
     * This width is fixed by a single measurement in initViews and is used to reserve space on the
     * second row.
     */
    private int clearWidth;

    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface EditStateListener {
        void onEditStateChanged(boolean editing);
    }

    private EditStateListener editStateListener;

    public HistoryViewNoTitle(Context context) {
        super(context);

        Resources res = context.getResources();

        leftPadding = res.getDimensionPixelSize(R.dimen.hot_words_left_padding);

        startX = leftPadding;

        topPadding = res.getDimensionPixelSize(R.dimen.hot_words_top_padding);
        bottomPadding = res.getDimensionPixelSize(R.dimen.hot_words_bottom_padding);
        verticalGap = res.getDimensionPixelSize(R.dimen.hot_words_interval_between_items);

        // The horizontal gap is always the same as the vertical gap.
        horizontalGap = verticalGap;

        initViews(context);
    }

    /**
     * On the second row, room is reserved for the clear view and one gap, e.g. a width of 1000, a
     * clearWidth of 120 and a gap of 16 give 864; the first row uses the full width.
     */
    private int effectiveWidth(int count, int width) {
        if (count == 2) {
            return width - clearWidth - horizontalGap;
        } else {
            return width;
        }
    }

    /**
     * The height of two rows plus one gap between them and both paddings, e.g. 10 + 10 + 40 * 2 +
     * 16 = 116.
     */
    private int computeMaxHeight(int height) {
        return topPadding + bottomPadding + ((height) * 2) + (verticalGap * 1);
    }

    private void initViews(Context context) {
        // Inflated without a parent; it becomes a child only when refreshItems adds it at the end.
        clearView = View.inflate(context, R.layout.item_clear_history, null);

        clearIcon = (ImageView) clearView.findViewById(R.id.icon);
        clearText = (TextView) clearView.findViewById(R.id.text);

        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All children, including this view, are removed before the listener is told, so
                // the row empties at once.
                removeAllViews();
                if (actionListener != null) {
                    actionListener.onClearHistory();
                }
            }
        });

        // MeasureSpec.UNSPECIFIED lets the view take its natural width, which is then kept in
        // clearWidth.
        clearView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        clearWidth = clearView.getMeasuredWidth();

        // The loader gets a reference back to this view, and setAdapter accepts it because no
        // adapter is set yet at this point.
        BookmarkCursorLoader bookmarkCursorLoader = new BookmarkCursorLoader(context);
        bookmarkCursorLoader.setHistoryView(this);

        setAdapter(bookmarkCursorLoader);

        // Any touch on the group leaves edit mode and consumes the event by returning true.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setEditing(false, true);
                return true;
            }
        });
    }

    public void refreshItems() {
        // A missing adapter leaves the existing children in place, and an empty one clears them.
        if (adapter == null) {
            return;
        }
        if (adapter.getCount() == 0) {
            removeAllViews();
            return;
        }

        // Every rebuild throws away the old children and asks getView for new views with no view
        // to reuse.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, null);
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            addView(item);
        }
        // The clear view is always added last, and onMeasure and onLayout rely on that by treating
        // the final child as the clear view.
        addView(clearView);
    }

    /**
     * Nothing happens if the state is unchanged; the listener is told only when anim is true.
     */
    public void setEditing(boolean editing, boolean anim) {
        if (this.editing == editing) {
            return;
        }
        this.editing = editing;

        if (anim && editStateListener != null) {
            editStateListener.onEditStateChanged(editing);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public boolean isEditing() {
        return editing;
    }

    public void notifyItemSelected(Object tag) {
        if (actionListener != null) {
            actionListener.onItemSelected(tag);
        }
    }

    public void notifyAction(String action, String text, String url) {
        if (actionListener != null) {
            actionListener.onAction(action, text, url);
        }
    }

    /**
     * Casts the adapter to BookmarkCursorLoader without checking, relying on initViews having
     * installed one.
     */
    public void setNightMode(boolean nightMode) {
        if (this.nightMode == nightMode) {
            return;
        }

        this.nightMode = nightMode;

        ((BookmarkCursorLoader) adapter).setNightMode(nightMode);

        clearView.setBackgroundResource(nightMode ? R.drawable.bg_history_item_night : R.drawable.bg_history_item);
        clearText.setTextColor(ContextCompat.getColor(getContext(), nightMode ? R.color.suggestion_history_view_clear_history_text_color_night : R.color.suggestion_history_view_clear_history_text_color));
        // The clear icon uses the same dimming as the other icons: alpha 75 at night and 255 by
        // day.
        clearIcon.setImageAlpha(nightMode ? 75 : 255);
    }

    /**
     * Always leaves edit mode and notifies the listener, whatever the value of landscape.
     */
    public void exitEditing(boolean landscape) {
        setEditing(false, true);
    }

    /**
     * A data change rebuilds the children; an invalidation does nothing beyond the base behavior.
     */
    class DataObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            refreshItems();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching leaves edit mode and reports this to the listener.
        setEditing(false, true);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;

        int childLeft = startX;
        int childTop = topPadding;
        // leftPadding also serves as the right margin in every fit test.
        int childRight = this.leftPadding;

        // Despite its name, this counts rows and starts at row 1.
        int itemCount = 1;
        int maxHeight = 0;

        // Place children in flow layout; the last child is the clear-history view
        final int count = getChildCount();
        final boolean isRtl = BrowserBootstrap.isLayoutRtl(this);
        for (int i = 0; i < count - 1; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            final int cWidth = child.getMeasuredWidth();
            final int cHeight = child.getMeasuredHeight();

            // Stop at children that have no size yet
            if (cWidth == 0 || cHeight == 0) {
                break;
            } else {
                maxHeight = Math.max(cHeight, maxHeight);

                // E.g. with a width of 1000, childLeft at 900, a child 100 wide and a right margin
                // of 16, the total is 1016, which is more than 1000, so the child moves to row 2;
                // on row 2 the limit shrinks by clearWidth and one gap, and a second overflow
                // stops placement.
                if (childLeft + cWidth + childRight > effectiveWidth(itemCount, width)) {
                    if (itemCount == 2) {
                        break;
                    }
                    childLeft = startX;
                    childTop += maxHeight + verticalGap;
                    // The new row's tallest height starts from the child that opened it.
                    maxHeight = cHeight;
                    itemCount++;
                }

                int y = childTop + cHeight;

                // Stops once the child's bottom would pass the two-row height computed from the
                // current row's tallest item.
                if (y > computeMaxHeight(maxHeight)) {
                    break;
                }

                // In RTL the x position is mirrored, so an item at childLeft 16 with a width of
                // 100 in a 1000-wide view spans 884 to 984.
                if (isRtl) {
                    child.layout(width - childLeft - cWidth, childTop,
                            width - childLeft, childTop + cHeight);
                } else {
                    child.layout(childLeft, childTop, childLeft + cWidth, childTop + cHeight);
                }

                childLeft += cWidth + horizontalGap;
            }
        }

        // childLeft already includes the gap after the last placed item; if the clear view does
        // not fit in the space left, it moves to the start of a new row.
        if (childLeft + clearWidth > width) {
            childLeft = startX;
            childTop += maxHeight + verticalGap;
        }

        if (isRtl) {
            clearView.layout(width - childLeft - clearWidth, childTop,
                    width - childLeft, childTop + maxHeight);
        } else {
            // The clear view takes the tallest height of the last row, not its own height, so it
            // is 0 high if no item was placed.
            clearView.layout(childLeft, childTop, childLeft + clearWidth, childTop + maxHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired size passed is 0, so the width depends only on the parent's spec.
        int width = resolveSize(0, widthMeasureSpec);

        int childLeft = startX;
        int childTop = topPadding;
        int childRight = this.leftPadding;
        int paddingBottom = this.bottomPadding;

        int itemCount = 1;
        int maxHeight = 0;

        // Measure each child and place them in order; the last child is the clear-history view.
        int count = getChildCount() - 1;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            // Measure the child.
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();

            maxHeight = Math.max(childHeight, maxHeight);

            // On an overflow, row 2 ends measuring; otherwise the child wraps to a new row unless
            // it already starts one, and if it is still too wide it is measured again at an exact
            // width.
            if (childLeft + childWidth + childRight > effectiveWidth(itemCount, width)) {
                if (itemCount == 2) {
                    break;
                }

                if (childLeft != startX) {
                    childLeft = startX;
                    childTop += maxHeight + verticalGap;
                    itemCount++;
                }

                // Shrink a child that is wider than a whole row
                if (childLeft + childWidth + childRight > effectiveWidth(itemCount, width)) {
                    // Combining EXACTLY with a non-negative size builds the spec directly, e.g.
                    // 864 - 16 - 16 gives an exact width of 832.
                    child.measure(
                            MeasureSpec.EXACTLY | (effectiveWidth(itemCount, width) - childLeft -
                                    childRight),
                            MeasureSpec.UNSPECIFIED);
                    childWidth = child.getMeasuredWidth();
                }

                // The new row's tallest height starts from this child's height.
                maxHeight = childHeight;
            }

            childLeft += childWidth + horizontalGap;

        }

        // Adds one more row when the clear view does not fit after the last item.
        if (childLeft + clearWidth > width) {
            childTop += maxHeight + verticalGap;
        }

        int height = childTop + maxHeight + paddingBottom;
        // The height is capped at two rows plus the paddings, matching the limit in onLayout.
        height = Math.min(height, computeMaxHeight(maxHeight));

        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    public void setAdapter(BaseAdapter adapter) {
        // Only the first adapter is ever used; later calls are ignored.
        if (this.adapter != null) {
            return;
        }

        this.adapter = adapter;

        if (dataObserver == null) {
            dataObserver = new DataObserver();
            this.adapter.registerDataSetObserver(dataObserver);
        }

        refreshItems();
    }

    public void setIncognitoMode(boolean mode) {
        // Forwarded only when the adapter is a BookmarkCursorLoader; otherwise the call does
        // nothing.
        if (adapter instanceof BookmarkCursorLoader) {
            ((BookmarkCursorLoader) adapter).setIncognitoMode(mode);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setItems(List<SuggestItem> items) {
        // Forwarded only when the adapter is a BookmarkCursorLoader; otherwise the items are
        // dropped.
        if (adapter instanceof BookmarkCursorLoader) {
            ((BookmarkCursorLoader) adapter).setItems(items);
        }
    }

    public void setOnActionListener(HistoryActionListener listener) {
        this.actionListener = listener;
    }

    public void setOnEditStateChangedListener(EditStateListener listener) {
        this.editStateListener = listener;
    }
}
