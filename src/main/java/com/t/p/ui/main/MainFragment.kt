package com.t.p.ui.main

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseBindingFragment
import com.alritro.vpn.protocol.ovpn.aidl.TrafficStats
import com.alritro.vpn.proxy.unblock.R
import com.alritro.vpn.proxy.unblock.VastVPNApplication
import com.alritro.vpn.proxy.unblock.helper.SubscriptionStore
import com.alritro.vpn.proxy.unblock.models.AppHistorical
import com.alritro.vpn.proxy.unblock.models.network.response.ResponseNodeListV3
import com.alritro.vpn.proxy.unblock.models.remoteconfig.H5IconInfo
import com.alritro.vpn.proxy.unblock.models.remoteconfig.RemoteMiviVelConfig
import com.alritro.vpn.proxy.unblock.models.remoteconfig.RemoteRwdAddTimeData
import com.alritro.vpn.proxy.unblock.models.remoteconfig.RemoteWarmBootConfigData
import com.alritro.vpn.proxy.unblock.models.remoteconfig.ShortCutAppInfo
import com.alritro.vpn.proxy.unblock.ui.dialog.RatingDialog
import com.alritro.vpn.proxy.unblock.ui.login.SplashActivity
import com.alritro.vpn.proxy.unblock.ui.widget.SwitchButtonLayout
import databinding.FragmentMainBinding
import dialogs.AddTimeDialog
import dialogs.ErrorDialog
import format.DurationFormatter
import home.GameFeedAdapter
import home.LotteryDirections
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import managers.AdManager
import managers.EventReporter
import managers.ForegroundNotifier
import managers.MilestoneReporter
import managers.NotificationHelper
import managers.OkSpinManager
import managers.RemoteConfigManager
import network.NetworkStateProvider
import nodes.NodeManager
import state.AppStateHub
import utils.AppUtils
import utils.ButtonEffects
import utils.DateUtils
import utils.NavUtils
import utils.ViewUtils
import vpn.VpnState
import android.annotation.SuppressLint
import androidx.fragment.app.activityViewModels
import ad.BaseBindingFragment
import g2.PrefStore
import hi.AppLogger
import lc.AppStateHub
import rc.FragmentMainBinding
import tc.Analytics
import tc.AnalyticsHelper

/**
 * Main screen with the VPN switch, connected bar, add-time card, ads and game feed. It reacts to
 * VPN state, traffic, network changes and app backgrounding.
 */
