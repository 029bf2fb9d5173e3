/*
 * A RecyclerView with helpers that report whether the list is at its top or bottom edge. It also
 * tracks, per touch gesture, whether the first move event has been seen, resetting that mark when
 * the gesture ends. All touch events still go to the normal RecyclerView handling.
 */
package mb.jalteria.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NewsRecyclerView extends RecyclerView {

    /**
     * True until the first move of a gesture, then false until an up, a cancel or a pointer-up
     * event.
     */
    boolean firstTouchMove = true;

    public NewsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrolledToBottom() {
        // A list too short to scroll counts as being at the bottom, and also at the top.
        boolean canScroll = canScrollVertically(1); // scroll down
        return !canScroll;
    }

    public boolean isScrolledToTop() {
        boolean canScroll = canScrollVertically(-1); // scroll up
        return !canScroll;
    }

    public void setScrollable(boolean scrollable) {

    }

    @Override
    public boolean canScrollVertically(int direction) {
        return super.canScrollVertically(direction);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        final int act = e.getAction();
        switch (act) {
            case (MotionEvent.ACTION_MOVE):
                if (firstTouchMove) {
                    float x = e.getX();
                    float y = e.getY();
                    firstTouchMove = false;
                }
                break;
            case (MotionEvent.ACTION_UP):
            case (MotionEvent.ACTION_CANCEL):
            case (MotionEvent.ACTION_POINTER_UP):
                firstTouchMove = true;
                break;
            default:
                break;
        }
        // The tracking above never consumes an event; the base class handles every touch.
        return super.onTouchEvent(e);
    }

}
