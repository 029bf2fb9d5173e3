/*
 * Turns an update-info result into callbacks on an `UpdateInfoListener`. When Play reports an
 * available update, it passes the available version code and then the staleness in days. Every
 * other availability is only logged.
 */
package com.alritro.vpn.proxy.unblock.helper

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability
import hi.AppLogger

internal class UpdateInfoFetcher(private val listener: AppUpdateHelper.UpdateInfoListener) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
        when (appUpdateInfo.updateAvailability()) {
            UpdateAvailability.UPDATE_AVAILABLE -> {
                AppLogger.tag("UpdateManager").log("Update available")
                val version = appUpdateInfo.availableVersionCode()
                // If Play reports no staleness (null), -1 is passed to `onStalenessReceived`.
                val staleness = appUpdateInfo.clientVersionStalenessDays()?.let {
                    appUpdateInfo.clientVersionStalenessDays()
                } ?: -1
                listener.onVersionAvailable(version)
                listener.onStalenessReceived(staleness)
            }
            else -> AppLogger.tag("UpdateManager").log("No Update available")
        }
    }
}
