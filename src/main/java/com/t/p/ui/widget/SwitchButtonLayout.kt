/*
 * Drives a three-state power button (off, connecting, connected) by showing and hiding its
 * circles, icon, texts and Lottie loading view through the view binding. updateState is the entry
 * point. Entering state 1 starts a countdown whose ticks write progress text. Entering state 2
 * goes through showConnectedState, which may wait for that countdown to end before it shows the
 * connected look and calls the listener. The timer and its started flag live in the companion
 * object, so every instance shares them, and release detaches a view from the timer.
 */
package com.t.p.ui.widget

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieDrawable
import com.alritro.vpn.proxy.unblock.R
import app.ui.binding.SwitchButtonBinding
import app.util2.makeInvisible
import app.util2.show
import logging.Logger
import java.util.Objects

class SwitchButtonLayout : ConstraintLayout
{
    companion object
    {
        // Shared by all instances. It is replaced on each fresh start and set to null when state 0
        // cancels it.
        private var connectingTimer: ConnectingTimer? = null

        // Read by updateState and showConnectedState to decide whether the connected look must
        // wait.
        private var connectingTimerStarted = false

        fun setConnectingTimerStarted(started: Boolean)
        {
            connectingTimerStarted = started
        }
    }

    var listener: StateListener? = null

    private var binding : SwitchButtonBinding? = null

    // Last value passed to updateState. notifyAdCheckerReady acts only when it is 2.
    private var state: Int = 0

    // Set only by notifyAdCheckerReady. When true, a user-driven state 2 is shown without waiting
    // for the countdown.
    private var adCheckerReady = false

    private val timerScale = 1.7

    // Eleven ticks of tickMillis, about 18.7 seconds.
    private val connectingTimeoutMillis: Long = (11 * timerScale * 1000).toLong()

    // 1.7 seconds between ticks. onTimerTick also divides by it to turn the remaining milliseconds
    // into the displayed count.
    private val tickMillis : Long = (timerScale * 1000).toLong()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        binding = SwitchButtonBinding.inflate(LayoutInflater.from(context), this, true)

        AnimatorSet()
        AnimatorSet()

