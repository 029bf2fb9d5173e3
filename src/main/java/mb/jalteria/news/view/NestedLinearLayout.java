/*
 * A LinearLayout that can act as a nested-scrolling child: every nested-scroll call is forwarded
 * to a NestedScrollingChildHelper bound to this view. The helper is the only state, holding the
 * enabled flag and the current nested-scrolling parent. Nested scrolling stays disabled until
 * setNestedScrollingEnabled(true) is called; until then the helper's start call finds no parent,
 * and the dispatch calls have no parent to report to.
 */
package mb.jalteria.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedLinearLayout extends LinearLayout implements NestedScrollingChild {

    /**
     * Created with this view, so it walks this view's ancestors when it looks for a
     * nested-scrolling parent.
     */
    private NestedScrollingChildHelper nestedScrollHelper = new NestedScrollingChildHelper(this);

    public NestedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Lets the helper end any nested scroll still in progress when the view leaves the window.
        nestedScrollHelper.onDetachedFromWindow();
    }

    @Override
    public void onStopNestedScroll(View child) {
        // Forwarded to the helper's own stop handling for the given child.
        nestedScrollHelper.onStopNestedScroll(child);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Returns true only when nested scrolling is enabled and an ancestor accepts a scroll
        // along the given axes.
        return nestedScrollHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll();
    }


}
