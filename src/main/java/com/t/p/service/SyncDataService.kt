/*
 * JobScheduler service that reads job_type from the job extras and runs the work on an IO
 * coroutine. Type 2 refreshes the subscription through SyncJobScheduler, and any other value does
 * nothing. Each started job is marked finished when its coroutine ends.
 */
package com.t.p.service

import android.app.job.JobParameters
import android.app.job.JobService
import ads.SyncJobScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.Logger

class SyncDataService: JobService() {
    /**
     * SupervisorJob keeps one failed job from cancelling the scope for later jobs; onDestroy
     * cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    override fun onStartJob(params: JobParameters?): Boolean {
        val extras = params?.extras
        // Missing params, extras or key all give -1, so the job only finishes.
        val jobType = extras?.getInt("job_type",-1) ?: -1
        Logger.withTag(LOG_TAG).log("SyncDataService triggering ... t: $jobType")
        scope.launch {
            // Job type 2 refreshes the subscription state
            if (jobType == 2) {
                SyncJobScheduler.getInstance(baseContext).refreshSubscription()
            }
            jobFinished(params, false)
        }
        // Returning true tells the system the work goes on asynchronously until jobFinished is
        // called; false there means no reschedule.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        Logger.withTag(LOG_TAG).log("onStopJob")
        // Returning false asks the system not to reschedule a job stopped before it finished.
        return false
    }

    override fun onDestroy() {
        Logger.withTag(LOG_TAG).log("onDestroy")
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val LOG_TAG = "SyncDataService"
    }
}
