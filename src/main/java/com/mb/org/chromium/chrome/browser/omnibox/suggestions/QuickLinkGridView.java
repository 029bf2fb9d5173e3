/*
 * A GridView that reports touches landing outside every item to a listener, while still passing
 * each event on to the normal GridView handling. Down and up events on blank space are always
 * reported. Move events are reported only once the pointer has drifted more than the system touch
 * slop from the recorded down point.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.GridView;

public class QuickLinkGridView extends GridView {

    private float downX;
    private float downY;

    private int touchSlop;

    private OnTouchBlankListener blankListener;

    public interface OnTouchBlankListener {
        void onBlankTouch(MotionEvent ev);
    }

    public QuickLinkGridView(Context context) {
        this(context, null);
    }

    public QuickLinkGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickLinkGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener set, the view acts exactly like a plain GridView.
        if (blankListener != null) {
            if (!isEnabled()) {
                // When disabled, the event is consumed according to the clickable flags, without
                // calling super or the listener.
                return (isClickable() || isLongClickable());
            }
            int action = event.getActionMasked();
            float x = event.getX();
            float y = event.getY();
            // The item position is worked out from each event, so only events that fall on blank
            // space are considered for the listener.
            int position = pointToPosition((int) x, (int) y);
            if (position == AdapterView.INVALID_POSITION) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // The down point is recorded only for a down event on blank space; later
                        // moves are measured from it.
                        downX = x;
                        downY = y;
                        blankListener.onBlankTouch(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: with a slop of 16 px and a down point at (100, 200), a move to
                        // (110, 220) has dy = 20 > 16, so it is reported.
                        if (Math.abs(downX - x) > touchSlop ||
                                Math.abs(downY - y) > touchSlop) {
                            blankListener.onBlankTouch(event);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // The reset means a move with no fresh blank down is measured from (0, 0).
                        downX = 0;
                        downY = 0;
                        blankListener.onBlankTouch(event);
                        break;
                }
            }
        }
        // Super always runs, so item clicks and scrolling keep working alongside the blank-touch
        // callback.
        return super.onTouchEvent(event);
    }

    public void setOnTouchBlankPositionListener(OnTouchBlankListener listener) {
        blankListener = listener;
    }
}
