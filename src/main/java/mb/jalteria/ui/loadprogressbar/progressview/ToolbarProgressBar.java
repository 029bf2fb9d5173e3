/*
 * A repeating ValueAnimator serves as a frame ticker: each tick calls step, which asks the
 * strategy for the next drawn value and redraws. target only grows between resets. step ends the
 * load once both target and drawn reach 1: it stops the ticker, marks the bar finished and hides
 * it, fading first if asked. The bar starts finished and invisible, so reset must run before
 * setProgress or setFinished have any effect. A detach pauses the ticker, and the next attach
 * resumes it if it had been running.
 */
package mb.jalteria.ui.loadprogressbar.progressview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The thin page-load bar under the toolbar. setProgress sets a target; the drawn value moves
 * toward it frame by frame through a ProgressStrategy. setFinished runs it to 1 and then hides
 * it (fading when asked); reset shows it again from 0.
 */
public class ToolbarProgressBar extends View {

    /** How the drawn value approaches the target on each frame. */
    public interface ProgressStrategy {
        /**
         * step always passes 1 / FRAME_COUNT as speed and FRAME_COUNT as count; the returned value
         * becomes drawn.
         */
        float advance(float target, float speed, int count);

        void setValue(float value);
    }

    private static final int FRAME_COUNT = 60;
    private static final long FADE_DURATION_MS = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ProgressStrategy strategy = new ExponentialProgressStrategy();
    private final ValueAnimator ticker = ValueAnimator.ofFloat(0f, 1f);
    private ViewGroup controlContainer;

    private float target;
    private float drawn;
    private boolean running;
    /**
     * The bar starts finished, so setProgress and setFinished are ignored until reset is called.
     */
    private boolean finished = true;
    private boolean fadeOnFinish;
    /**
     * Carries across a detach the fact that the ticker was running, so that onAttachedToWindow can
     * restart it.
     */
    private boolean tickOnAttach;

    public ToolbarProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1A73E8);
        // The animated value itself is ignored; the infinite repeat just delivers one step per
        // frame.
        ticker.setRepeatCount(ValueAnimator.INFINITE);
        ticker.setDuration(1000);
        ticker.addUpdateListener(animation -> step());
        setVisibility(INVISIBLE);
    }

    /** The toolbar container the bar sits on; kept for the bar's placement by its owner. */
    public void setControlContainer(ViewGroup container) {
        this.controlContainer = container;
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    protected void setProgress(float progress) {
        if (finished) {
            return;
        }
        // The target never moves backward and is capped at 1. For example, with target 0.6,
        // setProgress(0.4) keeps 0.6, and setProgress(1.5) gives 1.
        target = Math.max(target, Math.min(1f, progress));
        if (!ticker.isStarted()) {
            ticker.start();
        }
    }

    protected void setFinished(boolean fade) {
        if (finished) {
            return;
        }
        fadeOnFinish = fade;
        target = 1f;
        if (!ticker.isStarted()) {
            ticker.start();
        }
    }

    protected void reset() {
        // Stops ticking and any fade left over from the previous finish before the alpha is
        // restored.
        ticker.cancel();
        animate().cancel();
        setAlpha(1f);
        target = 0f;
        drawn = 0f;
        // The strategy keeps its own value; zeroing it makes the next advance start from 0 along
        // with drawn.
        strategy.setValue(0f);
        finished = false;
        running = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isRunning() {
        return running;
    }

    /** Ends the current load: runs to the end, then hides the bar (fading when animate). */
    public void finishProgress(boolean animate) {
        setFinished(animate);
    }

    public float getProgress() {
        return drawn;
    }

    private void step() {
        // drawn comes entirely from the strategy, so the strategy decides how quickly the bar
        // catches up with target.
        drawn = strategy.advance(target, 1f / FRAME_COUNT, FRAME_COUNT);
        invalidate();
        // setProgress(1) also sets target to 1, so the bar can finish this way without
        // setFinished. In that case it uses whatever fadeOnFinish last held.
        if (target >= 1f && drawn >= 1f) {
            ticker.cancel();
            running = false;
            finished = true;
            if (fadeOnFinish) {
                // The bar fades to transparent and is made invisible only when the fade ends.
                animate().alpha(0f).setDuration(FADE_DURATION_MS)
                        .withEndAction(() -> setVisibility(INVISIBLE));
            } else {
                setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The ticker resumes only for a load that has not yet finished.
        if (tickOnAttach && !finished && !ticker.isStarted()) {
            ticker.start();
        }
        tickOnAttach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The running state is recorded before cancel, because cancel makes isStarted false.
        tickOnAttach = ticker.isStarted();
        ticker.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() * drawn;
        // In right-to-left layouts the bar grows from the right edge. With width 400 and drawn
        // 0.25, the bar covers 0 to 100 left-to-right and 300 to 400 right-to-left.
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            canvas.drawRect(getWidth() - width, 0, getWidth(), getHeight(), paint);
        } else {
            canvas.drawRect(0, 0, width, getHeight(), paint);
        }
    }
}
