package app.anim;

import android.view.animation.Animation;

/** An Animation.AnimationListener whose members do nothing; the end arrives as onAnimationFinished. */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        onAnimationFinished(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationFinished(Animation animation) {
    }
}
