/*
 * Runs one shared countdown toward an end time stored in AppPreferences and publishes the
 * remaining time as LiveData. start() sets a 24-hour deadline if none is stored, then ticks once a
 * second, emitting hour, minute and second strings. At the deadline it emits an empty list and
 * sets the stored end time to zero. Callers register through observe(), and stop() cancels the
 * ticking.
 */
package ads

import android.os.CountDownTimer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.app.preference.helper.AppPreferences
import com.t.p.models.CountDownInitInfo
import logging.Logger

class DiscountCountdown private constructor() {

    companion object {
        /**
         * The constructor is private, so every caller shares this instance, with one timer and one
         * LiveData.
         */
        @JvmField val instance = DiscountCountdown()
        fun getInstance(): DiscountCountdown = instance
    }

    private val timeLeft = MutableLiveData<List<String>>()
    private var timer: CountDownTimer? = null
    /**
     * Stops start() from creating a second timer. It becomes true only when a timer is actually
     * created, and only stop() clears it.
     */
    private var running = false

    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<List<String>>) {
        timeLeft.observe(lifecycleOwner, observer)
    }

    fun start() {
        if (!running) {
            // A zero end time means no deadline is set, which is also what onFinish writes. A new
            // window then begins now, lasting 86400000 ms (24 * 60 * 60 * 1000).
            if (AppPreferences.instance.countDownInit.endTime == 0L) {
                AppPreferences.instance.countDownInit = CountDownInitInfo(true, System.currentTimeMillis() + 86400000)
            }

            Logger.log("start: $running")
            Logger.log("endTime: ${AppPreferences.instance.countDownInit.endTime}")
            Logger.log("CurrentTime: ${System.currentTimeMillis()}")

            if (AppPreferences.instance.countDownInit.endTime > System.currentTimeMillis()) {
                running = true

                // The duration comes from the persisted end time, so calling start() again resumes
                // the same deadline instead of opening a full new window.
                val timerTime = AppPreferences.instance.countDownInit.endTime - System.currentTimeMillis()
                Logger.log("timerTime: $timerTime")

                timer = object: CountDownTimer(timerTime, 1000) {

                    override fun onTick(millisUntilFinished: Long) {

                        // For example, 3725000 ms gives hour 1, minute 2 (62 % 60) and second 5
                        // (3725 % 60), emitted as "01", "02", "05".
                        val second = (millisUntilFinished / 1000) % 60
                        val minute = (millisUntilFinished / (1000 * 60)) % 60
                        val hour = millisUntilFinished / (1000 * 60 * 60)
                        val timeStr = arrayOf(
                            String.format("%02d", hour),
                            String.format("%02d", minute),
                            String.format("%02d", second),
                        )

                        timeLeft.value = timeStr.toList()
                    }

                    override fun onFinish() {
                        // Clear the displayed time and reset the stored end time
                        Logger.log("Count down Finish!")
                        timeLeft.value = listOf()
                        // running stays true here, so a new 24-hour window opens only on a start()
                        // call made after stop().
                        AppPreferences.instance.countDownInit = CountDownInitInfo(true, 0)
                    }
                }

                timer!!.start()
            } else {
                Logger.log("優惠倒數已結束！")
            }
        }
    }

    fun stop() {
        running = false
        timer?.cancel()
    }
}
