/*
 * Drives vertical dragging, flinging, spring-back, over-scroll damping and an optional edge glow
 * for a QuickLinkScrollView, which forwards its touch, scroll, measure and draw calls here. At
 * each touch down, updateStateFromConditions reads the orientation and the ScrollConditions
 * callback into scrollState. Once the finger passes the touch slop, updateScrollPhase turns that
 * state and the drag direction into scrollPhase, which stays fixed for the rest of the drag. The
 * phase decides how moveContent scrolls on each move and how finishTouch settles on release, by
 * fling, spring-back or a timed scroll. Animations run on one OverScroller that computeScroll
 * steps each frame through the view's overScrollBy. setScrollConditions has to be called before
 * the first touch, since the state and top-limit lookups read the callback without a null check.
 */
package mb.jalteria.homepage.view.quicklink;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EdgeEffect;
import android.widget.OverScroller;

public class QuickLinkScrollHelper {

    /**
     * Callback supplied by the host. isContentOverflowing decides whether getTopOffset becomes the
     * top limit, and together with isAtTop, isAtEnd and hasPullHeader it chooses the touch-down
     * state in updateStateFromConditions.
     */
    public static interface ScrollConditions {
        boolean isContentOverflowing();

        boolean hasPullHeader();

        boolean isAtTop();

        boolean isAtEnd();

        int getTopOffset();
    }

    private final QuickLinkScrollView scrollView;
    private final OverScroller scroller;
    private final float touchSlop;
    /**
     * Created only when edgeEffectEnabled is set and null otherwise; every method that uses them
     * returns early, or is not called, unless that flag is on.
     */
    private EdgeEffect topEdgeEffect;
    private EdgeEffect bottomEdgeEffect;
    /**
     * Id of the pointer whose Y drives the drag. startFlingOrSpring sets it back to
     * INVALID_POINTER, after which moves are ignored until the next touch down or pointer down.
     */
    private int activePointerId = INVALID_POINTER;
    /**
     * Y of the last handled event; it is the base for per-move deltas once a phase is chosen.
     */
    private int lastTouchY;
    /**
     * Y at touch down; the slop test measures total travel from here, not from the last move.
     */
    private int activePointerDownY;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private boolean isDragging = false;
    private final Context context;
    // State picked at touch down, phase picked once the drag passes the touch slop (0: none yet)
    private int scrollState = 0;
    private int scrollPhase = 0;
    private final boolean edgeEffectEnabled;
    private VelocityTracker velocityTracker;
    /**
     * Largest over-scroll in pixels, passed to overScrollBy and the scroller. The view sets it to
     * its measured height, and dampOverScroll scales its damping against it.
     */
    private int overScrollDistance;
    /**
     * Vertical shift added when drawing the top glow; written by pullEdgeEffect and finishTouch.
     */
    private int edgeOffset = 0;
    /**
     * Scroll position that the top glow treats as the edge when a fling crosses it; finishTouch
     * sets it to 0 or to the top limit, depending on the phase.
     */
    private int edgeLimit = 0;
    private ScrollConditions scrollConditions;

    private static final int INVALID_POINTER = -1;


    public QuickLinkScrollHelper(Context context, QuickLinkScrollView scrollView, boolean edgeEffectEnabled) {
        this.context = context;
        this.edgeEffectEnabled = edgeEffectEnabled;
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.scrollView = scrollView;
        // OVER_SCROLL_ALWAYS keeps View.overScrollBy from zeroing the over-scroll range, so
        // pulling and spring-back also work when the content is shorter than the view.
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        scroller = new OverScroller(context);
        if (edgeEffectEnabled) {
            topEdgeEffect = new EdgeEffect(context);
            bottomEdgeEffect = new EdgeEffect(context);
            // EdgeEffect.setColor exists from API 21 only; older devices keep the default color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                topEdgeEffect.setColor(Color.GRAY);
                bottomEdgeEffect.setColor(Color.GRAY);
            }
        }
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Reads the lifted pointer's index from the action bits. If that was the active pointer, the
     * drag continues with the other of the first two pointers, and lastTouchY is reset to that
     * pointer's Y so the next delta does not jump by the distance between the fingers.
     */
    private void onPointerUp(final MotionEvent evt) {
        final int pid = evt.getAction();
        final int pointerIndex = (pid & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = evt.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastTouchY = (int) evt.getY(newPointerIndex);
            activePointerId = evt.getPointerId(newPointerIndex);
        }
    }

