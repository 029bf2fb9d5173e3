/*
 * When availableScrollX is false, both overrides return false without calling the superclass. The
 * pager then neither takes touches from its pages nor handles swipes itself, so touches go only to
 * the pages. Setting it to true restores normal ViewPager behaviour.
 */
package mb.jalteria.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose horizontal swiping between pages can be switched off. */
public class InterceptScrollViewPager extends ViewPager {
    private boolean availableScrollX = true;

    public InterceptScrollViewPager(Context context) {
        super(context);
    }

    public InterceptScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvailableScrollX(boolean available) {
        this.availableScrollX = available;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit evaluation means that while disabled, the superclass sees none of these
        // events, so its own drag tracking is not updated.
        return availableScrollX && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return availableScrollX && super.onTouchEvent(ev);
    }
}
