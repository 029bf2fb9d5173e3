/*
 * Shows a usage summary once the view is created. It reads the current VPN traffic stats, works
 * out the connection duration and total traffic, fills the four usage fields of the binding and
 * logs the same figures as an analytics event. Non-premium users see ads: a native ad goes into
 * the ad container and a banner loads into its own layout. On pause the fragment requests another
 * native ad with no target view, and on resume it reports the screen to analytics.
 */
package com.alritro.vpn.proxy.unblock.ui.report

import base.BaseBindingFragment
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alritro.vpn.database.VpnProfileDao
import com.alritro.vpn.protocol.ovpn.aidl.TrafficStats
import com.alritro.vpn.proxy.unblock.R
import com.alritro.vpn.proxy.unblock.helper.SubscriptionStore
import format.TimeFormatter
import logging.AppLogger
import databinding.FragmentUsageReportBinding
import util.AppUtils
import util.ViewUtils
import manager.Analytics
import manager.AdManager
import manager.BannerAdManager

class UsageReportFragment : BaseBindingFragment<FragmentUsageReportBinding>(
    R.layout.fragment_usage_report
) {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentUsageReportBinding
        get() = FragmentUsageReportBinding::inflate

    override fun analyticsPageName(): String {
        return "usage_report_page"
    }

    override fun onClick(view: View) {
        super.onClick(view)
    }

    /**
     * Missing stats turn tx and rx into 0, so the event always carries four string values. The
     * duration arrives in milliseconds, as computed by updateUsageInfo.
     */
    private fun sendUsageReport(country: String, duration: Long, stats: TrafficStats?) {
        val tx = stats?.txTotal ?: 0L
        val rx = stats?.rxTotal ?: 0L
        Analytics.getInstance().logEvent(
            "vpn_usage_report",
            "vpn_usage_country", country,
            "vpn_usage_duration", duration.toString(),
            "vpn_usage_tx", tx.toString(),
            "vpn_usage_rx", rx.toString()
        )
    }

    /**
     * Writes straight into binding views, so it must run after the binding is inflated;
     * onViewCreated calls it.
     */
    private fun updateUsageInfo() {
        val stats = vpnController().currentTrafficStats()
        if (stats != null) {
            AppLogger.tag("UsageReportFragment").log("currTrafficStats: $stats")
        } else {
            AppLogger.tag("UsageReportFragment").log("currTrafficStats: null")
        }
        // Duration is elapsed realtime minus the start stamp. For example, now 125000 and start
        // 5000 give 120000 ms; null stats or a start time of 0 or less give 0.
        val duration = stats?.takeIf { it.vpnStartTime > 0 }?.let {
            SystemClock.elapsedRealtime() - it.vpnStartTime
        }?:0L

        // Total traffic is read from a fresh snapshot of the stats
        val traffic = vpnController().currentTrafficStats()?.let { it.rxTotal + it.txTotal } ?: 0L
        // The country is an empty string when there is no current node.
        val country = SubscriptionStore.getInstance().currentNode()?.country ?: ""

        val encHostId = 1L
        // The profile with id 1 supplies the host shown in the IP field, which is empty if that
        // profile or its host is missing.
        val encHost = VpnProfileDao.getProfile(encHostId)?.host?.value ?: ""
        val durationFormat = resources.getString(com.alritro.vpn.proxy.unblock.R.string.connected_info_duration_format)
        binding.usageContainer.usageDurationValue.text = TimeFormatter.formatDuration(duration, durationFormat)
        binding.usageContainer.usageLocValue.text = country
        binding.usageContainer.usageIpValue.text = encHost
        // The value passed in is rx plus tx. For example, rx 3000 and tx 1000 give 4000; it is 0
        // when the snapshot is null.
        binding.usageContainer.usageTrafficValue.text = AppUtils.formatTraffic(
            traffic,
            false,
            resources
        )

        // The event uses the first snapshot, while the traffic field uses the second one.
        sendUsageReport(country, duration, stats)
    }

    private fun showAds() {
        showNativeAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.tag("UsageReportFragment").log("[onViewCreated]")
        // Premium users get the native ad view hidden and no ad requests, while other users get
        // both a native ad and a banner.
        if(AppUtils.isPremium()) {
            ViewUtils.gone(binding.adContainer.nativeAdView)
        } else {
            showAds()
            loadBannerAd()
        }
        // Usage info is filled in after the ad setup, whatever the premium status.
        updateUsageInfo()
        Analytics.getInstance().trackPageShow(analyticsPageName())
    }


    private fun showNativeAd() {
        AppLogger.tag("UsageReportFragment").log("showNativeAdMint")
        // Needs both a context and a host activity; when either is missing, no ad is requested.
        context?.let { safeContext ->
            lifecycleActivity?.let { activity ->
                AdManager.getInstance(safeContext).loadNativeAd(activity, "disconnect",  binding.adContainer.cbAd, "showNativeAdMint")
            }
        }
    }

    private fun loadBannerAd() {
        // The banner root is made visible before the load, so the ad has a displayed container.
        context?.let {
            val adRootLayout = binding.okSpinContainer.adRootLayout
            val bannerLayout = binding.okSpinContainer.okSpinRootLayout
            ViewUtils.visible(bannerLayout)
            BannerAdManager.getInstance(it).loadAd("7717", adRootLayout)
        }
    }

    companion object {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        Analytics.getInstance().trackScreen(
            lifecycleActivity,
            this
        )
    }

    override fun onPause() {
        super.onPause()
        // Requests a native ad for the same "disconnect" slot with a null container, so nothing is
        // placed into this fragment's views while it pauses.
        context?.let { safeContext ->
            lifecycleActivity?.let { activity ->
                AdManager.getInstance(safeContext).loadNativeAd(activity, "disconnect",  null, "UsageReportFragment.onPause")
            }
        }
    }
}