    /**
     * Asks for a redraw on the next animation frame; the draw pass then calls computeScroll, which
     * keeps a running animation stepping.
     */
    private void postInvalidate() {
        scrollView.postInvalidateOnAnimation();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Clears state and phase so the next touch down picks them again; while the phase is 0,
     * moveContent returns false.
     */
    private void resetTouchState() {
        scrollState = 0;
        scrollPhase = 0;
        isDragging = false;
    }

    private void startSpringBack(int y) {
        // spring back to the top limit, or to 0 when less than half of it is shown
        int target = getTopLimit();
        int maxY = target;
        // With a top limit of 200, y = 80 is under half the limit, so the range becomes 0..0 and
        // the content returns to 0, while y = 150 springs to 200. A negative y always goes to 0.
        if (y < target * 0.5f) {
            maxY = target = 0;
        }
        abortFling();
        if (scroller.springBack(0, y, 0, 0, target, maxY)) {
            postInvalidate();
        }
    }

    /**
     * Fires the glow once, using the scroller's current speed, on the frame a fling first crosses
     * below edgeLimit toward the top or past maxScroll toward the end. Nothing happens when the
     * child is not taller than the padded view.
     */
    private void absorbEdgeEffect(int oldScroll, int newScroll, int maxScroll, float velocity) {
        if (!isContentScrollable()) {
            return;
        }
        if (newScroll < edgeLimit && oldScroll >= edgeLimit) {
            topEdgeEffect.onAbsorb((int) velocity);
        } else if (newScroll > maxScroll && oldScroll <= maxScroll) {
            bottomEdgeEffect.onAbsorb((int) velocity);
        }
    }

    // Picks the drag phase from the state recorded at touch down and the drag direction
    private void updateScrollPhase(int dY) {
        // States 1, 4, 5, 6, 7, 10 and 11 each map to one fixed phase. State 2 becomes phase 2
        // when the finger moved up (dY > 0) and phase 3 otherwise. State 3 becomes phase 4 when
        // the finger moved up, or moved down while the position is still past the top limit, and
        // phase 2 otherwise. Any other state, such as 0, leaves the phase at 0, so moveContent
        // refuses the drag.
        switch (scrollState) {
            case 1:
                scrollPhase = 1;
                break;
            case 2:
                if (dY > 0) {
                    scrollPhase = 2;
                } else {
                    scrollPhase = 3;
                }
                break;
            case 3:
                if (dY < 0) {
                    if (scrollView.getScrollY() > getTopLimit()) {
                        scrollPhase = 4;
                    } else {
                        scrollPhase = 2;
                    }
                } else {
                    scrollPhase = 4;
                }
                break;
            case 4:
                scrollPhase = 5;
                break;
            case 5:
                scrollPhase = 6;
                break;
            case 6:
                scrollPhase = 7;
                break;
            case 7:
                scrollPhase = 8;
                break;
            case 10:
                scrollPhase = 9;
                break;
            case 11:
                scrollPhase = 10;
                break;
            default:
                break;
        }
    }

    /**
     * True only when a first child exists and is taller than the view's height minus its vertical
     * padding.
     */
    private boolean isContentScrollable() {
        final View child = scrollView.getChildAt(0);
        if (child != null) {
            final int childSize = child.getHeight();
            return scrollView.getHeight() < childSize + scrollView.getPaddingTop() + scrollView.getPaddingBottom();
        }
        return false;
    }

    private void abortFling() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    /**
     * Flings from top with a scroll-direction velocity (positive moves toward larger scroll
     * values). The result is kept between minScrollY and the child height beyond the padded view
     * height, plus an over-scroll margin that grows with speed.
     */
    private void startFling(int top, int velocity, int minScrollY) {
        if (scrollView.getChildCount() > 0) {
            // Skips the fling when the position is at or before 0 and the velocity is not
            // positive, or when it is at or past the maximum and the velocity is not negative.
            if (!((getViewScrollY() > 0 || velocity > 0) && (getViewScrollY() < getMaxScrollY() || velocity < 0))) {
                return;
            }
            // In phase 4, a fling toward smaller positions is dropped while the scroll position is
            // at most the top limit, leaving the content where it stopped.
            if (!(scrollPhase == 4 && getViewScrollY() <= getTopLimit() && velocity < 0)) {
                int height = scrollView.getHeight() - scrollView.getPaddingBottom() - scrollView.getPaddingTop();
                int bottom = scrollView.getChildAt(0).getHeight();
                // Example: with a maximum fling speed of 8000 px/s and an overScrollDistance of
                // 1000, a velocity of 8000 gives mag 0.2 and 200 px of allowed over-scroll.
                // Because the ratio is capped at 1, the margin never exceeds overScrollDistance.
                float mag = Math.min(Math.abs((float) velocity / (maxFlingVelocity * 5)), 1);
                int max = Math.round(overScrollDistance * mag);

                scroller.fling(
                        getViewScrollX(),
                        top,
                        1 /* velX */,
                        velocity,
                        0 /* minX */,
                        0 /* maxX */,
                        minScrollY /* minY */,
                        Math.max(0, bottom - height) /* maxY */,
                        0 /* overX */,
                        max /* overY */);
                postInvalidate();
            }
        }
    }

    /**
     * springBack returns true only when the position lies outside target..maxScrollY and an
     * animation has started, so a redraw is requested only in that case.
     */
    private void springBackTo(int top, int target, int maxScrollY) {
        if (scroller.springBack(0, top, 0, 0, target, maxScrollY)) {
            postInvalidate();
        }
    }

    /**
     * Settles a finished drag. It measures the active pointer's Y velocity in px/s, capped at
     * maxFlingVelocity and positive when the finger moves down, then lets the gesture's phase
     * choose the action. Phase 0, a touch that never passed the slop, changes nothing.
     */
    private void finishTouch() {
        int top = getViewScrollY();
        final VelocityTracker velocityTracker = this.velocityTracker;
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        final int initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);
        switch (scrollPhase) {
            case 1:
            case 9:
            case 10: {
                edgeLimit = 0;
                startFlingOrSpring(initialVelocity, edgeLimit);
                break;
            }
            case 2: {
                edgeLimit = 0;
                scrollToEdge(initialVelocity);
                break;
            }
            case 3: {
                edgeLimit = 0;
                // moveContent keeps phase 3 at positions of 0 or less, so only a negative position
                // needs to spring back.
                if (top < 0) {
                    startSpringBack(top);
                }
                break;
            }
            case 4:
            case 6:
            case 7:
            case 8: {
                // These phases use the top limit as the lower bound for flings and springs, so a
                // position under it returns to it.
                edgeLimit = getTopLimit();
                startFlingOrSpring(initialVelocity, edgeLimit);
                // Example: a child top padding of 300 and a top limit of 200 give the top glow an
                // offset of 100 when the finger was moving down or was still; an upward release
                // clears it to 0.
                edgeOffset = scrollView.getChildAt(0).getPaddingTop() - edgeLimit;
                edgeOffset = initialVelocity >= 0 ? edgeOffset : 0;
                break;
            }
            case 5: {
                edgeLimit = 0;
                startFlingOrSpring(initialVelocity, edgeLimit);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Lets any glow from the drag fade out. The null check on the top effect also covers the
     * bottom one, because both are created together.
     */
    private void releaseEdgeEffects() {
        if (!edgeEffectEnabled) {
            return;
        }

        if (topEdgeEffect != null) {
            topEdgeEffect.onRelease();
            bottomEdgeEffect.onRelease();
        }
    }

    /**
     * velocity is the finger speed, positive when moving down, and it is negated for startFling. A
     * slow release, a downward release while the position is under top, or an upward release while
     * past the end springs back into top..maxScroll; every other release flings. Example: with
     * minFlingVelocity 50, a velocity of 30 springs back, and -2000 at position 100 of 500 flings
     * toward the end.
     */
    private void startFlingOrSpring(final int velocity, final int top) {
        final int scrollY = getViewScrollY();
        final int maxScroll = getMaxScrollY();
        if (Math.abs(velocity) > minFlingVelocity) {
            if ((velocity > 0 && scrollY < top) || (velocity < 0 && scrollY > maxScroll)) {
                springBackTo(scrollY, top, maxScroll);
            } else {
                startFling(scrollY, -velocity, top);
            }
        } else {
            springBackTo(scrollY, top, maxScroll);
        }
        // Clearing the pointer turns any further moves of this gesture into no-ops.
        activePointerId = INVALID_POINTER;
    }

    private int getViewHeight() {
        return scrollView.getHeight();
    }

    /**
     * Child height minus the padded view height, never below 0. For example, a child of 1500 in a
     * view of 1000 with no padding gives 500. With no child the result is 0.
     */
    private int getMaxScrollY() {
        if (scrollView.getChildCount() > 0) {
            return Math.max(
                    0,
                    scrollView.getChildAt(0).getHeight()
                            - (scrollView.getHeight()
                            - scrollView.getPaddingBottom() - scrollView.getPaddingTop()));
        }
        return 0;
    }

    private int getViewScrollX() {
        return scrollView.getScrollX();
    }

    private int getViewScrollY() {
        return scrollView.getScrollY();
    }

    /**
     * The top offset counts only while the content overflows; otherwise the limit is 0.
     */
    private int getTopLimit() {
        return scrollConditions.isContentOverflowing() ? scrollConditions.getTopOffset() : 0;
    }

    private int getViewWidth() {
        return scrollView.getWidth();
    }

    /**
     * Converts the move into a fraction of the area below topLimit (vertical) and of the width
     * (horizontal). It then pulls the glow at whichever edge scrollY has passed and releases the
     * opposite one. Nothing is pulled while scrollY lies between topLimit and the maximum. The
     * bottom glow uses 1 - dw because it is drawn rotated by 180 degrees.
     */
    private void pullEdgeEffect(final int scrollY, final int deltaY, final int topLimit, final int deltaX, final int edgeOffset) {
        if (!edgeEffectEnabled) {
            return;
        }

        // The offset is stored even when no edge is pulled, so the next draw places the top glow
        // according to the most recent move.
        this.edgeOffset = edgeOffset;
        final float dh = ((float) deltaY) / (getViewHeight() - topLimit);
        final float dw = ((float) deltaX) / getViewWidth();
        if (scrollY < topLimit) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                topEdgeEffect.onPull(dh, dw);
            } else {
                topEdgeEffect.onPull(dh);
            }
            if (!bottomEdgeEffect.isFinished()) {
                bottomEdgeEffect.onRelease();
            }
        } else if (scrollY > getMaxScrollY()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bottomEdgeEffect.onPull(dh, 1 - dw);
            } else {
                bottomEdgeEffect.onPull(dh);
            }
            if (!topEdgeEffect.isFinished()) {
                topEdgeEffect.onRelease();
            }
        }
    }


