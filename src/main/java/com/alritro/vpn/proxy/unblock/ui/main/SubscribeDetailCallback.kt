/*
 * Receives the subscription details fetched in MainActivity.onPurchasesUpdated through one shared
 * instance; it only logs success and does not use the UserSubscribeAllInfo it is given.
 */
package com.alritro.vpn.proxy.unblock.ui.main

import com.alritro.vpn.proxy.unblock.models.network.response.UserSubscribeAllInfo
import hi.AppLogger

internal class SubscribeDetailCallback : (UserSubscribeAllInfo) -> Unit {
    override fun invoke(it: UserSubscribeAllInfo) {
        onSubscribeDetailLoaded(it)
    }

    private fun onSubscribeDetailLoaded(it: UserSubscribeAllInfo) {
        AppLogger.tag("MainActivity").i("Api getSubscribeDetail Success!")
    }

    companion object {
        @JvmField
        val instance = SubscribeDetailCallback()
    }
}
