/*
 * Schedules two one-shot JobScheduler jobs that start SyncDataService, and refreshes the stored
 * login and subscription data from the server. scheduleJob maps a job ID to the JobInfo built for
 * it and skips IDs that are already pending, while cancelJob removes a pending one.
 * refreshSubscription requests either user info or subscription detail, and each of its callbacks
 * ends in handleSyncResult. handleSyncResult queues the subscription job again and applies any
 * fresh subscription data. Instances come from the companion provider.
 */
package ads

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.PersistableBundle
import com.t.p.XApplication
import com.app.preference.helper.AppPreferences
import com.t.p.models.network.response.UserSubscribeAllInfo
import com.t.p.service.SyncDataService
import util.AppStateProvider
import app.util2.LinkHelper
import api.ApiHelper
import logging.Logger

/**
 * The context must be the XApplication instance, because the constructor casts it with "as" and
 * would throw a ClassCastException otherwise.
 */
class SyncJobScheduler private constructor(private val context: Context) {

    private val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    private val application = context as XApplication
    /**
     * Holds the object returned by getVpnFsm(); handleSyncResult calls forceDisconnect on it when
     * a fetched subscription is marked unavailable.
     */
    private val subscriptionCache = application.getVpnFsm()


    /**
     * The job carries "job_type" 1, where the subscription job carries 2. Its minimum latency of 5
     * * 60 * 1000 = 300000 ms and its deadline of 360000 ms make it run between five and six
     * minutes after scheduling, once any network is connected.
     */
    private fun buildUserInfoJob(): JobInfo {
        val extras = PersistableBundle()
        extras.putInt(
            "job_type",
            1
        )
        val serviceName = ComponentName(context, SyncDataService::class.java)
        return JobInfo.Builder(59785978, serviceName)
            .setExtras(extras)
            .setMinimumLatency(5 * 60 * 1000L)
            .setOverrideDeadline(6 * 60 * 1000L)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .build()
    }


    /**
     * Same timing and network rule as buildUserInfoJob, but with job ID 54385438 and "job_type" 2;
     * handleSyncResult always requests this ID.
     */
    private fun buildSubscriptionJob(): JobInfo {
        val extras = PersistableBundle()
        extras.putInt(
            "job_type",
            2)
        val serviceName = ComponentName(context, SyncDataService::class.java)
        return JobInfo.Builder(54385438, serviceName)
            .setExtras(extras)
            .setMinimumLatency(5 * 60 * 1000L)
            .setOverrideDeadline(6 * 60 * 1000L)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .build()
    }

    /**
     * 确保订阅信息等数据一直都是最新的
     */
    private fun handleSyncResult(success: Boolean, data: UserSubscribeAllInfo? = null) {
        // The job is requested before the result is looked at, so the next sync is queued whether
        // or not this fetch worked; the pending check in scheduleJob keeps repeated calls from
        // stacking jobs.
        Logger.tag("SyncDataService").debug("handleSyncResult $success")
        scheduleJob(54385438)

        // Null data comes from every failure and from the user-info success path, and it leaves
        // the stored subscription untouched.
        if (data != null) {
            LoginRepository.getInstance().updateSubscription(data)
            // Only an explicit false disconnects; a null subscription or a null available flag
            // keeps the current state.
            if (data.subscription?.available == false) {
                subscriptionCache.forceDisconnect()
            }
        }
    }

    fun startJob() {

    }

    /**
     * Uses the direct lookup on API 24 and up (SDK_INT > 23); both paths return null when no job
     * with that ID is pending.
     */
    private fun findPendingJob(jobId: Int): JobInfo? {
        if (Build.VERSION.SDK_INT > 23) {
            return jobScheduler.getPendingJob(jobId)
        }

        // getPendingJob() needs API 24, so look through all pending jobs
        val pendingJobs = jobScheduler.allPendingJobs
        for (cur in pendingJobs) {
            if (cur.id == jobId) {
                return cur
            }
        }
        return null
    }

