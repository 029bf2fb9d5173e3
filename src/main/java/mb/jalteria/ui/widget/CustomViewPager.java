/*
 * Lets paging be switched off with setCanScroll. While it is off, touch events are neither
 * intercepted nor handled.
 */
package mb.jalteria.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
	private boolean canScroll = true;
	public CustomViewPager( Context context, AttributeSet attrs ){
		super( context, attrs );
	}

	public boolean getCanScroll(){
		return this.canScroll;
	}

	@Override
	public boolean onInterceptTouchEvent( MotionEvent ev ){
		// An IllegalArgumentException thrown by the pager's touch handling is logged and reported
		// as unhandled, not propagated.
		try{
			return this.getCanScroll() && super.onInterceptTouchEvent( ev );
		}catch( IllegalArgumentException e ){
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean onTouchEvent( MotionEvent ev ){
		try{
			// Short-circuits, so the superclass never sees the event while scrolling is disabled.
			return this.getCanScroll() && super.onTouchEvent( ev );
		}catch( IllegalArgumentException e ){
			e.printStackTrace();
			return false;
		}
	}

	public void setCanScroll( boolean b ){
		this.canScroll = b;
	}
}
