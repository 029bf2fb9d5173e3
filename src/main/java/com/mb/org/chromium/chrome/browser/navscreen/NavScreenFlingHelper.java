package com.mb.org.chromium.chrome.browser.navscreen;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Swipes a card of the tab overview sideways: past a third of its width it closes the card's
 * tab, else it slides back.
 */
public class NavScreenFlingHelper {
    private final NavScreen navScreen;
    private final float pagingTouchSlop;
    private NavTabView card;
    private float downX;
    private float downY;
    private boolean dragging;

    /**
     * @param swipeDirection 0: sideways, the only direction cards are swiped in
     */
    public NavScreenFlingHelper(Context context, int swipeDirection, NavScreen navScreen, float density,
            float pagingTouchSlop) {
        this.navScreen = navScreen;
        this.pagingTouchSlop = pagingTouchSlop;
    }

    /** True once a card under the finger is moved sideways further than it is moved up or down. */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                card = navScreen.getCardAt(ev.getX(), ev.getY());
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (card != null && !navScreen.isInLongClickStack() && dx > pagingTouchSlop
                        && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                card.setTranslationX(dx);
                card.setAlpha(1f - Math.min(1f, Math.abs(dx) / card.getWidth()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > card.getWidth() / 3f) {
                    navScreen.closeTab(card);
                } else {
                    card.setTranslationX(0f);
                    card.setAlpha(1f);
                }
                card = null;
                break;
        }
        return true;
    }
}