    fun cancelJob(jobId: Int) {
        Logger.tag("SyncDataService").debug("cancelScheduleJob JobId($jobId)")
        // The check only changes logging: an ID that is not pending is reported and skipped
        // instead of being passed to cancel.
        if (findPendingJob(jobId) == null) {
            Logger.tag("SyncDataService").info("cancelScheduleJob. No JobId($jobId) scheduled, skip it")
            return
        }
        jobScheduler.cancel(jobId)
        Logger.tag("SyncDataService").debug("JobId($jobId) canceled..")
    }

    fun scheduleJob(jobId: Int) {
        Logger.tag("SyncDataService").debug("startScheduleJob JobId($jobId)")
        // A pending job is left alone, so repeated calls do not restart its five-minute wait.
        val currentJobInfo = findPendingJob(jobId)
        if (currentJobInfo != null) {
            Logger.tag("SyncDataService")
                .info("JobId($jobId) already scheduled, skip it $currentJobInfo")
            return
        }

        // Only the two known IDs map to a JobInfo; any other ID yields null and is logged below
        // without scheduling.
        val jobInfo: JobInfo? = when (jobId) {
            54385438 -> {
                buildSubscriptionJob()
            }
            59785978 -> {
                buildUserInfoJob()
            }
            else -> null
        }

        if (jobInfo == null) {
            Logger.tag("SyncDataService").warn("JobId($jobId) jobInfo is null, skip it")
            return
        }

        val result = jobScheduler.schedule(jobInfo)
        when (result) {
            JobScheduler.RESULT_SUCCESS -> {
                Logger.tag("SyncDataService").info("JobId($jobId) scheduled..")
                // Each successful schedule saves the current time as trafficStartTime in
                // preferences.
                AppPreferences.getInstance().trafficStartTime = System.currentTimeMillis()
            }
            JobScheduler.RESULT_FAILURE -> {
                LinkHelper.reportError("Invalid param supplied to JobScheduler when starting SyncDataService job.")
            }
            else -> {
            }
        }
    }

    fun refreshSubscription() {
        // Missing user info takes priority, and a subscribed user otherwise gets subscription
        // detail. If neither holds, nothing is requested and handleSyncResult is not reached, so
        // no job is queued from here.
        if (LinkHelper.isUserInfoMissing()) {
            // The user-info success callback passes null data, so it only reschedules the job and
            // never updates the subscription.
            ApiHelper.getInstance().getUserInfo(
                AppPreferences.getInstance().userId,
                AppPreferences.getInstance().sessionId,
                onSuccess = {
                    handleSyncResult(true, null)
                },
                onDataFetchError = {
                    LinkHelper.reportError("userInfo onDataFetchError")
                    handleSyncResult(false,  null)
                }, onApiResponseError = {
                    LinkHelper.reportError("userInfo onApiResponseError")
                    handleSyncResult(false,  null)
                }, onCatchException = {
                    LinkHelper.reportError("userInfo onCatchException")
                    handleSyncResult(false,  null)
                }
            )
        } else if (LinkHelper.isSubscribed()) {
            // Missing subscription fields fall back to empty strings, and the request is still
            // sent with them.
            val orderId = AppPreferences.getInstance().loginInfo.userSubscribeAllInfo?.subscription?.orderId ?: ""
            val purchaseToken = AppPreferences.getInstance().loginInfo.userSubscribeAllInfo?.subscription?.purchaseToken ?: ""
            ApiHelper.getInstance().getSubscribeDetail(
                orderId,
                purchaseToken,
                onSuccess = {
                    handleSyncResult(true, it)
                },
                onDataFetchError = {
                    LinkHelper.reportError("subscribeDetail onDataFetchError")
                    handleSyncResult(false,  null)
                }, onApiResponseError = {
                    LinkHelper.reportError("subscribeDetail onApiResponseError")
                    handleSyncResult(false,  null)
                }, onCatchException = {
                    LinkHelper.reportError("subscribeDetail onCatchException")
                    handleSyncResult(false,  null)
                }
            )
        }
    }

    /**
     * The private constructor is handed to AppStateProvider, so callers get instances through the
     * companion rather than constructing them.
     */
    companion object : AppStateProvider<SyncJobScheduler, Context>(::SyncJobScheduler)

}
