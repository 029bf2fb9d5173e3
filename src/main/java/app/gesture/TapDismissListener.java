/*
 * Touch listener that fires its callback for a tap: a down followed by an up with neither axis
 * moving 10 or more raw units. The moved flag is set during moves and cleared on up or cancel, so
 * an up that follows wandering returns false instead of firing.
 */
package app.gesture;

import android.view.MotionEvent;
import android.view.View;

import app.interact.InteractCallback;

public class TapDismissListener implements View.OnTouchListener {
    /**
     * Compared directly with raw event coordinates; being static, it is shared by every instance.
     */
    private static int TOUCH_SLOP = 10;
    private float downX;
    private float downY;
    private InteractCallback listener;
    private boolean moved;

    public TapDismissListener(InteractCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                this.downX = event.getX();
                this.downY = event.getY();
                return true;
            case 1:
                // Down does not reset moved, so it is cleared here and on cancel to give the next
                // gesture a clean start.
                if (this.moved) {
                    this.moved = false;
                    return false;
                }
                float x = event.getX();
                float y = event.getY();
                // The end position is checked again, so a finger that ends past the slop does not
                // fire; for example, down at (0,0) and up at (12,0) is consumed without a
                // callback.
                if (Math.abs(x - this.downX) >= TOUCH_SLOP || Math.abs(y - this.downY) >= TOUCH_SLOP) {
                    this.moved = false;
                    return true;
                }
                InteractCallback callback = this.listener;
                if (callback != null) {
                    callback.onInteract();
                    return true;
                }
                return true;
            case 2:
                float x2 = event.getX();
                float y2 = event.getY();
                if (Math.abs(x2 - this.downX) >= TOUCH_SLOP || Math.abs(y2 - this.downY) >= TOUCH_SLOP) {
                    this.moved = true;
                    return true;
                }
                return true;
            // 3 is cancel, which ends the gesture without firing.
            case 3:
                this.moved = false;
                return true;
            default:
                return true;
        }
    }
}
