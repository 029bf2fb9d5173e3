package com.mb.org.chromium.chrome.browser.omnibox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Swaps two icons in the URL bar with a card flip about the Y axis: the shown one turns away,
 * then the other turns in, both about the same pivot.
 */
final class IconFlipAnimator {
    private static final long HALF_DURATION = 150L;

    private IconFlipAnimator() {
    }

    /**
     * fromView turns from fromStart to fromEnd degrees and is hidden; toView is shown and turns
     * from toStart to toEnd (the angles the icon comes in from and stands at).
     */
    static void start(final View fromView, final View toView, float pivot,
            float toStart, float toEnd, float fromStart, float fromEnd) {
        fromView.setPivotX(pivot);
        toView.setPivotX(pivot);
        ObjectAnimator out = ObjectAnimator.ofFloat(fromView, View.ROTATION_Y, fromStart, fromEnd);
        out.setDuration(HALF_DURATION);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fromView.setVisibility(View.GONE);
                fromView.setRotationY(0f);
                toView.setVisibility(View.VISIBLE);
            }
        });
        ObjectAnimator in = ObjectAnimator.ofFloat(toView, View.ROTATION_Y, toStart, toEnd);
        in.setDuration(HALF_DURATION);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(out, in);
        set.start();
    }
}
