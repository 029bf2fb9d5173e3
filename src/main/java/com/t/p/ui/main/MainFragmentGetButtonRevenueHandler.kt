package com.t.p.ui.main

import com.zeus.gmc.sdk.mobileads.mintmediation.ImpressionRevenue

/**
 * Stateless singleton callback, so every rewarded-ad request passes the same instance.
 */
internal object MainFragmentGetButtonRevenueHandler : (ImpressionRevenue?) -> Unit {
    override fun invoke(p1: ImpressionRevenue?) {
        onRevenueReceived(p1)
    }

    private fun onRevenueReceived(impressionRevenue: ImpressionRevenue?) {}
}
