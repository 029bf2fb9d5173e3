/*
 * Draws the children first. While the animator runs, it then paints a translucent white gradient
 * band over them, and the band moves from left to right once per 1200 ms cycle. Each animator tick
 * stores the current fraction and invalidates, and dispatchDraw positions the band from that
 * fraction.
 */
package mb.jalteria.news.view.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A placeholder frame with a light band sweeping across its children while shimmering. */
public class ShimmerFrameLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float fraction;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // SRC_ATOP composites the band only where pixels already exist beneath it, so it tints
        // what was drawn instead of painting an opaque box.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public void startShimmer() {
        // The guard keeps repeated calls from restarting a sweep partway through.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopShimmer() {
        animator.cancel();
        // After cancel, isStarted is false, so this invalidate redraws the children with no band.
        fraction = 0f;
        invalidate();
    }

    public boolean isShimmerStarted() {
        return animator.isStarted();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!animator.isStarted() || getWidth() == 0) {
            return;
        }
        float band = getWidth() / 3f;
        // The band starts fully off the left edge and ends just past the right edge. With width
        // 300, band is 100: fraction 0 puts x at -100, fraction 0.5 puts x at 100, and fraction 1
        // puts x at 300.
        float x = -band + (getWidth() + band) * fraction;
        // A new gradient is built every frame because its endpoints move with x.
        paint.setShader(new LinearGradient(x, 0, x + band, 0,
                new int[] {0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(x, 0, x + band, getHeight(), paint);
    }
}
