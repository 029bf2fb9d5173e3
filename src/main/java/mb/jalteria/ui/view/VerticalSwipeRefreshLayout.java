/*
 * Acts as a swipe-to-refresh container with night and day colour schemes. It stops claiming
 * gestures that are mostly horizontal, so horizontally scrolling children keep them.
 */
package mb.jalteria.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import refresh.RefreshControl;

import mb.jalteria.ui.R;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout implements RefreshControl {
	private float lastX;
	private float lastY;
	private float totalDx;
	private float totalDy;


	public VerticalSwipeRefreshLayout( Context context, AttributeSet attrs ){
		super( context, attrs );
	}

	@Override
	public void setNightMode( boolean nightMode ){
		int progressColor;
		if( nightMode ){
			progressColor = getResources().getColor( R.color.swipe_refresh_bg_night_color );
		}else{
			progressColor = getResources().getColor( R.color.swipe_refresh_bg_color );
		}
		int swipeRefreshColor;
		if( nightMode ){
			swipeRefreshColor = getResources().getColor( R.color.swipe_refresh_night_color );
		}else{
			swipeRefreshColor = getResources().getColor( R.color.swipe_refresh_color );
		}
		int backgroundResource;
		if( nightMode ){
			backgroundResource = R.color.refresh_bg_night_color;
		}else{
			backgroundResource = R.color.refresh_bg_color;
		}
		setProgressBackgroundColorSchemeColor( progressColor );
		setColorSchemeColors( swipeRefreshColor );
		setBackgroundResource( backgroundResource );
	}

	@Override
	public void stopRefreshing(){
		setRefreshing( false );
	}

	@Override
	public void startRefreshing(){
		setRefreshing( true );
	}

	@Override
	public boolean onInterceptTouchEvent( MotionEvent motion ){
		boolean result = false;
		switch( motion.getAction() ){
			case MotionEvent.ACTION_DOWN:
				totalDx = 0;
				totalDy = 0;
				lastX = motion.getX();
				lastY = motion.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float x = motion.getX();
				float y = motion.getY();
				totalDx += Math.abs( x - lastX );
				totalDy += Math.abs( y - lastY );
				lastX = x;
				lastY = y;
				if(totalDx > totalDy){
					result = false;
					return result;
				}
				break;
		}
		// ACTION_DOWN and vertical-leaning moves still reach the superclass, so it keeps its own
		// tracking of the gesture.
		result = super.onInterceptTouchEvent( motion );
		return result;
	}
}