    /**
     * Applies one drag step of y pixels (positive moves toward larger scroll values) according to
     * scrollPhase and returns whether the phase claims the drag; only phase 0 returns false. Each
     * scrolling path goes through the view's overScrollBy with isTouchEvent true, so the view
     * damps the over-scrolled part.
     */
    private boolean moveContent(final int x, final int y) {
        final int scrollY = getViewScrollY();
        final int scrollX = getViewScrollX();
        int newScrollY = scrollY + y;
        final int topLimit = getTopLimit();
        // The default top-glow offset is the child's top padding; phases 4, 6, 7 and 8 reduce it
        // by the top limit.
        int edgeOffset = scrollView.getChildAt(0).getPaddingTop();
        switch (scrollPhase) {
            case 1:
            case 9:
            case 10: {
                // Phases 1, 9 and 10 scroll freely, with over-scroll of up to overScrollDistance
                // at both ends.
                pullEdgeEffect(newScrollY, y, 0, x, edgeOffset);
                if (newScrollY != scrollY) {
                    scrollView.overScrollBy(
                            scrollX,                // deltaX
                            newScrollY - scrollY,   // deltaY
                            0,                      // scrollX
                            scrollY,                // scrollY
                            0,                      // scrollRangeX
                            getMaxScrollY(),        // scrollRangeY
                            0,                      // maxOverScrollX
                            overScrollDistance,     // maxOverScrollY
                            true);                  // isTouchEvent
                }
                return true;
            }
            case 2: {
                final int originScrollSpeed = 2;
                // Phase 2 moves at half speed and stays within 0..topLimit, because y >> 1 takes
                // half the step back. For example, scrollY 100, y 30 and topLimit 200 give 130 -
                // 15 = 115. A target at or beyond the limit becomes the limit, and a negative
                // target becomes 0.
                int dstScrollY = newScrollY - (y >> (originScrollSpeed - 1));
                if (dstScrollY < topLimit) {
                    dstScrollY = dstScrollY > 0 ? dstScrollY : 0;
                } else {
                    dstScrollY = topLimit;
                }
                if (dstScrollY != scrollY) {
                    scrollView.overScrollBy(
                            scrollX,                // deltaX
                            dstScrollY - scrollY,   // deltaY
                            0,                      // scrollX
                            scrollY,                // scrollY
                            0,                      // scrollRangeX
                            getMaxScrollY(),        // scrollRangeY
                            0,                      // maxOverScrollX
                            overScrollDistance,     // maxOverScrollY
                            true);                  // isTouchEvent
                }
                return true;
            }
            case 3: {
                // Targets above 0 become 0, so this phase only reaches 0 or negative positions.
                if (newScrollY > 0) {
                    newScrollY = 0;
                }
                pullEdgeEffect(newScrollY, y, 0, x, edgeOffset);
                if (newScrollY != scrollY) {
                    scrollView.overScrollBy(
                            scrollX,                        // deltaX
                            newScrollY - scrollY,   // deltaY
                            0,                      // scrollX
                            scrollY,                // scrollY
                            0,                      // scrollRangeX
                            getMaxScrollY(),        // scrollRangeY
                            0,                      // maxOverScrollX
                            overScrollDistance,     // maxOverScrollY
                            true);                  // isTouchEvent
                }
                return true;
            }
            case 4:
            case 6:
            case 7:
            case 8: {
                if (newScrollY != scrollY) {
                    // While scrollY is under the top limit, the allowed over-scroll shrinks by the
                    // limit; for example, an overScrollDistance of 1000 and a limit of 200 allow
                    // 800. From the limit onward the full distance is allowed and the glow offset
                    // is 0.
                    int maxOverScrollY = overScrollDistance - topLimit;
                    edgeOffset = edgeOffset - topLimit;
                    if (scrollY >= topLimit) {
                        maxOverScrollY = overScrollDistance;
                        pullEdgeEffect(newScrollY, y, topLimit, x, 0);
                    } else {
                        pullEdgeEffect(newScrollY, y, topLimit, x, edgeOffset);
                    }
                    scrollView.overScrollBy(
                            scrollX,                // deltaX
                            newScrollY - scrollY,   // deltaY
                            0,                      // scrollX
                            scrollY,                // scrollY
                            0,                      // scrollRangeX
                            getMaxScrollY(),        // scrollRangeY
                            0,                      // maxOverScrollX
                            maxOverScrollY,         // maxOverScrollY
                            true);                  // isTouchEvent
                }
                return true;
            }
            case 5:
            {
                // Phase 5 scrolls freely with the full over-scroll range, like phase 1.
                pullEdgeEffect(newScrollY, y, 0, x, edgeOffset);
                if (newScrollY != scrollY) {
                    scrollView.overScrollBy(
                            scrollX,                // deltaX
                            newScrollY - scrollY,   // deltaY
                            0,                      // scrollX
                            scrollY,                // scrollY
                            0,                      // scrollRangeX
                            getMaxScrollY(),        // scrollRangeY
                            0,                      // maxOverScrollX
                            overScrollDistance,     // maxOverScrollY
                            true);                  // isTouchEvent
                }
                return true;
            }
            default:
                // Phase 0 means no drag has been claimed, so the event is not consumed.
                return false;
        }
    }

