/*
 * Maps input progress to output by linear interpolation between evenly spaced table samples;
 * inputs at or beyond 0 and 1 return exactly 0 and 1.
 */
package animation;

import android.view.animation.Interpolator;

/**
 * An abstract base class for interpolators that use a lookup table.
 */
public abstract class LookupInterpolator implements Interpolator {
    
    private final float[] values;
    private final float step;

    protected LookupInterpolator(float[] values) {
        this.values = values;
        this.step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float x) {
        if (x >= 1f) return 1f;
        if (x <= 0f) return 0f;
        
        // With 5 samples (step 0.25), x=0.6 gives index 2, segment start 0.5 and segment progress
        // 0.4.
        int index = Math.min((int) (x * (values.length - 1)), values.length - 2);

        float segmentStart = index * step;
        float segmentProgress = (x - segmentStart) / step;
        
        return values[index] + segmentProgress * (values[index + 1] - values[index]);
    }
}
