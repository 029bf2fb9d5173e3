package interpolator;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * A cubic bezier interpolator
 * <p>
 *
 * <b>Background</b><br>
 *  A cubic Bézier curve connects two points: the start point and the endpoint, and has two more control points.
 *  Moving the control points modify the shape of the curve.<br>
 *  The functions allowed here are limited to those where there is exactly one value of y for each possible x.<br>
 *  The start point is locked to (0,0), the endpoint is locked to (1,1).<br>
 *  The intermediate control points are configurable.
 */

public class CubicBezierInterpolator implements Interpolator {

    protected PointF startPoint;
    protected PointF endPoint;
    /**
     * Recomputed from the control points on every sample call, so the constructor leaves them at
     * zero.
     */
    protected PointF coefficientC = new PointF();
    protected PointF coefficientB = new PointF();
    protected PointF coefficientA = new PointF();

    static {
        new CubicBezierInterpolator(0.29, 0.09, 0.24, 0.99);
        new CubicBezierInterpolator(0.0, 1.34, 1.0, 1.81);
    }

    /**
     * Creates a new bezier interpolator from two control points.
     *
     * @param startPoint the start point
     * @param endPoint the end point
     * @throws IllegalArgumentException if one of the point's x value is not in the range [0, 1]
     */
    public CubicBezierInterpolator(PointF startPoint, PointF endPoint) throws IllegalArgumentException {
        // Only x is checked. Control x values in [0, 1] keep x(t) non-decreasing, so each x has
        // one t. y may go outside [0, 1] to overshoot.
        if (startPoint.x < 0.0f || startPoint.x > 1.0f)
            throw new IllegalArgumentException("startX value must be in the range [0, 1]");

        if (endPoint.x < 0.0f || endPoint.x > 1.0f)
            throw new IllegalArgumentException("endX value must be in the range [0, 1]");

        this.startPoint = startPoint;
        this.endPoint = endPoint;

    }

    /**
     * Creates a new BezierInterpolator for any curve.
     *
     * @param x1 the x value of the start point
     * @param y1 the y value of the start point
     * @param x2 the x value of the end point
     * @param y2 the y value of the end point
     * @throws IllegalArgumentException if one of the point's x value is not in the range [0, 1]
     */
    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        this(new PointF(x1, y1), new PointF(x2, y2));
    }

    /**
     * Creates a new BezierInterpolator for any curve.
     *
     * @param x1 the x value of the start point
     * @param y1 the y value of the start point
     * @param x2 the x value of the end point
     * @param y2 the y value of the end point
     * @throws IllegalArgumentException if one of the point's x value is not in the range [0, 1]
     */
    public CubicBezierInterpolator(double x1, double y1, double x2, double y2) {
        this((float) x1, (float) y1, (float) x2, (float) y2);
    }


    private float sampleX(float t) {
        // `cx t^3 + bx t^2 + ax t' expanded using Horner's rule
        coefficientA.x = 3.0f * startPoint.x;
        // Example with startPoint.x 0.29 and endPoint.x 0.24: a = 0.87, b = 3 × (−0.05) − 0.87 =
        // −1.02, c = 1 − 0.87 + 1.02 = 1.15. Since a + b + c = 1, x(1) = 1.
        coefficientB.x = 3.0f * (endPoint.x - startPoint.x) - coefficientA.x;
        coefficientC.x = 1.0f - coefficientA.x - coefficientB.x;
        return ((coefficientC.x * t + coefficientB.x) * t + coefficientA.x) * t;
    }

    private float slopeX(float t) {
        // Derivative of sampleX. It reads the coefficients left by the last sampleX call, so
        // sampleX must run first, as it does in solveT.
        return coefficientA.x + t * (coefficientB.x * 2.0f + coefficientC.x * 3.0f * t);
    }

    protected float sampleY(float t) {
        // `cy t^3 + by t^2 + ay t' expanded using Horner's rule
        coefficientA.y = 3.0f * startPoint.y;
        coefficientB.y = 3.0f * (endPoint.y - startPoint.y) - coefficientA.y;
        coefficientC.y = 1.f - coefficientA.y - coefficientB.y;

        return ((coefficientC.y * t + coefficientB.y) * t + coefficientA.y) * t;
    }

    protected float solveT(float x) {
        float t = x;

        // Newton's method starting at t = x. It takes at most 13 steps and stops once x(t) is
        // within 0.001 of x.
        for (int i = 1; i < 14; ++i) {
            float error = (sampleX(t) - x);
            if (Math.abs(error) < 1e-3) {
                break;
            }
            t -= error / slopeX(t);
        }

        // Returns the last estimate even if it never came within the tolerance.
        return t;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getInterpolation(float x) {
        // x is mapped to the curve parameter t, and the curve's y at that t is the output.
        return sampleY(solveT(x));
    }

}