    /**
     * Finishes a phase 2 drag, where the content sits between 0 and the top limit. A negative
     * position springs back, and a position exactly at 0 or at the limit stays put. A fast release
     * animates to the limit when the finger moved up and to 0 otherwise, while a slow release
     * springs to whichever side startSpringBack picks.
     */
    private void scrollToEdge(int velocityY) {
        final int currentY = getViewScrollY();
        final int topLimit = getTopLimit();
        if (currentY < 0) {
            startSpringBack(currentY);
        } else if (currentY != 0 && currentY != topLimit) {
            if (Math.abs(velocityY) > minFlingVelocity) {
                abortFling();
                int dstY = velocityY < 0 ? topLimit : 0;
                dstY = dstY - currentY;
                // The duration scales with the share of topLimit still to travel, 450 ms for the
                // whole of it, with a floor of 250 ms. For example, a limit of 200, a position of
                // 50 and an upward release give 150 px in 337 ms.
                int duration = (int) ((float) Math.abs(dstY) / topLimit * 450);
                duration = Math.max(duration, 250);
                scroller.startScroll(0, currentY, 0, dstY, duration);
                postInvalidate();
            } else {
                startSpringBack(currentY);
            }
        }
    }

    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * Chooses the touch-down state. Overflowing content gives 1 in landscape. In portrait, at the
     * container top the state is 7 when also at the end, 4 with a pull header and 5 otherwise.
     * Away from the top it is 6 at the end, 2 while the position is under the top limit and 3
     * otherwise. Without overflow the state is 11 in landscape and 10 in portrait.
     */
    private void updateStateFromConditions() {
        final boolean isContentScrollable = scrollConditions.isContentOverflowing();
        final boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isContentScrollable) {
            if (isLandscape) {
                scrollState = 1;
            } else {
                final int topLimit = getTopLimit();
                final int scrollY = scrollView.getScrollY();
                final boolean isAtContainerTop = scrollConditions.isAtTop();
                final boolean isQuickLinkHeaderExists = scrollConditions.hasPullHeader();
                final boolean isAtContainerBottom = scrollConditions.isAtEnd();
                if (isAtContainerTop) {
                    if (isAtContainerBottom) {
                        scrollState = 7;
                    } else if (isQuickLinkHeaderExists) {
                        scrollState = 4;
                    } else {
                        scrollState = 5;
                    }
                } else {
                    if (isAtContainerBottom) {
                        scrollState = 6;
                    } else if (scrollY < topLimit) {
                        scrollState = 2;
                    } else {
                        scrollState = 3;
                    }
                }
            }
        } else {
            if (isLandscape) {
                scrollState = 11;
            } else {
                scrollState = 10;
            }
        }
    }

    /**
     * Decides whether the view takes the gesture from its children; returning true makes the
     * framework send the rest of the gesture to onTouchEvent and from there to handleTouchEvent.
     */
    public boolean handleInterceptTouch(final MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // A down during a running animation stops it and claims the gesture at once,
                // keeping the previous phase; otherwise state and phase are cleared.
                scroller.computeScrollOffset();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    isDragging = true;
                } else {
                    resetTouchState();
                }
                lastTouchY = Math.round(ev.getY());
                activePointerDownY = lastTouchY;
                activePointerId = ev.getPointerId(0);
                updateStateFromConditions();
                resetVelocityTracker();
                velocityTracker.addMovement(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == INVALID_POINTER) {
                    break   ;
                }
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }
                final int y = Math.round(ev.getY(pointerIndex));
                final int x = Math.round(ev.getX(pointerIndex));
                // This runs only before a phase is chosen. Once the travel from the down point
                // exceeds the slop, the slop is subtracted so scrolling starts from the slop
                // boundary; for example, a slop of 16 and 40 px of upward travel give a first step
                // of 24. Whether moveContent claims that step becomes the intercept result.
                if (scrollPhase == 0) {
                    int dy = activePointerDownY - y;
                    float ady = Math.abs(dy);
                    if (ady > touchSlop) {
                        dy = (int) (dy > 0 ? (dy - touchSlop) : (dy + touchSlop));
                        updateScrollPhase(dy);
                        isDragging = moveContent(x, dy);
                        ensureVelocityTracker();
                        velocityTracker.addMovement(ev);
                    }
                    lastTouchY = y;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // An up or cancel before any drag was claimed ends tracking here.
                recycleVelocityTracker();
                resetTouchState();
                isDragging = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
        }
        return isDragging;
    }

    /**
     * The view passes its measured height on every measure pass.
     */
    void setOverScrollDistance(int max) {
        this.overScrollDistance = max;
    }

    /**
     * Runs the drag once the view owns the gesture. Each event is fed to the velocity tracker
     * first, moves scroll through moveContent, and a release settles through finishTouch.
     */
    public boolean handleTouchEvent(final MotionEvent ev) {
        boolean ret = true;
        final int action = ev.getAction();
        final VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = Math.round(ev.getY());
                activePointerDownY = lastTouchY;
                activePointerId = ev.getPointerId(0);
                updateStateFromConditions();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == INVALID_POINTER) {
                    break;
                }
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }
                final int y = Math.round(ev.getY(pointerIndex));
                final int x = Math.round(ev.getX(pointerIndex));

                if (scrollPhase == 0) {
                    int dy = activePointerDownY - y;
                    float ady = Math.abs(dy);
                    if (ady > touchSlop) {
                        dy = (int) (dy > 0 ? (dy - touchSlop) : (dy + touchSlop));
                        updateScrollPhase(dy);
                        ret = moveContent(x, dy);
                        // Dropping the samples gathered before the slop was passed limits the
                        // release velocity to the claimed part of the drag.
                        this.velocityTracker.clear();
                    }
                } else {
                    // After the phase is chosen, each move scrolls by the distance since the
                    // previous event.
                    int deltaY = lastTouchY - y;
                    ret = moveContent(x, deltaY);
                }
                lastTouchY = y;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // Cancel settles like up but also clears state and phase. Up keeps them, so
                // computeScroll and isScrollSettled still see the drag's phase while the release
                // animation runs.
                finishTouch();
                resetTouchState();
                releaseEdgeEffects();
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_UP:
                finishTouch();
                recycleVelocityTracker();
                releaseEdgeEffects();
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A newly added finger takes over the drag, and lastTouchY is reset to its Y so
                // the next delta starts there.
                final int index = ev.getActionIndex();
                lastTouchY = (int) ev.getY(index);
                activePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
        }

        return ret;
    }

    public void setScrollConditions(final ScrollConditions scrollConditions) {
        this.scrollConditions = scrollConditions;
    }

    /**
     * Damps over-scrolling caused by touch drags: the further the content is
     * already past an edge, the less each further step moves it.
     *
     * @param scrollY      The over-scrolled Y axis
     * @param overScrolled Whether the ''scrollY'' argument was caused by a touch drag
     * @return The over-scrolled Y axis after damping
     */
    public int dampOverScroll(int scrollY, boolean overScrolled) {
        // Positions not caused by a touch drag are not damped
        if (!overScrolled) {
            return scrollY;
        }
        // Example with an overScrollDistance of 1000: moving from -280 to -300 gives 300 of
        // over-scroll and a remaining share of 0.7, squared to 0.49. The step of -20 becomes -10,
        // so the result is -290. Beyond 1000 of over-scroll the factor stays at 0.01.
        int originScrollY = getViewScrollY();
        int dOriginScrollY = scrollY - originScrollY;
        int maxScrollY = getMaxScrollY();
        int rOverScroll;
        // Over-scrolls to the top
        if (scrollY < 0) {
            // Turns to a positive coordinate
            rOverScroll = -scrollY;
            // Check if it is going further
            if (dOriginScrollY >= 0) {
                // Prevent over-scrolls back from sprung to the top
                return scrollY;
            }
            // Over-scrolls to the bottom
        } else if (scrollY > maxScrollY) {
            rOverScroll = scrollY - maxScrollY;
            // Check if it is going further
            if (dOriginScrollY <= 0) {
                // Prevent over-scrolls back from sprung to the bottom
                return scrollY;
            }
        } else {
            // Positions inside 0..max are not over-scrolled and pass through unchanged.
            return scrollY;
        }
        // Share of the over-scroll distance still left, in [0, 1]
        float rDampAxis = 1.0f - Math.min(rOverScroll, (float) overScrollDistance) / (float) overScrollDistance;
        // use max(y, 0.01) to avoid totally damping the over scrolling motion
        rDampAxis = Math.max(rDampAxis * rDampAxis, 0.01f);
        // Calculate damped Y axis
        return Math.round(dOriginScrollY * rDampAxis) + originScrollY;
    }

    /**
     * Returns if the scroll phase has settled or still moving
     *
     * @return Whether the current scroll phase is settled
     */
    public boolean isScrollSettled() {
        // False only in phase 4 while the position is under the top limit; the view withholds
        // onScrollProgress until this becomes true.
        return (scrollPhase != 4) || (getViewScrollY() >= getTopLimit());
    }

    /**
     * Steps the scroller by one frame and applies the change through overScrollBy with
     * isTouchEvent false, so the view's dampOverScroll leaves the animated position undamped.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            final int oldX = getViewScrollX();
            final int oldY = getViewScrollY();
            final int x = scroller.getCurrX();
            final int y = scroller.getCurrY();
            if (oldX != x || oldY != y) {
                final int maxY = getMaxScrollY();
                if (edgeEffectEnabled) {
                    absorbEdgeEffect(oldY, y, maxY, scroller.getCurrVelocity());
                }
                scrollView.overScrollBy(
                        x - oldX,           // deltaX
                        y - oldY,           // deltaY
                        oldX,               // scrollX
                        oldY,               // scrollY
                        0,                  // scrollRangeX
                        maxY,               // scrollRangeY
                        0,                  // maxOverScrollX
                        overScrollDistance, // maxOverScrollY
                        false);
                scrollView.onScrollChanged(scrollView.getScrollX(), scrollView.getScrollY(), oldX, oldY);
            }
            final int finalY = getViewScrollY();
            if (scroller.isFinished()) {
                // When an animation ends after a phase 2 drag with the position strictly between 0
                // and the top limit, the content springs to 0 or to the limit, as startSpringBack
                // decides.
                if (finalY > 0 && finalY < getTopLimit() && scrollPhase == 2) {
                    startSpringBack(finalY);
                }
            }
            // A redraw is requested while the scroller reports progress, which keeps computeScroll
            // being called until the scroller finishes.
            postInvalidate();
        }
    }

    /**
     * Draws the glows over the view's content. The top glow sits at the padded content top,
     * shifted by edgeOffset and by any negative scroll. The bottom glow is rotated 180 degrees
     * about (width, 0) so it faces up, and it is placed at the larger of maxScroll and scrollY
     * plus the height.
     */
    public void drawEdgeEffects(final Canvas canvas) {
        if (!edgeEffectEnabled) {
            return;
        }

        if (topEdgeEffect != null) {
            final int scrollY = getViewScrollY();
            // getClipToPadding exists from API 21 only; on older versions the glows span the full
            // view.
            final boolean clipToPadding = Build.VERSION.SDK_INT >= 21 && scrollView.getClipToPadding();
            if (!topEdgeEffect.isFinished()) {
                final int restoreCount = canvas.save();


                int width;
                int height;

                float dx;
                float dy;

                if (clipToPadding) {
                    int paddingLeft = scrollView.getPaddingLeft();
                    int paddingTop = scrollView.getPaddingTop();
                    int paddingBottom = scrollView.getPaddingBottom();
                    int paddingRight = scrollView.getPaddingRight();
                    width = getViewWidth() - paddingLeft - paddingRight;
                    height = getViewHeight() - paddingTop - paddingBottom;
                    dx = paddingLeft;
                    dy = paddingTop;
                } else {
                    width = getViewWidth();
                    height = getViewHeight();
                    dx = 0;
                    dy = 0;
                }

                dy += edgeOffset;
                dy += Math.min(0, scrollY);

                canvas.translate(dx, dy);
                topEdgeEffect.setSize(width, height);
                if (topEdgeEffect.draw(canvas)) {
                    postInvalidate();
                }
                canvas.restoreToCount(restoreCount);
            }
            if (!bottomEdgeEffect.isFinished()) {
                final int restoreCount = canvas.save();


                int width;
                int height;

                float dx;
                float dy;

                if (clipToPadding) {
                    int paddingLeft = scrollView.getPaddingLeft();
                    int paddingTop = scrollView.getPaddingTop();
                    int paddingBottom = scrollView.getPaddingBottom();
                    int paddingRight = scrollView.getPaddingRight();
                    width = getViewWidth() - paddingLeft - paddingRight;
                    height = getViewHeight() - paddingTop - paddingBottom;
                    dx = paddingLeft;
                    dy = paddingTop;
                } else {
                    width = getViewWidth();
                    height = getViewHeight();
                    dx = 0;
                    dy = 0;
                }

                dx += -width;
                dy += Math.max(getMaxScrollY(), scrollY) + height;


                canvas.translate(dx, dy);
                canvas.rotate(180, width, 0);
                bottomEdgeEffect.setSize(width, height);
                if (bottomEdgeEffect.draw(canvas)) {
                    postInvalidate();
                }
                canvas.restoreToCount(restoreCount);
            }
        }
    }

    /**
     * Acts only in state 4. It switches state and phase to 2 and springs back now if the position
     * is under the top limit. A later animation end in phase 2 then gets the same spring rule in
     * computeScroll.
     */
    public void resumeScroll() {
        if (scrollState != 4) {
            return;
        }
        scrollState = 2;
        scrollPhase = 2;
        final int currentY = getViewScrollY();
        final int topLimit = getTopLimit();
        if (currentY < topLimit) {
            startSpringBack(currentY);
        }
    }

    /**
     * A plain fling from the current position within 0..getMaxScrollY, with no over-scroll and no
     * phase logic; a positive velocityY moves toward larger scroll values.
     */
    public void fling(int velocityY) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scroller.fling(getViewScrollX(),
                getViewScrollY(),
                0 /* velX */,
                velocityY,
                0 /* minX */,
                0 /* maxX */,
                0 /* minY */,
                getMaxScrollY() /* maxY */,
                0 /* overX */,
                0 /* overY */);
        postInvalidate();
    }
}
