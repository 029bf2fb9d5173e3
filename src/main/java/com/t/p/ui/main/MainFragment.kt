/*
 * Runs the VPN start screen: it shows either the full switch with a node card or a connected bar
 * with node and traffic info, plus an add-time card backed by rewarded ads, a native or OkSpin ad
 * slot, and a grid of remote-configured shortcut icons. VPN state and traffic come from
 * getLocalRepository() observers set up in onViewCreated. Each state goes through
 * updateVpnSwitchButton, which moves the switch and, on Connected, prepares the interstitial and
 * rewarded ads. The switch then calls back onStateChanged, which swaps the layouts and starts the
 * post-connect flow: interstitial, rating dialog, H5 page or lottery page. Switch clicks go
 * through onClick, which checks network, region, node list and purchase data before calling
 * toggleVpnSwitch. Several callbacks share switchAnimating, connectedStartTime, popBackWhere and
 * three CountDownTimers, and initView must run before any click or touch handling because it
 * assigns the lateinit touch areas.
 */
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
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import ads.AdjustTracker
import ads.EventReporter
import ads.MintAdHelper
import ads.NotificationHelper
import ads.OkSpinHelper
import ads.RemoteConfigHelper
import ads.SyncJobScheduler
import app.dialogs.MessageDialog
import app.dialogs.RewardDialog
import app.mivivel.LotteryNavDirections
import app.mivivel.MiviVelAdapter
import app.node.NodeHelper
import app.settings.VpnSettings
import app.ui.base.BaseFragment2
import app.ui.binding.MainBinding
import app.util2.LinkHelper
import app.util2.getTodayStartMillis
import app.util2.hide
import app.util2.loadCenterCroppedImage
import app.util2.makeInvisible
import app.util2.navigateSafely
import app.util2.show
import app.util3.DateFormatter
import com.alritro.vpn.proxy.unblock.R
import com.app.lib.VpnState
import com.app.lib.protocol.ovpn.aidl.TrafficStats
import com.app.preference.helper.AppPreferences
import com.t.p.XApplication
import com.t.p.models.AppHistorical
import com.t.p.models.network.response.ResponseNodeListV3
import com.t.p.models.remoteconfig.H5IconInfo
import com.t.p.models.remoteconfig.RemoteMiviVelConfig
import com.t.p.models.remoteconfig.RemoteRwdAddTimeData
import com.t.p.models.remoteconfig.RemoteWarmBootConfigData
import com.t.p.models.remoteconfig.ShortCutAppInfo
import com.t.p.ui.dialog.RatingDialog
import com.t.p.ui.login.SplashActivity
import com.t.p.ui.widget.SwitchButtonLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import network.NetworkStateProvider

/**
 * Implements four callback interfaces that are wired up in different places: click and touch
 * handling in initView, SwitchButtonLayout.StateListener through switchLayout.listener inside the
 * VPN state observer, the foreground listener through getApp().stateListener in onResume (cleared
 * in onDestroyView and onDestroy), and the network listener between onStart and onStop.
 */
