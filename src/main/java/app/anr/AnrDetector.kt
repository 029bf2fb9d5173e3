/*
 * Polls the system's list of processes in an error state every 500 ms on one background thread,
 * and sends a report when this app's own process is flagged as not responding. start schedules
 * checkAnr, which gets the ActivityManager from the SDK's application context and passes it to
 * reportProcessErrors. That method reads the main thread's stack trace, skips a trace equal to the
 * last one sent, and asks AnrReportStore whether to report before building and sending an
 * AnrReport. Each entry point returns early once CrashSafeguard has disabled this class, and hands
 * Throwables to it.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import app.report.AnrReport
import app.report.AnrReportStore
import app.safeguard.CrashSafeguard
import com.facebook.FacebookSdk
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object AnrDetector {
    private val appUid = Process.myUid()
    private val scheduler: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor()
    /**
     * Changes only after shouldReport agrees, so a trace that was refused is checked again on the
     * next poll.
     */
    private var lastReportedKey = ""
    private val checkRunnable = Runnable { checkAnr() }

    private fun checkAnr() {
        if (CrashSafeguard.isDisabled(AnrDetector::class.java))
            return
        try {
            val activityManager =
                FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // An Exception here ends this poll without a report, and the next scheduled run goes
            // ahead; only other Throwables reach CrashSafeguard.
            reportProcessErrors(activityManager)
        } catch (e: Exception) {
        } catch (th: Throwable) {
            CrashSafeguard.handleThrowable(th, AnrDetector::class.java)
        }
    }

    @JvmStatic
    fun reportProcessErrors(activityManager: ActivityManager?) {
        if (CrashSafeguard.isDisabled(AnrDetector::class.java))
            return
        try {
            if (activityManager == null)
                return
            val processesInErrorState = activityManager.processesInErrorState
            if (processesInErrorState != null) {
                for (info in processesInErrorState)
                    // Only not-responding entries with this app's uid and this process's pid count;
                    // other processes and other error conditions are ignored.
                    if (info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && info.uid == appUid && info.pid == Process.myPid()) {
                        val mainThread = Looper.getMainLooper().thread
                        val stackTrace = AnrReportStore.stackTraceOf(mainThread)
                        // The same main-thread trace is reported only once
                        if (stackTrace == lastReportedKey)
                            continue
                        if (AnrReportStore.shouldReport(mainThread)) {
                            lastReportedKey = stackTrace
                            AnrReport.Factory.create(info.shortMsg, stackTrace).send()
                        }
                    }
            }
        } catch (th: Throwable) {
            CrashSafeguard.handleThrowable(th, AnrDetector::class.java)
        }
    }

    @JvmStatic
    fun start() {
        if (CrashSafeguard.isDisabled(AnrDetector::class.java))
            return
        try {
            // With an initial delay of 0 and a period of 500 ms, the first check runs at once and
            // then about twice a second. Every run uses the single scheduler thread, so checks
            // never overlap.
            scheduler.scheduleAtFixedRate(checkRunnable, 0L, 500L, TimeUnit.MILLISECONDS)
        } catch (th: Throwable) {
            CrashSafeguard.handleThrowable(th, AnrDetector::class.java)
        }
    }
}
