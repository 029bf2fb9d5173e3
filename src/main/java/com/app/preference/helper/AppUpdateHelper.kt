package com.app.preference.helper

import android.app.Activity
import android.content.IntentSender
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.t.p.XApplication
import com.alritro.vpn.proxy.unblock.R
import ads.EventReporter
import app.dialogs.MessageDialog
import delegate.PropertyDelegate
import logging.Logger

/**
 * A helper class for app updates using [AppUpdateManager].
 */
class AppUpdateHelper private constructor(val activity: AppCompatActivity, private var updateType: Int) :
    LifecycleObserver {

    interface UpdateInfoListener {
        fun onVersionAvailable(availableVersion: Int)
        fun onStalenessDaysAvailable(stalenessDays: Int)
    }

    private var progressListener: DownloadProgressListener? = null

    interface DownloadProgressListener {
        fun onDownloadProgress(downloadedBytes: Long, totalBytes: Long)
    }

    /**
     * The delegate supplies the activity, and every use below checks it for null first, so a null
     * result skips the prompt or update flow without any error.
     */
    private val activityWeakRef: AppCompatActivity? by PropertyDelegate<AppCompatActivity?> { activity }

    // download status
    private var downloadStatus = 0 // 2 once downloading has been reported

    // Creates instance of the manager.
    private val appUpdateManager = AppUpdateManagerFactory.create(activity)

    // Task that resolves to the current update info.
    private val appUpdateInfoTask = appUpdateManager.appUpdateInfo

    init {
        Logger.tag("UpdateManager").log("init")
        // Registering as an observer at construction is what lets onResume and onDestroy run, so
        // the install listener is removed when the activity is destroyed.
        activity.lifecycle.addObserver(this)
    }

    /**
     * On resume, prompt for a downloaded update or resume an update that is
     * already in progress.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        checkPendingUpdate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        unregisterInstallStateListener()
    }

    /**
     * Listener for install state updates. It reports the download progress
     * and notifies the user that the update is pending once the flow moves
     * to an [InstallStatus.DOWNLOADED] state.
     */
    private val installStateListener = InstallStateUpdatedListener { installState ->
        when (installState.installStatus()) {
            InstallStatus.DOWNLOADING -> {
                val bytesDownloaded = installState.bytesDownloaded()
                val totalBytesToDownload = installState.totalBytesToDownload()
                Logger.tag("UpdateManager").log("Update is downloading (${bytesDownloaded}/$totalBytesToDownload)...")
                // Progress callbacks repeat many times during one download. Setting downloadStatus
                // to 2 makes the upgrade event fire only once per helper, because nothing in this
                // class resets it.
                if (downloadStatus != 2) {
                    downloadStatus = 2
                    reportUpgradeClick()
                }
                progressListener?.onDownloadProgress(bytesDownloaded, totalBytesToDownload)
            }
            InstallStatus.DOWNLOADED -> {
                // After the update is downloaded, notify the user that the update is pending
                Logger.tag("UpdateManager").log("An update has been downloaded")
                // This prompt can also come from checkDownloadedUpdate on resume, so one download
                // may show the dialog more than once.
                showUpdateDownloadedPrompt()
            }
        }
    }

    /**
     * Register a listener for app update install state changes.
     */
    private fun registerInstallStateListener() {
        appUpdateManager.registerListener(installStateListener)
    }

    /**
     * Unregister the install state listener.
     */
    private fun unregisterInstallStateListener() {
        if (appUpdateManager != null && installStateListener != null) {
            appUpdateManager.unregisterListener(installStateListener)
            Logger.tag("UpdateManager").log("Unregistered the install state listener")
        }
    }

    /**
     * Checks for a downloaded update (flexible) or an update in progress (otherwise).
     */
    private fun checkPendingUpdate() {
        // A FLEXIBLE update downloads in the background, so resume looks for a finished download.
        // Other types try to resume a developer-triggered flow that is still in progress.
        if (updateType == AppUpdateType.FLEXIBLE) {
            checkDownloadedUpdate()
        } else {
            checkInProgressUpdate()
        }
    }

    /**
     * Prompts the user if an update has already been downloaded.
     */
    private fun checkDownloadedUpdate() {
        // This fetches fresh update info instead of using appUpdateInfoTask, because install
        // status can change after the helper is built.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                Logger.tag("UpdateManager").log("An update has been downloaded")
                showUpdateDownloadedPrompt()
            }
        }
    }

    /**
     * Resumes an update flow that is already in progress.
     */
    private fun checkInProgressUpdate() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                activityWeakRef?.let { activity ->
                    try {
                        // The activity name is queued before the flow starts, so it is already in
                        // place when the update screen opens.
                        registerBlockingActivity(activity, updateType)
                        // The result comes back to the activity's onActivityResult with
                        // APP_UPDATE_REQUEST_CODE (7878).
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            updateType,
                            activity,
                            APP_UPDATE_REQUEST_CODE,
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        Logger.tag("UpdateManager").log("${e.message}")
                    }
                }
            }
        }
    }

    /**
     * Start the update flow for the request [updateType].
     *
     * @param appUpdateInfo the information about the update.
     */
    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo) {
        try {
            activityWeakRef?.let { activity ->
                registerBlockingActivity(activity, updateType)
                Logger.tag("UpdateManager").log("Starting update")
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    updateType,
                    // The current activity making the update request.
                    activity,
                    APP_UPDATE_REQUEST_CODE,
                )
            }
        } catch (e: IntentSender.SendIntentException) {
            Logger.tag("UpdateManager").log(e.message)
        }
    }

    private fun registerBlockingActivity(activity: Activity, updateType: Int) {
        // Only FLEXIBLE and IMMEDIATE add the entry. Any other type starts the flow without it.
        if ((updateType == AppUpdateType.FLEXIBLE) or (updateType == AppUpdateType.IMMEDIATE)) {
            (activity.application as XApplication).activityQueue.add("com.google.android.finsky.installservice.BlockingUpdateFlowActivity")
        }
    }

    /**
     * Notify the user that an update has been downloaded.
     */
    private fun showUpdateDownloadedPrompt() {
        activityWeakRef?.let { activity ->
            val fm = activity.supportFragmentManager
            val res = activity.resources
            MessageDialog().apply {
                onConfirm = {
                    // For a flexible update, completeUpdate installs the downloaded update and
                    // restarts the app.
                    appUpdateManager.completeUpdate()
                }
            }.showDialog(fm, "", res.getString(R.string.app_update_downloaded))
        }
    }

    companion object {
        private const val APP_UPDATE_REQUEST_CODE = 7878
    }

    private fun reportUpgradeClick() {
        EventReporter.getInstance().logEvent("popups_click", "popups_click_type", "upgrade")
    }

    /**
     * Start the update check
     */
    fun startUpdateCheck() {
        // Progress and DOWNLOADED callbacks only arrive if the listener is registered here, before
        // checking for updates.
        if ((updateType == AppUpdateType.FLEXIBLE) or (updateType == AppUpdateType.IMMEDIATE)) {
            registerInstallStateListener()
        }
        checkForUpdates()
    }

    /**
     * Check for updates using the [AppUpdateManager] API.
     */
    private fun checkForUpdates() {
        Logger.tag("UpdateManager").log("Checking for updates")
        // appUpdateInfoTask is created once when the helper is built. Later calls add listeners to
        // that same task and get the same result, including after it has already finished.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(updateType)
            ) {

                Logger.tag("UpdateManager").log("Update available")
                startUpdateFlow(appUpdateInfo)
            } else {
                Logger.tag("UpdateManager").log("No Update available")
            }
        }
    }

    fun checkUpdateAvailability(updateInfoListener: UpdateInfoListener) {
        // Neither callback fires when no update is available, and failures of the task are not
        // reported.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            val isUpdateAvailable = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            val availableVersion: Int
            val stalenessDays: Int
            if (isUpdateAvailable) {
                Logger.tag("UpdateManager").log("Update available")
                availableVersion = appUpdateInfo.availableVersionCode()
                // Play can return null staleness, so -1 stands for unknown. Both callbacks still
                // fire in that case.
                stalenessDays = appUpdateInfo.clientVersionStalenessDays() ?: -1
                updateInfoListener.onVersionAvailable(availableVersion)
                updateInfoListener.onStalenessDaysAvailable(stalenessDays)
            } else {
                Logger.tag("UpdateManager").log("No Update available")
            }
        }
    }

    /**
     * Builder class for an [AppUpdateHelper].
     */
    class Builder(private val activity: AppCompatActivity) {
        /**
         * If setUpdateType is never called, the helper uses IMMEDIATE.
         */
        private var updateType: Int = AppUpdateType.IMMEDIATE

        /**
         * Sets the update type using the values in [AppUpdateType].
         *
         * @param updateType the type of update to perform.
         * @return the same [Builder] to allow for call chaining.
         */
        fun setUpdateType(@AppUpdateType updateType: Int): Builder {
            this.updateType = updateType
            return this
        }

        /**
         * Builds the configured [AppUpdateHelper] object.
         *
         * @return the newly created [AppUpdateHelper] object.
         */
        fun build(): AppUpdateHelper {
            // The constructor is private, so the Builder is the only way to create the helper.
            return AppUpdateHelper(activity, updateType)
        }
    }
}
