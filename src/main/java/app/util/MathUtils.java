/*
 * Small numeric helpers for bounding and interpolating values.
 */
package app.util;

public class MathUtils {
    public MathUtils() {
    }

    /**
     * The bounds may come in either order: clamp(15, 10, 0) sorts them to 0..10 and returns 10.
     */
    public static int clamp(int value, int bound1, int bound2) {
        int min = bound1 > bound2 ? bound2 : bound1;
        int max = bound1 > bound2 ? bound1 : bound2;
        if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }

        return value;
    }

    public static float lerp(float start, float end, float fraction) {
        // A fraction outside 0..1 extrapolates: lerp(10, 20, 1.5) gives 25.
        return start + (end - start) * fraction;
    }
}
