/*
 * Touch listener that fires its callback for an upward swipe longer than a threshold passed in at
 * construction as minVelocity. Down stores the start y and clears the slide flag. Moves track the
 * latest y and set the flag past 10 raw units. Up returns false without a slide and otherwise
 * checks direction and distance.
 */
package app.gesture;

import android.view.MotionEvent;
import android.view.View;

import app.core.ContextProvider;
import app.interact.InteractCallback;
import app.util.UiUtils;

public class SwipeVerticalListener implements View.OnTouchListener {
    private float down;
    private InteractCallback listener;
    private int minVelocity;
    private boolean mSlide;
    private float up = 0.0f;

    public SwipeVerticalListener(InteractCallback listener, int minVelocity) {
        this.listener = listener;
        this.minVelocity = minVelocity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                this.down = event.getY();
                this.mSlide = false;
                return true;
            case 1:
                if (!this.mSlide) {
                    return false;
                }
                // Uses the last move position, not the up event's y; up is left over from the last
                // gesture but is only read once a move has set the flag.
                int distance = UiUtils.pxToDp(ContextProvider.getContext(), Math.abs(this.up - this.down));
                // Only an upward swipe longer than the threshold (in dp) counts.
                if (this.up - this.down >= 0.0f || distance <= this.minVelocity) {
                    return true;
                }
                InteractCallback callback = this.listener;
                if (callback != null) {
                    callback.onInteract();
                    return true;
                }
                return true;
            case 2:
                this.up = event.getY();
                if (Math.abs(this.up - this.down) > 10.0f) {
                    this.mSlide = true;
                    return true;
                }
                return true;
            default:
                return true;
        }
    }
}