class MainFragment : BaseBindingFragment<FragmentMainBinding>(R.layout.fragment_main),
    View.OnTouchListener,
    SwitchButtonLayout.StateListener,
    VastVPNApplication.AppStateListener,
    NetworkStateProvider.Listener {

    companion object

    private var nativeAdJob: Job? = null

    private lateinit var networkStateProvider: NetworkStateProvider

    private lateinit var switchBtnTouchAreaNormal: ConstraintLayout
    private lateinit var switchBtnTouchAreaSmall: FrameLayout

    private var ratingTimer: CountDownTimer? = null

    private var miviVelAdapter: GameFeedAdapter? = null

    private var interstitialTimer: CountDownTimer? = null

    private var rwdTimer: CountDownTimer? = null

    // switch button animation is in progress
    private var switchAnimating = false
    /**
     * Time of the last accepted switch click on the elapsedRealtime clock, used for the 1000 ms
     * debounce in onClick.
     */
    private var lastClickTime = 0L
    /**
     * Wall-clock ms of the last Connected render. 0 means not connected.
     */
    private var connectedStartTime = 0L

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMainBinding =
        FragmentMainBinding::inflate

    override val fragmentName: String
        get() = "start_page"

    private var popBackWhere: String = ""

    /**
     * These three config values are read once at construction, so later remote-config changes
     * apply only to a new fragment instance.
     */
    private val isAddTimeFeatureOn = RemoteConfigManager.getInstance().isAddTimeEnabled()

    private val addTimeConfig: RemoteRwdAddTimeData.RwdAddTimeContract =
        RemoteConfigManager.getInstance().getRwdAddTimeContract()

    private val miviVelData: RemoteMiviVelConfig.MiviVelData? = RemoteConfigManager.getInstance().getMiviVelData()

    private val miviVelLiveData = androidx.lifecycle.v_2<List<ShortCutAppInfo>>()

    /**
     * True means the row has not been reported since the last onPause.
     */
    private var reportGmsRow1 = true
    private var reportGmsRow2 = true
    private var reportGmsRow3 = true

    /**
     * The "TypeFavorite" source logs the shortcut name. Other sources log the 1-based position, so
     * index 0 is logged as "1". Nothing runs while detached.
     */
    private val miviVelClickObserver: (Int, ShortCutAppInfo, String) -> Unit = { index, shortCutAppInfo, src ->
        hi.a_2.g("MainFragment").a("Click Link: $shortCutAppInfo")
        context?.let {
            AppUtils.openShortcutApp(it, shortCutAppInfo)
            hi.a_2.g("MainFragment").a("Click Type: $src, $index")
            if (src == "TypeFavorite") {
                EventReporter.getInstance().logClick("shortcuts_icon_click", "icon_click", shortCutAppInfo.name)
            } else {
                EventReporter.getInstance().logClick("mivivel_icon_click", "click_area", (index + 1).toString())
            }
        }
    }

    private val referrerOptions = arrayOf(
        "",
        "Google Ads ACI",
        "Unattributed",
        "Facebook",
        "Tiktok Installs",
        "Miads",
        "Google Organic Search",
        "Organic"
    )
    private var selectedReferrer = ""

    init {
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                hi.a_2.g("H5LinkByReferrer").a("Select item: ${referrerOptions[position]}")
                // position indexes referrerOptions directly, so the selector's entries must match
                // this array's order and length.
                selectedReferrer = referrerOptions[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun initVpnStuff() {
        hi.a_2.g("MainFragment").a("initVpnStuff")

        appComponent().observeState(this) {
            val state = it.state
            var fromUser = it.fromUser

            // fakeNow is passed to updateVpnSwitchButton as its forceRenew argument, which only
            // the Connecting branch forwards to the switch.
            val fakeNow = it.fakeNow
            val ts = it.ts

            val processedTs = getLifecycleActivity()?.let { activity -> (activity as MainActivity).getProcessedStateTs() }
            hi.a_2.g("MainFragment")
                .a("liveData-vpnState=$state fromUser=$fromUser fakeNow=$fakeNow processed=$processedTs ts=$ts")
            // A state whose ts matches the one this activity already handled is treated as not
            // user-initiated, so that a repeated delivery cannot re-run user-triggered work such
            // as the interstitial, reward-ad and rating flows.
            if (processedTs != null && processedTs == ts) {
                hi.a_2.g("MainFragment").a("liveData-vpnState ts is same.")
                fromUser = false
            }

            // update switch button
            updateVpnSwitchButton(state, fromUser, fakeNow, "stateChanged")

            updateVpnDefaultProfile(NodeManager.getInstance().getCurrentNode())

            if (state == VpnState.Connected) {
                if (AppUtils.isUserSubscribed()) {
                    hi.a_2.a("isUserSubscribed!")
                    checkAppReviewOrNativeAd(fromUser)
                } else {
                    hi.a_2.g("MainFragment")
                        .a("Connect_showInterstitialAD: ${SubscriptionStore.getInstance().shouldShowInterstitialOnConnect()}")
                }
            }

            binding.switchLayout.setListener(this)

            // Records the ts only after the state has been handled, so the next delivery with the
            // same ts is recognized as already processed. This cast assumes the host activity is
            // MainActivity and throws otherwise.
            getLifecycleActivity()?.let { activity -> (activity as MainActivity).setProcessedStateTs(ts) }
        }

        appComponent().observeTraffic(this) { stats: TrafficStats ->
            updateAddTimeCardRemindTime(stats.remainingMillis)
            val tx = stats.txRate
            val rx = stats.rxRate
            updateTrafficInfo(tx, rx)
        }
    }

    private fun isNativeAdExist(mark: String): Boolean {
        val context = this.context
        val isNativeAdExist = if (context != null) {
            AdManager.getInstance(context).checkNativeAd("main").first
        } else {
            false
        }
        hi.a_2.g("MainFragment").a("isNativeAdExist=$isNativeAdExist from=$mark")
        return isNativeAdExist
    }

    private fun isAdContainerVisible(): Boolean {
        return binding.adContainer.adRootLayout.visibility == View.VISIBLE
    }

    private fun isOkSpinContainerVisible(): Boolean {
        return binding.okSpinContainer.okSpinRootLayout.visibility == View.VISIBLE
    }

    private fun launchH5Page(lastConnectedIcon: ShortCutAppInfo?, triggerFromAdClose: Boolean, defaultLaunchLink: String?) {
        // Subscribers never get an auto-opened page. A null icon logs and opens nothing.
        if (AppUtils.isUserSubscribed()) {
            hi.a_2.g("MainFragment").a("launchH5Page isUserSubscribed.")
            return
        }
        lastConnectedIcon?.let {
            val context = this.context ?: return
            EventReporter.getInstance().logClick(
                "vpn_connect_browser",
                "browser_click",
                if (triggerFromAdClose) "close_ad" else "auto_browser"
            )
            AppUtils.openShortcutApp(context, lastConnectedIcon)
            EventReporter.getInstance().logEvent(
                "launch_h5",
                "is_default",
                if (lastConnectedIcon.link == defaultLaunchLink) "1" else "0"
            )
        }
    }

    /**
     * 进入主页面时先判断 H5 Page，再判断 lottery page
     */
    private fun launchPageWhenVpnConnected(triggerFromAdClose: Boolean) {
        hi.a_2.g("MainFragment").a("launchPageWhenVpnConnected. triggerFromAdClose= $triggerFromAdClose")
        val remoteH5FeedConfig: H5IconInfo? = RemoteConfigManager.getInstance().getH5IconInfo()
        if (this.context != null) {
            // An H5 shortcut picked by selectedReferrer takes priority. No shortcut, or autoLaunch
            // not exactly true (null included), falls back to the lottery navigation.
            val lastConnectedIcon = AppUtils.findH5Shortcut(selectedReferrer, remoteH5FeedConfig)
            if (lastConnectedIcon != null) {
                hi.a_2.g("MainFragment").a("launchPageWhenVpnConnected openLogic -> ${lastConnectedIcon.openLogic}")
                if (lastConnectedIcon.autoLaunch == true) {
                    hi.a_2.g("MainFragment").a("launchPageWhenVpnConnected enable.")
                    launchH5Page(lastConnectedIcon, triggerFromAdClose, remoteH5FeedConfig?.defaultLink)
                } else {
                    hi.a_2.g("MainFragment").a("launchPageWhenVpnConnected disable got to Lottery page.")
                    navigateToLotteryPageIfNeeded()
                }
            } else {
                hi.a_2.g("MainFragment").a("launchPageWhenVpnConnected is null.")
                navigateToLotteryPageIfNeeded()
            }
        } else {
            hi.a_2.g("MainFragment").a("Context is null.")
        }
    }

    /**
     * 主页面跳转到转盘页面逻辑。转盘页面开启判断来源两个，
     * 1. remote config 是否开关
     * 2. 用户是否订阅
     */
    private fun navigateToLotteryPageIfNeeded() {
        if (!RemoteConfigManager.getInstance().isLotteryEnabled()) {
            hi.a_2.g("MainFragment").a("Go to Lottery Page when VPN connected was disabled.")
            return
        }
        if (AppUtils.isUserSubscribed()) {
            hi.a_2.g("MainFragment").a("Go to Lottery Page when VPN connected skip due user subscribed.")
            return
        }
        val shortCutAppInfo = RemoteConfigManager.getInstance().getLotteryConfig().targetShortCutAppInfo() ?: return
        // 检查是否是转盘页面
        if (shortCutAppInfo.link == LotteryBonusFragment::class.java.name) {
            hi.a_2.g("MainFragment").a("popBackWhere = $popBackWhere")
            // A "page" value from the popBack result suppresses exactly one lottery navigation and
            // is then cleared.
            if (popBackWhere == "page") {
                hi.a_2.g("MainFragment").a("popBackWhere == lottery, return!")
                popBackWhere = ""
                return
            }
            // Avoids pushing the lottery destination again when it is already current.
            val currentDestination = navController?.h()
            if (currentDestination != null && currentDestination.k() == R.id.nav_lottery_bonus) {
                // 说明当前在lottery页面
                return
            }
            val directions = LotteryDirections.toLotteryBonus("connected")
            navController?.let {
                NavUtils.safeNavigate(it, directions.actionId, directions.arguments)
            }
        } else {
            // A lottery target that is not LotteryBonusFragment is opened as an ordinary shortcut.
            context?.let { AppUtils.openShortcutApp(it, shortCutAppInfo) }
        }
    }

    private fun showInterstitialForActivity(fromUserAction: Boolean) {
        val context = context ?: return
        getLifecycleActivity()?.let {
            AdManager.getInstance(context).preloadAds(it, fromUserAction)
        }
    }

    /**
     * 在主页面加载 Usage Report 广告，应在 VPNState = Connected 时调用
     */
    private fun loadConnectResultAd() {
        hi.a_2.g("MainFragment").a("loadConnectResultAd")
        loadConnectResultAdMint()
    }

    private fun loadConnectResultAdMint() {
        hi.a_2.g("MainFragment").a("loadConnectResultAdMint")
        val context = context ?: return
        getLifecycleActivity()?.let {
            AdManager.getInstance(context).showNativeAd(it, "disconnect", null, "loadConnectResultAdMint")
        }
    }

    private fun loadNativeAd() {
        hi.a_2.g("MainFragment").a("loadNativeAd")
        // If no native ad is available, the check is repeated once inside a coroutine before
        // falling back to the OkSpin placement. The previous pending job is cancelled so that only
        // one retry is outstanding.
        if (isNativeAdExist("loadNativeAd__1st")) {
            showNativeAdInMain("showMainNativeAd")
        } else {
            nativeAdJob?.cancel()
            nativeAdJob = lifecycleScope.i {
                withContext(ih.v0_2.b()) {
                    delay(0)
                }
                if (isNativeAdExist("loadNativeAd__2nd")) {
                    showNativeAdInMain("showMainNativeAd")
                } else {
                    showOkSpinAd()
                }
            }
        }
    }

    private fun prepareInterstitialAdMint(triggerFromAdClose: Boolean) {
        hi.a_2.g("MainFragment").a("prepareInterstitialAdMint fromUser=$triggerFromAdClose")
        val context = context ?: run {
            hi.a_2.g("MainFragment").n("prepareInterstitialAdMint context is null")
            return
        }

        val adManager = AdManager.getInstance(context)
        val isPid = adManager.readyInterstitialPid("connecting")
        hi.a_2.g("MainFragment").a("prepareInterstitialAdMint isPid=$isPid")
        // When readyInterstitialPid returns "474", an interstitial is already available, so it is
        // allowed and the switch goes into fake-ongoing at once. Any other value starts an abandon
        // timer instead.
        when (isPid) {
            "474" -> {
                AppStateHub.setInterstitialAllowed(true)
                binding.switchLayout.setFakeOngoing(true, triggerFromAdClose)
            }

            else -> {
                // The "474" load is requested only when triggerFromAdClose is true (callers pass
                // fromUser). Its callback cancels the abandon timer so that the timer cannot
                // switch fake-ongoing back off.
                if (triggerFromAdClose) {
                    AdManager.getInstance(context).loadInterstitial("474") {
                        interstitialTimer?.cancel()
                        if (isBindingReady()) {
                            AppStateHub.setInterstitialAllowed(true)
                            binding.switchLayout.setFakeOngoing(true, triggerFromAdClose)
                        }
                    }
                }

                val abandonTimeSec = RemoteConfigManager.getInstance().getInterstitialConfig().connectingSec
                EventReporter.getInstance().logParam("vpn_connect_time", "ad_re_time", abandonTimeSec.toString())
                // connectingSec is in seconds. For example, 5 gives a 5000 ms timer that ends
                // fake-ongoing if no interstitial loaded first. The timer is cancelled in onPause.
                val fakeAdAbandonTime = abandonTimeSec * 1000L
                hi.a_2.g("MainFragment").a("prepareInterstitialAdMint fakeAdAbandonTime: $fakeAdAbandonTime")
                interstitialTimer = object : CountDownTimer(fakeAdAbandonTime, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {}

                    override fun onFinish() {
                        if (isBindingReady()) {
                            binding.switchLayout.setFakeOngoing(false, triggerFromAdClose)
                        }
                    }
                }.start()
            }
        }
    }

    private fun prepareRwdAdMint(fromUser: Boolean) {
        hi.a_2.g("MainFragment").a("prepareRwdAdMint")
        val context = context ?: return
        val rwdPid = AdManager.getInstance(context).readyRewardedPid("addTime")
        hi.a_2.g("MainFragment").a("prepareRwdAdMint rwdPid=$rwdPid")
        // "394" and "501" both count as ready and enable the card. With "394" a "501" load is also
        // started on a user connect. Neither ready disables the card, requests "501" on a user
        // connect, and re-checks after 10 s whether or not the load callback fired.
        when (rwdPid) {
            "394" -> {
                updateRemindCard(true, "prepareRwdAdMint rwdPid is not fake")
                if (fromUser) {
                    AdManager.getInstance(context)
                        .loadRewarded("501", {}, "prepareRwdAdMint.PID_RWD is ready, but fake is not ready")
                }
            }

            "501" -> {
                updateRemindCard(true, "prepareRwdAdMint rwdPid is fake")
            }

            else -> {
                updateRemindCard(false, "prepareRwdAdMint rwdPid both ad are not ready")
                if (fromUser) {
                    AdManager.getInstance(context).loadRewarded(
                        "501",
                        {
                            rwdTimer?.cancel()
                            if (isBindingReady()) {
                                updateRemindCard(true, "prepareRwdAdMint onRwdLoaded")
                            }
                        },
                        "prepareRwdAdMint rwdPid both ad are not ready"
                    )
                }
                // The 10000 ms timer re-reads the rewarded pid when it ends. Only "394" or "501"
                // enables the card. The timer is cancelled in onDestroyView.
                rwdTimer = object : CountDownTimer(10000L, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {}

                    override fun onFinish() {
                        if (isBindingReady()) {
                            val pid = AdManager.getInstance(context).readyRewardedPid("addTime")
                            updateRemindCard(pid == "394" || pid == "501", "prepareRwdAdMint rwdTimer finished")
                        }
                    }
                }.start()
            }
        }
    }

    override fun onSwitchButtonConnected(fromUser: Boolean) {
        hi.a_2.g("MainFragment")
            .a("onSwitchButtonConnected vpnFsm().state: ${appComponent().currentState()} fromUser: $fromUser")
        switchAnimating = false
        // The connected layout is switched here, after the switch animation ends, rather than in
        // the Connected branch of updateVpnSwitchButton. The actual current state is read again
        // because it may have changed during the animation.
        updateWhenVpnStateChanged(appComponent().currentState() == VpnState.Connected)
        updateVpnDefaultProfile(NodeManager.getInstance().getCurrentNode())
        val remoteH5FeedConfig = RemoteConfigManager.getInstance().getH5IconInfo()
        remoteH5FeedConfig?.let {
            hi.a_2.g("MainFragment").a("onSwitchButtonConnected autoLaunch: ${it.autoLaunch}")
            // autoLaunch true skips the connect interstitial and goes straight to rating or page
            // launch. Any other value tries the interstitial first. When there is no H5 config,
            // neither path runs.
            if (it.autoLaunch == true) {
                hi.a_2.g("MainFragment").a("checkRatingDialog!")
                checkAppReviewOrNativeAd(fromUser)
            } else {
                hi.a_2.g("MainFragment").a("onSwitchButtonConnected")
                showPreLoadInterstitialAd(fromUser)
            }
        }

        if (fromUser) {
            showInterstitialForActivity(true)
        }
    }

    override fun onAppBackground(background: Boolean) {
        hi.a_2.g("MainFragment").a("onAppBackground: $background")
        if (background) {
            // Background handling stops only a connect that is still animating, and releases the
            // "395" and "474" ad slots.
            forceDisconnectIfAppBackground()
            this.context?.let {
                AdManager.getInstance(it).releaseAd("395")
                AdManager.getInstance(it).releaseAd("474")
            }
        }
    }

    override fun onStateChange(networkState: NetworkStateProvider.State) {
        hi.a_2.g("MainFragment").a("onStateChange $networkState")
        val available = networkState.isAvailable()
        if (available) {
            hi.a_2.g("MainFragment").a("onStateChange $available")
            if (SubscriptionStore.getInstance().getTokens().isEmpty()) {
                // Nodes are refetched on reconnect only when no tokens are stored yet.
                NodeManager.getInstance().refreshNodes()
            }
            reloadAdIfNeededWhenNetworkResumed()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        networkStateProvider = NetworkStateProvider.getInstance(context)
    }

    override fun onClick(view: View) {
        when (view) {
            switchBtnTouchAreaNormal,
            switchBtnTouchAreaSmall -> {
                // prevent fast clicking
                val currentTime = SystemClock.elapsedRealtime()
                // Debounce on the monotonic clock. lastClickTime is updated before the remaining
                // guards, so a rejected click still starts a new 1000 ms window.
                val elapsedTime = currentTime - lastClickTime
                if (elapsedTime < 1000L) {
                    hi.a_2.g("MainFragment").a("click duration < 1s")
                    return
                }
                lastClickTime = currentTime

                if (showNetworkErrorIfUnavailable()) {
                    return
                }

                val limitedCountry =
                    getLifecycleActivity()?.let { (it as MainActivity).isLimitedCountry() } ?: false

                hi.a_2.g("MainFragment").a("switchBtnTouchArea.onClick limitedCountry=$limitedCountry")
                if (limitedCountry) {
                    return
                }

                // prevent no tokens
                if (SubscriptionStore.getInstance().getTokens().isEmpty()) {
                    return
                }

                // get user info
                var pt = SubscriptionStore.getInstance().getUserInfo()
                    .userSubscribeAllInfo?.subscription?.purchaseToken ?: ""
                var id = SubscriptionStore.getInstance().getUserInfo()
                    .userSubscribeAllInfo?.subscription?.orderId ?: ""
                val referrer = vastApplication().getReferrer()

                val currentNode = NodeManager.getInstance().getCurrentNode()

                // A free node is one with nodeType 0 used by a non-subscriber. Only such a node
                // may toggle without a purchase token and order id. Every other case with either
                // value empty opens the subscribe screen instead.
                val isFreeNode =
                    currentNode != null && currentNode.nodeType == 0 && !AppUtils.isUserSubscribed()

                if (isFreeNode) {
                    pt = ""
                    id = "FREE-$referrer"
                }

                hi.a_2.g("MainFragment")
                    .a("click.switchLayout isFreeNode: $isFreeNode pt: ${pt.isNotEmpty()} id: $id")
                if (!isFreeNode && (pt.isEmpty() || id.isEmpty())) {
                    context?.let { AppUtils.launchSubscribe(it, "switch_btn") }
                    return
                }

                // The state is captured before toggling, so the callback can tell a disconnect
                // from Connected apart from cancelling a connect in progress.
                val stateBeforeToggle = appComponent().currentState()

                appComponent().toggle(
                    onConnectOk = { onVpnButtonClick(stateBeforeToggle, it) },
                    from = "MainFragment.onClick"
                )
            }

            binding.profileLayout,
            binding.connectedBar.nodeInfoLayout -> {
                if (showNetworkErrorIfUnavailable()) {
                    return
                }

                if (SubscriptionStore.getInstance().getTokens().isEmpty()) {
                    return
                }

                EventReporter.getInstance().logClick("page_click", "page_element", "location")

                navController?.let {
                    NavUtils.safeNavigate(it, R.id.action_nav_main_to_fragment_profile_manage)
                }
            }

            binding.disconnectRemindCard.rootRemindLayout -> {
                EventReporter.getInstance().log("add_time_button_click")
                context?.let {
                    AdManager.getInstance(it).showRewarded(
                        "addTime",
                        {},
                        {},
                        { showAddTimeSuccessDialog() },
                        {},
                        {},
                        {},
                        {},
                        {},
                        "addTime"
                    )
                }
            }

            else -> {

            }
        }
    }

    private fun showNetworkErrorIfUnavailable(): Boolean {
        // Returns true only when the error dialog was shown. A detached fragment returns false and
        // lets the caller continue.
        context?.let {
            val hasNet = AppUtils.isNetworkAvailable(it)
            if (!hasNet) {
                val dialog = ErrorDialog()
                dialog.setOnConfirm {
                    dialog.dismiss()
                }
                dialog.showDialog(
                    parentFragmentManager,
                    getString(R.string.error_title),
                    getString(R.string.error_desc)
                )
                return true
            }
        }
        return false
    }

    private fun onVpnButtonClick(
        stateBeforeToggle: VpnState,
        toggleVpnOn: Boolean
    ) {
        // if turn off, go to status page
        if (!toggleVpnOn && stateBeforeToggle == VpnState.Connected) {
            connectedStartTime = 0L
            // The usage report is reached exactly once. It opens after the disconnect interstitial
            // closes, or immediately when showInterstitial reports that none will be shown. It
            // opens only while the connected bar is visible.
            if (binding.connectedBar.rootConnectedBarLayout.visibility == View.VISIBLE) {
                var waitingShowIsAd = false
                context?.let {
                    waitingShowIsAd = AdManager.getInstance(it).showInterstitial(
                        "disconnect",
                        onShow = {},
                        onShowFailed = {},
                        onClosed = {
                            hi.a_2.g("MainFragment").a("navigate to usage_report - onAdClosed")
                            navigateToUsageReport()
                        },
                        onNotReady = {},
                        from = "toggle turn on false"
                    )
                }
                if (!waitingShowIsAd) {
                    hi.a_2.g("MainFragment").a("navigate to usage_report - not waitingShowIsAd")
                    navigateToUsageReport()
                }
            }
            // turn off
            recordVpnConnectDuration()
        }
        EventReporter.getInstance().logClick(
            "page_click",
            "page_element",
            "switch",
            "page_status",
            if (toggleVpnOn) {
                "connecting"
            } else {
                "disconnecting"
            }
        )
    }

    private fun navigateToUsageReport() {
        navController?.let {
            NavUtils.safeNavigate(it, R.id.action_nav_main_to_nav_usage_report)
        }
    }

    private fun showAddTimeSuccessDialog() {
        val manager = fragmentManagerOrNull() ?: return
        val dialog = AddTimeDialog()
        dialog.setOnConfirm { dialog.dismiss() }
        dialog.setOnClose { dialog.dismiss() }
        dialog.showDialog(manager, "2")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hi.a_2.g("MainFragment").a("[onCreate]")
        getLifecycleActivity()?.let {
            appComponent().bind(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hi.a_2.g("MainFragment").a("[onDestroy]")
        vastApplication().setAppStateListener(null)
    }

    override fun onDestroyView() {
        hi.a_2.g("MainFragment").a("[onDestroyView]")
        binding.switchLayout.release()
        vastApplication().setAppStateListener(null)
        // reset timers
        rwdTimer?.cancel()
        // Cleanup touches binding, so it runs before the base onDestroyView. The interstitial flag
        // is reset to allowed so that it does not stay blocked after the view is gone.
        AppStateHub.setInterstitialAllowed(true)
        nativeAdJob?.cancel()

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        hi.a_2.g("MainFragment").a("[onPause]")
        appComponent().pauseObserving()
        // Pending rating and abandon timers are stopped so that they do not fire while the
        // fragment is paused.
        ratingTimer?.cancel()
        interstitialTimer?.cancel()

        context?.let { context ->
            OkSpinManager.getInstance(context).hide("7716")
            getLifecycleActivity()?.let {
                AdManager.getInstance(context).showNativeAd(it, "main", null, "MainFragment.onPause")
            }
        }

        // Row impressions are reported again after the next resume.
        resetMiviVelReportStatus()
    }

    override fun onResume() {
        super.onResume()
        hi.a_2.g("MainFragment").a("[onResume]")
        EventReporter.getInstance().trackScreen(getLifecycleActivity(), this)
        EventReporter.getInstance().log("start_page")
        updateVpnDefaultProfile(NodeManager.getInstance().getCurrentNode())

        updateAdView()
        // Cleared again in onDestroyView and onDestroy.
        vastApplication().setAppStateListener(this)

        reloadUsageReportNativeAdIfNeeded()

        updateMainLayoutVisibility(appComponent().currentState() == VpnState.Connected)
    }

    private fun reloadUsageReportNativeAdIfNeeded() {
        hi.a_2.g("MainFragment")
            .a("reLoadUsageReportNativeAdIfNeeded! vpnFsm().state=${appComponent().currentState()}")
        if (appComponent().currentState() == VpnState.Connected) {
            hi.a_2.g("MainFragment").a("reLoadUsageReportNativeAd!")
            loadConnectResultAd()
        }
    }

    private fun reloadAdIfNeededWhenNetworkResumed() {
        if (isBindingReady()) {
            if (AppUtils.isUserSubscribed()) {
                ViewUtils.gone(binding.adContainer.nativeAdView)
                hideOkSpinAd()
            } else {
                showMainNativeAdOrFallback()
            }
        } else {
            hi.a_2.g("MainFragment").a("reloadAdIfNeededWhenNetworkResumed Binding is null!")
        }
    }

    private fun resetMiviVelReportStatus() {
        hi.a_2.g("MainFragment").a("resetMiviVelReportStatue")
        reportGmsRow1 = true
        reportGmsRow2 = true
        reportGmsRow3 = true
    }

    private fun showForceDisconnectNotification() {
        val context = context ?: return
        val title = resources.getString(R.string.vpn_app_bg_force_disconnect_title)
        val body = resources.getString(R.string.vpn_app_bg_force_disconnect_body)
        val button = resources.getString(R.string.vpn_app_bg_force_disconnect_button)
        val intent = Intent(context, SplashActivity::class.java)
        intent.putExtra("vast_notification_id", 2)
        intent.putExtra("vast_notification_interrupt", true)
        val pendingIntent = PendingIntent.getActivity(
            getContext(),
            0,
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        NotificationHelper.getInstance(context).showForceDisconnect(title, body, button, pendingIntent)
    }

    private fun showMainNativeAdOrFallback() {
        val isNativeAdExist = isNativeAdExist("showMainNativeAd")
        val isOkShow = isOkSpinContainerVisible()
        val isNativeShow = isAdContainerVisible()
        hi.a_2.g("MainFragment").a("isNativeAdExist=$isNativeAdExist isOkShow=$isOkShow isNativeShow=$isNativeShow")
        // If the native container is visible, OkSpin is hidden only when an ad actually exists. If
        // OkSpin is visible, the native container is hidden. If neither is visible, a fresh native
        // load starts.
        if (isNativeShow) {
            if (isNativeAdExist) {
                hideOkSpinAd()
            }
        } else if (isOkShow) {
            ViewUtils.gone(binding.adContainer.adRootLayout)
        } else {
            loadNativeAd()
        }
    }

    private fun showNativeAdInMain(mark: String) {
        val context = context ?: return
        // The native ad and the OkSpin placement are kept mutually exclusive. Each show path hides
        // the other.
        hideOkSpinAd()
        getLifecycleActivity()?.let {
            AdManager.getInstance(context).showNativeAd(it, "main", binding.adContainer.adRootLayout, mark)
        }
    }

    private fun showOkSpinAd() {
        ViewUtils.gone(binding.adContainer.adRootLayout)
        val context = context ?: return
        OkSpinManager.getInstance(context).show("7716", binding.okSpinContainer.adRootLayout)
    }

    private fun showPreLoadInterstitialAd(fromUser: Boolean) {
        hi.a_2.g("MainFragment").a("showPreLoadInterstitialAd fromUser: $fromUser")
        if (!fromUser) {
            return
        }
        // Only user connects made while the stored app status is not "background" show the
        // interstitial. After it closes the rating or page flow runs with triggerFromAdClose =
        // true, or runs immediately when none will be shown.
        if (SubscriptionStore.getInstance().getAppStatus() == "background") {
            hi.a_2.g("MainFragment").a("showPreLoadInterstitialAd AppBackground return")
            return
        }
        var waitingShowIsAd = false
        context?.let {
            waitingShowIsAd = AdManager.getInstance(it).showInterstitial(
                "connecting",
                onShow = {
                    if (connectedStartTime != 0L) {
                        // Milliseconds from the Connected render to the interstitial appearing. It
                        // is skipped when connectedStartTime was reset to 0.
                        val loadTime = System.currentTimeMillis() - connectedStartTime
                        EventReporter.getInstance().logParam("load_duration", "load_time", loadTime.toString())
                    }
                },
                onShowFailed = {},
                onClosed = { checkAppReviewOrNativeAd(fromUser, true) },
                onNotReady = {},
                from = "showPreLoadInterstitialAd"
            )
        }
        if (!waitingShowIsAd) {
            checkAppReviewOrNativeAd(fromUser)
        }
    }

    private fun updateAdView() {
        if (isBindingReady()) {
            if (AppUtils.isUserSubscribed()) {
                ViewUtils.gone(binding.adContainer.nativeAdView)
                hideOkSpinAd()
            } else {
                showMainNativeAdOrFallback()
            }
        } else {
            hi.a_2.g("MainFragment").a("updateADView Binding is null!")
        }
    }

    private fun updateRemindCard(adReady: Boolean, reason: String) {
        if (!isAddTimeFeatureOn) {
            return
        }
        if (!isBindingReady()) {
            return
        }
        val extendConnectMin = addTimeConfig.extendConnectMin
        val remindLayout = binding.disconnectRemindCard.rootRemindLayout
        val btnRedeemTime = remindLayout.findViewById<Button>(R.id.btnRedeemTime)
        if (adReady) {
            // A plural string chosen by extendConnectMin, which is also the format argument. For
            // example, 30 gives the "other" form with 30.
            val text = resources.getQuantityString(
                R.plurals.item_remind_btn_ad_ready,
                extendConnectMin,
                extendConnectMin
            )
            btnRedeemTime.text = text
            btnRedeemTime.isEnabled = true
            // The listeners are rebound on every call. The button forwards to the card's click
            // path, so both start the same rewarded ad, and an unready ad removes both listeners.
            btnRedeemTime.setOnClickListener {
                if (isBindingReady()) {
                    onClick(binding.disconnectRemindCard.rootRemindLayout)
                }
            }
            binding.disconnectRemindCard.rootRemindLayout.setOnClickListener(this)
        } else {
            btnRedeemTime.setText(R.string.item_remind_btn_ad_not_ready)
            btnRedeemTime.isEnabled = false
            btnRedeemTime.setOnClickListener(null)
            binding.disconnectRemindCard.rootRemindLayout.setOnClickListener(null)
        }
    }

    private fun updateAddTimeCardRemindTime(remainingMillis: Long) {
        if (!isAddTimeFeatureOn) {
            return
        }
        if (!isBindingReady()) {
            return
        }
        context?.let {
            val rwdPid = AdManager.getInstance(it).readyRewardedPid("addTime")
            if (rwdPid != "394" && rwdPid != "501") {
                updateRemindCard(false, "updateAddTimeCardRemindTime rwdPid is not ready")
            } else if (isBindingReady()) {
                updateRemindCard(true, "updateAddTimeCardRemindTime rwdPid is ready (@$rwdPid)")
            }
        }
        // Zero, negative and Long.MAX_VALUE remaining time all hide the card and set status 0.
        // Only a finite positive value shows the countdown.
        if (remainingMillis > 0L && remainingMillis != Long.MAX_VALUE) {
            if (binding.connectedBar.rootConnectedBarLayout.visibility == View.VISIBLE) {
                // The impression and status 1 are recorded only on the GONE-to-visible transition,
                // not on every traffic tick. The card is made visible only while the connected bar
                // is shown.
                if (binding.disconnectRemindCard.rootRemindLayout.visibility == View.GONE) {
                    SubscriptionStore.getInstance().setRemindCardStatus(1)
                    EventReporter.getInstance().log("add_time_card_imp")
                }
                ViewUtils.visible(binding.disconnectRemindCard.rootRemindLayout)
            }
            val leftMinNotify = addTimeConfig.leftMinNotify
            val remindLayout = binding.disconnectRemindCard.rootRemindLayout
            val btnRedeemTime = remindLayout.findViewById<Button>(R.id.btnRedeemTime)
            val remindTimeTv = remindLayout.findViewById<TextView>(R.id.remindTime)
            val colorRes: Int
            // leftMinNotify is in minutes. For example, 5 gives 300000 ms, and at or below that
            // the time turns red and the button breathes. Above it the time is green and breathing
            // stops.
            if (remainingMillis <= leftMinNotify * 60000L) {
                colorRes = R.color.c_ff261d_a100
                ButtonEffects.startBreathing(btnRedeemTime)
            } else {
                colorRes = R.color.c_00c58b_a100
                ButtonEffects.stopBreathing(btnRedeemTime)
            }
            val format = resources.getString(R.string.connected_info_duration_format)
            remindTimeTv.text = DurationFormatter.format(remainingMillis, format)
            remindTimeTv.setTextColor(resources.getColor(colorRes))
            return
        }
        ViewUtils.gone(binding.disconnectRemindCard.rootRemindLayout)
        SubscriptionStore.getInstance().setRemindCardStatus(0)
    }

    private fun updateTrafficInfo(txRate: Long, rxRate: Long) {
        if (!isBindingReady()) {
            return
        }
        if (binding.connectedBar.rootConnectedBarLayout.visibility != View.VISIBLE) {
            return
        }
        val txRateReadable = AppUtils.formatSpeed(txRate, true, resources)
        val rxRateReadable = AppUtils.formatSpeed(rxRate, true, resources)
        val traffic = resources.getString(R.string.traffic_format, txRateReadable, rxRateReadable)
        val tvTraffic = binding.connectedBar.rootConnectedBarLayout.findViewById<TextView>(R.id.trafficInfo)
        tvTraffic.text = traffic
    }

    @Synchronized
    private fun updateVpnDefaultProfile(defaultNodeData: ResponseNodeListV3.NodeData?) {
        var isSmartNode = false
        if (defaultNodeData == null) {
            hi.a_2.h("updateVpnDefaultProfile defaultNodeData is null")
            return
        }
        val nodeDesc = NodeManager.getInstance().describe(defaultNodeData)
        hi.a_2.g("MainFragment").a("updateVpnDefaultProfile $nodeDesc")
        updateProfileLayoutVisibility(true)
        binding.profileManageBtn.serverProfileRoot.background = null
        ViewUtils.visible(binding.profileManageBtn.arrowRight)
        // The smart-node label is used only for the "vast-node-free-default" node, while not
        // connected and with smart nodes enabled. Every other case shows the node's own country,
        // city and icon.
        if (defaultNodeData.title == "vast-node-free-default"
            && binding.connectedBar.rootConnectedBarLayout.visibility != View.VISIBLE
            && RemoteConfigManager.getInstance().isSmartNodeEnabled()
        ) {
            binding.profileManageBtn.nodeCountry.text = getText(R.string.server_default_smart_node_name)
            ViewUtils.gone(binding.profileManageBtn.nodeCity)
            ViewUtils.setImageRes(binding.profileManageBtn.nodeIcon, R.mipmap.icon_smart_location)
            isSmartNode = true
        } else {
            hi.a_2.a("node title is not match preDefined: ${defaultNodeData.title} ")
            binding.profileManageBtn.nodeCountry.text = defaultNodeData.country
            binding.profileManageBtn.nodeCity.text = defaultNodeData.city
            ViewUtils.visible(binding.profileManageBtn.nodeCity)
            ViewUtils.loadImage(binding.profileManageBtn.nodeIcon, defaultNodeData.icon)
        }
        binding.connectedBar.nodeCountry.text = defaultNodeData.country
        ViewUtils.loadImage(binding.connectedBar.nodeIcon, defaultNodeData.icon)
        val context = context
        if (context != null) {
            var roundTripTime = defaultNodeData.roundTripTime
            // With no measured round-trip time, a default is chosen by kind: 1 for the smart node,
            // 2 for nodeType 0 and 3 otherwise.
            if (roundTripTime == null) {
                // 1: smart node, 2: node type 0, 3: other nodes
                val nodeKind = if (isSmartNode) 1 else if (defaultNodeData.nodeType == 0) 2 else 3
                roundTripTime = NodeManager.getInstance().defaultRoundTripTime(nodeKind)
            }
            ViewUtils.visible(binding.profileManageBtn.nodeRoundTripTime)
            binding.profileManageBtn.nodeRoundTripTime.text =
                NodeManager.getInstance().formatRoundTripTime(context, roundTripTime)
            binding.profileManageBtn.nodeRoundTripTime.setTextColor(
                NodeManager.getInstance().roundTripTimeColor(context, defaultNodeData.roundTripTime)
            )
        }
    }

    private fun updateVpnSwitchButton(
        state: VpnState,
        fromUser: Boolean,
        forceRenew: Boolean = false,
        reason: String = ""
    ) {
        hi.a_2.g("MainFragment")
            .a("updateVpnSwitchButton [[ $state ]] fromUser=$fromUser forceRenew=$forceRenew r=$reason")
        if (!isBindingReady()) {
            hi.a_2.g("MainFragment").n("updateVpnSwitchButton error: binding is null")
            return
        }
        val binding = binding
        when (state) {
            VpnState.Idle -> {
                updateWhenVpnStateChanged(false)
                // Switch states are 0 for off, 1 for connecting and 2 for connected. Stopping and
                // every terminal state render as 0.
                binding.switchLayout.updateState(0, fromUser)
            }

            VpnState.Connecting -> {
                updateWhenVpnStateChanged(false)
                binding.switchLayout.updateState(1, fromUser, forceRenew)
                switchAnimating = true
            }

            VpnState.Connected -> {
                // Wall-clock start used for the interstitial load-time event. It is reset to 0 in
                // the terminal states and on disconnect.
                connectedStartTime = System.currentTimeMillis()
                binding.switchLayout.updateState(2, fromUser)
                prepareInterstitialAdMint(fromUser)
                prepareRwdAdMint(fromUser)
                // The same id is cancelled in the terminal-state branch, so both must stay equal.
                // Stopping leaves the notification up.
                context?.let { ForegroundNotifier.getInstance(it).show(59785978) }
                EventReporter.getInstance().logPageView("connected_page")
                SubscriptionStore.getInstance().setForceDisconnectTime(-1L)
            }

            VpnState.Stopping -> {
                updateWhenVpnStateChanged(false)
                binding.switchLayout.updateState(0, fromUser)
                switchAnimating = false
            }

            VpnState.Stopped,
            VpnState.AuthFailed,
            VpnState.Timeout,
            VpnState.Revoke -> {
                updateWhenVpnStateChanged(false)
                binding.switchLayout.updateState(0, fromUser)
                switchAnimating = false
                connectedStartTime = 0L
                context?.let { ForegroundNotifier.getInstance(it).cancel(59785978) }
                AppUtils.clearConnectState()
            }

            else -> {
            }
        }
    }

    private fun updateWhenVpnStateChanged(connected: Boolean) {
        hi.a_2.g("MainFragment").a("updateWhenVpnStateChanged")
        if (!isBindingReady()) {
            return
        }
        updateMainLayoutVisibility(connected)
        if (connected) {
            AppStateHub.setInterstitialAllowed(true)
        } else {
            // Any non-connected render hides the add-time card and resets its stored status to 0.
            ViewUtils.gone(binding.disconnectRemindCard.rootRemindLayout)
            SubscriptionStore.getInstance().setRemindCardStatus(0)
        }
    }

    private fun recordVpnConnectDuration() {
        val stats = appComponent().trafficStats()
        // connectedAt is on the elapsedRealtime clock. A missing stats object or a non-positive
        // connectedAt yields 0, and nothing is stored.
        var duration = if (stats != null && stats.connectedAt > 0L) {
            SystemClock.elapsedRealtime() - stats.connectedAt
        } else {
            0L
        }
        hi.a_2.g("MainFragment").a("appHistoricalVpnConnectTime duration=$duration ms")
        if (duration <= 0L) {
            return
        }
        val today = DateUtils.todayStart()
        val historical: AppHistorical = SubscriptionStore.getInstance().getAppHistorical()
        val vpnConnectDuration = historical.vpnConnectDuration
        // Durations add up per calendar day. For example, 8 min already stored for today plus a 7
        // min session stores 15 min. A stored value from an earlier day is replaced.
        if (vpnConnectDuration != null && vpnConnectDuration.startTime == today) {
            duration += vpnConnectDuration.accumulateTime
        }
        historical.vpnConnectDuration = AppHistorical.VpnConnectDuration(duration, today)
        SubscriptionStore.getInstance().saveAppHistorical(historical)
        // Thresholds are in milliseconds: 10, 15, 20 and 25 minutes.
        val ruleSpec = linkedMapOf(
            600000L to "vpn_connect_10mins",
            900000L to "vpn_connect_15mins",
            1200000L to "vpn_connect_20mins",
            1500000L to "vpn_connect_25mins"
        )
        for (threshold in ruleSpec.keys) {
            // Same as duration >= threshold. Every milestone at or below the day's total is
            // reported on each call, so 15 min reports both the 10 and 15 min events.
            if (duration / threshold >= 1L) {
                context?.let {
                    MilestoneReporter.getInstance(it).report(ruleSpec[threshold]!!)
                }
            }
        }
    }

    private fun updateProfileLayoutVisibility(show: Boolean) {
        if (!isBindingReady()) {
            return
        }
        val notConnected = appComponent().currentState() != VpnState.Connected
        // The profile row is shown only while not Connected, regardless of show.
        if (show && notConnected) {
            ViewUtils.visible(binding.profileLayout)
        } else {
            ViewUtils.gone(binding.profileLayout)
        }
    }

    private fun updateMainLayoutVisibility(connected: Boolean) {
        if (!isBindingReady()) {
            return
        }
        if (connected) {
            ViewUtils.gone(binding.switchLayout)
            ViewUtils.visible(binding.connectedBar.rootConnectedBarLayout)
            val miviVelData = this.miviVelData
            // The game feed appears on connect only when its remote config exists and is enabled.
            // It is always hidden on disconnect.
            if (miviVelData != null && miviVelData.enable) {
                ViewUtils.visible(binding.miviVelLayout)
            }
            updateProfileLayoutVisibility(false)
        } else {
            ViewUtils.visible(binding.switchLayout)
            ViewUtils.gone(binding.connectedBar.rootConnectedBarLayout)
            ViewUtils.gone(binding.miviVelLayout)
            updateProfileLayoutVisibility(true)
        }
    }

    private fun checkAppReviewOrNativeAd(fromUser: Boolean, triggerFromAdClose: Boolean? = false) {
        // Only user-initiated connects made while the state is Connected are counted. A null
        // triggerFromAdClose is treated as false.
        if (fromUser && appComponent().currentState() == VpnState.Connected) {
            val store = SubscriptionStore.getInstance()
            store.setConnectedCount(store.getConnectedCount() + 1L)
            if (SubscriptionStore.getInstance().isRated()) {
                launchPageWhenVpnConnected(triggerFromAdClose ?: false)
            } else {
                // The rating path is taken on exactly the 4th counted connect, not on later ones,
                // unless the last rating time has expired.
                showRatingDialogOrLaunchPage(
                    SubscriptionStore.getInstance().getConnectedCount() == 4L,
                    triggerFromAdClose ?: false
                )
            }
        }
    }

    private fun showRatingDialogOrLaunchPage(isFourthConnect: Boolean, triggerFromAdClose: Boolean?) {
        // ratingExpired needs a recorded rating time (non-zero) more than 259200000 ms (3 days) in
        // the past. Otherwise, and when this is not the 4th connect, the H5 or lottery page
        // launches instead.
        val currentTimeMillis = System.currentTimeMillis()
        val lastRatingTime = SubscriptionStore.getInstance().getLastRatingTime()
        // 259200000 ms = 3 days
        val ratingExpired = lastRatingTime != 0L &&
                currentTimeMillis - SubscriptionStore.getInstance().getLastRatingTime() > 259200000L
        if (!ratingExpired && !isFourthConnect) {
            launchPageWhenVpnConnected(triggerFromAdClose ?: false)
        } else {
            // The dialog is deferred by 2000 ms and shows only if the destination check still
            // matches R.id.nav_main and a fragment manager exists. The timer is cancelled in
            // onPause.
            ratingTimer = object : CountDownTimer(2000L, 1000L) {
                override fun onFinish() {
                    val manager = fragmentManagerOrNull()
                    val dialog = RatingDialog()
                    dialog.setOnRateListener {}
                    val currentDestination = navController?.h()
                    if (currentDestination != null) {
                        if (currentDestination.k() == R.id.nav_main && manager != null) {
                            dialog.showDialog(manager, "success")
                            EventReporter.getInstance().logImpression(
                                "popups_imp",
                                "popups_type",
                                "rate",
                                "popups_source",
                                "success"
                            )
                        }
                    }
                }

                override fun onTick(millisUntilFinished: Long) {}
            }.start()
        }
    }

    private fun hideOkSpinAd() {
        val context = context ?: return
        ViewUtils.gone(binding.okSpinContainer.okSpinRootLayout)
        OkSpinManager.getInstance(context).hide("7716")
    }

    /**
     * return true - 退到后台时当前连接被断开
     */
    private fun forceDisconnectIfAppBackground(): Boolean {
        val enable = RemoteConfigManager.getInstance().isForceDisconnectEnabled()
        val store = SubscriptionStore.getInstance()
        hi.a_2.g("MainFragment").a(
            "forceDisconnectIfAppBackground remoteConfig=$enable " +
                    "appStatus=${store.getAppStatus()} " +
                    "isSwitchBtnAnimationProgressing=$switchAnimating"
        )
        // All three conditions must hold. The remote flag must be on, the stored app status must
        // be "background", and the switch must still be mid-connect animation. A VPN that is
        // already connected is never stopped here.
        if (enable && store.getAppStatus() == "background" && switchAnimating) {
            // disconnect
            appComponent().stop()
            // Rendering Stopped also clears switchAnimating. When this method runs again from both
            // onStop and onAppBackground, the second call is therefore a no-op.
            updateVpnSwitchButton(VpnState.Stopped, true)

            // show notification
            showForceDisconnectNotification()
            getLifecycleActivity()?.let {
                Toast.makeText(
                    it,
                    getString(R.string.toast_disconnected_when_app_bg),
                    Toast.LENGTH_LONG
                ).show()
            }
            EventReporter.getInstance().logImpression("toast_show", "toast_type", "interrupt")
            // Wall-clock time of the forced stop. The Connected branch of updateVpnSwitchButton
            // overwrites it with -1.
            store.setForceDisconnectTime(System.currentTimeMillis())
            return true
        }
        return false
    }

    private fun observeMiviVelList() {
        miviVelLiveData.h(viewLifecycleOwner) { list ->
            hi.a_2.g("MiviVel").a("LiveDataList.observe size: ${list.size}")
            // An empty list keeps whatever adapter was set before. A non-empty list replaces the
            // adapter.
            if (list.isNotEmpty()) {
                val adapter = GameFeedAdapter(list).apply {
                    setOnItemClick(miviVelClickObserver)
                }
                this@MainFragment.miviVelAdapter = adapter
                binding.miviVelRecycleView.adapter = miviVelAdapter
            } else {
                hi.a_2.g("MiviVel").a("miviVelConfigList null or size < 0")
            }
        }
    }

    private fun navigateAwayIfNeeded() = Unit

    private fun reportMiviVelRowView() {
        if (!isBindingReady()) {
            return
        }
        val gridView = binding.miviVelRecycleView
        val rect = Rect()
        // Positions 0, 3 and 6 are the first item of each row because the grid has 3 columns (see
        // initMiviVelView).
        val row1View = gridView.X(0)?.itemView
        val row2View = gridView.X(3)?.itemView
        val row3View = gridView.X(6)?.itemView

        val visual = binding.rootScrollView

        val visualLocationWithHeight = getViewVerticalBounds(visual)
        val visualTop = visualLocationWithHeight.first
        val visualHeight = visualLocationWithHeight.second
        val (row1Top, row1Height) = getViewVerticalBounds(row1View)
        val (row2Top, row2Height) = getViewVerticalBounds(row2View)
        val (row3Top, row3Height) = getViewVerticalBounds(row3View)

        // scrollY is the scroll view's bottom edge on screen. For example, top 200 and height 1000
        // give 1200. A row with top 1100 and height 300 needs 1100 + 120 < 1200, so it is not
        // reported yet.
        val scrollY = visualTop + visualHeight

        hi.a_2.g("MiviVel").a(
            "scrollV=($visualTop, $scrollY) itemRow1=($row1Top, ${row1Top + row1Height * 0.3}) itemRow2=(" +
                    "$row2Top, ${row2Top + row2Height * 0.3}) itemRow3=($row3Top, ${row3Top + 0.3 * row3Height}) "
        )
        // a row is reported once 40% of its height is above the bottom of the scroll view
        if (row1View != null && reportGmsRow1 && row1View.getLocalVisibleRect(rect)
            && row1Top + row1Height * 0.4 < scrollY
        ) {
            hi.a_2.g("MiviVel").a("itemRow1 visible event report!")
            EventReporter.getInstance().logImpression("mivivel_icon_imp", "imp_area", "row1")
            reportGmsRow1 = false
        }
        if (row2View != null && reportGmsRow2 && row2View.getLocalVisibleRect(rect)
            && row2Top + row2Height * 0.4 < scrollY
        ) {
            hi.a_2.g("MiviVel").a("itemRow2 visible event report!")
            EventReporter.getInstance().logImpression("mivivel_icon_imp", "imp_area", "row2")
            reportGmsRow2 = false
        }
        if (row3View != null && reportGmsRow3 && row3View.getLocalVisibleRect(rect)
            && row3Top + 0.4 * row3Height < scrollY
        ) {
            hi.a_2.g("MiviVel").a("itemRow3 visible event report!")
            EventReporter.getInstance().logImpression("mivivel_icon_imp", "imp_area", "row3")
            reportGmsRow3 = false
        }
    }

    /**
     * A missing view yields (-1, 0). The caller's null check on the row view keeps such rows from
     * being reported.
     */
    private fun getViewVerticalBounds(view: View?): Pair<Int, Int> {
        return view?.let {
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            location[1] to it.measuredHeight
        } ?: (-1 to 0)
    }

    private fun navigateToLotteryIfIdle() = Unit

    private fun handleRefreshVpnNodesIfEmptyOrNot() {
        hi.a_2.g("MainFragment").a("handleRefreshVpnNodesIfEmptyOrNot")
        // With no tokens, a placeholder profile is shown. The round-trip text is made invisible
        // rather than gone, so it keeps its space.
        if (SubscriptionStore.getInstance().getTokens().isEmpty()) {
            updateProfileLayoutVisibility(true)
            binding.profileManageBtn.serverProfileRoot.background = null
            if (RemoteConfigManager.getInstance().isSmartNodeEnabled()) {
                binding.profileManageBtn.nodeCountry.text = getText(R.string.server_default_smart_node_name)
                ViewUtils.gone(binding.profileManageBtn.nodeCity)
                ViewUtils.setImageRes(binding.profileManageBtn.nodeIcon, R.mipmap.icon_smart_location)
            } else {
                binding.profileManageBtn.nodeCountry.text = "America"
                binding.profileManageBtn.nodeCity.text = "Auto"
                ViewUtils.setImageRes(binding.profileManageBtn.nodeIcon, R.drawable.us_node_icon)
            }
            ViewUtils.invisible(binding.profileManageBtn.nodeRoundTripTime)
        }
    }

    private fun initMiviVelView() {
        hi.a_2.g("MiviVel").a("initMiviVelView")
        val miviVelData = this.miviVelData
        if (miviVelData != null) {
            // The scroll listener reports rows only while the recycler is visible.
            if (miviVelData.enable) {
                lifecycleScope.launch {
                    genMiviVelRemoteData(miviVelData)
                }
                val recyclerView = binding.miviVelRecycleView
                // 3 columns. reportMiviVelRowView depends on this to find the first item of each
                // row.
                val layoutManager = GridLayoutManager(recyclerView.context, 3)
                recyclerView.itemAnimator = DefaultItemAnimator()
                recyclerView.layoutManager = layoutManager
                binding.rootScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
                    if (recyclerView.visibility == View.VISIBLE) {
                        reportMiviVelRowView()
                    }
                })
                observeMiviVelList()
            } else {
                hi.a_2.g("MiviVel").a("initMiviVelView enable false")
            }
        }
    }

    private fun initInterstitialOnCreate() {
        showInterstitialForActivity(false)
    }

    private fun initPopBackArgsObserve() {
        hi.a_2.g("MainFragment").a("initPopBackArgsObserve")
        val controller = androidx.navigation.fragment.a_2.a(this)
        controller?.g()?.d()?.b<String>("popBack")?.h(viewLifecycleOwner) { from ->
            hi.a_2.g("MainFragment").a("initPopBackArgsObserve fromAcc: $from")
            popBackWhere = from
            // A "page" pop-back while the connected bar is hidden toggles the VPN, which starts a
            // connect from the idle screen.
            if (binding.connectedBar.rootConnectedBarLayout.visibility == View.GONE && popBackWhere == "page") {
                appComponent().toggle(from = "initPopBackArgsObserve")
            }
        }
        val controller1 = androidx.navigation.fragment.a_2.a(this)
        controller1?.g()?.d()?.d<String>("popBack")
    }

    private fun hideSimulateNodeCheckbox() {
        if (isBindingReady()) {
            ViewUtils.gone(binding.simulateNodeGetFailure)
        }
    }

    private fun initView() {
        hi.a_2.g("MainFragment").a("initView")
        switchBtnTouchAreaNormal = binding.switchLayout.findViewById(R.id.pressScaleGroup)
        switchBtnTouchAreaNormal.setOnClickListener(this)
        switchBtnTouchAreaNormal.setOnTouchListener(this)
        binding.switchLayout.setOnTouchListener(this)
        switchBtnTouchAreaSmall = binding.connectedBar.rootConnectedBarLayout.findViewById(R.id.pressScaleGroup)
        switchBtnTouchAreaSmall.setOnClickListener(this)
        switchBtnTouchAreaSmall.setOnTouchListener(this)
        binding.connectedBar.nodeInfoLayout.setOnClickListener(this)
        binding.profileLayout.setOnClickListener(this)
        binding.rootScrollView.viewTreeObserver.addOnGlobalLayoutListener {
            reportMiviVelRowView()
        }
        // The outline shadow color setters exist only from API 28, so earlier versions drop the
        // elevation instead.
        if (Build.VERSION.SDK_INT >= 28) {
            context?.let {
                val shadowColor = ContextCompat.getColor(it, R.color.c_edefef_a100)
                binding.profileLayout.outlineAmbientShadowColor = shadowColor
                binding.profileLayout.outlineSpotShadowColor = shadowColor
            }
        } else {
            binding.profileLayout.elevation = 0.0f
        }
        binding.profileManageBtn.root.setBackgroundColor(0)
        handleRefreshVpnNodesIfEmptyOrNot()
        NodeManager.getInstance().observeDefaultNode(this) { nodeData ->
            if (nodeData == null) {
                hi.a_2.g("MainFragment").n("Received a null nodeData")
                handleRefreshVpnNodesIfEmptyOrNot()
            } else if (isResumed) {
                updateVpnDefaultProfile(nodeData)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        hi.a_2.g("MainFragment").a("[onStart]")
        networkStateProvider.addListener(this)
    }

    override fun onStop() {
        super.onStop()
        hi.a_2.g("MainFragment").a("[onStop]")
        networkStateProvider.removeListener(this)
        forceDisconnectIfAppBackground()
    }

    /**
     * Always returns false so the touch still reaches onClick. The switch layout itself only
     * forwards ACTION_UP.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (view) {
            switchBtnTouchAreaNormal -> {
                binding.switchLayout.handleTouch(event)
                return false
            }

            switchBtnTouchAreaSmall -> {
                binding.connectedBar.switchSmall.handleTouch(event)
                return false
            }
        }
        if (view == binding.switchLayout) {
            if (event != null && event.action == MotionEvent.ACTION_UP) {
                binding.switchLayout.handleTouch(event)
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hi.a_2.g("MainFragment").a("[onViewCreated]")

        initPopBackArgsObserve()
        // initView assigns the lateinit touch areas that onClick and onTouch compare against, so
        // it runs before the VPN state observer, which sets the switch listener.
        initView()
        initMiviVelView()
        initInterstitialOnCreate()
        initVpnStuff()
        hideSimulateNodeCheckbox()

        val config: RemoteWarmBootConfigData.WarmBootConfig? = RemoteConfigManager.getInstance().getWarmBootConfig()
        hi.a_2.g("MainFragment")
            .a("warmBootConfig: ${config?.launchFromIcon},${config?.launchFromNotification},${config?.launchFromRecentApp}")
    }

    /**
     * Entries that toShortcutAppInfo converts to null are skipped. The list is built inside
     * withContext and then handed to miviVelLiveData.
     */
    private suspend fun genMiviVelRemoteData(miviVelInfo: RemoteMiviVelConfig.MiviVelData) {
        withContext(ih.v0_2.b()) {
            hi.a_2.g("MiviVel").a("genMiviVelRemoteData")
            val miviVelConfigList = ArrayList<ShortCutAppInfo>()
            miviVelInfo.miviVelList.forEachIndexed { _, iconInfo ->
                AppUtils.toShortcutAppInfo(iconInfo = iconInfo)?.let {
                    miviVelConfigList.add(it)
                }
            }
            miviVelLiveData.l(miviVelConfigList)
        }
    }

    private val regionData: RegionData by activityViewModels()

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

    fun setLoadState(loading: Boolean, fromUser: Boolean) {
        binding.switchLayout.updateState(loading, fromUser)
    }

    /**
     * A null time is shown as 0.
     */
    fun setConnectedTime(time: Long?) {
        binding.switchLayout.updateConnectedTime(time ?: 0L)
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

}
