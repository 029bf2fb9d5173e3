/*
 * Touch listener that separates a long press from a short tap or a drag on an interactive
 * container. Down clears the drag flag, records time and position and calls the container's d().
 * Move marks a drag once the finger reaches the distance threshold on either axis. Up fires the
 * callback for a long enough press, calls e() for a shorter one, and does nothing after a drag.
 */
package app.gesture;

import android.view.MotionEvent;
import android.view.View;

import app.core.ContextProvider;
import app.interact.InteractCallback;
import app.util.UiUtils;

import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractViewContainer;

public class ClickGestureListener implements View.OnTouchListener {
    private boolean dragging;
    private float downX;
    private float downY;
    private long downTime;
    private InteractViewContainer viewContainer;
    private InteractCallback listener;

    public ClickGestureListener(InteractViewContainer viewContainer, InteractCallback listener) {
        this.viewContainer = viewContainer;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Action codes are the MotionEvent constants: 0 down, 1 up, 2 move.
        switch (event.getAction()) {
            case 0:
                this.dragging = false;
                this.downTime = System.currentTimeMillis();
                this.downX = event.getX();
                this.downY = event.getY();
                this.viewContainer.d();
                return true;
            case 1:
                // After a drag the up is left unconsumed, so neither the callback nor e() runs.
                if (this.dragging) {
                    return false;
                }
                long currentTime = System.currentTimeMillis();
                long duration = currentTime - this.downTime;
                // A press held for at least 1.5 s triggers the callback.
                if (duration >= 1500) {
                    InteractCallback callback = this.listener;
                    if (callback != null) {
                        callback.onInteract();
                    }
                } else {
                    this.viewContainer.e();
                }
                return true;
            case 2:
                float x = event.getX();
                float y = event.getY();
                // Reaching the threshold on either axis is enough, and e() is called again on
                // every later move that is still past it, not only the first.
                if (Math.abs(x - this.downX) >= UiUtils.dpToPx(ContextProvider.getContext(), 10.0f) || Math.abs(y - this.downY) >= UiUtils.dpToPx(ContextProvider.getContext(), 10.0f)) {
                    this.dragging = true;
                    this.viewContainer.e();
                    return true;
                }
                return true;
            default:
                return true;
        }
    }
}
