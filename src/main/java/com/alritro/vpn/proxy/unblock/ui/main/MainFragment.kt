package com.alritro.vpn.proxy.unblock.ui.main

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import ad.BaseBindingFragment
import com.alritro.vpn.proxy.unblock.R
import g2.PrefStore
import hi.AppLogger
import lc.AppStateHub
import rc.FragmentMainBinding
import tc.Analytics
import tc.AnalyticsHelper

/**
 * Main screen. Switch state, connected time and device IP are re-read from AppStateHub.store on
 * create and on every resume. Location and VIP clicks go through an interstitial only while an ad
 * is marked loaded.
 */
class MainFragment : BaseBindingFragment<FragmentMainBinding>(R.layout.fragment_main), View.OnClickListener {
    companion object {
        fun newInstance(): MainFragment {
            return MainFragment()
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMainBinding =
        FragmentMainBinding::inflate

    private val regionData: RegionData by activityViewModels()

    private var interstitialTimer: CountDownTimer? = null

    override fun getPageName(): String {
        return Page.FRAGMENT_MAIN
    }

    /**
     * Only LAST_STATE and REGION are handled. Values are read from AppStateHub.store, not from the
     * store argument, and every other key is ignored.
     */
    override fun onPrefChanged(store: PrefStore, key: String) {
        when (key) {
            PrefStoreKeys.LAST_STATE -> {
                logger { "key: $key value: ${AppStateHub.store.currentState}" }
                binding.switchLayout.updateLastState(AppStateHub.store.currentState)
            }

            PrefStoreKeys.REGION -> {
                logger { "key: $key value: ${AppStateHub.store.region}" }
                regionData.update(
                    AppStateHub.store.region
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Analytics.instance().attach(lifecycleActivity, this)
        AppStateHub.store.events().register(this)
        // Pref events are only received between onResume and onStop, so these reads catch up on
        // anything that changed while the fragment was stopped.
        binding.switchLayout.updateConnectedTime(AppStateHub.store.connectedTime)
        binding.switchLayout.updateState(AppStateHub.store.loadAdRst, LocalVPN.isUserAction)
        binding.switchLayout.updateDeviceIP(AppStateHub.store.deviceIP)

        tryToShowInterstitialActionAd()
    }

    override fun onStop() {
        super.onStop()
        AppStateHub.store.events().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any pending countdown so its callbacks do not keep running once the view is gone.
        interstitialTimer?.cancel()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the observer is dropped with the view and re-added when
        // the view is recreated.
        regionData.selectLocationItem.observe(
            viewLifecycleOwner,
        ) {
            binding.switchLayout.updateRouterInfoResp(it)
        }
        binding.switchLayout.updateConnectedTime(AppStateHub.store.connectedTime)
        binding.switchLayout.updateState(AppStateHub.store.loadAdRst, LocalVPN.isUserAction)
        binding.switchLayout.updateDeviceIP(AppStateHub.store.deviceIP)

        binding.location.setOnClickListener {
            // With an ad loaded, navigation waits for the ad to close or for the timeout in
            // showInterstitialAction. Without one it navigates at once. The CLICK event below is
            // tracked in both cases.
            if (AppStateHub.store.loadAdRst) {
                Analytics.instance().track(EventName.CONNECT_SERVICE_ADS_CLICK)
                showInterstitialAction("connectNode",
                    onCtxClose = {
                        navigate(R.id.navigation_node)
                    })
            } else {
                navigate(R.id.navigation_node)
            }

            Analytics.instance().track(EventName.CLICK, Param.FEATURE, EventFeature.MAIN_LOCATION)
        }

        binding.switchLayout.setOnClickListener(this)
        binding.vipLayout.setOnClickListener(this)

        Analytics.instance().track(EventName.MAIN_VIEW)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.switch_layout -> {
                try {
                    // Exceptions from switchState are only logged, so a failing toggle never
                    // crashes the screen.
                    binding.switchLayout.switchState()
                } catch (e: Exception) {
                    loggerError("empty toggle button click ${e.message}")
                }
            }

            R.id.iv_vip -> {
                if (AppStateHub.store.loadAdRst) {
                    Analytics.instance().track(EventName.VIP_SERVICE_ADS_CLICK)
                    showInterstitialAction("vip", onCtxClose =  {
                        navigate(R.id.vipActivity)
                    })
                } else {
                    navigate(R.id.vipActivity)
                }
                Analytics.instance().track(EventName.CLICK, Param.FEATURE, EventFeature.MAIN_VIP)
            }
        }
    }

    fun setLoadState(loading: Boolean, fromUser: Boolean) {
        binding.switchLayout.updateState(loading, fromUser)
    }

    /**
     * A null time is shown as 0.
     */
    fun setConnectedTime(time: Long?) {
        binding.switchLayout.updateConnectedTime(time ?: 0L)
    }

    //按需加载插屏广告
    fun prepareInterstitialAdMint(fromUser: Boolean) {
        // No interstitial is loaded when isFree() holds.
        if (isFree()) {
            return
        }
        logger { "prepareInterstitialAdMint fromUser=$fromUser" }
        // Cancels and clears the old countdown so at most one is pending per load.
        interstitialTimer?.cancel()
        interstitialTimer = null

        InterstitialAdMgr.load(
            onLoaded = {
                logger { "prepareInterstitialAdMint onAdLoaded.isPid=${it}" }
                AppStateHub.store.setAdLoaded(true)
                interstitialTimer?.cancel()
                if (hasBinding()) {
                    // The load callback can arrive after the view is destroyed. The loaded flag is
                    // still set, but the switch is updated only while a binding exists.
                    binding.switchLayout.updateState(true, fromUser)
                } else {
                    logger { "prepareInterstitialAdMint binding invalid" }
                }
            },
            reportEvent = { isPid: String, isSuccess: Boolean ->
                if (isSuccess) {
                    logger { "onInterstitialAd.loaded.isPid=.${isPid}" }
                    LocalVPN.onInterstitialLoaded(isPid, AppStateHub.store.trackId)
                } else {
                    logger { "onInterstitialAd.loadfailed.isPid=.${isPid}" }
                    LocalVPN.onInterstitialLoadFailed(isPid, AppStateHub.store.trackId)
                }
            },
            onPaid = {
                Analytics.instance().track(EventName.PAID,
                    put = { params ->
                        params[Param.PLACEMENT] = TrackAdData.trackIdString()
                        params[Param.CHANNEL] = EventChannel.MINTMEDIATION
                        params[Param.VALUE] = it.revenue
                        params[Param.CURRENCY] = it.currencyCode
                        params[Param.PRECISION] = it.precision
                        params[Param.PARTNER_NAME] = it.networkName
                    })

                Analytics.instance().trackFB(
                    AFInAppEventType.AD_IMPRESSION,
                    put = { params ->
                        params[TrackAdData.trackIdString()] = Param.VALUE
                        params[TrackAdData.trackIdString()] = Param.CURRENCY
                        params[TrackAdData.trackIdString()] = Param.PRECISION
                        params[TrackAdData.trackIdString()] = Param.CHANNEL
                    })
            },
            timeout = {
                logger { "interstitialTimer.timeout" }
                Analytics.instance().track(EventName.INTER_LOAD_TIMEOUT,
                    put = { params ->
                        params[Param.PLACEMENT] = TrackAdData.trackIdString()
                        params[Param.VALUE] = it
                    })
            }
        )
    }

    private fun tryToShowInterstitialActionAd() {
        if (isFree()) {
            return
        }
        // configTime is in milliseconds: getAdTime() counts minutes and connnectAdLoadingTimeout
        // counts seconds. With 3 and 10, it is 3*60*1000 + 10*1000 = 190000. An adDuration of
        // 200000 gives leftTime -10000, which triggers a load.
        val recentAdTimes = AdUtils.adDuration(lifecycleActivity)
        val configTime =
            AppStateHub.store.getAdTime() * 60 * 1000 + AppLogger.conf().connnectAdLoadingTimeout * 1000

        val leftTime = configTime - recentAdTimes
        if (leftTime < 0) {
            // Skipped when an ad is already marked loaded or a countdown is pending, so repeated
            // resumes do not start extra loads.
            if (!AppStateHub.store.loadAdRst && interstitialTimer == null) {
                prepareInterstitialAdMint(false)
            }
        }
    }

    /**
     * 展现插屏广告
     * @param displayAction
     */
    fun showInterstitialAction(displayAction: String?, onCtxClose: () -> Unit) {
        // VIP users get no ad, and the continuation runs immediately.
        if (isVip()) {
            onCtxClose()
            return
        }

        Analytics.instance().trackJs("vpn_connected_inter_action",
            put = { params ->
                params[Param.ACTION] = displayAction ?: ""
            })
        // If the ad has not closed within actionAdLoadingTimeout seconds (converted to ms), the
        // continuation runs anyway.
        val timeoutCtx = Analytics.instance().trackTimeout("action_inter_timeout",
            timeoutValue = AppLogger.conf().actionAdLoadingTimeout * 1000L,
            timeoutCallback = {
                Analytics.instance().track(EventName.INTER_ACTION_TIMEOUT)
                onCtxClose()
            }
        )
        InterstitialAdMgr.show(
            onClose = {
                timeoutCtx.cancel()
                onCtxClose()
                prepareInterstitialAdMint(false)
            },
            onShow = {
                hideLoading()
            },
            onImpression = {
                Analytics.instance().track(EventName.VPN_CONNECTED_INTER_IMP,
                    put = { params ->
                        params[Param.ACTION] = displayAction ?: ""
                    })
                EmbraceAction.emitVpnConnectedInterImpSpan(8000)
            },
        )
    }

    /**
     * 插屏广告加载倒计时
     *
     * @param context      上下文
     * @param millis       总时间（毫秒）
     * @param interval     间隔时间（毫秒）
     * @param fromUser     是否来自用户点击
     */
    class InterstitialCountdownTimer(
        private val context: Context,
        circleCount: Long,
        millis: Long,
        interval: Long,
        private val fragment: MainFragment,
        private val fromUser: Boolean,
    ) : CountDownTimer(millis, interval) {

        /**
         * Polls the "connecting" status on each tick. Ticks do nothing for user-initiated loads.
         */
        override fun onTick(millisUntilFinished: Long) {
            logger { "prepareInterstitialAdMint onTick fromUser=$fromUser" }
            if (fromUser) {
                return
            }

            val isPid =
                AnalyticsHelper.holder.get(context).getStatus("connecting")
            logger { "prepareInterstitialAdMint onTick fromUser=$fromUser isPid=$isPid" }
            // This status marks the ad as loaded early and stops the fragment's countdown.
            if ("474" == isPid) {
                AppStateHub.store.setAdLoaded(true)
                if (fragment.hasBinding()) {
                    fragment.binding.switchLayout.updateState(true, fromUser)
                }
                fragment.interstitialTimer?.cancel()
            }
        }

        override fun onFinish() {
            logger { "prepareInterstitialAdMint onFinish" }
            // When the countdown runs out, the ad is marked loaded regardless of the polled
            // status.
            AppStateHub.store.setAdLoaded(true)
            if (fragment.hasBinding()) {
                fragment.binding.switchLayout.updateState(true, fromUser)
            }

            // The report is skipped when the fragment is no longer attached to a context.
            fragment.context?.run {
                AnalyticsHelper.holder.get(this).reportEvent("474")
            }
        }
    }


    /**
     * 插屏广告加载成功回调
     */
    class InterstitialLoadedAction(
        private val isPid: String,
        private val fragment: MainFragment,
        private val fromUser: Boolean,
    ) : () -> Unit {

        /**
         * Same steps as the onLoaded callback in prepareInterstitialAdMint: set the flag, stop the
         * countdown, and update the switch only while a binding exists.
         */
        override fun invoke() {
            logger { "prepareInterstitialAdMint onAdLoaded.isPid=${isPid}" }
            AppStateHub.store.setAdLoaded(true)
            fragment.interstitialTimer?.cancel()
            if (fragment.hasBinding()) {
                fragment.binding.switchLayout.updateState(true, fromUser)
            } else {
                logger { "prepareInterstitialAdMint binding invalid" }
            }
        }
    }
}
