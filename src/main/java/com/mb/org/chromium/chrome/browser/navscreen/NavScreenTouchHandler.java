/*
 * Turns touch gestures into vertical scrolling of the nav screen's tab stack.
 * onInterceptTouchEvent first offers each event to flingHelper; if the helper claims it, delegated
 * is set and onTouchEvent forwards later events to the helper first. Otherwise both methods track
 * the active pointer, lastY and lastStackPosition (the stack progress at lastY), and feed a
 * VelocityTracker with synthetic events whose Y is the current stack scroll in pixels. A move past
 * touchSlop starts a drag that stops the parent from intercepting. Each later move adds the change
 * in progress to the controller's stack scroll, damped while overscrolled. On release a fast
 * enough drag flings the controller's scroller between the minimum and maximum scroll; otherwise
 * an out-of-bounds stack animates back.
 */
package com.mb.org.chromium.chrome.browser.navscreen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public class NavScreenTouchHandler {
    private NavScreen navScreen;
    private NavScreenController controller;
    private int activePointerId = invalidPointerId;
    private int maxFlingVelocity;
    private int touchSlop;
    private int minFlingVelocity;
    private float pagingTouchSlop;
    private NavScreenFlingHelper flingHelper;
    private int downY;
    private int lastY;
    private VelocityTracker velocityTracker;
    private boolean isDragging;
    private float lastStackPosition;
    private NavScreenStackAlgorithm stackAlgorithm;
    private boolean delegated;

    /**
     * Android pointer ids are never negative, so -1 marks that no pointer is being followed; each
     * move handler skips or ignores tracking while this value is set.
     */
    private static int invalidPointerId = -1;

    public NavScreenTouchHandler(Context context, NavScreen navScreen,
            NavScreenStackAlgorithm stackAlgorithm, NavScreenController controller) {
        this.navScreen = navScreen;
        this.controller = controller;
        this.stackAlgorithm = stackAlgorithm;

        // The scaled values are in pixels for this display; pagingTouchSlop is only handed on to
        // flingHelper.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        pagingTouchSlop = configuration.getScaledPagingTouchSlop();

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float density = displayMetrics.density;

        flingHelper = new NavScreenFlingHelper(context, 0, navScreen, density, pagingTouchSlop);
    }

    // Velocity is tracked against the stack scroll position instead of the raw touch.
    private MotionEvent createAdjustedEvent(MotionEvent ev) {
        int position = controller.progressToPixels(controller.getStackScroll());
        // The copy's X is also forced to 0, so the tracker sees only the stack's motion. The
        // returned event is newly obtained and must be recycled by the caller, as
        // addAdjustedMovement does.
        MotionEvent vtev = MotionEvent.obtain(ev.getDownTime(),
                ev.getEventTime(), ev.getAction(), ev.getX(), position, ev.getMetaState());
        vtev.setLocation(0.0F, position);

        return vtev;
    }

    private void addAdjustedMovement(MotionEvent ev) {
        MotionEvent vtev = createAdjustedEvent(ev);
        velocityTracker.addMovement(vtev);
        vtev.recycle();
    }

    /**
     * Used at ACTION_DOWN so samples left from an earlier gesture never feed the new gesture's
     * velocity.
     */
    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * Unlike resetVelocityTracker, keeps any samples already collected for the current gesture.
     */
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Nulling the field lets the next ensure or reset call obtain a fresh tracker.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With an empty stack nothing is intercepted, and onTouchEvent also returns false.
        boolean hasChildren = navScreen.getChildCount() > 0;
        if (!hasChildren) {
            return false;
        }

        delegated = flingHelper.onInterceptTouchEvent(ev);
        if (delegated) {
            return true;
        }

        // Read before the switch, so a DOWN that arrives while a fling or animation is still
        // running is intercepted even though the DOWN case stops them.
        boolean paging = controller.isScrollerActive() ||
                (controller.getScrollAnimator() != null && controller.getScrollAnimator().isRunning());

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                float x = ev.getX();

                int y = (int)ev.getY();
                downY = (int)(lastY = y);
                // lastStackPosition is the base that onTouchEvent's next move subtracts from to
                // get the scroll change.
                lastStackPosition = navScreen.getStackAlgorithm().getProgressForY(lastY);
                activePointerId = ev.getPointerId(0);
                controller.stopScroller();
                controller.stopScrollAnimator();
                resetVelocityTracker();
                addAdjustedMovement(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == invalidPointerId) {
                    break;
                }

                ensureVelocityTracker();
                addAdjustedMovement(ev);

                // findPointerIndex returns -1 once the followed pointer is gone; in that case
                // tracking falls back to the first pointer.
                int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex >= 0 && activePointerIndex < ev.getPointerCount())
                    ;
                else {
                    activePointerId = ev.getPointerId(0);
                    activePointerIndex = 0;
                }

                y = (int)ev.getY(activePointerIndex);
                x = ev.getX(activePointerIndex);
                // Distance is measured from the down point, not the previous event. For example,
                // with touchSlop 16 a down at y 300 and a move to 310 gives dy 10 and no drag; a
                // move to 320 gives 20 and starts one.
                int dy = Math.abs(y - downY);

                if (dy > touchSlop) {
                    isDragging = true;
                    ViewParent viewParent = navScreen.getParent();
                    if (viewParent != null) {
                        viewParent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                // This method never scrolls the stack; it only moves the base forward so that
                // onTouchEvent's first move applies just the change since this event.
                lastY = y;
                lastStackPosition = navScreen.getStackAlgorithm().getProgressForY(lastY);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // In long-click stack mode the stack is not snapped back into bounds on release.
                if (!navScreen.isInLongClickStack()) {
                    controller.animateBoundScroll();
                }

                isDragging = false;
                activePointerId = invalidPointerId;
                recycleVelocityTracker();
                break;
        }

        // Intercepting takes the gesture from the children; that happens while a drag is under way
        // or the stack is still moving.
        return paging || isDragging;
    }

    /**
     * Once children exist this returns true for every event, so the rest of the gesture keeps
     * arriving here.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        if (!(navScreen.getChildCount() > 0)) {
            return false;
        }

        if (delegated) {
            if (flingHelper.onTouchEvent(ev)) {
                return true;
            }
        }

        // An earlier up or cancel may have recycled the tracker, and POINTER_UP uses it without a
        // null check.
        ensureVelocityTracker();

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                float x = ev.getX();
                int y = (int) ev.getY();
                downY = lastY = y;
                lastStackPosition = navScreen.getStackAlgorithm().getProgressForY(lastY);
                activePointerId = ev.getPointerId(0);
                controller.stopScroller();
                controller.stopScrollAnimator();
                resetVelocityTracker();
                addAdjustedMovement(ev);

                ViewParent parent = navScreen.getParent();
                if (parent != null) {
                    // Asked at once on DOWN, not only after the touch slop as in
                    // onInterceptTouchEvent.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                // The newly pressed finger takes over, and lastY is rebased on it so the switch
                // itself does not jump the stack.
                activePointerId = ev.getPointerId(index);
                float x = ev.getX(index);
                int y = (int) ev.getY(index);
                lastY = y;
                lastStackPosition = navScreen.getStackAlgorithm().getProgressForY(lastY);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                int index = ev.getActionIndex();
                if (ev.getPointerId(index) == activePointerId) {
                    // Only the first two pointers are considered: the other of index 0 and 1
                    // becomes active.
                    index = (index == 0 ? 1 : 0);
                    activePointerId = ev.getPointerId(index);
                    float x = ev.getX(index);
                    int y = (int) ev.getY(index);
                    lastY = y;
                    lastStackPosition = navScreen.getStackAlgorithm().getProgressForY(lastY);

                    // Clearing drops the samples gathered before the active finger changed.
                    velocityTracker.clear();
                }
                break;
            }

            case MotionEvent.ACTION_UP: {

                // Velocity is in pixels per second of stack scroll, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (isDragging && Math.abs(velocity) > minFlingVelocity) {
                    float ratio = Math.min(1.0f, Math.abs(
                            (float) velocity / maxFlingVelocity));
                    // Duration falls from 200 ms toward 100 ms as the release speeds up: with
                    // maxFlingVelocity 8000 and velocity 4000, ratio is 0.5 and duration is 150
                    // ms; at or above the cap it is 100 ms.
                    int duration = 200 + (int) (-100.0f * ratio);

                    // The fling starts at the current stack scroll in pixels, moves only on Y, and
                    // is bounded by the stack algorithm's min and max scroll converted to pixels.
                    controller.getScroller().fling(0,
                            controller.progressToPixels(controller.getStackScroll()),
                            0, velocity,
                            0, 0,
                            controller.progressToPixels(navScreen.getStackAlgorithm().getMinScroll()),
                            controller.progressToPixels(navScreen.getStackAlgorithm().getMaxScroll()),
                            0, duration);
                    // Redraws the stack after the fling has started.
                    navScreen.invalidate();
                } else if (controller.isOutOfBounds() && !navScreen.isInLongClickStack()) {
                    controller.animateBoundScroll();
                }

                activePointerId = invalidPointerId;
                isDragging = false;
                recycleVelocityTracker();
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // Unlike ACTION_UP, a cancel snaps back into bounds even in long-click stack mode.
                if (controller.isOutOfBounds()) {
                    controller.animateBoundScroll();
                }
                activePointerId = invalidPointerId;
                isDragging = false;
                recycleVelocityTracker();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (activePointerId != invalidPointerId) {
                    addAdjustedMovement(ev);
                    int index = ev.findPointerIndex(activePointerId);
                    if (index < 0 || index >= ev.getPointerCount()) {
                        activePointerId = ev.getPointerId(0);
                        index = 0;
                    }
                    float x = ev.getX(index);
                    int y = (int) ev.getY(index);
                    // This local shadows the field; the field is only updated at the end of the
                    // case.
                    float lastY = y;
                    int dy = Math.abs((int)lastY - downY);
                    float stackYPos = navScreen.getStackAlgorithm().getProgressForY((int) lastY);
                    // The progress change since the previous event, which is added to the stack
                    // scroll once dragging.
                    float clampedYPos = lastStackPosition - stackYPos;

                    if (!isDragging && dy > touchSlop) {
                        isDragging = true;

                        ViewParent parent = navScreen.getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }

                    if (isDragging) {
                        // The first real drag in long-click stack mode only leaves that mode and
                        // ends tracking; later moves are ignored until the next DOWN because the
                        // pointer id is cleared.
                        if (navScreen.isInLongClickStack()) {
                            navScreen.exitLongClickStack();
                            activePointerId = invalidPointerId;
                            isDragging = false;
                            recycleVelocityTracker();
                            return true;
                        }

                        float overScrollAmount = controller.getStackScroll();
                        // The overscroll is tested at the position the stack would reach after
                        // this move.
                        float overScrollHeight = controller.getOverscrollAmount(overScrollAmount + clampedYPos);
                        // Dampen the drag while the stack is overscrolled.
                        if (Float.compare(overScrollHeight, 0f) != 0) {
                            float maxHeight = NavScreenStackAlgorithm.maxOverscroll;
                            // Damping scales the move by how much overscroll room is left. For
                            // example, an overscroll of a quarter of maxOverscroll keeps 75% of
                            // the move; at or past maxOverscroll the move is reduced to zero.
                            float progress =
                                    1f - Math.min(maxHeight, overScrollHeight) / maxHeight;
                            clampedYPos = clampedYPos * progress;
                        }
                        navScreen.setHighlightTabCentered(false);
                        controller.setStackScroll(overScrollAmount + clampedYPos);
                    }
                    // Updated on every move, dragging or not, so movement inside the touch slop is
                    // never applied later; a drag begins with only the last step's change.
                    this.lastY = (int)(lastY);
                    lastStackPosition = navScreen.getStackAlgorithm().getProgressForY(this.lastY);
                }
                break;
            }
        }
        return true;
    }

}
