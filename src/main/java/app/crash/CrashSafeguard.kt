/*
 * Records objects whose code threw and, once enable() is called, reports each error to CrashLogger
 * and AnrReport when x_2.p() holds, then passes it to postCrash for a possible main-thread
 * rethrow.
 */
package app.crash

import android.os.Handler
import android.os.Looper
import com.facebook.x_2
import crashreport.AnrReport
import crashreport.CrashLogger
import java.util.Collections
import java.util.WeakHashMap

/**
 * Remembers the objects whose code threw, reports the error and, when [isDebugBuild] is true,
 * rethrows it on the main thread.
 */
object CrashSafeguard {
    private var enabled = false
    /**
     * Backed by a WeakHashMap, so recorded objects can still be garbage-collected; isReported
     * reads this set.
     */
    private val reportedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun report(e: Throwable, o: Any) {
        // Before enable(), nothing is recorded.
        if (!enabled) return
        reportedObjects.add(o)
        if (x_2.p()) {
            CrashLogger.log(e)
            AnrReport.Reporter.report(e, AnrReport.Type.CrashShield).send()
        }
        postCrash(e)
    }

    @JvmStatic
    fun isReported(o: Any) = reportedObjects.contains(o)

    @JvmStatic
    fun postCrash(e: Throwable) {
        if (isDebugBuild()) {
            Handler(Looper.getMainLooper()).post {
                // Throwing inside the posted runnable crashes from the main looper rather than the
                // caller's stack.
                throw RuntimeException(e)
            }
        }
    }

    @JvmStatic
    fun isDebugBuild(): Boolean {
        return false
    }
}
