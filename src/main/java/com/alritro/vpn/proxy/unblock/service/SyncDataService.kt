/*
 * Runs scheduled sync jobs: onStartJob reads "job_type" from the job extras and launches a
 * main-thread coroutine that runs the full user-and-config sync for 1 or the config-only sync for
 * 2. It then reports completion through jobFinished. The scope lives as long as the service and is
 * cancelled in onDestroy.
 */
package com.alritro.vpn.proxy.unblock.service

import android.app.job.JobParameters
import android.app.job.JobService
import core.SyncManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.AppLogger

class SyncDataService : JobService() {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later jobs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onDestroy() {
        AppLogger.tag("SyncDataService").log("onDestroy")
        scope.cancel()
        super.onDestroy()
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        // Missing params or extras give -1, which matches no branch, so the job just finishes.
        val type = params?.extras?.getInt("job_type", -1) ?: -1
        AppLogger.tag("SyncDataService").log("SyncDataService triggering ... t: $type")
        scope.launch {
            when (type) {
                1 -> {
                    SyncManager.getInstance(baseContext).syncUserAndConfig()
                }

                2 -> {
                    SyncManager.getInstance(baseContext).syncConfig()
                }
            }
            // Runs after the chosen sync call returns; false asks the scheduler not to reschedule.
            jobFinished(params, false)
        }
        // The work finishes asynchronously and reports back through jobFinished.
        return true
    }

    override fun onStopJob(parameters: JobParameters?): Boolean {
        AppLogger.tag("SyncDataService").log("onStopJob")
        // False means a job stopped by the system is not retried; the running coroutine is not
        // cancelled here.
        return false
    }
}
