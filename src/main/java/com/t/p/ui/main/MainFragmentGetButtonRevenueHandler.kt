/*
 * Callback for the get button's rewarded ad that receives a nullable impression revenue value and
 * returns without using it.
 */
package com.t.p.ui.main

import com.zeus.gmc.sdk.mobileads.mintmediation.ImpressionRevenue

internal object MainFragmentGetButtonRevenueHandler : (ImpressionRevenue?) -> Unit {
    override fun invoke(impressionRevenue: ImpressionRevenue?) {
        onRevenueReceived(impressionRevenue)
    }

    private fun onRevenueReceived(impressionRevenue: ImpressionRevenue?) {}
}
