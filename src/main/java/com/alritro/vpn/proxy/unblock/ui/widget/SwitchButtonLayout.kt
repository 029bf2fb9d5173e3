/*
 * Drives a connection toggle view through three integer states given to updateState: 0 shows the
 * off visuals and stops any countdown, 1 shows the in-progress visuals with a looping frame
 * animation and starts a countdown message, and 2 shows the on visuals and notifies listener. The
 * countdown timer and its connecting flag live in the companion object, so an instance created
 * while a countdown runs takes over the running timer's callbacks instead of restarting it. State
 * 2 may be held back until the countdown ends by replacing the timer's finish action, depending on
 * rightNow and adCheckerReady. Showing on shrinks the whole view to 85% and then fixes its layout
 * params, while off and in-progress grow it back. release drops the views and points the shared
 * timer's tick at a no-op so later ticks no longer touch this view.
 */
package com.alritro.vpn.proxy.unblock.ui.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.alritro.vpn.proxy.unblock.R
import com.alritro.vpn.proxy.unblock.databinding.SwitchButtonLayoutBinding
import logging.AppLogger
import util.hide
import util.show
import kotlin.math.abs

class SwitchButtonLayout(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * connectingDuration is 11 × 1.7 × 1000 = 18700 ms and tickInterval is 1.7 × 1000 = 1700 ms,
     * so the countdown ticks once every 1700 ms for 18700 ms.
     */
    private val timeFactor = 1.7
    private val connectingDuration = (11 * timeFactor * 1000).toLong()
    private val tickInterval = (1 * timeFactor * 1000).toLong()

    var listener: StateListener? = null

    private val originalAnimatorSet = AnimatorSet()
    private val smallAnimatorSet = AnimatorSet()
    private var _binding: SwitchButtonLayoutBinding? =
        SwitchButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the last state passed to updateState, so notifyAdCheckerReady can replay state 2.
     */
    private var state = 0
    /**
     * Set only by notifyAdCheckerReady; updateState reads it to decide whether state 2 with
     * rightNow waits for the countdown.
     */
    private var adCheckerReady = false

    /**
     * By default, finishing the countdown only clears the connecting flag. Showing the connected
     * state is attached later through setOnFinishAction.
     */
    private val onCountDownFinish: () -> Unit = { setTimerStarted(false) }

    /**
     * The text shows one interval less than the time remaining. Example: remaining 18700 gives
     * millis 17000, minutes 0 and seconds 17, so the text reads 00:17. It does nothing once
     * release has cleared the binding.
     */
    @SuppressLint("StringFormatInvalid")
    private val onCountDownTick: (Long) -> Unit = { remaining ->
        if (hasBinding()) {
            val millis = remaining - tickInterval
            val minutes = millis / 1000 / 60
            val seconds = millis / 1000 % 60
            val timeString = String.format("%02d:%02d", minutes, seconds)
            binding.l.setText(resources.getString(R.string.connect_will_drop, timeString))
        }
    }

    /**
     * Only release sets the binding to null; updateState, showState, scaleTexts and the tick
     * callback check this before they touch views.
     */
    private fun hasBinding(): Boolean {
        return _binding != null
    }

    init {
        init()
    }

    private fun init() {

    }

    /**
     * Animates between full size and 85% scale, and when the animation ends rewrites the layout
     * params to the scaled pixel size. The current scaleX tells which size the view has: 1 means
     * full, below 1 means small, and above 1 is only logged. The r argument is used only in the
     * log.
     */
    @Synchronized
    private fun resizeInternal(toSmall: Boolean, r: String) {
        AppLogger.tag("SwitchButtonLayout").log(
            "resizeInternal toSmall=${toSmall} " +
                    "c=${this.scaleX} " +
                    "pt=${this.binding.l.scaleX} " +
                    "sbd=${this.binding.k.scaleX} " +
                    "measured=(${measuredWidth}, ${measuredHeight}) " +
                    "r=$r"
        )

        // Not measured yet
        if (measuredWidth == 0 && measuredHeight == 0) {
            return
        }

        if (toSmall) {
            if (scaleX > 1f) {
                AppLogger.tag("SwitchButtonLayout").log("resizeInternal >> should not happen")
            } else if (scaleX < 1f) {
                AppLogger.tag("SwitchButtonLayout").log("resizeInternal >> already is small size")
            } else {
                // A shrink that is already running is not restarted, so repeated state-2 calls
                // within its 100 ms are ignored.
                if (smallAnimatorSet.isStarted) {
                    AppLogger.tag("SwitchButtonLayout")
                        .log("resizeInternal >> to.small size, had one animator is playing.")
                    return
                }
                AppLogger.tag("SwitchButtonLayout").log("resizeInternal >> to.small size")
                // Lifts the view by 20 px and scales both axes to 0.85 over 100 ms; the scale
                // animators start from the current value.
                val o1 = ObjectAnimator.ofFloat(
                    this, "translationY",
                    0f, -20f
                ).setDuration(100)

                val o2 = ObjectAnimator.ofFloat(
                    this, "scaleX",
                    0.85f
                ).setDuration(100)

                val o3 = ObjectAnimator.ofFloat(
                    this, "scaleY",
                    0.85f
                ).setDuration(100)

                smallAnimatorSet.play(o1).with(o2).with(o3)
                smallAnimatorSet.start()
                // Listeners are replaced, not added, so only the latest end handler runs.
                smallAnimatorSet.removeAllListeners()
                smallAnimatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        val lp = layoutParams
                        // Example: measured 200×100 becomes layout params 170×85.
                        // scaleTexts(0.85f) then scales the two labels by 1/0.85 to offset the
                        // parent's scale.
                        lp.width = (measuredWidth * 0.85f).toInt()
                        lp.height = (measuredHeight * 0.85f).toInt()
                        AppLogger.tag("SwitchButtonLayout")
                            .log("resizeInternal to.small lp=(${lp.width}, ${lp.height})")
                        layoutParams = lp
                        requestLayout()
                        scaleTexts(0.85f)
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
        } else {
            if (scaleX > 1f) {
                AppLogger.tag("SwitchButtonLayout").log("resizeInternal >> should not happen")
            } else if (scaleX < 1f) {
                // The grow path runs only when the view is currently below full scale.
                if (originalAnimatorSet.isStarted) {
                    AppLogger.tag("SwitchButtonLayout")
                        .log("resizeInternal >> to.original size, had one animator is playing.")
                    return
                }
                AppLogger.tag("SwitchButtonLayout").log("resizeInternal >> to.original size")
                val o1 = ObjectAnimator.ofFloat(
                    this, "translationY",
                    -20f, 0f
                ).setDuration(100)

                val o2 = ObjectAnimator.ofFloat(
                    this, "scaleX",
                    1.0f
                ).setDuration(100)

                val o3 = ObjectAnimator.ofFloat(
                    this, "scaleY",
                    1.0f
                ).setDuration(100)

                originalAnimatorSet.play(o1).with(o2).with(o3)
                originalAnimatorSet.start()
                originalAnimatorSet.removeAllListeners()
                originalAnimatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        val lp = layoutParams
                        // Dividing by 0.85 undoes the shrink: measured 170×85 gives back 200×100.
                        lp.width = (measuredWidth * 1 / 0.85f).toInt()
                        lp.height = (measuredHeight * 1 / 0.85f).toInt()
                        AppLogger.tag("SwitchButtonLayout")
                            .log("resizeInternal to.orig lp=(${lp.width}, ${lp.height})")
                        layoutParams = lp
                        requestLayout()
                        scaleTexts(1f)
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            } else {
                AppLogger.tag("SwitchButtonLayout").log("resizeInternal >> already is original size")
            }
        }
    }

    /**
     * Acts only for state 2. While a countdown runs, rightNow false holds the on visuals until the
     * countdown ends, and rightNow true cancels the countdown and shows them at once. The r
     * argument is used only in the log.
     */
    private fun showState(state: Int, rightNow: Boolean, r: String) {
        AppLogger.tag("SwitchButtonLayout").log("showConnectedOn state: " + state + " r=" + r)
        if (state == 2) {
            if (connecting) {
                if (!rightNow) {
                    // Replaces the shared timer's finish action so that when the countdown ends it
                    // clears the connecting flag and calls back here with rightNow true.
                    countDownTimer?.apply {
                        setOnFinishAction {
                            setTimerStarted(false)
                            showState(
                                2,
                                true,
                                "onCountDownTimerFinish"
                            )
                        }
                    }
                    return
                } else {
                    connecting = false
                    countDownTimer?.cancel()
                }
            }
            // The listener gets rightNow as passed, which is also true when this is reached from
            // the countdown's finish action.
            listener?.onConnectionChanged(rightNow)
            if (!hasBinding()) return
            binding.c.hide()
            binding.b.hide()
            binding.d.show()
            binding.f.hide()
            binding.e.hide()
            binding.g.show()
            binding.h.hide()
            binding.i.show()
            binding.i.setImageDrawable(resources.getDrawable(R.mipmap.icon_on))
            binding.l.show()
            binding.l.setText(resources.getText(R.string.switch_button_on))
            binding.l.setTextColor(resources.getColor(R.color.c_00c58b_a100))
            binding.k.setText(resources.getText(R.string.connected))
            // Shrinks the view once it shows on; states 0 and 1 grow it back.
            resizeInternal(true, "connected")
        }
    }

    /**
     * CountDownTimer whose tick and finish callbacks can be swapped while it runs. This lets a new
     * view instance or a held-back state-2 request take over the timer without restarting it.
     */
    class SwitchCountDownTimer(
        onCountDownTimerFinish: () -> Unit,
        onCountDownTimerTick: (Long) -> Unit,
        millisInFuture: Long,
        countDownInterval: Long
    ) :
        CountDownTimer(millisInFuture, countDownInterval) {
        private var onFinishAction: () -> Unit = onCountDownTimerFinish
        private var onTickAction: (Long) -> Unit = onCountDownTimerTick

        fun setOnFinishAction(onFinishAction: () -> Unit) {
            this.onFinishAction = onFinishAction
        }

        fun setOnTickAction(onTickAction: (Long) -> Unit) {
            this.onTickAction = onTickAction
        }

        override fun onTick(millisUntilFinished: Long) {
            onTickAction.invoke(millisUntilFinished)
        }

        override fun onFinish() {
            onFinishAction.invoke()
        }
    }

    // Countdown state shared by all instances
    companion object {
        private var countDownTimer: SwitchCountDownTimer? = null

        /**
         * True from the moment a countdown starts until it finishes, state 0 arrives, or state 2
         * is shown with rightNow; several branches check it.
         */
        private var connecting = false

        fun setTimerStarted(started: Boolean) {
            connecting = started
        }
    }

    /**
     * If a countdown is running and forceRenew is false, the existing timer is kept and its
     * callbacks are pointed at this instance, so a recreated view continues the same countdown.
     * Resetting the finish action also discards any held-back state-2 action. Otherwise any old
     * timer is cancelled and a fresh 18700 ms timer is started with the flag set.
     */
    private fun startConnectingMessage(forceRenew: Boolean) {
        AppLogger.tag("SwitchButtonLayout")
            .log("startConnectingMessage connectingTimerStarted=${connecting} forceRenew=${forceRenew}")
        if (connecting) {
            if (forceRenew) {
                countDownTimer?.cancel()
            } else {
                countDownTimer?.setOnFinishAction(onCountDownFinish)
                countDownTimer?.setOnTickAction(onCountDownTick)
                return
            }
        }
        countDownTimer =
            SwitchCountDownTimer(onCountDownFinish, onCountDownTick, connectingDuration, tickInterval)
        setTimerStarted(true)
        countDownTimer!!.start()
    }

    /**
     * The cast throws once release has cleared _binding, which is why callers check hasBinding
     * first.
     */
    private val binding: SwitchButtonLayoutBinding
        get() = _binding as SwitchButtonLayoutBinding

    /**
     * The timer is shared and keeps running, so its tick is replaced with a no-op and its finish
     * action with the plain flag reset. This stops later callbacks from reaching this view.
     */
    fun release() {
        _binding = null
        listener = null
        countDownTimer?.setOnTickAction {}
        countDownTimer?.setOnFinishAction(onCountDownFinish)
    }

    /**
     * When the checker becomes ready while state 2 is current, showState runs again with fromUser
     * as rightNow. With true, a running countdown is cancelled and on is shown at once; with
     * false, on waits for the countdown.
     */
    fun notifyAdCheckerReady(checkerIsReady: Boolean, fromUser: Boolean) {
        AppLogger.tag("SwitchButtonLayout")
            .log("notifyAdCheckerIsReady checkerIsReady=${checkerIsReady} fromUser=${fromUser}")
        adCheckerReady = checkerIsReady
        if (checkerIsReady) {
            if (state == 2) {
                showState(state, fromUser, "notifyAdCheckerIsReady")
            }
        }
    }

    /**
     * Touch down shrinks view j to 97%, and up or cancel restores it; a null event or any other
     * action leaves it unchanged.
     */
    fun handlePressScale(ev: MotionEvent?) {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.j.scaleX = 0.97f
                binding.j.scaleY = 0.97f
            }

            MotionEvent.ACTION_UP -> {
                binding.j.scaleX = 1.0f
                binding.j.scaleY = 1.0f
            }

            MotionEvent.ACTION_CANCEL -> {
                binding.j.scaleX = 1.0f
                binding.j.scaleY = 1.0f
            }
        }
    }

    /**
     * Sets labels k and l to the inverse of scale: 0.85 gives about 1.176, and 1 resets them to 1.
     */
    fun scaleTexts(scale: Float) {
        if (!hasBinding()) return
        binding.k.scaleX = 1 / scale
        binding.k.scaleY = 1 / scale
        binding.l.scaleX = 1 / scale
        binding.l.scaleY = 1 / scale
        invalidate()
    }

    @Synchronized
    fun updateState(state: Int, rightNow: Boolean, forceRenew: Boolean = false) {
        if (!hasBinding()) {
            return
        }
        AppLogger.tag("SwitchButtonLayout")
            .log("==> UpdateState=${state} fromUser=${rightNow} forceRenew=${forceRenew} " + "isAnimating=${binding.h.isAnimating} " + "adCheckerReady=${adCheckerReady} " + "loadingView.visibility=${binding.h.visibility} ")
        this.state = state //state 当前状态值
        when (state) {

            0 -> {//关闭
                binding.c.show()
                binding.b.hide()
                binding.d.hide()
                binding.f.show()
                binding.e.hide()
                binding.g.hide()
                binding.h.hide()
                binding.i.show()
                binding.i.setImageDrawable(resources.getDrawable(R.mipmap.icon_off))
                binding.l.setText(resources.getText(R.string.switch_button_off))
                binding.l.setTextColor(resources.getColor(R.color.c_8a8f8d_a100))
                binding.k.setText(resources.getText(R.string.disconnected))
                // Turning off stops the shared countdown and drops the timer, so the next state 1
                // builds a new one.
                if (connecting) {
                    connecting = false
                    countDownTimer?.cancel()
                    countDownTimer = null
                }
                resizeInternal(false, "STATE_OFF")
            }

            1 -> {//打开中

                binding.c.hide()
                binding.b.show()
                binding.d.hide()
                binding.f.hide()
                binding.e.show()
                binding.g.hide()
                // The animation restarts from frame 0 and loops frames 0 to 53 without end until
                // another state hides it.
                binding.h.frame = 0
                binding.h.show()
                binding.h.setMinAndMaxFrame(0, 53)
                binding.h.repeatCount = ValueAnimator.INFINITE
                binding.i.show()
                binding.i.setImageDrawable(resources.getDrawable(R.mipmap.icon_ing))
                binding.l.hide()
                binding.l.setText("")
                startConnectingMessage(forceRenew)//设置中间连接动画与时间
                resizeInternal(false, "STATE_ING")
            }

            2 -> {//开启中
                // With rightNow but the ad checker not ready, on is shown at once if no countdown
                // runs; otherwise it waits until the countdown's finish action shows it.
                if (rightNow && !adCheckerReady) {
                    if (!connecting) {
                        showState(2, true, "timer is stopped")
                    } else {
                        countDownTimer?.apply {
                            setOnFinishAction {
                                setTimerStarted(false)
                                showState(
                                    2,
                                    true,
                                    "timer is still countdown."
                                )
                            }
                        }
                    }
                } else {
                    // Here showState decides for itself whether to wait for a running countdown,
                    // based on rightNow.
                    showState(2, rightNow, "!fromUser || adCheckerReady=${adCheckerReady}")
                }
            }
        }
        invalidate()
    }

    /**
     * Implemented by the host to hear when the on state is shown; the flag is the rightNow value
     * given to showState.
     */
    interface StateListener {
        fun onConnectionChanged(b: Boolean)
    }
}
