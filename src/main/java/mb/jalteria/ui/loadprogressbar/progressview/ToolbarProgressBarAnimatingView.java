/*
 * Draws a white bar that sweeps across a progress length, used as an indeterminate highlight. Two
 * value animators run one after the other in an AnimatorSet. The first widens the bar while it
 * moves, and the second trails it to the end. Both feed one update listener that repositions the
 * bar. When the trail ends, the set restarts after a one-second delay until stop() is called.
 * setProgress changes the length the sweep spans. Durations are recomputed from that length in dp
 * at start and at each animator's end.
 */
package mb.jalteria.ui.loadprogressbar.progressview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import anim.Interpolators;
import app.ui.DarkModeHelper;

public class ToolbarProgressBarAnimatingView extends AppCompatImageView {
	private final Interpolators interpolator = Interpolators.SWEEP;
	private boolean cancelled;
	/**
	 * In night mode the sweep runs leftward, from 0 to −progressLength.
	 */
	private boolean reversed;
	private float density;
	private float progressLength = 0;
	/**
	 * Set by the last animation frame so setProgress can redraw at the same point; it stays null
	 * before any frame.
	 */
	private ValueAnimator currentAnimator;
	private float animatedFraction;
	private final ValueAnimator expandAnimator;
	private final ValueAnimator trailAnimator;
	private final AnimatorSet animatorSet;
	private final ColorDrawable colorDrawable;
	private FractionUpdateListener updateListener;

	public ToolbarProgressBarAnimatingView( Context context, FrameLayout.LayoutParams layoutParams ){
		super( context );
		setLayoutParams( layoutParams );
		reversed = DarkModeHelper.isNightMode();
		density = getResources().getDisplayMetrics().density;
		colorDrawable = new ColorDrawable( 0xFFFFFFFF );
		setImageDrawable( colorDrawable );
		updateListener = new FractionUpdateListener();
		animatorSet = new AnimatorSet();
		expandAnimator = new ValueAnimator();
		expandAnimator.setFloatValues( 0, 1f );
		expandAnimator.addUpdateListener( updateListener );

		trailAnimator = new ValueAnimator();
		trailAnimator.setFloatValues( 0, 1f );
		trailAnimator.addUpdateListener( updateListener );
		updateDurations();
		animatorSet.playSequentially( expandAnimator, trailAnimator );
		// Restarts the set only after the trail animator ends. The cancelled check keeps stop()
		// from re-arming the loop.
		AnimatorListenerAdapter listenerAdapter = new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd( Animator animation ){
				if( cancelled ) return;
				animatorSet.setStartDelay( 1000 );
				updateDurations();
				if( animation == trailAnimator ) {
					animatorSet.start();
				}
			}
		};
		expandAnimator.addListener( listenerAdapter );
		trailAnimator.addListener( listenerAdapter );

	}

	private class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate( ValueAnimator animation ){
			currentAnimator = animation;
			ToolbarProgressBarAnimatingView.this.animatedFraction = animation.getAnimatedFraction();
			updateBarPosition( currentAnimator, animatedFraction );
		}
	}

	/**
	 * Treats xPosition as the bar's centre. With progressLength 1000, density 2 and expand
	 * fraction 0.3, the weight is 0.1 + 0.2 × 0.5 = 0.2, so the bar is 200 wide (the cap is 800)
	 * and the centre is i × 1200 − 100 for interpolated value i.
	 */
	private void updateBarPosition( ValueAnimator animation, float fraction ){
		if( cancelled ) return;
		float interpolatedFraction = interpolator.getInterpolation( fraction );
		float startX = reversed ? -progressLength : 0;
		float endX = reversed ? 0 : progressLength;
		float xPosition,  barWidth;
		float widthWeight = 0.3f;
		float maxWidthDp = 400;
		// Outside the first 60% of the expand phase, or before any frame, the weight stays 0.3.
		if( animation == this.expandAnimator && fraction <= 0.6f ){
			widthWeight = 0.1f + 0.2f * fraction / 0.6f;
		}
		barWidth = Math.min( maxWidthDp  * density, progressLength * widthWeight );
		float distanceAll = progressLength  + barWidth;
		xPosition = interpolatedFraction * distanceAll;
		xPosition -=  barWidth /2;
		xPosition = reversed ? -xPosition : xPosition;
		float rightEdge = xPosition + barWidth / 2;
		float leftEdge = xPosition - barWidth / 2;
		// Trims the part past the end and shifts the centre by half that amount, so the remaining
		// bar ends exactly at the edge.
		if( rightEdge > endX ){
			float barClipRight = rightEdge - endX;
			barWidth -= Math.abs( barClipRight );
			xPosition -= Math.abs( barClipRight ) / 2;

		}else if( leftEdge < startX ){
			float barClipLeft = leftEdge - startX;
			barWidth -= Math.abs( barClipLeft );
			xPosition += Math.abs( barClipLeft ) / 2;
		}
		// The bar width is applied directly as the horizontal scale of the colour drawable.
		setScaleX( barWidth );
		setTranslationX( xPosition );
	}

	private void updateDurations(){
		if( progressLength <= 0 ) return;
		double expandDuration;
		long durationPerStep = 260;
		// duration grows with the natural logarithm of the bar length in dp
		expandDuration = Math.log( progressLength / density ) / Math.log( Math.E );
		long totalDuration = (long) expandDuration * durationPerStep;
		if( totalDuration <= 0 ) return;
		float expandWeight = 0.6f;
		float trailWeight = 0.38f;
		float trailDelayWeight = 0.02f;
		expandAnimator.setDuration( (long) ( totalDuration * expandWeight ) );
		trailAnimator.setStartDelay( (long) ( totalDuration * trailDelayWeight ) );
		trailAnimator.setDuration( (long) ( totalDuration * trailWeight ) );
	}

	public void stop(){ //停止动画，恢复状态
		cancelled = true;
		animatorSet.cancel();
		setScaleX( 0 );
		setTranslationX( 0 );
		animate().cancel();
		setAlpha( 0 );
		animatedFraction = 0;
		// Zeroing the length also blocks updateDurations until setProgress supplies a new one.
		progressLength = 0;
	}

	public boolean isRunning(){
		// Also true while the set waits out its start delay.
		return animatorSet.isStarted();
	}

	public void start(){
		cancelled = false;
		// Calling start while the set is already running only clears cancelled.
		if( !animatorSet.isStarted() ){
			updateDurations();
			animatorSet.setStartDelay( 0 );
			setScaleX( 0 );
			setTranslationX( 0 );
			animatorSet.start();
			animate().alpha( 1 ).setDuration( 500 ).setInterpolator( Interpolators.FADE_IN );
		}
	}

	public void setProgress( float progressLength ){
		this.progressLength = progressLength;
		// Redraws at once with the last fraction, so the bar follows a length change between
		// frames. New durations apply only from the next cycle.
		updateBarPosition( currentAnimator, animatedFraction );
	}

	public void setColor( int color ){
		colorDrawable.setColor( color );
	}
}