class MainFragment : BaseFragment2<MainBinding>(R.layout.fragment_main),
    View.OnTouchListener,
    SwitchButtonLayout.StateListener,
    XApplication.ForegroundListener,
    NetworkStateProvider.Listener {

    companion object {
        // Accessors the top-level callback classes of this screen use.
        fun setConnectStartTime(fragment: MainFragment, time: Long) {
            fragment.connectedStartTime = time
        }

        /**
         * Lets outside callers add the current session to the per-day connect total; nothing is
         * stored when the traffic stats carry no positive connect time.
         */
        fun callReportVpnConnectDuration(fragment: MainFragment) = fragment.recordVpnConnectDuration()

        /**
         * Returns the timer started by prepareInterstitialAdMint, which is null before the first
         * Connected state and may already be finished or cancelled.
         */
        fun getFakeAdTimer(fragment: MainFragment): CountDownTimer? = fragment.interstitialTimer

        fun getMiviVelLiveData(fragment: MainFragment): MutableLiveData<List<ShortCutAppInfo>> = fragment.miviVelLiveData

        /**
         * updateRemindCard returns early when the add-time feature is off or the binding is gone,
         * so calls arriving after the view is destroyed change nothing.
         */
        fun callUpdateRwdRemindButton(fragment: MainFragment, adReady: Boolean, reason: String) =
            fragment.updateRemindCard(adReady, reason)
    }

    /**
     * Holds the single deferred native-ad check started by loadNativeAd; a new call cancels the
     * previous one, and onDestroyView cancels whatever is still pending.
     */
    private var nativeAdJob: Job? = null

    /**
     * Assigned in onAttach, which runs before onStart adds this fragment as a listener.
     */
    private lateinit var networkStateProvider: NetworkStateProvider

    /**
     * Both touch areas are assigned in initView and compared by identity in onClick and onTouch,
     * so initView has to run before any click or touch reaches this fragment.
     */
    private lateinit var switchBtnTouchAreaNormal: ConstraintLayout
    private lateinit var switchBtnTouchAreaSmall: FrameLayout

    /**
     * Delays the rating dialog by two seconds; cancelled in onPause so the dialog is not posted
     * after the screen is left.
     */
    private var ratingTimer: CountDownTimer? = null

    private var miviVelAdapter: MiviVelAdapter? = null

    /**
     * Counts down the interstitial wait in prepareInterstitialAdMint; it is cancelled when the ad
     * loads or in onPause, which stops a late not-ready notification to the switch.
     */
    private var interstitialTimer: CountDownTimer? = null

    /**
     * Re-checks rewarded-ad readiness ten seconds after prepareRwdAdMint; only the ad load
     * callback and onDestroyView cancel it.
     */
    private var rwdTimer: CountDownTimer? = null

    // switch button animation is in progress
    private var switchAnimating = false
    /**
     * Time of the last accepted switch click on the SystemClock.elapsedRealtime clock, which does
     * not jump when the wall clock changes. Starting at 0 lets the first click through once the
     * device has been up more than a second.
     */
    private var lastClickTime = 0L
    /**
     * Wall-clock millis of the latest Connected state; 0 means no connection is being timed.
     * showPreLoadInterstitialAd subtracts it from the ad-open time, so a value of 10000 and an ad
     * opened at 12500 reports a load_time of 2500.
     */
    private var connectedStartTime = 0L

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> MainBinding =
        MainBinding::inflate

    override val pageName: String
        get() = "start_page"

    /**
     * Last value received under the "popBack" key of the back stack saved state. The value "page"
     * makes navigateToLotteryPageIfNeeded skip one navigation, after which it resets this to
     * empty.
     */
    private var popBackWhere: String = ""

    /**
     * Remote config is read once, when the fragment instance is constructed, so a later config
     * change only takes effect for a new instance.
     */
    private val isAddTimeFeatureOn = RemoteConfigHelper.getInstance().isRwdAddTimeEnabled

    private val addTimeConfig: RemoteRwdAddTimeData.RwdAddTimeContract =
        RemoteConfigHelper.getInstance().getRwdAddTimeConfig()

    /**
     * A null config turns the shortcut grid off; initMiviVelView and updateMainLayoutVisibility
     * both check it and its enable flag.
     */
    private val miviVelData: RemoteMiviVelConfig.MiviVelData? = RemoteConfigHelper.getInstance().getMiviVelConfig()

    /**
     * Filled by genMiviVelRemoteData with postValue from a background thread and observed in
     * observeMiviVelList; the companion also hands it to other callers.
     */
    private val miviVelLiveData = MutableLiveData<List<ShortCutAppInfo>>()

    /**
     * One flag per grid row: true means that row's impression has not been reported yet.
     * reportMiviVelRowView clears a flag once it reports, and resetMiviVelReportStatus sets all
     * three back in onPause, so every row can be reported again after each resume.
     */
    private var reportGmsRow1 = true
    private var reportGmsRow2 = true
    private var reportGmsRow3 = true

    /**
     * Opens the tapped shortcut and reports it; nothing happens while the fragment is detached,
     * because context is null then.
     */
    private val miviVelClickObserver: (Int, ShortCutAppInfo, String) -> Unit = { index, shortCutAppInfo, src ->
        Logger.withTag("MainFragment").log("Click Link: $shortCutAppInfo")
        context?.let {
            LinkHelper.openShortcut(it, shortCutAppInfo)
            Logger.withTag("MainFragment").log("Click Type: $src, $index")
            // Favorite shortcuts are reported by name; every other source reports a one-based
            // position, so the item at index 0 is reported as "1".
            if (src == ShortCutAppInfo.TYPE_FAVORITE) {
                EventReporter.getInstance().reportClick("shortcuts_icon_click", "icon_click", shortCutAppInfo.name)
            } else {
                EventReporter.getInstance().reportClick("mivivel_icon_click", "click_area", (index + 1).toString())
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
                Logger.withTag("H5LinkByReferrer").log("Select item: ${referrerOptions[position]}")
                selectedReferrer = referrerOptions[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Subscribes to the repository's VPN state and traffic streams with this fragment as owner;
     * called from onViewCreated after initView.
     */
    private fun initVpnStuff() {
        Logger.withTag("MainFragment").log("initVpnStuff")

        getLocalRepository().observeState(this) {
            val state = it.vpnState
            var fromUser = it.fromUser

            val fakeNow = it.fakeNow
            val ts = it.timestamp

            // processedVpnStateTs keeps the timestamp of the last handled emission. An emission
            // with the same timestamp has already been acted on, so fromUser is forced to false
            // and user-driven work such as ad loading and the rating flow is not run a second
            // time.
            val processedTs = AppPreferences.getInstance().processedVpnStateTs
            Logger.withTag("MainFragment").log("liveData-vpnState=$state fromUser=$fromUser fakeNow=$fakeNow processed=$processedTs ts=$ts")
            if (processedTs != null && processedTs == ts) {
                Logger.withTag("MainFragment").log("liveData-vpnState ts is same.")
                fromUser = false
            }

            // update switch button
            updateVpnSwitchButton(state, fromUser, fakeNow, "stateChanged")

            // The node card is refreshed on every state because its smart-node label depends on
            // whether the connected bar is visible.
            updateVpnDefaultProfile(NodeHelper.instance.getCurrentNode())

            // Subscribed users get the rating and page flow right here; for everyone else this
            // branch only logs interstitial readiness, and the rest of the connected flow runs
            // from onStateChanged once the switch settles.
            if (state == VpnState.Connected) {
                if (LinkHelper.isSubscribed()) {
                    Logger.log("isUserSubscribed!")
                    checkAppReviewOrNativeAd(fromUser)
                } else {
                    Logger.withTag("MainFragment").log("Connect_showInterstitialAD: ${MintAdHelper.getInstance(requireContext()).isInterstitialReady("connecting")}")
                }
            }

            // Assigned on every emission so that the switch reports back to onStateChanged.
            binding.switchLayout.listener = this

            // Stored only after the emission is handled; storing it before the check above would
            // make every emission look already processed and clear fromUser each time.
            AppPreferences.getInstance().processedVpnStateTs = ts
        }

        // Each traffic emission refreshes the add-time card from the remaining session time and
        // the connected bar from the byte counters.
        getLocalRepository().observeTraffic(this) { stats: TrafficStats ->
            updateAddTimeCardRemindTime(stats.remainingTime)
            val tx = stats.txBytes
            val rx = stats.rxBytes
            updateTrafficInfo(tx, rx)
        }
    }

    /**
     * Reads the first value of the pair returned by the native policy for the "main" slot; with no
     * context it reports false. The mark only tags the log line.
     */
    private fun isNativeAdExist(mark: String): Boolean {
        val context = this.context
        val isNativeAdExist = if (context != null) {
            MintAdHelper.getInstance(context).getNativePolicy("main").first
        } else {
            false
        }
        Logger.withTag("MainFragment").log("isNativeAdExist=$isNativeAdExist from=$mark")
        return isNativeAdExist
    }

    /**
     * Both visibility checks read the live View state, so they reflect whatever
     * showNativeAdInMain, showOkSpinAd and hideOkSpinAd last did.
     */
    private fun isAdContainerVisible(): Boolean {
        return binding.adContainer.cardView.visibility == View.VISIBLE
    }

    private fun isOkSpinContainerVisible(): Boolean {
        return binding.okSpinContainer.rootContainer.visibility == View.VISIBLE
    }

    /**
     * Opens the given H5 shortcut for non-subscribers and reports whether it was triggered by an
     * ad close or automatically; a null icon or a missing context does nothing.
     */
    private fun launchH5Page(lastConnectedIcon: ShortCutAppInfo?, triggerFromAdClose: Boolean, defaultLaunchLink: String?) {
        if (LinkHelper.isSubscribed()) {
            Logger.withTag("MainFragment").log("launchH5Page isUserSubscribed.")
            return
        }
        lastConnectedIcon?.let {
            val context = this.context ?: return
            EventReporter.getInstance().reportClick(
                "vpn_connect_browser",
                "browser_click",
                if (triggerFromAdClose) "close_ad" else "auto_browser"
            )
            LinkHelper.openShortcut(context, lastConnectedIcon)
            // is_default is "1" only when the opened link equals the remote default link.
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
        // With no context nothing is launched. A null result from buildH5Link, or an autoLaunch
        // that is false or null, falls through to the lottery check instead of the H5 page.
        Logger.withTag("MainFragment").log("launchPageWhenVpnConnected. triggerFromAdClose= $triggerFromAdClose")
        val remoteH5FeedConfig: H5IconInfo? = RemoteConfigHelper.getInstance().getH5LinkByReferrer()
        if (this.context != null) {
            val lastConnectedIcon = LinkHelper.buildH5Link(iconInfo = remoteH5FeedConfig)
            if (lastConnectedIcon != null) {
                Logger.withTag("MainFragment").log("launchPageWhenVpnConnected openLogic -> ${lastConnectedIcon.openLogic}")
                if (lastConnectedIcon.autoLaunch == true) {
                    Logger.withTag("MainFragment").log("launchPageWhenVpnConnected enable.")
                    launchH5Page(lastConnectedIcon, triggerFromAdClose, remoteH5FeedConfig?.defaultLink)
                } else {
                    Logger.withTag("MainFragment").log("launchPageWhenVpnConnected disable got to Lottery page.")
                    navigateToLotteryPageIfNeeded()
                }
            } else {
                Logger.withTag("MainFragment").log("launchPageWhenVpnConnected is null.")
                navigateToLotteryPageIfNeeded()
            }
        } else {
            Logger.withTag("MainFragment").log("Context is null.")
        }
    }

    /**
     * 主页面跳转到转盘页面逻辑。转盘页面开启判断来源两个，
     * 1. remote config 是否开关
     * 2. 用户是否订阅
     */
    private fun navigateToLotteryPageIfNeeded() {
        // The early returns run in order: remote switch off, then subscribed user, then no target
        // shortcut configured. Only after all three does it choose between the lottery destination
        // and opening the shortcut.
        if (!RemoteConfigHelper.getInstance().isLotteryWhenVpnConnectedEnabled()) {
            Logger.withTag("MainFragment").log("Go to Lottery Page when VPN connected was disabled.")
            return
        }
        if (LinkHelper.isSubscribed()) {
            Logger.withTag("MainFragment").log("Go to Lottery Page when VPN connected skip due user subscribed.")
            return
        }
        // The target's link is compared with the lottery fragment's class name; any other link is
        // treated as an ordinary shortcut and opened directly.
        val shortCutAppInfo = RemoteConfigHelper.getInstance().mainRightTopConfig.targetShortCutAppInfo() ?: return
        // 检查是否是转盘页面
        if (shortCutAppInfo.link == LotteryBonusFragment::class.java.name) {
            Logger.withTag("MainFragment").log("popBackWhere = $popBackWhere")
            // A "page" value means the user has just come back from that destination, so this one
            // navigation is skipped and the marker is cleared; the next connect navigates again.
            if (popBackWhere == "page") {
                Logger.withTag("MainFragment").log("popBackWhere == lottery, return!")
                popBackWhere = ""
                return
            }
            val currentDestination = findNavController()?.currentDestination
            if (currentDestination != null && currentDestination.id == R.id.nav_lottery_bonus) {
                // 说明当前在lottery页面
                return
            }
            val directions = LotteryNavDirections.actionToLotteryBonus("connected")
            // The generated directions supply the action id and arguments, with "connected" passed
            // to actionToLotteryBonus.
            findNavController()?.navigateSafely(directions.actionId, directions.arguments)
        } else {
            context?.let { LinkHelper.openShortcut(it, shortCutAppInfo) }
        }
    }

    /**
     * Passes the activity and the caller's user-action flag to loadAllNativeAds; a missing context
     * or a missing activity makes it a no-op.
     */
    private fun showInterstitialForActivity(fromUserAction: Boolean) {
        val context = context ?: return
        activity?.let {
            MintAdHelper.getInstance(context).loadAllNativeAds(it, fromUserAction)
        }
    }

    /**
     * 在主页面加载 Usage Report 广告，应在 VPNState = Connected 时调用
     */
    private fun loadConnectResultAd() {
        Logger.withTag("MainFragment").log("loadConnectResultAd")
        loadConnectResultAdMint()
    }

    private fun loadConnectResultAdMint() {
        Logger.withTag("MainFragment").log("loadConnectResultAdMint")
        val context = context ?: return
        activity?.let {
            // Uses the "disconnect" key and passes no container view.
            MintAdHelper.getInstance(context).procNativeAd(it, "disconnect", null, "loadConnectResultAdMint")
        }
    }

    /**
     * Shows the main native ad if one is ready. Otherwise it checks once more after a round trip
     * through Dispatchers.IO, and if there is still none it shows the OkSpin icon instead.
     */
    private fun loadNativeAd() {
        Logger.withTag("MainFragment").log("loadNativeAd")
        if (isNativeAdExist("loadNativeAd__1st")) {
            showNativeAdInMain("showMainNativeAd")
        } else {
            nativeAdJob?.cancel()
            // delay(0) returns at once, so the only wait is the dispatch to IO and back onto
            // lifecycleScope's dispatcher, and the second check runs on a later turn. Besides the
            // explicit cancel, lifecycleScope also ties the job to the fragment lifecycle.
            nativeAdJob = lifecycleScope.launch {
                withContext(Dispatchers.IO) {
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

    /**
     * Decides whether the switch may treat the connecting interstitial as ready. If the placement
     * lookup already returns "474", it reports ready at once. Otherwise it may start a load and
     * always starts a timeout, after which the switch is told not ready. The parameter receives
     * fromUser from updateVpnSwitchButton.
     */
    private fun prepareInterstitialAdMint(triggerFromAdClose: Boolean) {
        Logger.withTag("MainFragment").log("prepareInterstitialAdMint fromUser=$triggerFromAdClose")
        val context = context ?: run {
            Logger.withTag("MainFragment").warn("prepareInterstitialAdMint context is null")
            return
        }

        val adManager = MintAdHelper.getInstance(context)
        val interstitialPid = adManager.getPlacementId("connecting")
        Logger.withTag("MainFragment").log("prepareInterstitialAdMint isPid=$interstitialPid")
        when (interstitialPid) {
            "474" -> {
                VpnSettings.isAdCheckerReady = (true)
                binding.switchLayout.notifyAdCheckerReady(true, triggerFromAdClose)
            }

            else -> {
                if (triggerFromAdClose) {
                    // The load callback cancels the timeout first, so a timer that fires later
                    // cannot overwrite this ready notification with not-ready; the binding check
                    // covers a view destroyed while the ad loads.
                    MintAdHelper.getInstance(context).loadInterstitialAd("474") {
                        interstitialTimer?.cancel()
                        if (isBindingInitialized()) {
                            VpnSettings.isAdCheckerReady = (true)
                            binding.switchLayout.notifyAdCheckerReady(true, triggerFromAdClose)
                        }
                    }
                }

                // connectingSec comes from remote config. For example, 8 seconds gives an 8000 ms
                // timer that ticks every second; onTick is empty, so only onFinish matters.
                val abandonTimeSec = RemoteConfigHelper.getInstance().getFakeAdTimeout().connectingSec
                EventReporter.getInstance().reportEvent("vpn_connect_time", "ad_re_time", abandonTimeSec.toString())
                val fakeAdAbandonTime = abandonTimeSec * 1000L
                Logger.withTag("MainFragment").log("prepareInterstitialAdMint fakeAdAbandonTime: $fakeAdAbandonTime")
                interstitialTimer = object : CountDownTimer(fakeAdAbandonTime, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {}

                    override fun onFinish() {
                        // onFinish can fire after the view is gone, so the binding is checked
                        // before notifying.
                        if (isBindingInitialized()) {
                            binding.switchLayout.notifyAdCheckerReady(false, triggerFromAdClose)
                        }
                    }
                }.start()
            }
        }
    }

    /**
     * Sets the add-time button from the rewarded placement lookup: "394" and "501" both count as
     * ready, and anything else counts as not ready. User-driven calls also start a "501" load
     * where shown, and the not-ready path checks again after ten seconds.
     */
    private fun prepareRwdAdMint(fromUser: Boolean) {
        Logger.withTag("MainFragment").log("prepareRwdAdMint")
        val context = context ?: return
        val rwdPid = MintAdHelper.getInstance(context).getRewardPlacementId("addTime")
        Logger.withTag("MainFragment").log("prepareRwdAdMint rwdPid=$rwdPid")
        when (rwdPid) {
            "394" -> {
                updateRemindCard(true, "prepareRwdAdMint rwdPid is not fake")
                if (fromUser) {
                    MintAdHelper.getInstance(context)
                        .loadRewardedAd("501", {}, "prepareRwdAdMint.PID_RWD is ready, but fake is not ready")
                }
            }

            "501" -> {
                updateRemindCard(true, "prepareRwdAdMint rwdPid is fake")
            }

            else -> {
                updateRemindCard(false, "prepareRwdAdMint rwdPid both ad are not ready")
                if (fromUser) {
                    MintAdHelper.getInstance(context).loadRewardedAd(
                        "501",
                        {
                            rwdTimer?.cancel()
                            if (isBindingInitialized()) {
                                updateRemindCard(true, "prepareRwdAdMint onRwdLoaded")
                            }
                        },
                        "prepareRwdAdMint rwdPid both ad are not ready"
                    )
                }
                // This is a ten-second fallback: whether or not the load callback ever runs,
                // readiness is read again on finish using the same two accepted ids. It uses the
                // context captured when prepareRwdAdMint ran.
                rwdTimer = object : CountDownTimer(10000L, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {}

                    override fun onFinish() {
                        if (isBindingInitialized()) {
                            val pid = MintAdHelper.getInstance(context).getRewardPlacementId("addTime")
                            updateRemindCard(pid == "394" || pid == "501", "prepareRwdAdMint rwdTimer finished")
                        }
                    }
                }.start()
            }
        }
    }

    /**
     * Called back by the switch layout once it settles. It clears switchAnimating, swaps between
     * the switch and the connected bar, and refreshes the node card. Then it picks the
     * post-connect path: an H5 config whose autoLaunch is true goes straight to the rating and
     * page check, any other non-null config first tries the connecting interstitial, and no config
     * does neither.
     */
    override fun onStateChanged(fromUser: Boolean) {
        Logger.withTag("MainFragment").log("onSwitchButtonConnected vpnFsm().state: ${getLocalRepository().state} fromUser: $fromUser")
        switchAnimating = false
        updateWhenVpnStateChanged(getLocalRepository().state == VpnState.Connected)
        updateVpnDefaultProfile(NodeHelper.instance.getCurrentNode())
        val remoteH5FeedConfig = RemoteConfigHelper.getInstance().getH5LinkByReferrer()
        remoteH5FeedConfig?.let {
            Logger.withTag("MainFragment").log("onSwitchButtonConnected autoLaunch: ${it.autoLaunch}")
            if (it.autoLaunch == true) {
                Logger.withTag("MainFragment").log("checkRatingDialog!")
                checkAppReviewOrNativeAd(fromUser)
            } else {
                Logger.withTag("MainFragment").log("onSwitchButtonConnected")
                showPreLoadInterstitialAd(fromUser)
            }
        }

        // User-initiated changes also load all native ads for the activity.
        if (fromUser) {
            showInterstitialForActivity(true)
        }
    }

    /**
     * Only the move to background does anything: it may abort a connection attempt in progress and
     * resets the listeners of the two interstitial placements.
     */
    override fun onForegroundChanged(background: Boolean) {
        Logger.withTag("MainFragment").log("onAppBackground: $background")
        if (background) {
            forceDisconnectIfAppBackground()
            this.context?.let {
                MintAdHelper.getInstance(it).resetInterstitialListener("395")
                MintAdHelper.getInstance(it).resetInterstitialListener("474")
            }
        }
    }

    /**
     * Runs only between onStart and onStop. When the network comes back, it refreshes the node
     * list if none is stored and decides again which ad slot to show; losing the network does
     * nothing here.
     */
    override fun onStateChange(networkState: NetworkStateProvider.State) {
        Logger.withTag("MainFragment").log("onStateChange $networkState")
        val available = networkState.isAvailable()
        if (available) {
            Logger.withTag("MainFragment").log("onStateChange $available")
            if (AppPreferences.getInstance().vpnNodeItemsV3.isEmpty()) {
                NodeHelper.instance.refreshAllNodes()
            }
            reloadAdIfNeededWhenNetworkResumed()
        }
    }

    /**
     * The provider is obtained here so that it exists before onStart registers this fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        networkStateProvider = NetworkStateProvider.getInstance(context)
    }

    /**
     * Dispatches clicks by view identity. The two switch areas share one path, the profile card
     * and the bar's node button share another, and the reminder card starts the add-time rewarded
     * ad.
     */
    override fun onClick(view: View) {
        when (view) {
            switchBtnTouchAreaNormal,
            switchBtnTouchAreaSmall -> {
                // prevent fast clicking
                val currentTime = SystemClock.elapsedRealtime()
                // Clicks less than 1000 ms after the last accepted one are dropped, and a dropped
                // click does not move lastClickTime. Example: a click accepted at 5000 and the
                // next at 5800 gives 800, which is ignored; one at 6100 gives 1100 and passes.
                val elapsedTime = currentTime - lastClickTime
                if (elapsedTime < 1000L) {
                    Logger.withTag("MainFragment").log("click duration < 1s")
                    return
                }
                lastClickTime = currentTime

                // Each guard below returns before the toggle: no network (a dialog is shown), a
                // limited-country dialog, an empty node list, or missing purchase data on a
                // non-free node.
                if (showNetworkErrorIfUnavailable()) {
                    return
                }

                // The host activity is cast to MainActivity without a check, so this screen must
                // be hosted by MainActivity; with no activity the result is false.
                val limitedCountry =
                    activity?.let { (it as MainActivity).showLimitedCountryDialogIfNeeded() } ?: false

                Logger.withTag("MainFragment").log("switchBtnTouchArea.onClick limitedCountry=$limitedCountry")
                if (limitedCountry) {
                    return
                }

                // prevent no tokens
                if (AppPreferences.getInstance().vpnNodeItemsV3.isEmpty()) {
                    return
                }

                // get user info
                var pt = AppPreferences.getInstance().loginInfo
                    .userSubscribeAllInfo?.subscription?.purchaseToken ?: ""
                var id = AppPreferences.getInstance().loginInfo
                    .userSubscribeAllInfo?.subscription?.orderId ?: ""
                val referrer = getApp().getDeviceUuid()

                val currentNode = NodeHelper.instance.getCurrentNode()

                // A free node is one with nodeType 0 while the user is not subscribed. For it the
                // purchase token is blanked and the id becomes "FREE-" plus the device uuid, so
                // the check below never sends a free-node user to the subscribe page.
                val isFreeNode =
                    currentNode != null && currentNode.nodeType == 0 && !LinkHelper.isSubscribed()

                if (isFreeNode) {
                    pt = ""
                    id = "FREE-$referrer"
                }

                Logger.withTag("MainFragment").log("click.switchLayout isFreeNode: $isFreeNode pt: ${pt.isNotEmpty()} id: $id")
                // A paid node without both a purchase token and an order id opens the subscribe
                // page instead of toggling.
                if (!isFreeNode && (pt.isEmpty() || id.isEmpty())) {
                    context?.let { LinkHelper.openSubscribe(it, "switch_btn") }
                    return
                }

                // Captured before toggling, so the callback can tell the disconnect of an
                // established connection apart from other toggles.
                val stateBeforeToggle = getLocalRepository().state

                getLocalRepository().toggleVpnSwitch(
                    onTurnOn = { onVpnButtonClick(stateBeforeToggle, it) },
                    reason = "MainFragment.onClick"
                )
            }

            binding.profileLayout,
            binding.connectedBar.nodeSelectionButton -> {
                if (showNetworkErrorIfUnavailable()) {
                    return
                }

                // Without stored nodes, the node picker is not opened.
                if (AppPreferences.getInstance().vpnNodeItemsV3.isEmpty()) {
                    return
                }

                EventReporter.getInstance().reportClick("page_click", "page_element", "location")

                findNavController()?.navigateSafely(R.id.action_nav_main_to_fragment_profile_manage)
            }

            binding.disconnectRemindCard.root -> {
                EventReporter.getInstance().logFirebaseEvent("add_time_button_click")
                context?.let {
                    // Only the fourth callback argument does anything: it shows the add-time
                    // success dialog. Every other callback is an empty lambda.
                    MintAdHelper.getInstance(it).showRewardedAd(
                        "addTime",
                        {},
                        {},
                        { showAddTimeSuccessDialog() },
                        {},
                        {},
                        { _, _, _ -> },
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

    /**
     * Returns true when the device has no network and an error dialog was shown, which tells the
     * caller to stop. With no context it returns false, so the caller goes on.
     */
    private fun showNetworkErrorIfUnavailable(): Boolean {
        context?.let {
            val hasNet = LinkHelper.isNetworkAvailable(it)
            if (!hasNet) {
                val dialog = MessageDialog()
                dialog.onConfirm = {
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

    /**
     * Callback from toggleVpnSwitch's onTurnOn. Turning off from Connected resets
     * connectedStartTime, sends the user to the usage report (after the disconnect interstitial if
     * one is shown) and adds the session to the daily total. Every call reports the switch click
     * as "connecting" or "disconnecting".
     */
    private fun onVpnButtonClick(
        stateBeforeToggle: VpnState,
        toggleVpnOn: Boolean
    ) {
        // if turn off, go to status page
        if (!toggleVpnOn && stateBeforeToggle == VpnState.Connected) {
            connectedStartTime = 0L
            // The usage report is only reached from the connected layout. If showInterstitial
            // returns true, navigation waits for onAdClosed; if it returns false, no ad is pending
            // and navigation happens at once.
            if (binding.connectedBar.root.visibility == View.VISIBLE) {
                var waitingShowIsAd = false
                context?.let {
                    waitingShowIsAd = MintAdHelper.getInstance(it).showInterstitial(
                        "disconnect",
                        onAdOpened = {},
                        onAdFailedToShow = { _, _, _ -> },
                        onAdClosed = {
                            Logger.withTag("MainFragment").log("navigate to usage_report - onAdClosed")
                            navigateToUsageReport()
                        },
                        onAdBypass = {},
                        from = "toggle turn on false"
                    )
                }
                if (!waitingShowIsAd) {
                    Logger.withTag("MainFragment").log("navigate to usage_report - not waitingShowIsAd")
                    navigateToUsageReport()
                }
            }
            // turn off
            recordVpnConnectDuration()
        }
        EventReporter.getInstance().reportClick(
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
        findNavController()?.navigateSafely(R.id.action_nav_main_to_nav_usage_report)
    }

    /**
     * Needs a fragment manager and returns silently without one. Both dialog actions only dismiss
     * it, and the configured extension minutes are passed as text.
     */
    private fun showAddTimeSuccessDialog() {
        val manager = getFragmentManagerSafe() ?: return
        val dialog = RewardDialog()
        dialog.onRedeemAction = { dialog.dismiss() }
        dialog.onRewardClick = { dialog.dismiss() }
        dialog.showDialog(manager, "2", addTimeConfig.extendConnectMin.toString())
    }

    /**
     * Makes sure the core service is running as soon as the fragment is created, if an activity is
     * attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.withTag("MainFragment").log("[onCreate]")
        activity?.let {
            getLocalRepository().ensureCoreService(it)
        }
    }

    /**
     * Clears the foreground listener again; onDestroyView also clears it, so the field ends up
     * null whichever runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.withTag("MainFragment").log("[onDestroy]")
        getApp().stateListener = null
    }

    /**
     * Releases the switch, drops the foreground listener, cancels the reward timer and the pending
     * native-ad job, and sets isAdCheckerReady back to true, the same value the Connected and
     * "474" paths set; all of this runs before super.onDestroyView.
     */
    override fun onDestroyView() {
        Logger.withTag("MainFragment").log("[onDestroyView]")
        binding.switchLayout.release()
        getApp().stateListener = null
        // reset timers
        rwdTimer?.cancel()
        VpnSettings.isAdCheckerReady = (true)
        nativeAdJob?.cancel()

        super.onDestroyView()
    }

    /**
     * Leaving the screen stops the rating and interstitial timers, removes the OkSpin placement,
     * calls procNativeAd for "main" with no container, and sets the row impression flags back to
     * true.
     */
    override fun onPause() {
        super.onPause()
        Logger.withTag("MainFragment").log("[onPause]")
        getLocalRepository().updateConnectedFlag()
        ratingTimer?.cancel()
        interstitialTimer?.cancel()

        context?.let { context ->
            OkSpinHelper.getInstance(context).removePlacement("7716")
            activity?.let {
                MintAdHelper.getInstance(context).procNativeAd(it, "main", null, "MainFragment.onPause")
            }
        }

        resetMiviVelReportStatus()
    }

    /**
     * Coming back refreshes the node card and the ad slot, registers for foreground changes,
     * reloads the usage-report ad when connected, and sets the layout from the repository's
     * current state, which may have changed while paused.
     */
    override fun onResume() {
        super.onResume()
        Logger.withTag("MainFragment").log("[onResume]")
        EventReporter.getInstance().setCurrentScreen(activity, this)
        EventReporter.getInstance().logFirebaseEvent("start_page")
        updateVpnDefaultProfile(NodeHelper.instance.getCurrentNode())

        updateAdView()
        getApp().stateListener = this

        reloadUsageReportNativeAdIfNeeded()

        updateMainLayoutVisibility(getLocalRepository().state == VpnState.Connected)
    }

    /**
     * The usage-report ad is reloaded on resume only while the repository reports Connected.
     */
    private fun reloadUsageReportNativeAdIfNeeded() {
        Logger.withTag("MainFragment").log("reLoadUsageReportNativeAdIfNeeded! vpnFsm().state=${getLocalRepository().state}")
        if (getLocalRepository().state == VpnState.Connected) {
            Logger.withTag("MainFragment").log("reLoadUsageReportNativeAd!")
            loadConnectResultAd()
        }
    }

    /**
     * Subscribers get both ad slots hidden; everyone else goes through showMainNativeAdOrFallback.
     * Without a binding it only logs.
     */
    private fun reloadAdIfNeededWhenNetworkResumed() {
        if (isBindingInitialized()) {
            if (LinkHelper.isSubscribed()) {
                hide(binding.adContainer.nativeAdView)
                hideOkSpinAd()
            } else {
                showMainNativeAdOrFallback()
            }
        } else {
            Logger.withTag("MainFragment").log("reloadAdIfNeededWhenNetworkResumed Binding is null!")
        }
    }

    private fun resetMiviVelReportStatus() {
        Logger.withTag("MainFragment").log("resetMiviVelReportStatue")
        reportGmsRow1 = true
        reportGmsRow2 = true
        reportGmsRow3 = true
    }

    /**
     * Builds a notification that opens SplashActivity with two extras. Request code 0 with
     * FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent and update its extras, and
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing SplashActivity forward instead of starting
     * another.
     */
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
        NotificationHelper.getInstance(context).showNotification(title, body, button, pendingIntent)
    }

    /**
     * Chooses between the native card and the OkSpin icon from what is visible now. If the native
     * card is showing and an ad is ready, OkSpin is hidden. If only OkSpin is showing, the native
     * card is hidden. If neither is showing, loadNativeAd decides.
     */
    private fun showMainNativeAdOrFallback() {
        val isNativeAdExist = isNativeAdExist("showMainNativeAd")
        val isOkShow = isOkSpinContainerVisible()
        val isNativeShow = isAdContainerVisible()
        Logger.withTag("MainFragment").log("isNativeAdExist=$isNativeAdExist isOkShow=$isOkShow isNativeShow=$isNativeShow")
        if (isNativeShow) {
            if (isNativeAdExist) {
                hideOkSpinAd()
            }
        } else if (isOkShow) {
            hide(binding.adContainer.cardView)
        } else {
            loadNativeAd()
        }
    }

    /**
     * OkSpin is hidden first so that the two slots are not shown together; then the native card is
     * handed to procNativeAd for the "main" slot.
     */
    private fun showNativeAdInMain(mark: String) {
        val context = context ?: return
        hideOkSpinAd()
        activity?.let {
            MintAdHelper.getInstance(context).procNativeAd(it, "main", binding.adContainer.cardView, mark)
        }
    }

    /**
     * The native card is hidden before the context check, so with no context both slots stay
     * hidden.
     */
    private fun showOkSpinAd() {
        hide(binding.adContainer.cardView)
        val context = context ?: return
        OkSpinHelper.getInstance(context).showIconWithinViewGroup("7716", binding.okSpinContainer.adRootLayout)
    }

    /**
     * Only user-started connections, while the app status is not "background", try the connecting
     * interstitial. If an ad will show, the rating and page flow waits for it to close and is told
     * it came from an ad close. Otherwise the flow runs right away without that flag.
     */
    private fun showPreLoadInterstitialAd(fromUser: Boolean) {
        Logger.withTag("MainFragment").log("showPreLoadInterstitialAd fromUser: $fromUser")
        if (!fromUser) {
            return
        }
        if (AppPreferences.getInstance().appStatus == "background") {
            Logger.withTag("MainFragment").log("showPreLoadInterstitialAd AppBackground return")
            return
        }
        var waitingShowIsAd = false
        context?.let {
            waitingShowIsAd = MintAdHelper.getInstance(it).showInterstitial(
                "connecting",
                onAdOpened = {
                    if (connectedStartTime != 0L) {
                        val loadTime = System.currentTimeMillis() - connectedStartTime
                        EventReporter.getInstance().reportEvent("load_duration", "load_time", loadTime.toString())
                    }
                },
                onAdFailedToShow = { _, _, _ -> },
                onAdClosed = { checkAppReviewOrNativeAd(fromUser, true) },
                onAdBypass = {},
                from = "showPreLoadInterstitialAd"
            )
        }
        if (!waitingShowIsAd) {
            checkAppReviewOrNativeAd(fromUser)
        }
    }

    /**
     * Same decision as reloadAdIfNeededWhenNetworkResumed: subscribers get both ad slots hidden,
     * and everyone else goes through showMainNativeAdOrFallback.
     */
    private fun updateAdView() {
        if (isBindingInitialized()) {
            if (LinkHelper.isSubscribed()) {
                hide(binding.adContainer.nativeAdView)
                hideOkSpinAd()
            } else {
                showMainNativeAdOrFallback()
            }
        } else {
            Logger.withTag("MainFragment").log("updateADView Binding is null!")
        }
    }

    /**
     * Sets the reminder card for ad readiness. When ready, the button gets the plural text for
     * extendConnectMin (for 30, the plural form for 30 with 30 as the argument), is enabled, and
     * both the button and the card lead into onClick's rewarded-ad path. When not ready, it gets
     * fixed text, is disabled, and both click listeners are removed.
     */
    private fun updateRemindCard(adReady: Boolean, reason: String) {
        if (!isAddTimeFeatureOn) {
            return
        }
        if (!isBindingInitialized()) {
            return
        }
        val extendConnectMin = addTimeConfig.extendConnectMin
        val remindLayout = binding.disconnectRemindCard.root
        // findViewById with !! throws if the card layout has no btnRedeemTime view.
        val btnRedeemTime = remindLayout.findViewById<Button>(R.id.btnRedeemTime)!!
        if (adReady) {
            val text = resources.getQuantityString(
                R.plurals.item_remind_btn_ad_ready,
                extendConnectMin,
                extendConnectMin
            )
            btnRedeemTime.text = text
            btnRedeemTime.isEnabled = true
            // The button forwards to onClick with the card root, so the existing when-branch
            // handles it; the binding check covers clicks that arrive after the view is gone.
            btnRedeemTime.setOnClickListener {
                if (isBindingInitialized()) {
                    onClick(binding.disconnectRemindCard.root)
                }
            }
            binding.disconnectRemindCard.root.setOnClickListener(this)
        } else {
            btnRedeemTime.setText(R.string.item_remind_btn_ad_not_ready)
            btnRedeemTime.isEnabled = false
            btnRedeemTime.setOnClickListener(null)
            binding.disconnectRemindCard.root.setOnClickListener(null)
        }
    }

    /**
     * Called on each traffic emission. It first refreshes the button's readiness. While there is
     * positive remaining time other than Long.MAX_VALUE, it shows and updates the countdown;
     * otherwise it hides the card and clears isShowAddTimeCard.
     */
    private fun updateAddTimeCardRemindTime(remainingMillis: Long) {
        if (!isAddTimeFeatureOn) {
            return
        }
        if (!isBindingInitialized()) {
            return
        }
        context?.let {
            val rwdPid = MintAdHelper.getInstance(it).getRewardPlacementId("addTime")
            if (rwdPid != "394" && rwdPid != "501") {
                updateRemindCard(false, "updateAddTimeCardRemindTime rwdPid is not ready")
            } else if (isBindingInitialized()) {
                updateRemindCard(true, "updateAddTimeCardRemindTime rwdPid is ready (@$rwdPid)")
            }
        }
        // Zero, negative and Long.MAX_VALUE remaining times all take the hide path at the end.
        if (remainingMillis > 0L && remainingMillis != Long.MAX_VALUE) {
            if (binding.connectedBar.root.visibility == View.VISIBLE) {
                // The impression is logged only on the change from GONE to visible, so a card that
                // is already shown is not counted again on every emission.
                if (binding.disconnectRemindCard.root.visibility == View.GONE) {
                    AppPreferences.getInstance().isShowAddTimeCard = (1)
                    EventReporter.getInstance().logFirebaseEvent("add_time_card_imp")
                }
                show(binding.disconnectRemindCard.root)
            }
            val leftMinNotify = addTimeConfig.leftMinNotify
            val remindLayout = binding.disconnectRemindCard.root
            val btnRedeemTime = remindLayout.findViewById<Button>(R.id.btnRedeemTime)!!
            val remindTimeTv = remindLayout.findViewById<TextView>(R.id.remindTime)!!
            val colorRes: Int
            // leftMinNotify is in minutes. With 5, the limit is 300000 ms: 240000 ms left picks
            // c_ff261d_a100, and 400000 ms left picks c_00c58b_a100. The card is only shown while
            // the connected bar is visible, but the text is updated either way.
            if (remainingMillis <= leftMinNotify * 60000L) {
                colorRes = R.color.c_ff261d_a100
                btnRedeemTime.alpha = 1.0f
            } else {
                colorRes = R.color.c_00c58b_a100
                btnRedeemTime.alpha = 1.0f
            }
            val format = resources.getString(R.string.connected_info_duration_format)
            remindTimeTv.text = DateFormatter.format(remainingMillis, format)
            remindTimeTv.setTextColor(resources.getColor(colorRes))
            return
        }
        hide(binding.disconnectRemindCard.root)
        AppPreferences.getInstance().isShowAddTimeCard = (0)
    }

    /**
     * Shows formatted upload and download values in the connected bar; it does nothing while the
     * bar is hidden or the binding is gone.
     */
    private fun updateTrafficInfo(txRate: Long, rxRate: Long) {
        if (!isBindingInitialized()) {
            return
        }
        if (binding.connectedBar.root.visibility != View.VISIBLE) {
            return
        }
        val txRateReadable = LinkHelper.formatTraffic(txRate, true, resources)
        val rxRateReadable = LinkHelper.formatTraffic(rxRate, true, resources)
        val traffic = resources.getString(R.string.traffic_format, txRateReadable, rxRateReadable)
        val tvTraffic = binding.connectedBar.root.findViewById<TextView>(R.id.trafficInfo)!!
        tvTraffic.text = traffic
    }

    @Synchronized
    private fun updateVpnDefaultProfile(defaultNodeData: ResponseNodeListV3.NodeData?) {
        var isSmartNode = false
        if (defaultNodeData == null) {
            Logger.log("updateVpnDefaultProfile defaultNodeData is null")
            return
        }
        val nodeDesc = NodeHelper.instance.describeNode(defaultNodeData)
        Logger.withTag("MainFragment").log("updateVpnDefaultProfile $nodeDesc")
        updateProfileLayoutVisibility(true)
        binding.profileManageBtn.root.background = null
        show(binding.profileManageBtn.arrowRight)
        // The smart-node label is used only for the node titled "vast-node-free-default", while
        // the connected bar is hidden and the remote flag is on; every other case shows the node's
        // own country, city and icon.
        if (defaultNodeData.title == "vast-node-free-default"
            && binding.connectedBar.root.visibility != View.VISIBLE
            && RemoteConfigHelper.getInstance().isAutoNodeByVersionEnabled
        ) {
            binding.profileManageBtn.nodeCountry.text = getText(R.string.server_default_smart_node_name)
            hide(binding.profileManageBtn.nodeCity)
            binding.profileManageBtn.nodeIcon.setImageResource(R.mipmap.icon_smart_location)
            isSmartNode = true
        } else {
            Logger.log("node title is not match preDefined: ${defaultNodeData.title} ")
            binding.profileManageBtn.nodeCountry.text = defaultNodeData.country
            binding.profileManageBtn.nodeCity.text = defaultNodeData.city
            show(binding.profileManageBtn.nodeCity)
            binding.profileManageBtn.nodeIcon.loadCenterCroppedImage(defaultNodeData.icon)
        }
        // The connected bar always shows the real country and icon, even when the profile card
        // shows the smart label.
        binding.connectedBar.nodeCountry.text = defaultNodeData.country
        binding.connectedBar.nodeIcon.loadCenterCroppedImage(defaultNodeData.icon)
        val context = context
        if (context != null) {
            // A missing round-trip time is replaced by generateRoundTripTime for the text, while
            // the colour is computed from the node's own roundTripTime field.
            var roundTripTime = defaultNodeData.roundTripTime
            if (roundTripTime == null) {
                // 1: smart node, 2: node type 0, 3: other nodes
                val nodeKind = if (isSmartNode) 1 else if (defaultNodeData.nodeType == 0) 2 else 3
                roundTripTime = NodeHelper.instance.generateRoundTripTime(nodeKind)
            }
            show(binding.profileManageBtn.nodeRoundTripTime)
            binding.profileManageBtn.nodeRoundTripTime.text =
                NodeHelper.instance.getRttText(context, roundTripTime)
            binding.profileManageBtn.nodeRoundTripTime.setTextColor(
                NodeHelper.instance.getRttColor(context, defaultNodeData.roundTripTime)
            )
        }
    }

    /**
     * Maps a repository VpnState onto the switch: Idle, Stopping and the stop or failure states
     * pass 0, Connecting passes 1, and Connected passes 2. forceRenew is only passed on for
     * Connecting, and reason only goes to the log. It returns early without a binding.
     */
    private fun updateVpnSwitchButton(
        state: VpnState,
        fromUser: Boolean,
        forceRenew: Boolean = false,
        reason: String = ""
    ) {
        Logger.withTag("MainFragment").log("updateVpnSwitchButton [[ $state ]] fromUser=$fromUser forceRenew=$forceRenew r=$reason")
        if (!isBindingInitialized()) {
            Logger.withTag("MainFragment").warn("updateVpnSwitchButton error: binding is null")
            return
        }
        val binding = binding
        when (state) {
            VpnState.Idle -> {
                updateWhenVpnStateChanged(false)
                binding.switchLayout.updateState(0, fromUser)
            }

            VpnState.Connecting -> {
                updateWhenVpnStateChanged(false)
                // switchAnimating stays true from here until Stopping, a stop or failure state, or
                // onStateChanged clears it; forceDisconnectIfAppBackground acts only while it is
                // true.
                binding.switchLayout.updateState(1, fromUser, forceRenew)
                switchAnimating = true
            }

            // Connected does not swap to the connected bar here; that happens in onStateChanged.
            // This branch records the start time, prepares the interstitial and rewarded ads,
            // schedules the sync job and resets disconnectedOnBgLastTime to -1.
            VpnState.Connected -> {
                connectedStartTime = System.currentTimeMillis()
                binding.switchLayout.updateState(2, fromUser)
                prepareInterstitialAdMint(fromUser)
                prepareRwdAdMint(fromUser)
                context?.let { SyncJobScheduler.getInstance(it).scheduleJob(59785978) }
                EventReporter.getInstance().logImpression("connected_page")
                AppPreferences.getInstance().disconnectedOnBgLastTime = -1L
            }

            VpnState.Stopping -> {
                updateWhenVpnStateChanged(false)
                binding.switchLayout.updateState(0, fromUser)
                switchAnimating = false
            }

            // All four end states reset the switch and the timing, cancel the job that Connected
            // scheduled under the same id, and remove the repository's notification.
            VpnState.Stopped,
            VpnState.AuthFailed,
            VpnState.Timeout,
            VpnState.Revoke -> {
                updateWhenVpnStateChanged(false)
                binding.switchLayout.updateState(0, fromUser)
                switchAnimating = false
                connectedStartTime = 0L
                context?.let { SyncJobScheduler.getInstance(it).cancelJob(59785978) }
                getLocalRepository().removeNotification()
            }

            else -> {
            }
        }
    }

    /**
     * Connected sets the ad-checker flag back to true; any other state hides the add-time card and
     * clears its stored flag, which updateAddTimeCardRemindTime sets again while time remains.
     */
    private fun updateWhenVpnStateChanged(connected: Boolean) {
        Logger.withTag("MainFragment").log("updateWhenVpnStateChanged")
        if (!isBindingInitialized()) {
            return
        }
        updateMainLayoutVisibility(connected)
        if (connected) {
            VpnSettings.isAdCheckerReady = (true)
        } else {
            hide(binding.disconnectRemindCard.root)
            AppPreferences.getInstance().isShowAddTimeCard = (0)
        }
    }

    /**
     * Adds the current session to today's stored connect time and logs an Adjust event for each
     * threshold the day's total has reached. connectedAt is subtracted from
     * SystemClock.elapsedRealtime, so it must be on that clock; missing stats or a non-positive
     * result stop here.
     */
    private fun recordVpnConnectDuration() {
        val stats = getLocalRepository().getTrafficStatsValue()
        var duration = if (stats != null && stats.connectedAt > 0L) {
            SystemClock.elapsedRealtime() - stats.connectedAt
        } else {
            0L
        }
        Logger.withTag("MainFragment").log("appHistoricalVpnConnectTime duration=$duration ms")
        if (duration <= 0L) {
            return
        }
        val today = getTodayStartMillis()
        val historical: AppHistorical = AppPreferences.getInstance().appHistorical
        val vpnConnectDuration = historical.vpnConnectDuration
        // A stored entry from an earlier day is replaced rather than added to. Example: 7 minutes
        // already stored for today plus a 9-minute session gives 960000 ms.
        if (vpnConnectDuration != null && vpnConnectDuration.startTime == today) {
            duration += vpnConnectDuration.accumulateTime
        }
        historical.vpnConnectDuration = AppHistorical.VpnConnectDuration(duration, today)
        AppPreferences.getInstance().appHistorical = historical
        val ruleSpec = linkedMapOf(
            600000L to "vpn_connect_10mins",
            900000L to "vpn_connect_15mins",
            1200000L to "vpn_connect_20mins",
            1500000L to "vpn_connect_25mins"
        )
        // duration / threshold >= 1 uses integer division, so it is true once duration reaches the
        // threshold. With 960000 ms, the 10- and 15-minute events are logged and the 20- and
        // 25-minute ones are not. Every call logs all thresholds reached so far, not only new
        // ones.
        for (threshold in ruleSpec.keys) {
            if (duration / threshold >= 1L) {
                context?.let {
                    AdjustTracker.getInstance(it).logBdEvent(ruleSpec[threshold]!!)
                }
            }
        }
    }

    /**
     * The profile card is shown only when requested and the repository is not Connected; a show
     * request while connected still hides it.
     */
    private fun updateProfileLayoutVisibility(show: Boolean) {
        if (!isBindingInitialized()) {
            return
        }
        val notConnected = getLocalRepository().state != VpnState.Connected
        if (show && notConnected) {
            show(binding.profileLayout)
        } else {
            hide(binding.profileLayout)
        }
    }

    /**
     * Switches between the disconnected layout (switch and profile card) and the connected layout
     * (bar, plus the shortcut grid only when its config exists and is enabled).
     */
    private fun updateMainLayoutVisibility(connected: Boolean) {
        if (!isBindingInitialized()) {
            return
        }
        if (connected) {
            hide(binding.switchLayout)
            show(binding.connectedBar.root)
            val miviVelData = this.miviVelData
            if (miviVelData != null && miviVelData.enable) {
                show(binding.miviVelLayout)
            }
            updateProfileLayoutVisibility(false)
        } else {
            show(binding.switchLayout)
            hide(binding.connectedBar.root)
            hide(binding.miviVelLayout)
            updateProfileLayoutVisibility(true)
        }
    }

    /**
     * Runs only for user-started actions while still Connected, and each such call increases
     * connCounter. Once the rating is done, it goes straight to the page launch. Otherwise
     * showRatingDialogOrLaunchPage decides, with isFourthConnect true only when the counter equals
     * exactly 4. A null triggerFromAdClose counts as false.
     */
    private fun checkAppReviewOrNativeAd(fromUser: Boolean, triggerFromAdClose: Boolean? = false) {
        if (fromUser && getLocalRepository().state == VpnState.Connected) {
            val store = AppPreferences.getInstance()
            store.connCounter = store.connCounter + 1L
            if (AppPreferences.getInstance().ratingDone) {
                launchPageWhenVpnConnected(triggerFromAdClose ?: false)
            } else {
                showRatingDialogOrLaunchPage(
                    AppPreferences.getInstance().connCounter == 4L,
                    triggerFromAdClose ?: false
                )
            }
        }
    }

    /**
     * Takes the dialog path when the counter is exactly 4 or the last rating prompt is more than
     * 259200000 ms old; a lastRatingShow of 0 never counts as expired. Example: counter 3 and
     * never shown leads to the page launch, while counter 4 queues the dialog.
     */
    private fun showRatingDialogOrLaunchPage(isFourthConnect: Boolean, triggerFromAdClose: Boolean?) {
        val currentTimeMillis = System.currentTimeMillis()
        val lastRatingTime = AppPreferences.getInstance().lastRatingShow
        // 259200000 ms = 3 days
        val ratingExpired = lastRatingTime != 0L &&
                currentTimeMillis - AppPreferences.getInstance().lastRatingShow > 259200000L
        if (!ratingExpired && !isFourthConnect) {
            launchPageWhenVpnConnected(triggerFromAdClose ?: false)
        } else {
            // The dialog appears two seconds later, and only if the current destination is still
            // the main screen and a fragment manager is available; the dialog path does not call
            // the page launch.
            ratingTimer = object : CountDownTimer(2000L, 1000L) {
                override fun onFinish() {
                    val manager = getFragmentManagerSafe()
                    val dialog = RatingDialog()
                    dialog.setCancelAction {}
                    val currentDestination = findNavController()?.currentDestination
                    if (currentDestination != null) {
                        if (currentDestination.id == R.id.nav_main && manager != null) {
                            dialog.showForSource(manager, "success")
                            EventReporter.getInstance().reportImpression(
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

    /**
     * With no context it returns before hiding, which leaves the container as it was.
     */
    private fun hideOkSpinAd() {
        val context = context ?: return
        hide(binding.okSpinContainer.rootContainer)
        OkSpinHelper.getInstance(context).removePlacement("7716")
    }

    /**
     * return true - 退到后台时当前连接被断开
     */
    private fun forceDisconnectIfAppBackground(): Boolean {
        // Interrupts only a connection attempt that is still animating, while the app status is
        // "background" and the remote flag is on. It forces the disconnect, resets the switch as
        // Stopped with fromUser true, tells the user by notification and toast, reports the
        // interrupt and stores the time. It is called from onStop and on the move to background,
        // and returns whether it acted.
        val enable = RemoteConfigHelper.getInstance().isForceDisconnectIfAppBackgroundEnabled
        val store = AppPreferences.getInstance()
        Logger.withTag("MainFragment").log(
            "forceDisconnectIfAppBackground remoteConfig=$enable " +
                    "appStatus=${store.appStatus} " +
                    "isSwitchBtnAnimationProgressing=$switchAnimating"
        )
        if (enable && store.appStatus == "background" && switchAnimating) {
            // disconnect
            getLocalRepository().forceDisconnect()
            // When the binding exists, the Stopped branch also clears switchAnimating and
            // connectedStartTime, so a second call from the other trigger does nothing.
            updateVpnSwitchButton(VpnState.Stopped, true)

            // show notification
            showForceDisconnectNotification()
            activity?.let {
                Toast.makeText(
                    it,
                    getString(R.string.toast_disconnected_when_app_bg),
                    Toast.LENGTH_LONG
                ).show()
            }
            EventReporter.getInstance().reportImpression("toast_show", "toast_type", "interrupt")
            // Stored here and reset to -1 on the next Connected state.
            store.disconnectedOnBgLastTime = System.currentTimeMillis()
            return true
        }
        return false
    }

    /**
     * Tied to viewLifecycleOwner, so updates stop with the view. Each non-empty list gets a fresh
     * adapter with the click observer, and an empty list keeps the current adapter.
     */
    private fun observeMiviVelList() {
        miviVelLiveData.observe(viewLifecycleOwner) { list ->
            Logger.withTag("MiviVel").log("LiveDataList.observe size: ${list.size}")
            if (list.isNotEmpty()) {
                val adapter = MiviVelAdapter(list).apply {
                    setOnItemClick(miviVelClickObserver)
                }
                this@MainFragment.miviVelAdapter = adapter
                binding.miviVelRecycleView.adapter = miviVelAdapter
            } else {
                Logger.withTag("MiviVel").log("miviVelConfigList null or size < 0")
            }
        }
    }

    private fun navigateAwayIfNeeded() = Unit

    /**
     * Reports each grid row's impression at most once between onPause calls. It runs on scroll and
     * after every global layout pass.
     */
    private fun reportMiviVelRowView() {
        if (!isBindingInitialized()) {
            return
        }
        val gridView = binding.miviVelRecycleView
        val rect = Rect()
        // Positions 0, 3 and 6 are the first item of each row because the grid has 3 columns (see
        // initMiviVelView).
        val row1View = gridView.findViewHolderForAdapterPosition(0)?.itemView
        val row2View = gridView.findViewHolderForAdapterPosition(3)?.itemView
        val row3View = gridView.findViewHolderForAdapterPosition(6)?.itemView

        val visualLocationWithHeight = getViewVerticalBounds(binding.scrollView)
        val visualTop = visualLocationWithHeight.first
        val visualHeight = visualLocationWithHeight.second
        // Rows that are not laid out yet have no view holder; they get (-1, 0) and are skipped by
        // the null checks below.
        val (row1Top, row1Height) = getViewVerticalBounds(row1View)
        val (row2Top, row2Height) = getViewVerticalBounds(row2View)
        val (row3Top, row3Height) = getViewVerticalBounds(row3View)

        // Bottom edge of the scroll view in screen coordinates. Example: a scroll view with top
        // 200 and height 1000 gives 1200, and a row at 1000 with height 300 needs 1000 + 120 =
        // 1120 < 1200, so it is reported.
        val scrollY = visualTop + visualHeight

        Logger.withTag("MiviVel").log(
            "scrollV=($visualTop, $scrollY) itemRow1=($row1Top, ${row1Top + row1Height * 0.3}) itemRow2=(" +
                    "$row2Top, ${row2Top + row2Height * 0.3}) itemRow3=($row3Top, ${row3Top + 0.3 * row3Height}) "
        )
        // a row is reported once 40% of its height is above the bottom of the scroll view
        if (row1View != null && reportGmsRow1 && row1View.getLocalVisibleRect(rect)
            && row1Top + row1Height * 0.4 < scrollY
        ) {
            Logger.withTag("MiviVel").log("itemRow1 visible event report!")
            EventReporter.getInstance().reportImpression("mivivel_icon_imp", "imp_area", "row1")
            reportGmsRow1 = false
        }
        if (row2View != null && reportGmsRow2 && row2View.getLocalVisibleRect(rect)
            && row2Top + row2Height * 0.4 < scrollY
        ) {
            Logger.withTag("MiviVel").log("itemRow2 visible event report!")
            EventReporter.getInstance().reportImpression("mivivel_icon_imp", "imp_area", "row2")
            reportGmsRow2 = false
        }
        if (row3View != null && reportGmsRow3 && row3View.getLocalVisibleRect(rect)
            && row3Top + 0.4 * row3Height < scrollY
        ) {
            Logger.withTag("MiviVel").log("itemRow3 visible event report!")
            EventReporter.getInstance().reportImpression("mivivel_icon_imp", "imp_area", "row3")
            reportGmsRow3 = false
        }
    }

    /**
     * Returns the view's screen Y and measured height, or (-1, 0) for a null view.
     */
    private fun getViewVerticalBounds(view: View?): Pair<Int, Int> {
        return view?.let {
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            location[1] to it.measuredHeight
        } ?: (-1 to 0)
    }

    private fun navigateToLotteryIfIdle() = Unit

    /**
     * While no nodes are stored, shows a placeholder node on the profile card: the smart-node
     * label when the remote flag is on, otherwise fixed text and a US icon. The round-trip field
     * is made invisible.
     */
    private fun handleRefreshVpnNodesIfEmptyOrNot() {
        Logger.withTag("MainFragment").log("handleRefreshVpnNodesIfEmptyOrNot")
        if (AppPreferences.getInstance().vpnNodeItemsV3.isEmpty()) {
            updateProfileLayoutVisibility(true)
            binding.profileManageBtn.root.background = null
            if (RemoteConfigHelper.getInstance().isAutoNodeByVersionEnabled) {
                binding.profileManageBtn.nodeCountry.text = getText(R.string.server_default_smart_node_name)
                hide(binding.profileManageBtn.nodeCity)
                binding.profileManageBtn.nodeIcon.setImageResource(R.mipmap.icon_smart_location)
            } else {
                binding.profileManageBtn.nodeCountry.text = "America"
                binding.profileManageBtn.nodeCity.text = "Auto"
                binding.profileManageBtn.nodeIcon.setImageResource(R.drawable.us_node_icon)
            }
            makeInvisible(binding.profileManageBtn.nodeRoundTripTime)
        }
    }

    /**
     * Does nothing without a config or when it is disabled. Otherwise it starts building the list,
     * sets up a three-column grid and hooks scroll reporting. Observing after the launch still
     * works, because LiveData hands a new observer the latest value.
     */
    private fun initMiviVelView() {
        Logger.withTag("MiviVel").log("initMiviVelView")
        val miviVelData = this.miviVelData
        if (miviVelData != null) {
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
                // Scroll events report only while the grid is visible, which
                // updateMainLayoutVisibility limits to the connected layout.
                binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
                    if (recyclerView.visibility == View.VISIBLE) {
                        reportMiviVelRowView()
                    }
                })
                observeMiviVelList()
            } else {
                Logger.withTag("MiviVel").log("initMiviVelView enable false")
            }
        }
    }

    /**
     * Loads native ads once when the view is created, marked as not user-driven.
     */
    private fun initInterstitialOnCreate() {
        showInterstitialForActivity(false)
    }

    /**
     * Watches the "popBack" result in this back stack entry's saved state. A "page" value while
     * the connected bar is GONE toggles the VPN, and the value is also kept for
     * navigateToLotteryPageIfNeeded.
     */
    private fun initPopBackArgsObserve() {
        Logger.withTag("MainFragment").log("initPopBackArgsObserve")
        findNavController()?.currentBackStackEntry?.savedStateHandle?.getLiveData<String>("popBack")?.observe(viewLifecycleOwner) { from ->
            Logger.withTag("MainFragment").log("initPopBackArgsObserve fromAcc: $from")
            popBackWhere = from
            if (binding.connectedBar.root.visibility == View.GONE && popBackWhere == "page") {
                getLocalRepository().toggleVpnSwitch(reason = "initPopBackArgsObserve")
            }
        }
        findNavController()?.currentBackStackEntry?.savedStateHandle?.remove<String>("popBack")
    }

    private fun hideSimulateNodeCheckbox() {
        if (isBindingInitialized()) {
            hide(binding.simulateNodeGetFailure)
        }
    }

    /**
     * Wires up the click and touch listeners, the shadow styling, the empty-node placeholder and
     * the current-node observer. It must run before anything reads the two lateinit touch areas.
     */
    private fun initView() {
        Logger.withTag("MainFragment").log("initView")
        // Both touch areas are the pressScaleGroup child of their switch; !! throws if that id is
        // missing.
        switchBtnTouchAreaNormal = binding.switchLayout.findViewById(R.id.pressScaleGroup)!!
        switchBtnTouchAreaNormal.setOnClickListener(this)
        switchBtnTouchAreaNormal.setOnTouchListener(this)
        binding.switchLayout.setOnTouchListener(this)
        switchBtnTouchAreaSmall = binding.connectedBar.switchButtonSmall.findViewById(R.id.pressScaleGroup)!!
        switchBtnTouchAreaSmall.setOnClickListener(this)
        switchBtnTouchAreaSmall.setOnTouchListener(this)
        binding.connectedBar.nodeSelectionButton.setOnClickListener(this)
        binding.profileLayout.setOnClickListener(this)
        // Row impressions are also checked after every layout pass, so rows that are visible
        // without scrolling get reported.
        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener {
            reportMiviVelRowView()
        }
        // outlineAmbientShadowColor and outlineSpotShadowColor exist from API 28; older versions
        // drop the elevation instead.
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
        // A null node falls back to the placeholder. A real node updates the card only while
        // resumed, and onResume refreshes it in any case.
        NodeHelper.instance.observeCurrentNode(this) { nodeData: ResponseNodeListV3.NodeData? ->
            if (nodeData == null) {
                Logger.withTag("MainFragment").warn("Received a null nodeData")
                handleRefreshVpnNodesIfEmptyOrNot()
            } else if (isResumed) {
                updateVpnDefaultProfile(nodeData)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Logger.withTag("MainFragment").log("[onStart]")
        networkStateProvider.addListener(this)
    }

    /**
     * Stopping the screen unregisters the network listener and may abort a connection attempt in
     * progress.
     */
    override fun onStop() {
        super.onStop()
        Logger.withTag("MainFragment").log("[onStop]")
        networkStateProvider.removeListener(this)
        forceDisconnectIfAppBackground()
    }

    /**
     * Gives press feedback only. It always returns false, so the views still receive their click
     * events. The switch container forwards only ACTION_UP, while the two touch areas forward
     * every event.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (view) {
            switchBtnTouchAreaNormal -> {
                binding.switchLayout.onTouchFeedback(event)
                return false
            }

            switchBtnTouchAreaSmall -> {
                binding.connectedBar.switchButtonSmall.onTouchFeedback(event)
                return false
            }
        }
        if (view == binding.switchLayout) {
            if (event != null && event.action == MotionEvent.ACTION_UP) {
                binding.switchLayout.onTouchFeedback(event)
            }
        }
        return false
    }

    /**
     * initView assigns the touch areas before the VPN observers and the native-ad loading start;
     * the warm-boot config is only logged.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.withTag("MainFragment").log("[onViewCreated]")

        initPopBackArgsObserve()
        initView()
        initMiviVelView()
        initInterstitialOnCreate()
        initVpnStuff()
        hideSimulateNodeCheckbox()

        val config: RemoteWarmBootConfigData.WarmBootConfig? = RemoteConfigHelper.getInstance().warmBootConfig
        Logger.withTag("MainFragment").log("warmBootConfig: ${config?.launchFromIcon},${config?.launchFromNotification},${config?.launchFromRecentApp}")
    }

    /**
     * Entries that toShortcutAppInfo converts to null are skipped. The list is built inside
     * withContext and then handed to miviVelLiveData.
     */
    private suspend fun genMiviVelRemoteData(miviVelInfo: RemoteMiviVelConfig.MiviVelData) {
        withContext(Dispatchers.IO) {
            Logger.withTag("MiviVel").log("genMiviVelRemoteData")
            val miviVelConfigList = ArrayList<ShortCutAppInfo>()
            // Entries keep their config order.
            miviVelInfo.miviVelList.forEachIndexed { _, iconInfo ->
                LinkHelper.buildH5Link(iconInfo = iconInfo)?.let {
                    miviVelConfigList.add(it)
                }
            }
            // postValue is used because this runs on Dispatchers.IO; LiveData delivers the list to
            // the observer on the main thread.
            miviVelLiveData.postValue(miviVelConfigList)
        }
    }

    /**
     * Public entry that forwards straight to the switch layout; it needs the binding to exist.
     */
    fun setLoadState(loading: Boolean, fromUser: Boolean) {
        binding.switchLayout.notifyAdCheckerReady(loading, fromUser)
    }

}
