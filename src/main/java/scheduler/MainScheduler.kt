package scheduler

import android.os.Handler
import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The Rx scheduler of the main thread (what RxAndroid's AndroidSchedulers.mainThread() gives). */
object MainScheduler {
    private val main: Scheduler by lazy {
        val handler = Handler(Looper.getMainLooper())
        Schedulers.from { runnable -> handler.post(runnable) }
    }

    @JvmStatic
    fun mainThread(): Scheduler = main
}
