package app.browser;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.anim.AnimationListenerAdapter;

public class AnimationOverlay {
	// transparent container laid over the activity's content
	private RelativeLayout container;
	private RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT);

	private void attachToActivity(Activity activity) {
		FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView()
				.findViewById(android.R.id.content);
		if (container.getParent() != decor) {
			if (container.getParent() != null) {
				((ViewGroup) container.getParent()).removeView(container);
			}
			decor.addView(container, layoutParams);
		}
	}

	private void ensureContainer(Activity activity) {
		if (container != null) {
			return;
		}
		container = new RelativeLayout(activity);
		container.setBackgroundResource(android.R.color.transparent);
	}

	private void detachContainer() {
		if (container.getParent() != null) {
			((ViewGroup) container.getParent()).removeView(container);
		}
	}

	/**
	 * Moves the view into a transparent container over the activity's content, runs the
	 * animation there, then returns the view to its original parent and removes the container.
	 *
	 * @param activity Activity over whose content the view is animated
	 * @param view View to animate
	 * @param endParams layout params used while the view is in the container
	 * @param anim the animation
	 * @param userListener optional listener notified of the animation's events
	 */
	public void animateInto(Activity activity, final View view, ViewGroup.LayoutParams endParams,
	                        Animation anim, final Animation.AnimationListener userListener) {
		if (activity == null) {
			return;
		}
		ensureContainer(activity);
		attachToActivity(activity);

		// remember where this view was and move it into our container
		final ViewGroup.LayoutParams originalParams = view.getLayoutParams();
		final ViewGroup originalParent = (ViewGroup) view.getParent();
		final int index;
		if (originalParent != null) {
			index = originalParent.indexOfChild(view);
		} else {
			index = -1;
		}
		if (originalParent != container) {
			if (originalParent != null) {
				originalParent.removeView(view);
			}
			container.addView(view, endParams);
		}

		// add our own listener so we can finish cleaning up
		anim.setAnimationListener(new AnimationListenerAdapter() {
			@Override
			public void onAnimationRepeat(Animation animation) {
				if (userListener != null) {
					userListener.onAnimationRepeat(animation);
				}
			}

			@Override
			public void onAnimationFinished(Animation animation) {
				view.clearAnimation();
				if (view.getParent() != originalParent) {
					if (view.getParent() != null) {
						((ViewGroup) view.getParent()).removeView(view);
					}
					if (originalParent != null) {
						originalParent.addView(view, index, originalParams);
					}
				}
				detachContainer();
				if (userListener != null) {
					userListener.onAnimationEnd(animation);
				}
			}

			@Override
			public void onAnimationStart(Animation animation) {
				if (userListener != null) {
					userListener.onAnimationStart(animation);
				}
			}
		});
		view.startAnimation(anim);
	}
}
