/*
 * Accepts an ImpressionRevenue value and discards it without any effect.
 */
package com.t.p.ui.main

import com.zeus.gmc.sdk.mobileads.mintmediation.ImpressionRevenue

private object ImpressionRevenueHandler : (ImpressionRevenue) -> Unit {
    override fun invoke(ignored: ImpressionRevenue) {
        // No-op
    }
}
