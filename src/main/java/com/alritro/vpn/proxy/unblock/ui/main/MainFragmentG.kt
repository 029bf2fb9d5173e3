package com.alritro.vpn.proxy.unblock.ui.main

import com.alritro.vpn.proxy.unblock.models.remoteconfig.RemoteMiviVelConfig
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps genMiviVelRemoteData as a suspend block so it can be launched in a coroutine scope.
 */
private fun MainFragment.miviVelDataLoader(
    miviVelData: RemoteMiviVelConfig.MiviVelData
): suspend CoroutineScope.() -> Unit = {
    genMiviVelRemoteData(miviVelData)
}
