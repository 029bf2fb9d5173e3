/*
 * Runs a looping switch animation over two views and stops it. playSwitchAnimation shows one view,
 * then chains listeners so that view2 slides down and fades out while view1 dips and rises, with
 * each end event starting the next step. The last step restarts the first, so the cycle repeats
 * with no exit of its own. resetViews clears both views' animations and hides a view, ending the
 * cycle from outside.
 */
package app.privacy2;

import app.util.DisplayUtils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class ViewSwitchAnimator {

    /**
     * Animations are cleared only when both views are given, while needHiddenView is hidden
     * whatever that check finds.
     */
    public static void resetViews(View needHiddenView, View view1, View view2) {
        if (view1 != null && view2 != null) {
            view1.clearAnimation();
            view2.clearAnimation();
        }
        if (needHiddenView != null) {
            needHiddenView.setVisibility(View.GONE);
        }
    }

    public static void playSwitchAnimation(final View needShowView, final View view1, final View view2) {
        needShowView.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        // Offsets are converted from dp so the travel looks the same at any density. view2 moves
        // 45dp down in 400ms, then a further 10dp (from 45 to 55dp) while fading out over 300ms.
        TranslateAnimation translateAnimationDown = new TranslateAnimation(0, 0, 0, DisplayUtils.dpToPx(45f));
        TranslateAnimation translateAnimationUp = new TranslateAnimation(0, 0, DisplayUtils.dpToPx(45f), DisplayUtils.dpToPx(55f));
        TranslateAnimation translateAnimationUpSmall = new TranslateAnimation(0, 0, DisplayUtils.dpToPx(-20f), 0);
        TranslateAnimation translateAnimationDownSmall = new TranslateAnimation(0, 0, 0, DisplayUtils.dpToPx(-20f));

        translateAnimationDownSmall.setDuration(300);
        translateAnimationUpSmall.setDuration(400);
        translateAnimationDown.setDuration(400);
        alphaAnimation.setDuration(300);
        translateAnimationUp.setDuration(300);

        final AnimationSet downAnimationSet = new AnimationSet(true);
        downAnimationSet.addAnimation(translateAnimationUp);
        downAnimationSet.addAnimation(alphaAnimation);
        // When the fade ends, view2 is hidden and view1 starts moving up 20dp, so view2 is gone
        // before view1 moves.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view2.setVisibility(View.GONE);
                view1.startAnimation(translateAnimationDownSmall);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // view2 is made visible again at the start of each round, undoing the GONE set when the
        // fade ended.
        translateAnimationDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view2.startAnimation(downAnimationSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        translateAnimationDownSmall.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Restarting view2's first slide here closes the loop. One round takes 400 + 300 + 300
            // = 1000ms, while view1's 400ms return runs alongside the next slide.
            @Override
            public void onAnimationEnd(Animation animation) {
                view1.startAnimation(translateAnimationUpSmall);
                view2.startAnimation(translateAnimationDown);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view2.setAnimation(downAnimationSet);
        view2.setAnimation(translateAnimationDown);
        view1.setAnimation(translateAnimationUpSmall);
        view1.setAnimation(translateAnimationDownSmall);
        // The first round starts with view2 sliding down while view1 returns from -20dp to its
        // place.
        view2.startAnimation(translateAnimationDown);
        view1.startAnimation(translateAnimationUpSmall);
    }

}
