package com.t.p.ui.main

import app.util2.LinkHelper
import com.t.p.models.remoteconfig.RemoteMiviVelConfig
import kotlinx.coroutines.CoroutineScope
import logging.Logger

private class MiviVelLoader(
    private val remoteData: RemoteMiviVelConfig.MiviVelData,
    private val mainFragment: MainFragment
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Logger.withTag("MiviVel").log("genMiviVelRemoteData")
        // Entries for which buildH5Link returns null are dropped, so the list can be shorter than
        // miviVelList.
        val feedList = remoteData.miviVelList.mapIndexedNotNull { _, feed ->
            LinkHelper.buildH5Link(iconInfo = feed)
        }
        // Replaces the whole list; LiveData.setValue must run on the main thread.
        MainFragment.getMiviVelLiveData(mainFragment).value = feedList
    }
}
