/*
 * Draws a horizontal progress bar by painting the view's drawable over only a leading slice of its
 * width, growing from the left, or from the right when the layout is right-to-left. Progress runs
 * on a 0 to 10000 scale. setProgress records a target and restarts a handler loop that, every 40
 * ms, moves the shown value toward it, recomputes the bounds rectangle and invalidates, and onDraw
 * paints the drawable into that rectangle. After stopHandler the loop is gone and setProgress no
 * longer animates.
 */
package mb.jalteria.common.widget;

import app.util.BrowserBootstrap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PageProgressView extends ImageView {
    private Rect bounds;
    private int progress;
    private int targetProgress;
    private int step;
    private Handler handler;
    private boolean rtl;

    public PageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        rtl = BrowserBootstrap.isRtl();

        bounds = new Rect(0, 0, 0, 0);

        progress = 0;
        targetProgress = 0;

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each tick moves progress toward the target by step, capped at the target, and
                // reschedules itself. With progress 0 and target 5000 the step is 500, so the bar
                // arrives after ten ticks, about 400 ms.
                if (msg.what == 0x2a) {
                    if (progress < targetProgress)  {
                        progress = Math.min(targetProgress, progress + step);
                        updateBounds();
                        invalidate();

                        sendMessageDelayed(handler.obtainMessage(0x2a), 40);
                    } else {
                        // target reached: keep creeping forward slowly inside the 800..9500 range
                        if (progress <= 9500 && progress >= 800) {
                            progress += 30;
                            updateBounds();
                            invalidate();

                            sendMessageDelayed(handler.obtainMessage(0x2a), 40);
                        }
                    }
                }
            }
        };
    }

    private void updateBounds() {
        // The product and division are integer arithmetic done before the float conversion: width
        // 1080 at progress 2500 gives 1080*2500/10000 = 270 pixels.
        float visibleWidth = getWidth() * progress / 10000;
        if (rtl) {
            bounds.left = (int) (getWidth() - visibleWidth);
            bounds.right = getWidth();
        } else {
            bounds.left = 0;
            bounds.right = (int) visibleWidth;
        }
    }

    public void stopHandler() {
        if (handler != null) {
            handler.removeMessages(0x2a);
            handler = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.setBounds(bounds);
            drawable.draw(canvas);
        }

        float transValue = rtl ? bounds.left : (getWidth() - bounds.right);
        canvas.translate(transValue * (rtl ? +1 : -1), 0);
        canvas.translate(transValue * (rtl ? -1 : +1), 0);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        updateBounds();

        bounds.top = 0;
        bounds.bottom = bottom - top;
    }

    public void setProgress(int p) {
        // While the old target is at most 800, the shown value jumps straight to that old target
        // before the new step is worked out; above 800 the animation continues from wherever it
        // currently is.
        if (targetProgress <= 800) {
            progress  = targetProgress;
        }
        targetProgress = p;

        // The step is a tenth of the remaining distance and at least 1. A target below the shown
        // value therefore still gives step 1, and the tick loop then only creeps or stops.
        step = Math.max(1, (targetProgress - progress) / 10);

        if (handler != null) {
            handler.removeMessages(0x2a);
            handler.sendEmptyMessage(0x2a);
        }
    }

}
