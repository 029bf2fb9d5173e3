/*
 * offset is the central state: touch moves, the settle animation and reset all change it through
 * setOffset, which requests a layout. onLayout then places target shifted down by offset, with
 * headView sitting directly above it. onInterceptTouchEvent claims a gesture after a downward move
 * beyond the touch slop, but only while the target is at its top. onTouchEvent then moves offset
 * at half the finger's distance and, on release, either starts a refresh or settles back to 0. A
 * refresh holds offset at the head's height until finishRefresh or stopRefreshing animates it
 * back; while refreshing, touches are left to the children.
 */
package mb.jalteria.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;

import refresh.RefreshControl;

/**
 * Pull-to-refresh container: pulling the content (target, the one non-head child) down while it
 * is at its top reveals the head view; letting go past the head's height starts a refresh and
 * calls RefreshListener.onRefresh, and finishRefresh slides the content back.
 */
public class EasyRefreshLayout extends ViewGroup implements RefreshControl {

    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * The content moves half as far as the finger: a 40px drag adds 20px of offset.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final long SETTLE_MS = 250;

    /**
     * Found lazily as the first child that is not headView; once set it is never re-chosen.
     */
    protected View target;
    private View headView;
    private RefreshListener listener;
    private boolean enablePullToRefresh = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float lastY;
    /**
     * Pixels by which the content is pushed down; touch handling never lets it go below 0.
     */
    private int offset;
    private final int touchSlop;
    private ValueAnimator settleAnimator;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The constructor adds the default head before any child inflated from a layout, and
        // ensureTarget skips it by identity.
        setRefreshHeadView(new ProgressBar(context));
    }

    public void setRefreshHeadView(View view) {
        // Only the old head is removed; target is never the head, so it stays in place.
        if (headView != null) {
            removeView(headView);
        }
        headView = view;
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setEnablePullToRefresh(boolean enable) {
        this.enablePullToRefresh = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh: the content slides back over the head. */
    public void finishRefresh() {
        refreshing = false;
        settleTo(0);
    }

    /** Puts the content back at once, with no refresh running. */
    public void reset() {
        cancelSettle();
        refreshing = false;
        dragging = false;
        setOffset(0);
    }

    /** Drops the listener and any running animation (the owner is going away). */
    public void release() {
        listener = null;
        reset();
    }

    @Override
    public void setNightMode(boolean nightMode) {
        headView.setAlpha(nightMode ? 0.6f : 1f);
    }

    @Override
    public void startRefreshing() {
        // This guard means onRefresh fires at most once per refresh.
        if (refreshing) {
            return;
        }
        refreshing = true;
        // Uses the head's height from the last measure. Before the first measure that height is 0,
        // so the content settles at 0 and the head stays hidden.
        settleTo(headView.getMeasuredHeight());
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void stopRefreshing() {
        finishRefresh();
    }

    private void ensureTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headView) {
                    target = child;
                    break;
                }
            }
        }
    }

    /** True when the content can still scroll toward its top, which blocks the pull. */
    protected boolean canChildScrollUp() {
        ensureTarget();
        // canScrollVertically with -1 is true while the content is not at its top, which is when a
        // pull must not begin.
        return target != null && ViewCompat.canScrollVertically(target, -1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used whatever their mode, so the layout takes the full size its
        // parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        ensureTarget();
        if (target != null) {
            // The content is measured to exactly the inner size, with padding removed.
            target.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        measureChild(headView, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (target != null) {
            // For example, with paddingTop 0, offset 120 and a target 1000 tall, the content is
            // laid out from 120 to 1120.
            target.layout(left, top + offset, left + target.getMeasuredWidth(), top + offset + target.getMeasuredHeight());
        }
        int headHeight = headView.getMeasuredHeight();
        int headLeft = (getWidth() - headView.getMeasuredWidth()) / 2;
        // The head's bottom edge meets the content's top. At offset 0 the head lies entirely above
        // the visible area; with a head 80 tall and offset 40 it spans -40 to 40, so half of it
        // shows.
        headView.layout(headLeft, top + offset - headHeight, headLeft + headView.getMeasuredWidth(), top + offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, or while the content can scroll up, every gesture goes to the
        // children.
        if (!enablePullToRefresh || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running settle, so the finger takes over from the current
                // offset.
                cancelSettle();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop is intercepted; upward moves never start a
                // pull.
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                    // lastY is re-based here so that onTouchEvent measures its first delta from
                    // this point and the slop distance is not added to offset.
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enablePullToRefresh || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This DOWN case is reached when no child consumed the touch; returning true keeps
                // the rest of the gesture coming here.
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                // Clamped at 0, so dragging back up past the start never lifts the content above
                // its resting place.
                setOffset(Math.max(0, offset + (int) dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The positive-height check keeps a zero-height head from starting a refresh at
                // offset 0. With a head 80 tall, a release at 90 starts a refresh that settles to
                // 80, while a release at 60 settles to 0.
                if (offset >= headView.getMeasuredHeight() && headView.getMeasuredHeight() > 0) {
                    startRefreshing();
                } else {
                    settleTo(0);
                }
                return true;
        }
        return false;
    }

    private void setOffset(int value) {
        offset = value;
        // onLayout reads offset, so every change needs a new layout pass.
        requestLayout();
    }

    private void settleTo(int to) {
        // Any previous settle is cancelled first, so two animators never write offset at the same
        // time.
        cancelSettle();
        settleAnimator = ValueAnimator.ofInt(offset, to);
        settleAnimator.setDuration(SETTLE_MS);
        settleAnimator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        settleAnimator.start();
    }

    private void cancelSettle() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }
}
