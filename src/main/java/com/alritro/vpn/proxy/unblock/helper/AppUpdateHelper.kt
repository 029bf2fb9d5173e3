/*
 * Drives Google Play in-app updates for one host activity in the mode held by `mode`. Building the
 * helper creates the update manager, issues one update-info query and subscribes to the activity
 * lifecycle. `start()` registers the install-state listener and opens the Play update flow when an
 * update allowed for the mode exists. Afterwards, the listener and the ON_RESUME handler show a
 * restart dialog once a download has finished, and ON_DESTROY removes the listener.
 * `fetchUpdateInfo` reuses the first query to report the version and staleness to a caller.
 */
package com.alritro.vpn.proxy.unblock.helper

import android.app.Activity
import android.content.IntentSender.SendIntentException
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import bd.MessageDialog
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.alritro.vpn.proxy.unblock.R
import com.alritro.vpn.proxy.unblock.VastVPNApplication
import hi.AppLogger
import ec.WeakReferenceDelegate
import tc.EventTracker

/**
 * The constructor is private, so instances come only from `Builder`. `mode` is compared against
 * `AppUpdateType` values.
 */
class AppUpdateHelper private constructor(private val activity: AppCompatActivity, private var mode: Int) : LifecycleObserver {

    /**
     * Starts at 0 and is only ever set to DOWNLOADING. As a result, the upgrade event below is
     * logged at most once per helper.
     */
    private var installStatus = 0
    private var progressListener: DownloadProgressListener? = null

    /**
     * Every dialog and update-flow call goes through this reference. Each of them does nothing
     * when the reference yields null.
     */
    private val activityWeakRef: AppCompatActivity? by WeakReferenceDelegate { getHostActivity() }
    private var appUpdateManager: AppUpdateManager
    /**
     * Queried once in init and shared by `checkForUpdates` and `fetchUpdateInfo`. A success
     * listener added to a Task that has already completed still runs, so these two can be called
     * in either order.
     */
    private var appUpdateInfoTask: Task<AppUpdateInfo>
    private val installListener: InstallStateUpdatedListener?

    init {
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        appUpdateInfoTask = appUpdateManager.appUpdateInfo

        AppLogger.tag(TAG).log("init")

        // This ties `onResume` and `onDestroy` to the host's lifecycle from construction on,
        // before `start()` is called.
        activity.lifecycle.addObserver(this)

        installListener = InstallStateUpdatedListener { installState ->
            when (installState.installStatus()) {
                InstallStatus.DOWNLOADING -> {
                    val bytesDownloaded = installState.bytesDownloaded()
                    val totalBytesToDownload = installState.totalBytesToDownload()

                    AppLogger.tag(TAG).log("Update is downloading ($bytesDownloaded/$totalBytesToDownload)...")

                    // The first DOWNLOADING callback logs the upgrade event. Later progress
                    // callbacks for the same download skip it.
                    if (installStatus != InstallStatus.DOWNLOADING) {
                        installStatus = InstallStatus.DOWNLOADING
                        logUpgradeClick()
                    }
                    if (progressListener != null) {
                        progressListener!!.onProgress(bytesDownloaded, totalBytesToDownload)
                    }
                }
                InstallStatus.DOWNLOADED -> {
                    AppLogger.tag(TAG).log("An update has been downloaded")
                    // The dialog's button calls `completeUpdate()`, which installs the downloaded
                    // update.
                    showUpdateDownloadedDialog()
                }
            }
        }
    }

    fun start() {
        // The listener is registered only for these two modes. The availability check runs
        // regardless.
        if (mode == AppUpdateType.FLEXIBLE || mode == AppUpdateType.IMMEDIATE) {
            registerInstallListener()
        }
        checkForUpdates()
    }

    fun fetchUpdateInfo(listener: UpdateInfoListener) {
        appUpdateInfoTask.addOnSuccessListener(UpdateInfoFetcher(listener))
    }

    private fun logUpgradeClick() {
        EventTracker.getInstance().logEvent("popups_click", "popups_click_type", "upgrade")
    }

