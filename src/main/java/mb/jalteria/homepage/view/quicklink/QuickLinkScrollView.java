package mb.jalteria.homepage.view.quicklink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import app.util.icons.ClickIdReplacer;

public class QuickLinkScrollView extends FrameLayout {

    /**
     * Polls every 100 ms after a scroll starts. Once more than 100 ms pass without a change, it
     * reports the end and sets lastScrollTime back to -1, so the next change counts as a new
     * start.
     */
    private final Runnable scrollEndChecker = new Runnable() {
        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastScrollTime) > 100) {
                lastScrollTime = -1;
                if (scrollListener != null) {
                    scrollListener.onScrollEnd(getScrollY());
                }
            } else {
                postDelayed(scrollEndChecker, 100);
            }
        }
    };

    // Whether the last overScrollBy() call came from a touch drag;
    // only those scroll positions are damped in onOverScrolled()
    private boolean overScrolled = false;
    /**
     * -1 while idle, otherwise the wall-clock time in milliseconds of the latest scroll change.
     */
    private long lastScrollTime = -1;
    /**
     * Starts at Integer.MIN_VALUE so the very first scroll change is never taken for a repeat.
     */
    private int lastScrollY = Integer.MIN_VALUE;


    private final QuickLinkScrollHelper scrollHelper;
    private ScrollListener scrollListener;

    public QuickLinkScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickLinkScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Edge effects are turned off here, so drawEdgeEffects() draws nothing for this view.
        this.scrollHelper = new QuickLinkScrollHelper(context, this, false);
    }

    @Override
    public boolean canScrollVertically(int i) {
        // The direction argument is ignored. Both directions report scrollable unless the call
        // comes from a long screenshot.
        return !ClickIdReplacer.isCalledFromLongScreenshot();
    }

    @Override
    public void computeScroll() {
        scrollHelper.computeScroll();
    }

    /**
     * Lets a half-shown header spring back after a fling.
     */
    public void settleAfterFling() {
        scrollHelper.resumeScroll();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        scrollHelper.drawEdgeEffects(canvas);
    }

    /**
     * 使本 View 在竖直方向滚动.
     */
    public void fling(int velocityY) {
        scrollHelper.fling(velocityY);
    }

    /**
     * 重置位置
     */
    public void resetScroll() {
        // Resets the first child's own scroll offset, not this view's, and needs at least one
        // child.
        getChildAt(0).setScrollY(0);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getChildAt(0).postInvalidateOnAnimation();
        }
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Overwrite the original measureChildWithMargins to reserve (subtract) the parent's padding on
        // the height procedure.
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);

        // unspecified height spec that takes the parent's padding and the margins into consideration.
        final int childHeightAdjustedMeasureSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, MeasureSpec.getSize(parentHeightMeasureSpec) - (getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed)),
                MeasureSpec.UNSPECIFIED);

        // Example: parent height 1000, padding 20 + 20, margins 10 + 0 and nothing used give an
        // UNSPECIFIED spec of size 950. The child may then measure taller and be scrolled. The
        // size never goes below 0.
        child.measure(childWidthMeasureSpec, childHeightAdjustedMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // An IllegalArgumentException from the helper is printed, and the event is then
            // treated as not intercepted.
            return scrollHelper.handleInterceptTouch(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an unspecified height there is nothing to fill, so the child is not stretched and
        // the over-scroll distance keeps its previous value.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }

        if (getChildCount() > 0) {
            final View child = getChildAt(0);
            // From target SDK 23 the child's margins are subtracted along with this view's
            // padding; below that, only the padding is subtracted.
            final int compatMeasureWidthPaddingHorizontal;
            final int compatMeasureHeightPaddingVertical;

            // Keep the compatible use of ViewGroup::measureChildWithMargins
            if (getContext().getApplicationInfo().targetSdkVersion >= 23){
                final FrameLayout.LayoutParams lp = (LayoutParams) child.getLayoutParams();
                compatMeasureWidthPaddingHorizontal = getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin;
                compatMeasureHeightPaddingVertical = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin;
            } else {
                compatMeasureWidthPaddingHorizontal = getPaddingLeft() + getPaddingRight();
                compatMeasureHeightPaddingVertical = getPaddingTop() + getPaddingBottom();
            }


            int height = getMeasuredHeight() - compatMeasureHeightPaddingVertical;
            // Only a child shorter than the inner height is measured again, EXACTLY to fill it.
            // For example, measured height 800 with padding 40 gives 760, and a 500 px child
            // becomes 760. Taller children keep their size and scroll.
            if (child.getMeasuredHeight() < height) {
                final FrameLayout.LayoutParams lp = (LayoutParams) child.getLayoutParams();

                //fit the child's width to the padding,
                //stretch the child to the remaining height.
                int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                        compatMeasureWidthPaddingHorizontal, lp.width);
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
        // The over-scroll range follows the measured height on every pass with a specified height.
        scrollHelper.setOverScrollDistance(getMeasuredHeight());
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY,boolean clampedX, boolean clampedY) {
        // Only positions produced by a touch drag are damped;
        // scroller driven positions are applied as they are
        super.scrollTo(scrollX, scrollHelper.dampOverScroll(scrollY, overScrolled));
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // computeScroll() calls this again after overScrollBy() has already moved the view, so the
        // same position can arrive twice. Repeats are dropped before any listener sees them.
        if (lastScrollY == t) {
            return;
        }

        lastScrollY = t;
        super.onScrollChanged(l, t, oldl, oldt);
        // This is the first change after idle, so report the start and begin polling for the end.
        if (lastScrollTime == -1) {
            if (scrollListener != null) {
                scrollListener.onScrollStart(t);
            }
            postDelayed(scrollEndChecker, 100);
        }
        if (scrollHelper.isScrollSettled() && scrollListener != null) {
            scrollListener.onScrollProgress(t);
        }
        // Stamped on every real change, so each change pushes the end report back by at least 100
        // ms.
        lastScrollTime = System.currentTimeMillis();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return scrollHelper.handleTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Set before calling super, which calls onOverScrolled() synchronously and reads this flag
        // to decide on damping.
        overScrolled = isTouchEvent;
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setIQuickLinkTouchHandler(final QuickLinkScrollHelper.ScrollConditions scrl) {
        scrollHelper.setScrollConditions(scrl);
    }


    public void setScrollViewListener(ScrollListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    public interface ScrollListener {
        /**
         * Called when scrolling starts.
         *
         * @param scrollY Scroll Y position that is current when scrolling start
         */
        void onScrollStart(int scrollY);

        /**
         * Called when scrolling progress.
         * Note that this function is called from {@link #onScrollChanged(int, int, int, int)}
         * only while the scroll helper reports the scroll as settled.
         *
         * @param scrollY Current Scroll Y position
         */
        void onScrollProgress(int scrollY);

        /**
         * Called if scrolling ends (no movement for 100ms or more)
         *
         * @param scrollY Scroll Y position that is current when scrolling ends
         */
        void onScrollEnd(int scrollY);
    }
}
