package anim;

import android.animation.Animator;

/**
 * An Animator.AnimatorListener whose members do nothing; the end of the animation (which also
 * follows a cancel) arrives as onAnimationFinished.
 */
public abstract class AnimatorEndAdapter implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        onAnimationFinished(animator);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationFinished(Animator animator) {
    }
}
