/*
 * Shows a post-session usage summary and sends the same figures as an analytics event. When the
 * view is created, subscribers get the native ad view hidden and no ad requests, while other users
 * get a native ad placed in the ad card plus an icon ad. The fragment then reads the stored
 * traffic stats, the last connected node's country and a profile host, fills the usage fields and
 * reports them. Leaving the screen asks the ad helper again for the same "disconnect" placement,
 * this time without a container.
 */
package com.t.p.ui.report

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.app.lib.database.ProfileRepository
import com.app.lib.protocol.ovpn.aidl.TrafficStats
import app.ui.binding.UsageReportBinding
import com.app.preference.helper.AppPreferences
import com.alritro.vpn.proxy.unblock.R
import ads.EventReporter
import ads.MintAdHelper
import ads.OkSpinHelper
import logging.Logger
import app.ui.base.BaseFragment2
import app.util2.LinkHelper
import app.util2.hide
import app.util2.show
import app.util3.DateFormatter

class UsageReportFragment : BaseFragment2<UsageReportBinding>(R.layout.fragment_usage_report) {
    private fun logUsageReport(
        country: String,
        duration: Long,
        stats: TrafficStats?,
    ) {
        // Missing stats count as zero bytes each way, so the event is still sent with "0" values.
        val tx = stats?.txBytes ?: 0L
        val rx = stats?.rxBytes ?: 0L
        EventReporter.getInstance().reportVpnUsageInfo(
            "vpn_usage_report",
            "vpn_usage_country",
            country,
            "vpn_usage_duration",
            duration.toString(),
            "vpn_usage_tx",
            tx.toString(),
            "vpn_usage_rx",
            rx.toString(),
        )
    }

    override val pageName = "usage_report_page"

    override val bindingInflater = UsageReportBinding::inflate

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(view: View) {
        super.onClick(view)
    }

    override fun onPause() {
        super.onPause()
        // Nothing runs if the fragment has no context or activity at this point.
        context?.let { cxt ->
            activity?.let { atv ->
                MintAdHelper.getInstance(cxt).procNativeAd(
                    atv,
                    "disconnect",
                    null, // container
                    "UsageReportFragment.onPause",
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        EventReporter.getInstance().setCurrentScreen(activity, this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        Logger.withTag("UsageReportFragment").d("[onViewCreated]")
        // Ads are requested only for non-subscribers. The usage data and the impression event are
        // produced either way.
        if (LinkHelper.isSubscribed()) {
            binding.adContainer.nativeAdView.hide()
        } else {
            // ads
            showDisconnectAd()
            showBannerAd()
        }

        // disp data
        updateConnectionInfo()

        // report impression
        EventReporter.getInstance().reportImpressionDefault("usage_report_page")
    }

    private fun showDisconnectAd() {
        showNativeAd()
    }

    private fun showNativeAd() {
        Logger.withTag("UsageReportFragment").d("showNativeAdMint")
        context?.let { cxt ->
            activity?.let { atv ->
                MintAdHelper.getInstance(cxt).procNativeAd(
                    atv,
                    "disconnect",
                    binding.adContainer.cardView, // container
                    "showNativeAdMint",
                )
            }
        }
    }

    private fun showBannerAd() {
        context?.let { cxt ->
            val container = binding.okSpinContainer.adRootLayout
            // The outer container is made visible before the helper fills its inner ad root
            // layout.
            binding.okSpinContainer.rootContainer.show()
            OkSpinHelper.getInstance(cxt).showIconWithinViewGroup("7717", container)
        }
    }

    private fun updateConnectionInfo() {
        // A null result is logged, and every derived value below then falls back to zero or an
        // empty string.
        val currTrafficStats = getLocalRepository().getTrafficStatsValue()
        currTrafficStats?.also {
            Logger.withTag("UsageReportFragment").d("currTrafficStats: $it")
        } ?: run {
            Logger.withTag("UsageReportFragment").d("currTrafficStats: null")
        }

        // disp data
        val duration =
            if (currTrafficStats != null && currTrafficStats.connectedAt > 0) {
                SystemClock.elapsedRealtime() - currTrafficStats.connectedAt
            } else {
                0L
            }

        // The stats are read from the repository a second time here. Both directions are summed,
        // so rx 300 and tx 200 give 500, and null stats give 0.
        val traffic = getLocalRepository().getTrafficStatsValue()?.let { it.rxBytes + it.txBytes } ?: 0L

        // country
        val country =
            AppPreferences.instance.lastConnectedNodeV3?.country
                ?: ""

        // getOvpnProfile
        val host =
            ProfileRepository.getProfile(1)?.host?.value
                ?: ""

        // disp data
        requireContext().resources.getString(R.string.connected_info_duration_format).also {
            // The duration format string resource is passed to DateFormatter together with the
            // millisecond duration.
            binding.usageContainer.usageDurationValue.text =
                DateFormatter.format(duration, it)
            binding.usageContainer.usageLocValue.text = country
            binding.usageContainer.usageIpValue.text = host
            binding.usageContainer.usageTrafficValue.text =
                LinkHelper.formatTraffic(traffic, false, requireContext().resources)
        }

        // The event uses the first stats read, not the second read behind the displayed traffic
        // total.
        logUsageReport(country, duration, currTrafficStats)
    }

    companion object
}
