/*
 * Keeps a view visible for at least one second after it was last shown or the timer was created.
 * An earlier hide is delayed on a Timer, and showing the view again cancels the pending hide.
 */
package ads

import android.view.View
import java.util.Timer
import java.util.TimerTask

class ViewVisibilityTimer {
    private var lastShownTime: Long = 0
    private var timer: Timer? = null

    init {
        lastShownTime = System.currentTimeMillis()
    }

    fun hideAfterMinimumDelay(view: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastShownTime > 1000) {
            view?.visibility = View.GONE
        } else {
            val hideTask = HideViewTask(view)
            timer = Timer()
            // The delay is the rest of the second: a hide 300 ms after showing waits 700 ms, and
            // exactly 1000 ms gives 0.
            timer!!.schedule(hideTask, 1000 - (currentTime - lastShownTime))
        }
    }

    fun showView(view: View?) {
        view?.visibility = View.VISIBLE
        lastShownTime = System.currentTimeMillis()
        timer?.cancel()
    }

    class HideViewTask(private val view: View?) : TimerTask() {
        override fun run() {
            // TimerTask runs on the timer's background thread, so the visibility change is posted
            // to the view's UI thread.
            view?.post { hideView(view) }
        }

        private fun hideView(view: View) {
            view.visibility = View.GONE
        }
    }

}
