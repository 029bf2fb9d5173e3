/*
 * Two interpolators that map animation progress 0..1 onto eased progress 0..1.
 */
package anim;

import android.view.animation.Interpolator;

/** Shared interpolators: SWEEP eases in and out, FADE_IN decelerates. */
public enum Interpolators implements Interpolator {
    SWEEP {
        @Override
        public float getInterpolation(float input) {
            // Half a cosine wave: 0 gives 0, 0.5 gives 0.5 and 1 gives 1.
            return (float) (Math.cos((input + 1) * Math.PI) / 2.0f) + 0.5f;
        }
    },
    FADE_IN {
        @Override
        public float getInterpolation(float input) {
            // 0.5 gives 0.75.
            return 1.0f - (1.0f - input) * (1.0f - input);
        }
    }
}
