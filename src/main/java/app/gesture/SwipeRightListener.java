/*
 * Touch listener that fires its callback for a swipe to the right. Down stores the start x and
 * clears the slide flag. Each move updates the last x and sets the flag once travel exceeds 10 raw
 * units. Up returns false if no slide happened, and otherwise checks direction and converted
 * distance before firing.
 */
package app.gesture;

import android.view.MotionEvent;
import android.view.View;

import app.core.ContextProvider;
import app.interact.InteractCallback;
import app.util.UiUtils;

public class SwipeRightListener implements View.OnTouchListener {
    private InteractCallback listener;
    private boolean mSlide;
    private float down = 0.0f;
    private float up = 0.0f;

    public SwipeRightListener(InteractCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                this.down = event.getX();
                this.up = this.down;
                this.mSlide = false;
                return true;
            case 1:
                if (!this.mSlide) {
                    return false;
                }
                // Distance is taken from the last move position, not from the up event's own x.
                int distance = UiUtils.pxToDp(ContextProvider.getContext(), Math.abs(this.up - this.down));
                // Only a rightward swipe longer than 5 dp counts.
                if (this.up <= this.down || distance <= 5) {
                    return true;
                }
                InteractCallback callback = this.listener;
                if (callback != null) {
                    callback.onInteract();
                    return true;
                }
                return true;
            case 2:
                this.up = event.getX();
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
