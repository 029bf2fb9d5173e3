/*
 * A WebView that decides, per gesture, whether ancestors may steal its touches, so sideways swipes
 * inside web content are not taken by a scrolling parent. It listens to its own touch events: the
 * down position sets the first decision, and each move re-decides from the direction of travel
 * since that down. Events are never consumed, so the WebView's own touch handling still runs.
 */
package mb.jalteria.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;

public class HorizonScrollWebView extends WebView implements NestedScrollingChild, View.OnTouchListener {
    // x and y of the last down event
    private float lastDownX;
    private float lastDownY;

    public HorizonScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchListener();
    }

    private void initTouchListener() {
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Example with a height of 800: a down at y 650 is past 600, so ancestors are told not to
        // intercept; a down at y 300 lets them intercept.
        float y = event.getY();

        // a down in the bottom quarter of the webview keeps the gesture here
        float height = getHeight();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownX = event.getX();
                lastDownY = event.getY();
                if (y > height * 3 / 4) {
                    requestDisallowInterceptTouchEvent(true);
                } else {
                    requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float disX = event.getX() - lastDownX;
                float disY = event.getY() - lastDownY;
                // judge swipe vertical or horizontal
                if (Math.abs(disX) * 5 < Math.abs(disY)) {
                    requestDisallowInterceptTouchEvent(false); // intercept
                } else {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
        }

        // Returning false lets the WebView process every event normally after the intercept
        // decision is made.
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
