/*
 * Adds a drag-to-reorder gesture to a ListView. While sorting is on, onTouchEvent remembers the
 * row under the finger at press and, on release over a different row, reports both positions to
 * the listener instead of passing the release on. Every other touch, and every touch while sorting
 * is off, gets normal ListView handling.
 */
package com.mb.org.chromium.chrome.browser.bookmark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list whose rows can be dragged to a new place while sorting is on (the bookmark edit mode):
 * a press on one row and a release on another report onItemMoved(from, to).
 */
public class SortableListView extends ListView {

    public interface SortableListListener {
        void onItemMoved(int fromPosition, int toPosition);
    }

    private SortableListListener listener;
    private boolean sortable;
    private int dragFrom = INVALID_POSITION;

    public SortableListView(Context context) {
        super(context);
    }

    public SortableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SortableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnOrderChangedListener(SortableListListener listener) {
        this.listener = listener;
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
        // Clears any press recorded before the switch, so it can't end in a move after sorting is
        // toggled.
        dragFrom = INVALID_POSITION;
    }

    public boolean isSortable() {
        return sortable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (sortable) {
            // Positions as pointToPosition gives them; INVALID_POSITION when the point is over no
            // row.
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragFrom = position;
                    break;
                case MotionEvent.ACTION_UP:
                    int from = dragFrom;
                    dragFrom = INVALID_POSITION;
                    if (from != INVALID_POSITION && position != INVALID_POSITION && from != position
                            && listener != null) {
                        listener.onItemMoved(from, position);
                        // The release is consumed, so the list doesn't also treat it as a click.
                        // For example, a press on row 2 and a release on row 5 reports
                        // onItemMoved(2, 5), while a release back on row 2 falls through as a
                        // normal tap.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    dragFrom = INVALID_POSITION;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
