/*
 * Shows a short message as a view added to a FrameLayout near the bottom of the screen, then
 * animates it and removes it. The view gets a top margin of screen height minus 85 dp. It slides
 * up 15 dp with an overshoot over 300 ms, waits 1500 ms and fades out over 300 ms. It is removed
 * when the animation ends or is cancelled. When a listener is given, a tap removes the view at
 * once and forwards the click.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import mb.jalteria.common.R;

public class ToastHelper {
	public static void showToast(final FrameLayout parent, CharSequence info, final View.OnClickListener listener) {
		if(parent == null) {
			return;
		}
		// Null or empty text shows nothing.
		if(!TextUtils.isEmpty(info)) {
			Context context = parent.getContext();
			// Inflating against the parent without attaching gives the view FrameLayout layout
			// params, which the margin code below casts and edits.
			final TextView toastView = (TextView) LayoutInflater.from(context).inflate(R.layout.custom_toast, 
					parent, false);
			toastView.setText(info);
			
			if(listener != null) {
				toastView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						removeViewSafely(toastView);
						listener.onClick(v);
					}
				});
			}
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toastView.getLayoutParams();
			int screenHeight = DensityUtils.getScreenHeight(context);
			float toastHeight = DisplayUtils.dpToPx(85);
			// Example: a screen height of 1920 px at density 2.0 makes the toast height 170 px, so
			// topMargin is 1750.
			params.topMargin = (int) (screenHeight - toastHeight);
			params.bottomMargin = 0;
			addViewSafely(parent, toastView);
			
			toastView.clearAnimation();
			ObjectAnimator animatorMoveUp = ObjectAnimator.ofFloat(toastView, "translationY", 0.0f,
					DisplayUtils.dpToPx(TOAST_Y_OFFSET));
			animatorMoveUp.setDuration(300);
			OvershootInterpolator interpolator = new OvershootInterpolator(4.0f);
			animatorMoveUp.setInterpolator(interpolator);
			
			ObjectAnimator animatorFadeOut = ObjectAnimator.ofFloat(toastView, "alpha", 1.0f, 0.0f);
			animatorFadeOut.setDuration(300);
			animatorFadeOut.setStartDelay(1500);
	
			AnimatorSet set = new AnimatorSet();
			set.playSequentially(animatorMoveUp, animatorFadeOut);
			set.addListener(new AnimatorListenerAdapter() {
				public void onAnimationCancel(Animator arg0) {
					super.onAnimationCancel(arg0);
					removeViewDelayed(toastView);
				}
	
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					removeViewDelayed(toastView);
				}
			});
			set.start();
		}
	}

	/**
	 * Returns false without acting when the view is already detached, so both the tap and the
	 * animation end can call it.
	 */
	private static boolean removeViewSafely(View media) {
		if(media == null) {
			return false;
		}
		try {
			media.clearAnimation();
			ViewParent parent = media.getParent();
            if(parent == null) { // 已经移除了
            	return false;
            }
			((ViewGroup)parent).removeView(media);
			return true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private static void addViewSafely(ViewGroup parent, View media) {
		if(parent == null || media == null) {
			return;
		}
		try {
			parent.addView(media);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void removeViewDelayed(final View view) {
		// Posts the removal to the current thread's looper, so it runs after the animator callback
		// returns rather than inside it.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				removeViewSafely(view);
			}
		});
	}
	
	/**
	 * The value is negative, so the translation moves the toast upward.
	 */
	private static final float TOAST_Y_OFFSET = -15.0f;
}