    private fun checkForUpdates() {
        AppLogger.tag(TAG).log("Checking for updates")
        // Both conditions must hold. If an update exists but Play disallows this mode, it is
        // logged as "No Update available".
        appUpdateInfoTask.addOnSuccessListener(OnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(mode)) {
                AppLogger.tag(TAG).log("Update available")
                startUpdateFlow(appUpdateInfo)
            } else {
                AppLogger.tag(TAG).log("No Update available")
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() = handleResume()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() = unregisterInstallListener()

    private fun showUpdateDownloadedDialog() {
        activityWeakRef?.let {
            val appCompatActivity = it
            val supportFragmentManager = appCompatActivity.supportFragmentManager
            val resources = appCompatActivity.resources
            val dialogFragment = MessageDialog().apply {
                setupButton {
                    appUpdateManager.completeUpdate()
                }
            }

            dialogFragment.show(supportFragmentManager, "", resources.getString(R.string.app_update_downloaded))
        }
    }

    private fun handleResume() {
        // Flexible mode looks for a finished download to offer the install. Every other mode value
        // takes the immediate path.
        if (mode == AppUpdateType.FLEXIBLE) {
            checkDownloadedOnResume()
        } else {
            resumeInstallFlow()
        }
    }

    private fun checkDownloadedOnResume() {
        // Unlike `appUpdateInfoTask`, this makes a fresh query on each resume, so it sees a
        // download that finished after `start()`.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                AppLogger.tag(TAG).log("An update has been downloaded")
                showUpdateDownloadedDialog()
            }
        }
    }

    private fun resumeInstallFlow() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener(OnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                activityWeakRef?.let { appCompatActivity ->
                    try {
                        // Must run before the flow is launched, so the name is already queued when
                        // the Play flow activity opens.
                        exemptActivityForUpdate(appCompatActivity, mode)
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            mode,
                            appCompatActivity,
                            MY_REQUEST_CODE
                        )
                    } catch (exception: SendIntentException) {
                        AppLogger.tag(TAG).log("${exception.message}")
                    }
                }
            }
        })
    }

    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo) {
        try {
            activityWeakRef?.let { appCompatActivity ->
                exemptActivityForUpdate(appCompatActivity, mode)
                AppLogger.tag(TAG).log("Starting update")
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, mode, appCompatActivity, MY_REQUEST_CODE)
            }
        } catch (exception: SendIntentException) {
            AppLogger.tag(TAG).log(exception.message)
        }
    }

    /**
     * `installListener` is assigned in init, so the non-null assertion holds.
     */
    private fun registerInstallListener() = appUpdateManager.registerListener(installListener!!)

    private fun unregisterInstallListener() {
        appUpdateManager?.let {
            installListener?.let {
                appUpdateManager.unregisterListener(it)
                AppLogger.tag(TAG).log("Unregistered the install state listener")
            }
        }
    }

    fun getHostActivity(): AppCompatActivity = activity

    private fun exemptActivityForUpdate(activity: Activity, mode: Int) {
        if (mode == AppUpdateType.FLEXIBLE || mode == AppUpdateType.IMMEDIATE) {
            // The cast requires the application class to be `VastVPNApplication`; any other
            // application class throws `ClassCastException`.
            val app = activity.application as VastVPNApplication
            app.getActivityQueue().add("com.google.android.finsky.installservice.BlockingUpdateFlowActivity")
        }
    }

    interface UpdateInfoListener {
        fun onVersionAvailable(newVersionCode: Int)
        fun onStalenessReceived(stalenessDays: Int)
    }

    interface DownloadProgressListener {
        fun onProgress(bytesDownloaded: Long, totalBytes: Long)
    }

    companion object {
        private const val MY_REQUEST_CODE = 7878
        private const val TAG = "UpdateManager"
    }

    class Builder(private val activity: AppCompatActivity) {
        /**
         * Defaults to 1, the value of `AppUpdateType.IMMEDIATE`, unless `setMode` is called.
         */
        private var mode: Int = 1

        fun setMode(mode: Int): Builder {
            this.mode = mode
            return this
        }

        fun build() = AppUpdateHelper(activity, mode)
    }
}