        init()
    }

    // Throws with the given message when binding is null, for example after release. hasBinding
    // guards most callers.
    private fun getBinding() = Objects.requireNonNull(binding, "null cannot be cast to non-null type com.t.p.databinding.SwitchButtonBinding")!!

    private fun hasBinding() = binding != null

    @Synchronized
    private fun logState(guidImage: Boolean, reason: String)
    {
    }

    private fun init()
    {
    }

    // Becoming ready while the last state is 2 re-runs showConnectedState, which still defers to a
    // running countdown when fromUser is false. Becoming not ready changes nothing visible.
    fun notifyAdCheckerReady(checkerReady: Boolean, fromUser: Boolean)
    {
        Logger.withTag("SwitchButtonLayout").log("notifyAdCheckerIsReady checkerIsReady=$checkerReady fromUser=$fromUser")
        adCheckerReady = checkerReady
        if (adCheckerReady)
        {
            if (state == 2)
            {
                showConnectedState(state, fromUser, "notifyAdCheckerIsReady")
            }
        }
    }

    // Only targetState 2 has any effect. With a running countdown, fromUser false moves the
    // display into the timer's finish callback, while fromUser true cancels the timer and shows
    // the connected look now. Cancelling a CountDownTimer does not call onFinish.
    private fun showConnectedState(targetState: Int, fromUser: Boolean, reason: String)
    {
        Logger.withTag("SwitchButtonLayout").log("showConnectedOn state: " + targetState + " r=" + reason)
        if (targetState == 2)
        {
            if (connectingTimerStarted)
            {
                if (!fromUser)
                {
                    // let the running countdown finish first, then show the connected state
                    connectingTimer?.setOnFinishCallback() {
                        setConnectingTimerStarted(false)
                        showConnectedState(2, true, "onCountDownTimerFinish")
                    }

                    return
                }

                connectingTimerStarted = false
                connectingTimer?.cancel()
            }

            // The listener is told only when the connected look is actually shown, not when it is
            // deferred.
            listener?.onStateChanged(fromUser)

            if (hasBinding())
            {
                makeInvisible(getBinding().bgCircleOff)
                makeInvisible(getBinding().bgCircleIng)
                show(getBinding().bgCircleOn)
                makeInvisible(getBinding().fgCircleOff)
                makeInvisible(getBinding().fgCircleIng)
                show(getBinding().fgCircleOn)
                makeInvisible(getBinding().loadingView)
                show(getBinding().powerIcon)

                getBinding().powerIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_on))
                show(getBinding().switchPowerText)
                getBinding().switchPowerText.setText(getResources().getText(R.string.switch_button_on))
                getBinding().switchPowerText.setTextColor(getResources().getColor(R.color.c_bcc2c0_a100))
                getBinding().switchBtnDesc.setText(getResources().getText(R.string.connected))

                logState(true, "connected")
            }
        }
    }

    // If a countdown is already running and forceRenew is false, only this instance's callbacks
    // are attached and the existing count carries on. With forceRenew true, the old timer is
    // cancelled and a full new countdown starts.
    private fun startConnectingMessage(forceRenew: Boolean)
    {
        Logger.withTag("SwitchButtonLayout").log("startConnectingMessage connectingTimerStarted=$connectingTimerStarted forceRenew=$forceRenew")
        if (connectingTimerStarted)
        {
            if (!forceRenew)
            {
                connectingTimer?.setOnFinishCallback(onTimerFinish)
                connectingTimer?.setOnTickCallback(onTimerTick)
                return
            }

            connectingTimer?.cancel()
        }

        connectingTimer = ConnectingTimer(onTimerFinish, onTimerTick, connectingTimeoutMillis, tickMillis)
        connectingTimerStarted = true

        connectingTimer?.start()
    }

    // Only clears the shared flag, so a later state 2 shows without waiting.
    private val onTimerFinish : () -> Unit = {
        setConnectingTimerStarted(false)
    }

    // millis / tickMillis is Long division, so the count is rounded down before ceil: 17000 gives
    // 10, 8000 gives 4 and 1000 gives 0. A count of 5 to 10 adds the server-status line, 0 to 4
    // adds the stability line, and above 10 adds none. The remaining-seconds line appears only
    // while the count is above 0.
    @SuppressLint("StringFormatInvalid")
    private val onTimerTick: (Long) -> Unit = { millis ->
        val currSec = Math.ceil((millis / tickMillis).toDouble()).toInt()
        Logger.withTag("SwitchButtonLayout").log("@${this.hashCode()} millis=$millis currSec=$currSec")
        var countStateInfo = ""
        if (currSec in 5..10)
        {
            countStateInfo = resources.getString(R.string.connecting_check_server_status)
        }
        else if (currSec in 0..4)
        {
            countStateInfo = resources.getString(R.string.connecting_check_server_stability)
        }
        val countdownDesc = resources.getString(R.string.connecting_remaining, currSec)
        if (hasBinding())
        {
            getBinding().switchBtnDesc.setText(
                if (currSec > 0)
                """
                    $countStateInfo
                    $countdownDesc
                    """.trimIndent()
                else """
                    $countStateInfo
                    """.trimIndent()
            )
        }
        else
        {
            Logger.withTag("SwitchButtonLayout").warn("binding is invalid")
        }
    }

    // Keeps its callbacks in mutable fields, so the owner of a running countdown can be swapped
    // without restarting it.
    class ConnectingTimer(private var onCountDownTimerFinish: () -> Unit, private var onCountDownTimerTick: (Long) -> Unit, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval)
    {
        fun setOnFinishCallback(callback: () -> Unit)
        {
            onCountDownTimerFinish = callback
        }

        fun setOnTickCallback(callback: (Long) -> Unit)
        {
            onCountDownTimerTick = callback
        }

        override fun onFinish()
        {
            onCountDownTimerFinish.invoke()
        }

        override fun onTick(millisUntilFinished: Long)
        {
            onCountDownTimerTick.invoke(millisUntilFinished)
        }
    }

    // Drops the view and the listener. The shared timer keeps running, but its callbacks now only
    // clear the started flag and touch no view.
    public fun release()
    {
        binding = null
        listener = null
        connectingTimer?.setOnFinishCallback { setConnectingTimerStarted(false) }
        connectingTimer?.setOnTickCallback { }
    }

    // ACTION_DOWN shrinks the group to 97% and ACTION_UP or ACTION_CANCEL restores 1.0. A null event or any other
    // action changes nothing.
    public fun onTouchFeedback(event: MotionEvent?)
    {
        when (event?.action)
        {
            MotionEvent.ACTION_DOWN ->
            {
                getBinding().pressScaleGroup.setScaleX(0.97f)
                getBinding().pressScaleGroup.setScaleY(0.97f)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
            {
                getBinding().pressScaleGroup.setScaleX(1f)
                getBinding().pressScaleGroup.setScaleY(1f)
            }
        }
    }

    // Returns at once if there is no binding. state is stored before the switch, so
    // notifyAdCheckerReady and the deferred paths see the latest value.
    @Synchronized
    fun updateState(newState: Int, fromUser: Boolean, forceRenew: Boolean = false)
    {
        if (!hasBinding()) return

        Logger.withTag("SwitchButtonLayout").log("==> UpdateState=$newState fromUser=$fromUser forceRenew=$forceRenew isAnimating=${getBinding().loadingView.isAnimating} adCheckerReady=$adCheckerReady loadingView.visibility=${getBinding().loadingView.visibility} ")

        state = newState

        // 0 = off, 1 = connecting, 2 = connected
        when (newState)
        {
            0 ->
            {
                show(getBinding().bgCircleOff)
                makeInvisible(getBinding().bgCircleIng)
                makeInvisible(getBinding().bgCircleOn)
                show(getBinding().fgCircleOff)
                makeInvisible(getBinding().fgCircleIng)
                makeInvisible(getBinding().fgCircleOn)
                makeInvisible(getBinding().loadingView)
                show(getBinding().powerIcon)

                getBinding().powerIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_off))
                getBinding().switchPowerText.setText(getResources().getText(R.string.switch_button_off))
                getBinding().switchPowerText.setTextColor(getResources().getColor(R.color.c_bcc2c0_a100))

                getBinding().switchBtnDesc.setText(getResources().getText(R.string.disconnected))
                // Cancelling does not call onFinish, so any deferred connected display is dropped
                // and the next state 1 starts a fresh countdown.
                if (connectingTimerStarted)
                {
                    connectingTimerStarted = false
                    connectingTimer?.cancel()
                    connectingTimer = null
                }
                logState(false, "STATE_OFF")
            }

            1 ->
            {
                makeInvisible(getBinding().bgCircleOff)
                show(getBinding().bgCircleIng)
                makeInvisible(getBinding().bgCircleOn)
                makeInvisible(getBinding().fgCircleOff)
                show(getBinding().fgCircleIng)
                makeInvisible(getBinding().fgCircleOn)

                // Limits playback to frames 0 to 53 and repeats them without end as the connecting
                // loop.
                getBinding().loadingView.setFrame(0)
                show(getBinding().loadingView)
                getBinding().loadingView.setMinAndMaxFrame(0, 53)
                getBinding().loadingView.setRepeatCount(LottieDrawable.INFINITE)
                show(getBinding().powerIcon)
                getBinding().powerIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_ing))
                makeInvisible(getBinding().switchPowerText)
                getBinding().switchPowerText.setText("")

                startConnectingMessage(forceRenew)

                logState(false, "STATE_ING")
            }

            2 ->
            {
                // A system-driven change, or one made after the ad checker is ready, goes straight
                // to showConnectedState. A user change made before the checker is ready shows at
                // once if no countdown runs, and otherwise waits for it to finish.
                if (!fromUser || adCheckerReady)
                {
                    showConnectedState(state, fromUser, "!fromUser || adCheckerReady=$adCheckerReady")
                }
                else
                {
                    if (!connectingTimerStarted)
                    {
                        showConnectedState(2, true, "timer is stopped")
                    }
                    else
                    {
                        connectingTimer?.setOnFinishCallback() {
                            setConnectingTimerStarted(false)
                            showConnectedState(2, true, "timer is still countdown.")
                        }
                    }
                }
            }
        }

        invalidate()
    }

    interface StateListener
    {
        fun onStateChanged(isOn: Boolean)
    }
}
