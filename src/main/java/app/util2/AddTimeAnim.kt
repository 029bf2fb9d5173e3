package app.util2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import logging.Logger

private const val TAG = "AddTimeButtonAnim"

/**
 * The current set is shared by every button (each start makes a new one), so only one pulse runs
 * at a time across the app.
 */
private var animatorSet = AnimatorSet()

// Cleared by stopAddTimeAnim so the set is no longer restarted when it ends
private var shouldRepeat = true

private val animatorListener = object : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        Logger.tag(TAG).log("onAnimationStart")
    }

    override fun onAnimationEnd(animation: Animator) {
        Logger.tag(TAG).log("onAnimationEnd: ${shouldRepeat}")
        if (shouldRepeat) {
            // Waits one second, then restarts the same set for as long as shouldRepeat stays true.
            Handler(Looper.getMainLooper()).postDelayed({
                if (shouldRepeat && animation === animatorSet) animation.start()
            }, 1000)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        Logger.tag(TAG).log("onAnimationCancel")
    }

    override fun onAnimationRepeat(animation: Animator) {
        Logger.tag(TAG).log("onAnimationRepeat")
    }
}

fun Button.startAddTimeAnim() {
    Logger.tag(TAG).log("startAddTimeAnim: isRunning:${animatorSet.isRunning}")
    // Returning here keeps a second call from replaying the set while it is pulsing.
    if (animatorSet.isRunning) {
        return
    }
    shouldRepeat = true
    animatorSet = AnimatorSet()

    val scaleX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1.0f, 0.9f)
    // repeatCount 3 with REVERSE gives four 1200 ms passes (1.0→0.9→1.0→0.9→1.0), so one cycle
    // lasts 4.8 s and ends at full size.
    scaleX.repeatCount = 3
    scaleX.repeatMode = ObjectAnimator.REVERSE
    scaleX.duration = 1200
    scaleX.interpolator = AccelerateDecelerateInterpolator()

    val scaleY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.0f, 0.9f)
    scaleY.repeatCount = 3
    scaleY.repeatMode = ObjectAnimator.REVERSE
    scaleY.duration = 1200
    scaleY.interpolator = AccelerateDecelerateInterpolator()

    val alpha = ObjectAnimator.ofFloat(this, View.ALPHA, 1.0f, 0.5f)
    alpha.repeatCount = 3
    alpha.repeatMode = ObjectAnimator.REVERSE
    alpha.duration = 1200
    alpha.interpolator = AccelerateDecelerateInterpolator()

    animatorSet.play(scaleX).with(scaleY).with(alpha)
    // Cleared first so repeated starts never stack duplicate listeners.
    animatorSet.removeAllListeners()
    animatorSet.addListener(animatorListener)
    animatorSet.start()
}

fun Button.stopAddTimeAnim() {
    Logger.tag(TAG).log("stopAddTimeAnim: isRunning:${animatorSet.isRunning}")
    // Cleared also in the pause between cycles, so the restart already posted does not run.
    shouldRepeat = false
    if (animatorSet != null && animatorSet.isRunning) {
        Logger.tag(TAG).log("animatorUpSet != null && animatorUpSet.isRunning")
        // cancel() also fires onAnimationEnd, so the listener is removed before it to stop a
        // restart.
        animatorSet.removeAllListeners()
        animatorSet.cancel()
    }
}
