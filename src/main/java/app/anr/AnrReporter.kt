/*
 * Starts ANR handling once per process and uploads stored ANR reports. init sets the started flag,
 * sends any saved reports if the SDK is already initialized, then starts AnrDetector. sendReports
 * loads the report files, keeps the valid ones and sorts them by AnrReport's own ordering. It
 * posts at most five of them, and handleResponse deletes those five files only after the server
 * answers with success.
 */
package app.anr

import app.report.AnrReport
import app.report.AnrReportStore
import app.safeguard.CrashSafeguard
import com.facebook.FacebookSdk
import com.facebook.GraphResponse
import com.facebook.internal.m0_2
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException

object AnrReporter {
    private val started = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun init() {
        if (CrashSafeguard.isDisabled(AnrReporter::class.java))
            return
        try {
            // getAndSet makes any later call return here, so the detector is scheduled only once.
            if (started.getAndSet(true))
                return
            if (FacebookSdk.isInitialized())
                sendReports()
            AnrDetector.start()
        } catch (th: Throwable) {
            CrashSafeguard.handleThrowable(th, AnrReporter::class.java)
        }
    }

    @JvmStatic
    fun sendReports() {
        if (CrashSafeguard.isDisabled(AnrReporter::class.java))
            return
        try {
            if (m0_2.U())
                return
            val reportFiles = AnrReportStore.listReportFiles()
            val validReports =
                reportFiles.map { AnrReport.Factory.fromFile(it) }.filter { it.isValid() }
            val sortedReports = validReports.sortedWith { o1, o2 -> compareReports(o1, o2) }
            val reports = JSONArray()
            // Example: with 8 valid reports, the first 5 in sorted order are sent, and the other 3
            // stay on disk for a later call.
            for (i: Int in 0 until minOf(sortedReports.size, 5)) {
                reports.put(sortedReports[i])
            }
            AnrReportStore.postReports("anr_reports", reports) { response ->
                handleResponse(sortedReports.take(5), response)
            }
        } catch (th: Throwable) {
            CrashSafeguard.handleThrowable(th, AnrReporter::class.java)
        }
    }

    private fun compareReports(o1: AnrReport, o2: AnrReport): Int {
        if (CrashSafeguard.isDisabled(AnrReporter::class.java))
            return 0
        return try {
            o1.compareTo(o2)
        } catch (th: Throwable) {
            CrashSafeguard.handleThrowable(th, AnrReporter::class.java)
            // A failed comparison counts the pair as equal, so the sort still completes.
            0
        }
    }

    private fun handleResponse(validReports: List<AnrReport>, response: GraphResponse) {
        if (CrashSafeguard.isDisabled(AnrReporter::class.java))
            return
        try {
            // If the success field is missing or not a boolean, getBoolean throws a JSONException.
            // That is caught below, and every file stays in place.
            if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                for (report in validReports) {
                    report.delete()
                }
            }
        } catch (e: JSONException) {
        } catch (th: Throwable) {
            CrashSafeguard.handleThrowable(th, AnrReporter::class.java)
        }
    }
}
