package com.mb.org.chromium.chrome.browser.navscreen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.OverScroller;

/**
 * Holds the scroll of the tab overview's card stack (in cards, see NavScreenStackAlgorithm), the
 * fling that moves it and the animation that brings it back within bounds.
 */
public class NavScreenController {
    private final NavScreen navScreen;
    private final NavScreenStackAlgorithm stackAlgorithm;
    private final OverScroller scroller;
    private ValueAnimator scrollAnimator;
    private float stackScroll;

    public NavScreenController(Context context, NavScreen navScreen, NavScreenStackAlgorithm stackAlgorithm) {
        this.navScreen = navScreen;
        this.stackAlgorithm = stackAlgorithm;
        scroller = new OverScroller(context);
    }

    public int progressToPixels(float progress) {
        return stackAlgorithm.getPixelsForProgress(progress);
    }

    public float getStackScroll() {
        return stackScroll;
    }

    public void setStackScroll(float scroll) {
        stackScroll = scroll;
        navScreen.updateCardPositions();
    }

    public OverScroller getScroller() {
        return scroller;
    }

    public boolean isScrollerActive() {
        return !scroller.isFinished();
    }

    public void stopScroller() {
        scroller.forceFinished(true);
    }

    public ValueAnimator getScrollAnimator() {
        return scrollAnimator;
    }

    public void stopScrollAnimator() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
    }

    /** How far, in cards, scroll lies past the nearer end; 0 within bounds. */
    public float getOverscrollAmount(float scroll) {
        if (scroll < stackAlgorithm.getMinScroll()) {
            return stackAlgorithm.getMinScroll() - scroll;
        }
        return Math.max(0f, scroll - stackAlgorithm.getMaxScroll());
    }

    public boolean isOutOfBounds() {
        return getOverscrollAmount(stackScroll) != 0f;
    }

    /** Animates the stack back to the nearer end when it lies past one. */
    public void animateBoundScroll() {
        if (!isOutOfBounds()) {
            return;
        }
        float target = Math.max(stackAlgorithm.getMinScroll(), Math.min(stackAlgorithm.getMaxScroll(), stackScroll));
        stopScrollAnimator();
        scrollAnimator = ValueAnimator.ofFloat(stackScroll, target);
        scrollAnimator.setDuration(200);
        scrollAnimator.addUpdateListener(animation -> setStackScroll((float) animation.getAnimatedValue()));
        scrollAnimator.start();
    }

    /** Moves the stack along a running fling; true while the fling runs. */
    public boolean computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return false;
        }
        setStackScroll(stackAlgorithm.getProgressForY(scroller.getCurrY()));
        return true;
    }
}
