/*
 * Drives a FlexibleProgressBar by animating it from 0 to 85% over 500 ms, then lets only real
 * progress above 85% through. start resets the bar and runs the animator, whose listener writes
 * each frame's value into simulatedProgress and the bar. simulateProgress drops reports at or
 * below that value or not above 85%. A higher report cancels the animation and is shown directly.
 * attach must be called first, because start and finish use the bar.
 */
package mb.jalteria.ui.loadprogressbar;

import app.util.Logger;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 模拟快速到85%，然后按真实进度加载
 */
public class SimulateFastLoadController implements LoadProgressBarController {
    private static final String TAG = "SimulateFastLoad";

    FlexibleProgressBar progressBar;
    private ValueAnimator animator;
    private float simulatedProgress;

    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float rate = animation.getAnimatedFraction();
            // Scales the fraction to the cap: a fraction of 0.5 gives 0.425, and the end of the
            // run gives 0.85.
            float animatorProgress = rate * MAX_SIMULATE_PROGRESS;
            setSimulatedProgress(animatorProgress);
        }
    };

    private boolean isAnimatorRunning() {
        return animator != null ? animator.isStarted() : false;
    }

    private void setSimulatedProgress(float progress) {
        simulatedProgress = progress;
        progressBar.setProgress(progress);
    }

    private void startAnimator() {
        if (animator == null) {
            animator = new ValueAnimator();
            animator.setDuration(500);
            animator.setFloatValues(0, 1);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(updateListener);
        }
        animator.start();
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
        }
        // Reset to 0 so that after a stop, the first check in simulateProgress no longer rejects
        // values below the old animated level.
        simulatedProgress = 0;
    }


    /**
     * 动画最大到85%
     */
    private static final float MAX_SIMULATE_PROGRESS = 0.85F;

    @Override
    public void simulateProgress(float progress) {
        if (progress <= simulatedProgress) {
            Logger.info(TAG, "setProgress progress <= mSimulateProgress return.");
            return;
        }
        // Example: with 0.6 animated, a report of 0.9 exceeds 0.85 by 0.05, so it cancels the
        // animator and sets 0.9 on the bar; a report of 0.8505 is within 0.001 of the cap and is
        // ignored.
        if (progress - MAX_SIMULATE_PROGRESS > 0.001) {
            Logger.info(TAG, "setProgress progress > MAX_SIMULATE_PROGRESS stopSimulate.");
            stopAnimator();
            progressBar.setProgress(progress);
        } else {
            //模拟加载过程中,直接return
            Logger.info(TAG, "setProgress progress > mSimulateProgress do nothing.");
        }
    }


    @Override
    public void finish(boolean fade) {
        stopAnimator();
        progressBar.setFinished(fade);
    }

    @Override
    public void attach(FlexibleProgressBar progressbar) {
        this.progressBar = progressbar;
    }

    @Override
    public void start() {
        // A finished bar is left untouched; otherwise the bar is reset and any running animation
        // restarts from 0.
        if (progressBar.isFinished()) {
            return;
        }
        progressBar.reset();

        if (isAnimatorRunning()) {
            stopAnimator();
        }
        startAnimator();
    }
}
