package ads

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.app.lib.VpnState
import com.t.p.XApplication
import com.app.preference.helper.AppPreferences
import com.t.p.models.ad.MintNativeAdPack
import com.alritro.vpn.proxy.unblock.R
import com.zeus.gmc.sdk.mobileads.mintmediation.ImpressionRevenue
import com.zeus.gmc.sdk.mobileads.mintmediation.InitCallback
import com.zeus.gmc.sdk.mobileads.mintmediation.MintAds
import com.zeus.gmc.sdk.mobileads.mintmediation.interstitial.InterstitialAd
import com.zeus.gmc.sdk.mobileads.mintmediation.interstitial.InterstitialAdListener
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.AdIconView
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.AdInfo
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.MediaView
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAd
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAdListener
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAdOptions
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAdView
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.error.Error
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.Scene
import com.zeus.gmc.sdk.mobileads.mintmediation.video.RewardedVideoAd
import com.zeus.gmc.sdk.mobileads.mintmediation.video.RewardedVideoListener
import util.AppStateProvider
import app.vpn.AdNetworks
import logging.Logger
import app.util2.LinkHelper
import app.util2.show

/**
 * MintAdHelper — singleton that manages interstitial, rewarded, and native ad
 * lifecycle for the VPN app. It centralizes SDK initialization, ad loading,
 * readiness checks, scene tracking, and policy-based ad selection.
 *
 * Usage:
 *   1. Call MintAdHelper.initSdkNow() to initialize the SDK
 *   2. Use loadInterstitialAd()/loadRewardedAd() to preload
 *   3. Use showInterstitialAd()/showRewardedAd() to display
 *   4. Use procNativeAd() to load and show native ads
 *   5. Use observePlacement() to be notified when a node-list native ad is ready
 */
class MintAdHelper private constructor(val context: Context) {

    // ── SDK initialization flag ──
    private var debugEnabled = false
    private var initStartTime = 0L

    // ── Interstitial Statistics ──
    private val interstitialListeners = LinkedHashMap<String, InterstitialAdCallbacks>()
    private val interstitialLoadTimes = LinkedHashMap<String, Long>()
    private val interstitialAvailableTimes = LinkedHashMap<String, Long>()
    private val interstitialAvailableDurations = LinkedHashMap<String, Long>()

    // ── Rewarded Ad Statistics ──
    private val rewardedListeners = LinkedHashMap<String, RewardedAdCallbacks>()
    private val rewardedLoadTimes = LinkedHashMap<String, Long>()
    private val rewardedAvailableTimes = LinkedHashMap<String, Long>()
    private val rewardedAvailableDurations = LinkedHashMap<String, Long>()

    // ── Native Ad Packs ──
    private val nativeAdPacks = LinkedHashMap<String, MintNativeAdPack>()
    private val nativeAdListeners = LinkedHashMap<String, NativeAdCallbacks>()

    // ── LiveData for node-list native ad ready callbacks ──
    private val nodeListNativePid = MutableLiveData<String>()

    // ── Native ad placement collections ──

    /** Placement IDs used for node list native ads */
    private val nodeListPids = listOf("496", "497")

    /** Placement IDs that trigger auto-reload after ad impression */
    private val autoReloadSwitchNativeAdPidList = listOf("488", "489", "490", "491")

    // ── Lifecycle ──

    /**
     * Initialize the MintAds SDK.
     * Sets up all interstitial and rewarded ad listeners and statistics.
     */
    private fun initSdk(context: Context) {

        //set debug mode
        MintAds.setDebugEnable(debugEnabled)

        MintAds.setStagingEnable(false)

        MintAds.useCachedConfig(true)

        MintAds.setAppMuted(false)
        // GDPR consent
        MintAds.setGDPRConsent(true)
        // The start time is taken before the listeners are set up, so the reported init duration
        // includes that setup as well as MintAds.init.
        initStartTime = System.currentTimeMillis()

        // Initialize interstitial/rewarded listeners and stats before SDK init
        initInterstitialListeners()
        // The stats reset runs on every init, so calling initSdkNow again zeroes the timing
        // counters. Listeners that already exist are kept.
        initInterstitialStats()
        initRewardedListeners()
        initRewardedStats()

        val initCallback = object : InitCallback {
            // Init failure is only logged. No interstitial or rewarded load is started on this
            // path.
            override fun onError(error: Error) {
                Logger.forTag("MintAdHelper").info("onError: " + error.errorCode + " " + error.errorMessage)
            }

            override fun onSuccess() {
                val sdkInitDuration = System.currentTimeMillis() - initStartTime
                Logger.forTag("MintAdHelper").info("onSuccess: ${sdkInitDuration}ms")

                // SDK ready, start loading ads
                loadInterstitialAd(placementId = "395")
                loadRewardedAd(placementId = "394", reason = "init.onSuccess")
                EventReporter.instance.reportEvent("sdk_int_success", "sdk_init_duration", sdkInitDuration.toString())
            }
        }
        // A channel name is only passed in debug mode
        val channelNameTest: String? = if (debugEnabled) "vpnTestVersion" else null

        Logger.forTag("MintAdHelper").info("init with channelName=" + channelNameTest + " isDebugEnv=" + debugEnabled)
        // Preloading is passed as NONE, so the first loads are the explicit calls in onSuccess.
        // The channel name is null unless debugEnabled is set.
        MintAds.init(context, "YOUR_MINT_APP_KEY", channelNameTest, initCallback, MintAds.PRELOAD_AD_TYPE.NONE)
        EventReporter.instance.logEvent("sdk_init")
    }

    companion object : AppStateProvider<MintAdHelper, Context>(::MintAdHelper) {

        /** Ad network types whose native ads get click restrictions */
        private val browserAdAuthKeyList = listOf(lookupPlacementId("Facebook"))

        /** Placement IDs that use the banner layout */
        private val bannerNativeAdPidList = listOf("591", "592")

        // Reverse lookup of a network code by its name, -1 if unknown
        private fun lookupPlacementId(name: String): Int {
            // The map is inverted from value to key. If two keys share a value, associate keeps
            // the last one.
            val placementIdMap = AdNetworks.adNetworkNames.entries.associate { it.value to it.key }
            return placementIdMap[name] ?: -1
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Interstitial Helpers
    // ═══════════════════════════════════════════════════════════════════

    private fun getInterstitialListener(placementId: String): InterstitialAdCallbacks? {
        return interstitialListeners[placementId]
    }

    private fun getInterstitialLoadTimeOf(placementId: String): Long {
        return interstitialLoadTimes[placementId] ?: 0L
    }

    private fun getInterstitialAvailableDuration(placementId: String): Long {
        return interstitialAvailableDurations[placementId] ?: 0L
    }

    /**
     * Create InterstitialAdCallbacks instances and register them with the SDK.
     * Each listener holds mutable callback lambdas that get reassigned on each load call.
     */
    private fun initInterstitialListeners() {
        val pidList = listOf<String>("395", "474")
        for (pid in pidList) {
            // Existing listeners are kept, so repeated init does not register a second listener
            // for the same placement.
            if (interstitialListeners[pid] == null) {
                val listener = InterstitialAdCallbacks(pid)
                interstitialListeners[pid] = listener
                InterstitialAd.setAdListener(pid, listener)
            }
        }
    }

    /** Reset interstitial load/available timing counters for all PIDs */
    private fun initInterstitialStats() {
        val pidList = listOf<String>("395", "474")
        for (pid in pidList) {
            interstitialLoadTimes[pid] = 0L
            interstitialAvailableTimes[pid] = 0L
            interstitialAvailableDurations[pid] = 0L
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Rewarded Ad Helpers
    // ═══════════════════════════════════════════════════════════════════

    private fun getRewardedListener(placementId: String): RewardedAdCallbacks? {
        return rewardedListeners[placementId]
    }

    private fun getRewardedLoadTimeOf(placementId: String): Long {
        return rewardedLoadTimes[placementId] ?: 0L
    }

    private fun getRewardedAvailableDuration(placementId: String): Long {
        return rewardedAvailableDurations[placementId] ?: 0L
    }

    /**
     * Create RewardedAdCallbacks instances and register them with the SDK.
     */
    private fun initRewardedListeners() {
        val pidList = listOf<String>("394", "501")
        for (pid in pidList) {
            if (rewardedListeners[pid] == null) {
                val listener = RewardedAdCallbacks(pid)
                rewardedListeners[pid] = listener
                RewardedVideoAd.setAdListener(pid, listener)
            }
        }
    }

    /** Reset rewarded load/available timing counters for all PIDs */
    private fun initRewardedStats() {
        val pidList = listOf<String>("394", "501")
        for (pid in pidList) {
            rewardedLoadTimes[pid] = 0L
            rewardedAvailableTimes[pid] = 0L
            rewardedAvailableDurations[pid] = 0L
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Native Ad Helpers
    // ═══════════════════════════════════════════════════════════════════

    /** Whether the current layout direction is right-to-left. */
    private fun isRtl(): Boolean {
        return context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    /** Whether the VPN tunnel is currently in "connected" state. */
    private fun isVpnConnected(): Boolean {
        // The helper's context must be the XApplication instance, or this cast throws. Every
        // VPN-dependent placement choice goes through it.
        return (context as XApplication).getVpnFsm().state == VpnState.Connected
    }

    /** Track event in our internal Analytics system */
    fun logEvent(eventKey: String, subKey: String, placementId: String) {
        EventReporter.instance.reportEvent(eventKey, subKey, placementId, "network", LinkHelper.getNetworkType(context))
    }

    /** Track event with scene context in our internal Analytics system */
    private fun logSceneEvent(eventKey: String, placementId: String, sceneName: String) {
        EventReporter.instance.reportEvent(
            eventKey, "placement_id", placementId,
            "scene", sceneName,
            "network", LinkHelper.getNetworkType(context)
        )
    }

    /**
     * Build a native ad view and register it with the SDK for tracking.
     * Ads of restricted network types get a non-clickable title and description.
     */
    private fun createNativeAdView(context: Context, placementId: String, nativeAd: NativeAd?, adRawInfo: AdInfo?): NativeAdView? {
        if (nativeAd == null) {
            Logger.forTag("MintAdHelper").warn("native-> genNativeAdView placementId=$placementId nativeAd is null")
            return null
        }
        if (adRawInfo == null) {
            Logger.forTag("MintAdHelper").warn("native-> genNativeAdView placementId=$placementId adRawInfo is null")
            return null
        }
        // Ad types listed in browserAdAuthKeyList get a layout without click handling on the
        // media, and a title and description that are disabled. The call-to-action button stays
        // clickable.
        val shouldRestrictClick = browserAdAuthKeyList.contains(adRawInfo.type)
        val usingBannerLayout = bannerNativeAdPidList.contains(placementId)
        Logger.forTag("MintAdHelper").info("native-> genNativeAdView placementId=$placementId #{${LinkHelper.toHex(adRawInfo.hashCode())}} type=${adRawInfo.type} restrictClick=$shouldRestrictClick useBannerLayout=$usingBannerLayout")
        val nativeAdView = NativeAdView(context)
        // The banner layout takes precedence over the no-click layout, so a restricted ad on 591
        // or 592 still uses the banner layout. Its title and description are still disabled below.
        val layoutRes =
            if (usingBannerLayout) R.layout.item_native_ad_mint_banner else
                if (shouldRestrictClick) R.layout.item_native_ad_mint_media_no_click_event else R.layout.item_native_ad_mint
        // No parent is passed, so the layout params on the inflated root are not applied. The view
        // is sized by NativeAdView.addView below.
        val nativeLayout = LayoutInflater.from(context).inflate(layoutRes, null)
        // Bind ad content views
        nativeLayout.findViewById<TextView>(R.id.ad_title)!!.apply {
            text = adRawInfo.title
            Logger.forTag("MintAdHelper").info("native->  adRawInfo-> title=" + this.text)
            if (shouldRestrictClick) {
                this.isClickable = false
                this.isEnabled = false
            }
        }
        nativeLayout.findViewById<TextView>(R.id.ad_desc)!!.apply {
            text = adRawInfo.desc
            Logger.forTag("MintAdHelper").info("native->  adRawInfo-> desc =" + this.text)
            if (shouldRestrictClick) {
                this.isClickable = false
                this.isEnabled = false
            }
        }
        nativeLayout.findViewById<Button>(R.id.ad_btn)!!.apply {
            text = adRawInfo.callToActionText
            Logger.forTag("MintAdHelper").info("native->  adRawInfo-> cta  =" + this.text)
        }
        val mediaView = nativeLayout.findViewById<MediaView>(R.id.ad_media)
        val adIconView = nativeLayout.findViewById<AdIconView>(R.id.ad_icon_media)
        val adAdvertiserView = nativeLayout.findViewById<TextView>(R.id.adAdvertiserView)
        nativeAdView.addView(nativeLayout)

        // Register the view with the SDK for impression tracking
        nativeAdView.apply {
            setTitleView(nativeLayout.findViewById(R.id.ad_title))
            setDescView(nativeLayout.findViewById(R.id.ad_desc))
            setAdIconView(adIconView)
            setCallToActionView(nativeLayout.findViewById(R.id.ad_btn))
            setMediaView(mediaView)
            setAdvertiserView(adAdvertiserView)
        }
        // Registration comes last, after every asset view has been attached to nativeAdView above.
        nativeAd.registerNativeAdView(adRawInfo, nativeAdView)
        return nativeAdView
    }

    /**
     * Start loading a native ad from the SDK.
     * The AdChoices corner depends on the layout direction and the banner layout.
     */
    private fun loadNativeAdRequest(nativeAd: NativeAd, placementId: String) {
        // Banner placements use the opposite AdChoices value from the other placements, and each
        // flips again under a right-to-left layout.
        val adChoicesPlacement = if (bannerNativeAdPidList.contains(placementId)) {
            if (isRtl()) 0 else 1
        } else {
            if (isRtl()) 1 else 0
        }
        logEvent(eventKey = "load_ad", subKey = "placement_id", placementId = placementId)
        Logger.forTag("MintAdHelper").info("native-> load new Ad=$placementId")
        val option = NativeAdOptions.newBuilder().setAdChoicesPlacement(adChoicesPlacement).build()
        nativeAd.loadAd(option)
    }

    /** Check if a native ad pack exists, has valid data, is not expired, not dirty and has not timed out */
    private fun isNativePackReady(placementId: String): Boolean {
        val nativeAdPack = nativeAdPacks[placementId]
        nativeAdPack?.dump()
        // The pack counts as ready only if it exists and holds adRawInfo, and is not expired, not
        // dirty and not past its load time limit. dump() runs on every check, ready or not.
        return if (nativeAdPack == null || nativeAdPack.adRawInfo == null) false else !nativeAdPack.adExpired() && !nativeAdPack.dirty && !nativeAdPack.loadingOverTime()
    }

    /** Show the ready native ad of a placement inside the given root view */
    private fun showNativeAd(adRootView: CardView?, placementId: String, reason: String) {
        Logger.forTag("MintAdHelper").info("native-> showNativeAd placementId=$placementId reason=$reason")
        Logger.forTag("MintAdHelper").info("native-> showNativeAd checkChinaCountry(): ${LinkHelper.isChinaRegion()}")
        // In this region, native ads are never placed into a view, whether ready or not.
        if (LinkHelper.isChinaRegion()) {
            Logger.forTag("MintAdHelper").info("native-> showNativeAd return -> checkChinaCountry()")
            return
        }
        if (adRootView == null) {
            Logger.forTag("MintAdHelper").warn("native-> adRootView is null, skip")
            return
        }
        // The listener's root view is updated before the readiness checks. An onAdReady that
        // arrives later then shows into the latest view even when this call returns early.
        nativeAdListeners[placementId]?.updateAdRootView(adRootView)
        val nativeContainer = adRootView.findViewById<FrameLayout>(R.id.nativeAdView)
        if (nativeContainer == null) {
            Logger.forTag("MintAdHelper").warn("native-> nativeContainer is null, skip")
            return
        }
        if (!isNativePackReady(placementId)) {
            Logger.forTag("MintAdHelper").warn("native-> placementId=$placementId not ready, skip")
            return
        }
        // A browser banner whose card was already hidden stays hidden. showIfReady is switched off
        // so that a load still in flight will not reveal it from onAdReady.
        if (nativeContainer.parent is CardView) {
            if ((nativeContainer.parent as CardView).getTag(R.id.browser_banner_tag) == "browserBanner" && (nativeContainer.parent as CardView).visibility == View.GONE) {
                nativeAdListeners[placementId]?.updateShowIfReady(false)
                Logger.forTag("MintAdHelper").warn("native-> placementId=$placementId browser adBanner already set GONE, skip")
                return
            }
        }
        (nativeContainer.parent as View).show()
        val nativeAdPack = nativeAdPacks[placementId]
        if (nativeAdPack != null) {
            nativeContainer.removeAllViews()
            // adRawInfo is non-null here because isNativePackReady returned true above, and
            // nothing in between clears it.
            val nativeAdView = createNativeAdView(context, placementId, nativeAdPack.nativeAd, nativeAdPack.adRawInfo!!)
            if (nativeAdView != null) {
                nativeContainer.addView(nativeAdView, RelativeLayout.LayoutParams(-2, -2))
                logEvent(eventKey = "show_ad", subKey = "placement_id", placementId = placementId)
                // Marking the pack dirty makes isNativePackReady false for it, so the same ad is
                // not placed into a second view. The next getNativePolicy call for the scene then
                // falls through to a load.
                markNativeAdDirty(placementId)
            }
        }
    }

    /** Start loading a native ad for a placement unless a load is already running */
    private fun loadNativeAd(activity: Activity, placementId: String, adRootView: CardView?, showIfReady: Boolean): Boolean {
        val nativeAdPack = nativeAdPacks[placementId]
        // A missing pack counts as not loading and timed out, so the first request for a placement
        // always starts a load.
        val (isLoadingNow, overTimeLoading) = if (nativeAdPack != null) nativeAdPack.isLoadingNow to nativeAdPack.loadingOverTime() else false to true
        val rootViewHasValue = if (adRootView != null) "not null" else "null"
        Logger.forTag("MintAdHelper").info("native-> loadNativeAd placementId=$placementId l=$isLoadingNow lot=$overTimeLoading rootV=$rootViewHasValue showIfReady=$showIfReady vpn=${isVpnConnected()}")
        // A load that is still running and within its time limit is not restarted. Only its
        // showIfReady flag and root view are updated, so a later onAdReady uses the newest
        // caller's view.
        if (isLoadingNow && !overTimeLoading) {
            Logger.forTag("MintAdHelper").info("native-> Already loading now, skip")
            nativeAdListeners[placementId]?.let {
                it.updateShowIfReady(showIfReady)
                it.updateAdRootView(adRootView)
            }
            return false
        }
        val autoReload = autoReloadSwitchNativeAdPidList.contains(placementId)
        // A fresh listener and NativeAd replace any earlier pack for this placement, including one
        // whose load ran past its time limit. The earlier NativeAd is destroyed unless it was shown
        // (dirty): a shown ad may still be on screen.
        val listener = NativeAdCallbacks(placementId, showIfReady, autoReload)
        nativeAdPack?.takeIf { !it.dirty }?.nativeAd?.destroy()
        val nativeAd = NativeAd(activity, placementId, listener)
        nativeAdPacks[placementId] = MintNativeAdPack(placementId, nativeAd, adRawInfo = null, adRootView = adRootView, adBeginLoadTime = System.currentTimeMillis(), isLoadingNow = true, dirty = false)
        nativeAdListeners[placementId] = listener
        loadNativeAdRequest(nativeAd, placementId)
        // The return value is true only when a new load was issued.
        return true
    }

    /**
     * Load a new native ad into the existing pack of the given placement.
     */
    private fun reloadNativeAd(placementId: String) {
        Logger.forTag("MintAdHelper").info("native-> loadNativeAdIfExist placementId=$placementId vpn=${isVpnConnected()}")
        // The reloaded ad must not be pushed into the view that just showed the previous one.
        // Auto-show is turned off and the root view is dropped before the new load starts.
        nativeAdListeners[placementId]?.apply {
            updateShowIfReady(false)
            updateAdRootView(null)
        }

        // Reset the pack-level load state before loading again
        nativeAdPacks[placementId]?.let {
            it.adBeginLoadTime = System.currentTimeMillis()
            it.isLoadingNow = true
            it.adRawInfo = null
            it.dirty = false
            loadNativeAdRequest(it.nativeAd, placementId)
            Logger.forTag("MintAdHelper").info("native-> load new one placementId=$placementId, vpn=${isVpnConnected()}")
        } ?: Logger.forTag("MintAdHelper").warn("native-> loadNativeAdIfExist placementId=$placementId not found")
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Rewarded Ad Callback Inner Class
    // ═══════════════════════════════════════════════════════════════════

    /**
     * Per-placement rewarded ad listener. Bridges MintAds SDK rewarded callbacks
     * to user-provided lambdas. Includes timing analytics for ad availability.
     */
    inner class RewardedAdCallbacks(private val placementId: String) : RewardedVideoListener {
        // Callback fields — reassigned on each loadRewardedAd() call
        var onLoaded: (() -> Unit) = {}
        var onShowed: ((String) -> Unit) = {}
        var onShowFailed: ((sceneName: String, errorCode: Int?, errorMsg: String) -> Unit) = { _, _, _ -> }
        var onClosed: ((String) -> Unit) = {}
        var onClicked: ((String) -> Unit) = {}
        var onRewarded: ((String) -> Unit) = {}
        var onRevenue: ((ImpressionRevenue?) -> Unit) = {}
        var reason: String = ""

        override fun onRewardedVideoAvailabilityChanged(ready: Boolean) {
            Logger.forTag("MintAdHelper").info("rwd-> @$placementId onRewardedVideoAvailabilityChanged availability:$ready reason=$reason")
            if (ready) {
                EventReporter.instance.reportEvent("ad_available", "placement_id", placementId)
                val now = System.currentTimeMillis()
                rewardedAvailableTimes[placementId] = now
                // If no load time was recorded for this placement, its stored load time is 0, and
                // the duration becomes the raw current epoch millis.
                val duration = now - getRewardedLoadTimeOf(placementId)
                rewardedAvailableDurations[placementId] = duration
                // The duration is passed in the value slot of logEvent and is reported under
                // ad_available_duration_time.
                logEvent(eventKey = "ad_available_duration", subKey = "ad_available_duration_time", placementId = duration.toString())
                onLoaded()
            }
        }

        override fun onRewardedVideoAdShowed(scene: Scene?) {
            // With a null scene the caller's callback is not invoked and no analytics event is
            // sent. The same holds for every scene-based callback below.
            if (scene != null) {
                Logger.forTag("MintAdHelper").info("rwd-> @$placementId onRewardedVideoAdShowed scene=${scene.n}")
                EventReporter.instance.reportEvent("mint_ad_show", "tag_id", scene.n)
                AdjustTracker.get(context).logStellarEvent("interstitial_show")
                logSceneEvent("show_ad_success", placementId, scene.n)
                onShowed(scene.n)
            } else {
                Logger.forTag("MintAdHelper").info("rwd-> @$placementId onRewardedVideoAdShowed scene=null")
            }
        }

        override fun onRewardedVideoAdShowFailed(scene: Scene?, e: Error?) {
            if (scene != null && e != null) {
                Logger.forTag("MintAdHelper").info("rwd-> @$placementId onRewardedVideoAdShowFailed scene=${scene.n} ${e.errorCode} ${e.errorMessage}")
                onShowFailed(scene.n, e.errorCode, e.errorMessage)
                logSceneEvent("show_ad_failed", placementId, scene.n)
            } else {
                Logger.forTag("MintAdHelper").info("rwd-> @$placementId onRewardedVideoAdShowFailed scene=null or error=null")
            }
        }

        override fun onRewardedVideoAdClosed(scene: Scene?) {
            if (scene != null) {
                Logger.forTag("MintAdHelper").info("rwd-> @$placementId onRewardedVideoAdClosed scene=${scene.n}")
                EventReporter.instance.reportEvent("mint_ad_closed", "tag_id", scene.n)
                onClosed(scene.n)
                // Reloading on close goes through loadRewardedAd, so the VPN rule applies. A show
                // failure does not trigger a reload here.
                loadRewardedAd(placementId = placementId, reason = "onRewardedVideoAdClosed")
            } else {
                Logger.forTag("MintAdHelper").info("rwd-> @$placementId onRewardedVideoAdClosed scene=null")
            }
        }

        override fun onRewardedVideoAdClicked(scene: Scene?) {
            if (scene != null) {
                Logger.forTag("MintAdHelper").info("rwd-> @$placementId onRewardedVideoAdClicked scene=${scene.n}")
                EventReporter.instance.reportEvent("mint_ad_click", "tag_id", scene.n)
                AdjustTracker.get(context).logStellarEvent("interstitial_tap")
                AdjustTracker.get(context).logBdEvent("nonadsense_ad_click")
                onClicked(scene.n)
                logSceneEvent("click_ad", placementId, scene.n)
            } else {
                Logger.forTag("MintAdHelper").info("rwd-> @$placementId onRewardedVideoAdClicked scene=null")
            }
        }

        override fun onRewardedVideoAdRewarded(scene: Scene?) {
            if (scene != null) {
                Logger.forTag("MintAdHelper").info("rwd-> @$placementId onRewardedVideoAdRewarded scene=${scene.n}")
                EventReporter.instance.reportEvent("mint_ad_user_earned", "tag_id", scene.n)
                AdjustTracker.get(context).logStellarEvent("video_show")
                onRewarded(scene.n)
            } else {
                Logger.forTag("MintAdHelper").info("rwd-> @$placementId onRewardedVideoAdRewarded scene=null")
            }
        }

        override fun onRewardedVideoAdStarted(scene: Scene?) {
            if (scene != null) {
                Logger.forTag("MintAdHelper").info("rwd-> @$placementId onRewardedVideoAdStarted scene=${scene.n}")
            } else {
                Logger.forTag("MintAdHelper").info("rwd-> @$placementId onRewardedVideoAdStarted scene=null")
            }
        }

        override fun onRewardedVideoAdEnded(scene: Scene?) {
            if (scene != null) {
                Logger.forTag("MintAdHelper").info("rwd-> @$placementId onRewardedVideoAdEnded scene=${scene.n}")
            } else {
                Logger.forTag("MintAdHelper").info("rwd-> @$placementId onRewardedVideoAdEnded scene=null")
            }
        }

        override fun onRewardedVideoAdImpressionRevenue(rwdImpressionRevenue: ImpressionRevenue?) {
            if (rwdImpressionRevenue != null) {
                Logger.forTag("MintAdHelper").info("rwd-> @$placementId onRewardedVideoAdImpressionRevenue=${rwdImpressionRevenue.price}")
                EventReporter.instance.reportAdRevenue(placementId, rwdImpressionRevenue.price)
                AdjustTracker.get(context).logStellarRevenueEvent(revenue = rwdImpressionRevenue.price, currency = rwdImpressionRevenue.currency, adNetwork = rwdImpressionRevenue.mid, adType = "RewardedAd", placementId = placementId)
                onRevenue(rwdImpressionRevenue)
            } else {
                Logger.forTag("MintAdHelper").info("rwd-> @$placementId onRewardedVideoAdImpressionRevenue=null")
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Interstitial Ad Callback Inner Class
    // ═══════════════════════════════════════════════════════════════════

    /**
     * Per-placement interstitial ad listener. Bridges MintAds SDK interstitial callbacks
     * to user-provided lambdas. Includes timing analytics for ad availability.
     */
    inner class InterstitialAdCallbacks(private val placementId: String) : InterstitialAdListener {
        // Callback fields — reassigned on each loadInterstitialAd() call
        var onLoaded: (() -> Unit) = {}
        var onOpened: ((sceneName: String) -> Unit) = {}
        var onClicked: ((String) -> Unit) = {}
        var onClosed: ((String) -> Unit) = {}
        var onShowFailed: ((sceneName: String, errorCode: Int?, errorMsg: String) -> Unit) = { _, _, _ -> }
        var onShowed: ((String) -> Unit) = {}
        var onRevenue: ((ImpressionRevenue?) -> Unit) = {}

        override fun onInterstitialAdAvailabilityChanged(ready: Boolean) {
            Logger.forTag("MintAdHelper").info("is-> @$placementId onInterstitialAdAvailabilityChanged availability:$ready")
            if (ready) {
                EventReporter.instance.reportEvent("ad_available", "placement_id", placementId)
                val now = System.currentTimeMillis()
                interstitialAvailableTimes[placementId] = now
                // The duration runs from the last loadInterstitialAd call for this placement. For
                // example, a load at t=1000 that became available at t=4000 stores 3000.
                val duration = now - getInterstitialLoadTimeOf(placementId)
                interstitialAvailableDurations[placementId] = duration
                logEvent(eventKey = "ad_available_duration", subKey = "ad_available_duration_time", placementId = duration.toString())

                onLoaded()
            }
        }

        override fun onInterstitialAdShowed(scene: Scene?) {
            if (scene != null) {
                Logger.forTag("MintAdHelper").info("is-> @$placementId onInterstitialAdShowed scene=${scene.n}")
                EventReporter.instance.reportEvent("mint_ad_show", "tag_id", scene.n)
                AdjustTracker.get(context).logStellarEvent("interstitial_show")
                logSceneEvent("show_ad_success", placementId, scene.n)
                onShowed(scene.n)
            } else {
                Logger.forTag("MintAdHelper").info("is-> @$placementId onInterstitialAdShowed scene=null")
            }
        }

        override fun onInterstitialAdShowFailed(scene: Scene?, e: Error?) {
            if (scene != null && e != null) {
                Logger.forTag("MintAdHelper").info("is-> @$placementId onInterstitialAdShowFailed scene=${scene.n} ${e.errorCode} ${e.errorMessage}")
                onShowFailed(scene.n, e.errorCode, e.errorMessage)
                logSceneEvent("show_ad_failed", placementId, scene.n)
            } else {
                Logger.forTag("MintAdHelper").info("is-> @$placementId onInterstitialAdShowFailed scene=null or error=null")
            }
        }

        override fun onInterstitialAdClosed(scene: Scene?) {
            if (scene != null) {
                Logger.forTag("MintAdHelper").info("is-> @$placementId onInterstitialAdClosed scene=${scene.n}")
                EventReporter.instance.reportEvent("mint_ad_closed", "tag_id", scene.n)
                onClosed(scene.n)
                // The placement that just closed is reloaded through loadInterstitialAd, so the
                // VPN rule applies. A closed 474 while disconnected is not reloaded, and a closed
                // 395 while connected reloads 474.
                loadInterstitialAd(placementId = placementId)
            } else {
                Logger.forTag("MintAdHelper").info("is-> @$placementId onInterstitialAdClosed scene=null")
            }
        }

        override fun onInterstitialAdClicked(scene: Scene?) {
            // Click analytics are sent only when the SDK supplies a scene, and the caller's click
            // hook runs before the scene event is logged.
            if (scene != null) {
                Logger.forTag("MintAdHelper").info("is-> @$placementId onInterstitialAdClicked scene=${scene.n}")
                EventReporter.instance.reportEvent("mint_ad_click", "tag_id", scene.n)
                AdjustTracker.get(context).logStellarEvent("interstitial_tap")
                AdjustTracker.get(context).logBdEvent("nonadsense_ad_click")
                onClicked(scene.n)
                logSceneEvent("click_ad", placementId, scene.n)
            } else {
                Logger.forTag("MintAdHelper").info("is-> @$placementId onInterstitialAdClicked scene=null")
            }
        }

        override fun onInterstitialAdImpressionRevenue(isImpressionRevenue: ImpressionRevenue?) {
            // Revenue is reported to both analytics sinks before the caller's hook runs. A null
            // revenue skips all three.
            if (isImpressionRevenue != null) {
                Logger.forTag("MintAdHelper").info("is-> @$placementId onInterstitialAdImpressionRevenue=${isImpressionRevenue.price}")
                EventReporter.instance.reportAdRevenue(placementId, isImpressionRevenue.price)
                AdjustTracker.get(context)
                    .logStellarRevenueEvent(revenue = isImpressionRevenue.price, currency = isImpressionRevenue.currency, adNetwork = isImpressionRevenue.mid, adType = "InterstitialAd", placementId = placementId)
                onRevenue(isImpressionRevenue)
            } else {
                Logger.forTag("MintAdHelper").info("is-> @$placementId onInterstitialAdImpressionRevenue revenue=null")
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Native Ad Callback Inner Class
    // ═══════════════════════════════════════════════════════════════════

    /**
     * Per-placement native ad listener. Handles ad ready, failed, clicked,
     * and impression revenue events. Triggers show/reload/LiveData propagation.
     *
     * @param placementId   The placement ID this listener is bound to
     * @param showIfReady   Whether to show the ad automatically when ready
     * @param autoReload    Whether to load the next ad after an impression
     */
    inner class NativeAdCallbacks(
            private val placementId: String,
            private var showIfReady: Boolean,
            private var autoReload: Boolean
    ) : NativeAdListener {
        /** Update the ad root view used when showIfReady is true and ad is ready */
        fun updateAdRootView(adRootView: CardView?) {
            val rootViewHasValue = if (adRootView != null) "not null" else "null"
            Logger.forTag("MintAdHelper").info("native-> @$placementId updateAdRootView rootV=$rootViewHasValue")
            this.showIfReady = showIfReady
            // The new root is stored on the pack, so onAdReady shows into it when showIfReady is
            // set. A null root turns that auto-show into a no-op inside showNativeAd.
            nativeAdPacks[placementId]?.let {
                it.adRootView = adRootView
                nativeAdPacks[placementId] = it
            }
        }

        /** Toggle whether ads should auto-show when ready */
        fun updateShowIfReady(value: Boolean) {
            Logger.forTag("MintAdHelper").info("native-> @$placementId updateShowIfReady $value")
            this.showIfReady = value
        }

        override fun onAdReady(adRawInfo: AdInfo?) {
            if (adRawInfo != null) {
                Logger.forTag("MintAdHelper").info("native-> @$placementId onAdReady #{${LinkHelper.toHex(adRawInfo.hashCode())}} showIfReady=$showIfReady autoLoadNext=$autoReload title=${adRawInfo.title} type=${adRawInfo.type}")
                nativeAdPacks[placementId]?.let {
                    val now = System.currentTimeMillis()
                    // The load duration is passed in the value slot of logEvent, so it is reported
                    // under scene_duration_time instead of a placement ID.
                    logEvent(eventKey = "scene_duration", subKey = "scene_duration_time", placementId = (now - it.adBeginLoadTime).toString())
                    it.adRawInfo = adRawInfo
                    it.adLoadedTime = now
                    it.isLoadingNow = false
                    //mark dirty false
                    it.dirty = false
                    nativeAdPacks[placementId] = it
                    if (showIfReady) {
                        showNativeAd(it.adRootView, placementId, "onAdReady")
                    }
                    // Notify observers when a node-list native ad (496/497) becomes ready
                    if (placementId in nodeListPids) {
                        nodeListNativePid.postValue(placementId)
                    }
                } ?: Logger.forTag("MintAdHelper").warn("native-> @$placementId onAdReady nativeAdPack is null")
                logEvent(eventKey = "load_ad_success", subKey = "placement_id", placementId = placementId)
            } else {

                Logger.forTag("MintAdHelper").info("native-> @$placementId onAdReady adInfo=null")
            }
        }

        override fun onAdFailed(errorMsg: String?) {
            // A null message leaves the pack unchanged. isLoadingNow then stays true, so
            // loadNativeAd keeps skipping this placement until loadingOverTime() reports true.
            if (errorMsg != null) {
                Logger.forTag("MintAdHelper").info("native-> @$placementId onAdFailed errorMsg=$errorMsg")
                val nativeAdPack = nativeAdPacks[placementId]
                if (nativeAdPack != null) {
                    // Clearing adRawInfo keeps isNativePackReady false. Clearing isLoadingNow lets
                    // the next loadNativeAd call start a new load at once.
                    nativeAdPack.adRawInfo = null
                    nativeAdPack.isLoadingNow = false
                    nativeAdPacks[placementId] = nativeAdPack
                } else {
                    Logger.forTag("MintAdHelper").warn("native-> @$placementId onAdFailed nativeAdPack is null")
                }
                logEvent(eventKey = "load_ad_failed", subKey = "placement_id", placementId = placementId)
            } else {
                Logger.forTag("MintAdHelper").info("native-> @$placementId onAdFailed errorMsg=null")
            }
        }

        override fun onAdImpressionRevenue(revenue: ImpressionRevenue?) {
            if (revenue != null) {
                Logger.forTag("MintAdHelper").info("native-> @$placementId onAdImpressionRevenue: ${revenue.price}")

                // Auto-load next ad for whitelisted placements
                if (autoReload) {
                    reloadNativeAd(placementId)
                }
                logEvent(eventKey = "show_ad_success", subKey = "placement_id", placementId = placementId)
                EventReporter.instance.reportAdRevenue(placementId, revenue.price)
                AdjustTracker.get(context).logStellarRevenueEvent(revenue = revenue.price, currency = revenue.currency, adNetwork = revenue.mid, adType = "NativeAd", placementId = placementId)
                AdjustTracker.get(context).logStellarEvent("native_show")
            } else {
                Logger.forTag("MintAdHelper").info("native-> @$placementId onAdImpressionRevenue=null")
            }
        }

        override fun onAdClicked() {
            Logger.forTag("MintAdHelper").info("native-> @$placementId onAdClicked")
            logEvent("click_ad", "placement_id", placementId)
            AdjustTracker.get(context).logStellarEvent("native_tap")
            AdjustTracker.get(context).logBdEvent("nonadsense_ad_click")
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Public API — SDK, Interstitial and Rewarded Ads
    // ═══════════════════════════════════════════════════════════════════

    /**
     * Initialize the SDK with this helper's context.
     */
    fun initSdkNow() {
        initSdk(context)
    }

    /** Observe the placement IDs of node-list native ads that became ready */
    fun observePlacement(lifecycleOwner: LifecycleOwner, observer: Observer<String>) {
        // Only placements 496 and 497 are delivered here, each time one of their native ads
        // finishes loading.
        nodeListNativePid.observe(lifecycleOwner, observer)
    }

    /**
     * Find the interstitial placement that is ready for the scene, checking 474 before 395.
     * @param sceneName
     * @return the ready placement ID, or "" if none is ready
     */
    fun getReadyInterstitialPlacement(sceneName: String, reportEvents: Boolean = false): String {
        if (reportEvents)
            logSceneEvent("is_ready", "474", sceneName)
        // Placement 474 is checked before 395, so a ready 474 always wins. "" means neither is
        // ready for the scene.
        if (InterstitialAd.isReady("474", sceneName)) {
            Logger.forTag("MintAdHelper").info("is-> POLICY::PID_IS_FAKE is ready ## $sceneName ##")
            if (reportEvents)
                logSceneEvent("is_ready_true", "474", sceneName)
            return "474"
        }
        if (reportEvents)
            logSceneEvent("is_ready_false", "474", sceneName)
        if (reportEvents)
            logSceneEvent("is_ready", "395", sceneName)
        if (InterstitialAd.isReady("395", sceneName)) {
            Logger.forTag("MintAdHelper").info("is-> POLICY::PID_IS is ready ## $sceneName ##")
            if (reportEvents)
                logSceneEvent("is_ready_true", "395", sceneName)
            return "395"
        }
        if (reportEvents)
            logSceneEvent("is_ready_false", "395", sceneName)

        Logger.forTag("MintAdHelper").info("is-> All are not ready on scene=$sceneName")
        return ""
    }

    /**
     * Find the rewarded placement that is ready for the scene, checking 501 before 394.
     * Optionally reports the readiness checks.
     */
    fun getReadyRewardedPlacement(sceneName: String, reportEvents: Boolean = false): String {
        if (reportEvents)
            logSceneEvent("is_ready", "501", sceneName)
        // Placement 501 is checked before 394. "" means neither is ready for the scene.
        if (RewardedVideoAd.isReady("501", sceneName)) {
            Logger.forTag("MintAdHelper").info("rwd-> POLICY::PID_RWD_FAKE is ready ## $sceneName ##")
            if (reportEvents)
                logSceneEvent("is_ready_true", "501", sceneName)
            return "501"
        }
        if (reportEvents)
            logSceneEvent("is_ready_false", "501", sceneName)
        if (reportEvents)
            logSceneEvent("is_ready", "394", sceneName)
        if (RewardedVideoAd.isReady("394", sceneName)) {
            Logger.forTag("MintAdHelper").info("rwd-> POLICY::PID_RWD is ready ## $sceneName ##")
            if (reportEvents)
                logSceneEvent("is_ready_true", "394", sceneName)
            return "394"
        }
        if (reportEvents)
            logSceneEvent("is_ready_false", "394", sceneName)

        Logger.forTag("MintAdHelper").info("rwd-> All are not ready on scene=$sceneName")
        return ""
    }

    /** Check if there is any interstitial ready for the given scene */
    fun isInterstitialReady(sceneName: String): Boolean {
        val placementId = getReadyInterstitialPlacement(sceneName)
        // Both helpers return either a placement ID or "", so this is true exactly when one is
        // ready.
        return placementId.isNotBlank() && placementId.isNotEmpty()
    }

    /** Check if there is any rewarded video ready for the given scene */
    fun isRewardedReady(sceneName: String): Boolean {
        val placementId = getReadyRewardedPlacement(sceneName)
        return placementId.isNotBlank() && placementId.isNotEmpty()
    }

    /**
     * Preload an interstitial ad for the specified placement and optionally register a callback.
     * While the VPN is connected, placement 474 is always loaded instead.
     */
    fun loadInterstitialAd(placementId: String, onAdLoaded: () -> Unit = {}) {
        // Report ad loading start event
        logEvent(eventKey = "load_ad", subKey = "placement_id", placementId = placementId)

        // Determine whether the current VPN tunnel is active
        val vpnReady = isVpnConnected()
        Logger.forTag("MintAdHelper").info("is-> loadIsAd placementId=$placementId vpn=$vpnReady")

        // While the VPN is connected, the requested placement is ignored and 474 is always loaded.
        // While it is disconnected, the requested placement is loaded as given, except that a
        // request for 474 is dropped with a load_ad_failed event. For example,
        // loadInterstitialAd("395") loads 474 when connected and 395 when not.
        var tobeLoadPlacementId = "474"
        if (!vpnReady) {
            if (placementId == "474") {
                // While disconnected, skip placement 474 entirely.
                Logger.forTag("MintAdHelper").info("is-> loadIsAd skip")
                logEvent(eventKey = "load_ad_failed", subKey = "placement_id", placementId = placementId)
                return
            }
            tobeLoadPlacementId = placementId
        }

        // Retrieve the cached listener that owns callbacks for the active placement
        val adListener = getInterstitialListener(tobeLoadPlacementId)
        if (adListener == null) {
            Logger.forTag("MintAdHelper").warn("is-> placementId=$tobeLoadPlacementId InterstitialAdListener is null in map")
            logEvent(eventKey = "load_ad_failed", subKey = "placement_id", placementId = tobeLoadPlacementId)
            return
        }

        // Clean current registration before rebinding callbacks to this request
        InterstitialAd.removeAdListener(placementId, adListener)

        // Wire the per-request callback hooks onto the cached listener instance
        adListener.apply {
            // A load resets the show, click, failure and open hooks. onClosed and onRevenue from
            // the last show are left in place until the next show or resetInterstitialListener
            // replaces them.
            this.onShowed = {}
            this.onLoaded = onAdLoaded
            this.onClicked = {}
            this.onShowFailed = { _, _, _ -> }
            this.onOpened = {}
        }

        // Re-register the mutated listener and start the actual ad load from the SDK
        interstitialListeners[tobeLoadPlacementId] = adListener
        InterstitialAd.setAdListener(tobeLoadPlacementId, adListener)
        InterstitialAd.loadAd(tobeLoadPlacementId)
        Logger.forTag("MintAdHelper").info("is-> loadIsAd tobeLoadPlacementId=$tobeLoadPlacementId")

        // Store current timing information to keep ad-duration analytics accurate
        interstitialLoadTimes[tobeLoadPlacementId] = System.currentTimeMillis()

        // Continue to emit the final load-success event
        logEvent(eventKey = "load_ad_success", subKey = "placement_id", placementId = tobeLoadPlacementId)
    }

    // ── Utility ──
    /** Reset all interstitial callbacks of a placement to no-ops */
    fun resetInterstitialListener(placementId: String) {
        // pick cached listener for the current placement if it exists
        Logger.forTag("MintAdHelper").info("is-> resetIsAdListener placementId=$placementId")
        getInterstitialListener(placementId)?.let { adListener ->
            // reset each callback to no-op to drop previous request bindings
            adListener.apply {
                // Unlike loadInterstitialAd, this also clears onClosed and onRevenue, so none of
                // the earlier caller's hooks can fire.
                this.onShowed = {}
                this.onLoaded = {}
                this.onClicked = {}
                this.onClosed = {}
                this.onShowFailed = { _, _, _ -> }
                this.onOpened = {}
                this.onRevenue = {}
            }
            // write the reset listener and re-bind it to the SDK for this placement
            interstitialListeners[placementId] = adListener
            InterstitialAd.setAdListener(placementId, adListener)
        }
    }

    // ── Show ──

    /**
     * Show an interstitial ad for the specified scene with optional lifecycle callbacks.
     * Checks region/subscription before showing. Falls back to loading if not ready.
     */
    fun showInterstitialAd(sceneName: String, onAdOpened: (sceneName: String) -> Unit = {}, onAdLoaded: () -> Unit = {}, onAdClicked: (sceneName: String) -> Unit = {}, onAdClosed: (sceneName: String) -> Unit = {}, onAdFailedToShow: (sceneName: String, errorCode: Int?, errorMsg: String) -> Unit = { _, _, _ -> }, onAdBypassListener: (sceneName: String) -> Unit = {}
            , reason: String): Boolean {
        EventReporter.instance.reportEvent("mint_call_show", "tag_id", sceneName)
        Logger.forTag("MintAdHelper").info("is-> showIsAd checkChinaCountry(): ${LinkHelper.isChinaRegion()}")
        // Region is checked before subscription, and both call onAdBypassListener so the caller
        // can continue without an ad.
        if (LinkHelper.isChinaRegion()) {
            Logger.forTag("MintAdHelper").info("is-> showIsAd return -> checkChinaCountry()")
            onAdBypassListener(sceneName)
            return false
        }
        if (LinkHelper.isSubscribed()) {
            Logger.forTag("MintAdHelper").info("is-> isUserSubscribed: ${LinkHelper.isSubscribed()}")
            onAdBypassListener(sceneName)
            return false
        }
        Logger.forTag("MintAdHelper").info("is-> adMobOpenAdShowed: ${AppPreferences.instance.isAdmobOpenAdShowed}")
        // Unlike the region and subscription checks, this gate returns without calling
        // onAdBypassListener, so the caller gets only the false return.
        if (AppPreferences.instance.isAdmobOpenAdShowed) {
            Logger.forTag("MintAdHelper").info("is-> adMobOpenAdShowed return")
            return false
        }
        val placementId = getReadyInterstitialPlacement(sceneName = sceneName, reportEvents = true)
        // When nothing is ready, a load of 395 starts and false is returned without invoking any
        // callback. The load goes to 474 instead while the VPN is connected.
        if (placementId.isNullOrEmpty()) {
            loadInterstitialAd("395")
            return false
        }
        val adListener = getInterstitialListener(placementId)
        if (adListener == null) {
            Logger.forTag("MintAdHelper").warn("is-> $placementId InterstitialAdListener is null in map")
            return false
        }
        // Reset callback references before attaching per-placement lifecycle hooks
        InterstitialAd.removeAdListener(placementId, adListener)
        adListener.apply {
            // Attach custom callbacks supplied by the calling scene
            this.onShowed = onAdOpened
            this.onLoaded = onAdLoaded
            this.onClicked = onAdClicked
            this.onShowFailed = onAdFailedToShow
            this.onOpened = onAdBypassListener
            this.onClosed = onAdClosed
        }
        // Save the updated listener so we always reuse the same instance for this placement
        interstitialListeners[placementId] = adListener
        InterstitialAd.setAdListener(placementId, adListener)

        // Trigger the SDK show and leave all scene-specific callbacks to execute on success/failure
        InterstitialAd.showAd(placementId, sceneName)
        Logger.forTag("MintAdHelper").info("is-> showIsAd placementId:$placementId scene:$sceneName reason=$reason")
        logSceneEvent("show_ad", placementId, sceneName)
        val sceneDuration = System.currentTimeMillis() - getInterstitialLoadTimeOf(placementId)
        logEvent(eventKey = "scene_duration", subKey = "scene_duration_time", placementId = sceneDuration.toString())
        // The value reported is sceneDuration minus the available duration, which is the time the
        // ad sat ready before this show. For example, a load at t=1000 that became available at
        // t=4000 and was shown at t=10000 gives 9000 - 3000 = 6000. If the placement was never
        // loaded through this helper, its load time is 0, so sceneDuration becomes the raw current
        // epoch millis.
        logEvent(eventKey = "duration_diff", subKey = "duration_diff_time", placementId = (sceneDuration - getInterstitialAvailableDuration(placementId)).toString())

        return true
    }

    /**
     * Preload a rewarded video ad for the specified placement and optionally register a callback.
     * While the VPN is connected, placement 501 is always loaded instead.
     */
    fun loadRewardedAd(placementId: String, onRwdLoaded: () -> Unit = {}, reason: String) {
        // Report ad loading start event
        logEvent(eventKey = "load_ad", subKey = "placement_id", placementId = placementId)

        // Determine whether the current VPN tunnel is active
        val vpnReady = isVpnConnected()
        Logger.forTag("MintAdHelper").info("rwd-> loadRwdAd placementId=$placementId vpn=$vpnReady reason=$reason")

        // This follows the interstitial rule with 501 in place of 474: connected always loads 501,
        // and disconnected loads the requested placement unless it is 501, which is dropped.
        var tobeLoadPlacementId = "501"
        if (!vpnReady) {
            if (placementId == "501") {
                // While disconnected, skip placement 501 entirely.
                Logger.forTag("MintAdHelper").info("rwd-> loadRwdAd skip")
                logEvent(eventKey = "load_ad_failed", subKey = "placement_id", placementId = placementId)
                return
            }
            tobeLoadPlacementId = placementId
        }

        // Retrieve the cached listener that owns callbacks for the active placement
        val adListener = getRewardedListener(tobeLoadPlacementId)
        if (adListener == null) {
            Logger.forTag("MintAdHelper").warn("rwd-> placementId=$tobeLoadPlacementId VastRwdAdListener is null in map")
            logEvent(eventKey = "load_ad_failed", subKey = "placement_id", placementId = tobeLoadPlacementId)
            return
        }

        // Clean current registration before rebinding callbacks to this request
        RewardedVideoAd.removeAdListener(placementId, adListener)

        // Wire the per-request callback hooks onto the cached listener instance
        adListener.apply {
            this.onLoaded = onRwdLoaded
            this.onShowed = {}
            this.onClosed = {}
            this.onClicked = {}
            this.onRewarded = {}
            this.onShowFailed = { _, _, _ -> }
            this.onRevenue = {}
            this.reason = reason
        }

        // Re-register the mutated listener and start the actual ad load from the SDK
        rewardedListeners[tobeLoadPlacementId] = adListener
        RewardedVideoAd.setAdListener(tobeLoadPlacementId, adListener)
        RewardedVideoAd.loadAd(tobeLoadPlacementId)
        Logger.forTag("MintAdHelper").info("rwd-> loadRwdAd tobeLoadPlacementId=$tobeLoadPlacementId")

        // Store current timing information to keep ad-duration analytics accurate
        rewardedLoadTimes[tobeLoadPlacementId] = System.currentTimeMillis()

        // Continue to emit the final load-success event
        logEvent(eventKey = "load_ad_success", subKey = "placement_id", placementId = tobeLoadPlacementId)
    }

    /** Flag a native ad pack as dirty so it is not reported as ready again */
    fun markNativeAdDirty(placementId: String) {
        Logger.forTag("MintAdHelper").info("native-> markNativeAdDirty placementId=$placementId")
        val nativeAdPack = nativeAdPacks[placementId]
        // With no pack for the placement this does nothing.
        if (nativeAdPack != null) {
            nativeAdPack.dirty = true
        }
    }

    /**
     * Show a rewarded video ad for the specified scene with optional lifecycle callbacks.
     * Checks region/subscription before showing. Falls back to loading if not ready.
     */
    fun showRewardedAd(sceneName: String, onRwdLoaded: () -> Unit = {}, onRwdShowed: (sceneName: String) -> Unit = {}, onRwdClosed: (sceneName: String) -> Unit = {}, onRwdClicked: (sceneName: String) -> Unit = {}, onRwdRewarded: (sceneName: String) -> Unit = {}, onRwdFailedToShow: (sceneName: String, errorCode: Int?, errorMsg: String) -> Unit = { _, _, _ -> }, onRwdImpressionRevenue: (revenue: ImpressionRevenue?) -> Unit = {}, onRwdAdBypass: (sceneName: String) -> Unit = {}
            , reason: String): Boolean {
        EventReporter.instance.reportEvent("mint_call_show", "tag_id", sceneName)
        Logger.forTag("MintAdHelper").info("rwd-> showRwdAd checkChinaCountry(): ${LinkHelper.isChinaRegion()}")
        if (LinkHelper.isChinaRegion()) {
            Logger.forTag("MintAdHelper").info("rwd-> showRwdAd return -> checkChinaCountry()")
            onRwdAdBypass(sceneName)
            return false
        }
        if (LinkHelper.isSubscribed()) {
            Logger.forTag("MintAdHelper").info("rwd-> isUserSubscribed: ${LinkHelper.isSubscribed()}")
            onRwdAdBypass(sceneName)
            return false
        }
        // Rewarded shows have no open-ad gate. Once region and subscription pass, readiness alone
        // decides.
        val placementId = getReadyRewardedPlacement(sceneName = sceneName, reportEvents = true)
        if (placementId.isNullOrEmpty()) {
            // When nothing is ready, a load of 394 starts and false is returned without invoking a
            // callback. While the VPN is connected the load goes to 501 instead.
            loadRewardedAd("394", reason = "pid is empty, load directly")
            return false
        }
        val adListener = getRewardedListener(placementId)
        if (adListener == null) {
            Logger.forTag("MintAdHelper").warn("rwd-> $placementId VastRwdAdListener is null in map")
            return false
        }
        // Reset callback references before attaching per-placement lifecycle hooks
        RewardedVideoAd.removeAdListener(placementId, adListener)
        // The reason field is not changed here, so the rewarded logs keep the reason from the last
        // load.
        adListener.apply {
            // Attach custom callbacks supplied by the calling scene
            this.onLoaded = onRwdLoaded
            this.onShowed = onRwdShowed
            this.onClosed = onRwdClosed
            this.onClicked = onRwdClicked
            this.onRewarded = onRwdRewarded
            this.onShowFailed = onRwdFailedToShow
            this.onRevenue = onRwdImpressionRevenue
        }
        // Save the updated listener so we always reuse the same instance for this placement
        rewardedListeners[placementId] = adListener
        RewardedVideoAd.setAdListener(placementId, adListener)

        // Trigger the SDK show and leave all scene-specific callbacks to execute on success/failure
        RewardedVideoAd.showAd(placementId, sceneName)
        Logger.forTag("MintAdHelper").info("rwd-> showRwdAd placementId:$placementId scene:$sceneName reason=$reason")
        logSceneEvent("show_ad", placementId, sceneName)
        val sceneDuration = System.currentTimeMillis() - getRewardedLoadTimeOf(placementId)
        logEvent(eventKey = "scene_duration", subKey = "scene_duration_time", placementId = sceneDuration.toString())
        // As with interstitials, this is the scene duration minus the available duration. For
        // example, load at t=0 relative, available at t=2000, show at t=5000 gives 5000 - 2000 =
        // 3000.
        logEvent(eventKey = "duration_diff", subKey = "duration_diff_time", placementId = (sceneDuration - getRewardedAvailableDuration(placementId)).toString())

        return true
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Public API — Native Ads
    // ═══════════════════════════════════════════════════════════════════

    /**
     * Check if any native ad pool for the given scene is ready.
     * Returns a Pair of (isReady, placementId); when nothing is ready the placement to load
     * depends on the VPN state, and an unknown scene gives (false, "").
     */
    fun getNativePolicy(sceneName: String): Pair<Boolean, String> {
        val vpnReady = isVpnConnected()
        Logger.forTag("MintAdHelper").info("native-> policyForNativeAd ## $sceneName ## vpn=$vpnReady")
        // Check main screen native pool
        if (sceneName == "main") {
            if (isNativePackReady("489")) {
                Logger.forTag("MintAdHelper").info("native-> POLICY::PID_HOME_NATIVE_FAKE is ready ## $sceneName ##")
                return true to "489"
            } else if (isNativePackReady("488")) {
                Logger.forTag("MintAdHelper").info("native-> POLICY::PID_HOME_NATIVE is ready ## $sceneName ##")
                return true to "488"
            }
            Logger.forTag("MintAdHelper").info("native-> POLICY All are not ready## $sceneName ##")
            return if (vpnReady) false to "489" else false to "488"
        }
        // Check disconnect screen native pool
        else if (sceneName == "disconnect") {
            if (isNativePackReady("491")) {
                Logger.forTag("MintAdHelper").info("native-> POLICY::PID_DISCONNECT_NATIVE_FAKE is ready ## $sceneName ##")
                return true to "491"
            } else if (isNativePackReady("490")) {
                Logger.forTag("MintAdHelper").info("native-> POLICY::PID_DISCONNECT_NATIVE is ready ## $sceneName ##")
                return true to "490"
            }
            Logger.forTag("MintAdHelper").info("native-> POLICY All are not ready## $sceneName ##")
            return if (vpnReady) false to "491" else false to "490"
        }
        // Check node-list screen native pool
        else if (sceneName == "node_list") {
            if (isNativePackReady("497")) {
                Logger.forTag("MintAdHelper").info("native-> POLICY::PID_NATIVE_NODE_LIST_FAKE is ready ## $sceneName ##")
                return true to "497"
            } else if (isNativePackReady("496")) {
                Logger.forTag("MintAdHelper").info("native-> POLICY::PID_NATIVE_NODE_LIST is ready ## $sceneName ##")
                return true to "496"
            }
            Logger.forTag("MintAdHelper").info("native-> POLICY All are not ready## $sceneName ##")
            return if (vpnReady) false to "497" else false to "496"
        }
        // Check browser bottom banner pool
        else if (sceneName == "browser_banner") {
            if (isNativePackReady("592")) {
                Logger.forTag("MintAdHelper").info("native-> POLICY::PID_NATIVE_BROWSER_BANNER_FAKE is ready ## $sceneName ##")
                return true to "592"
            } else if (isNativePackReady("591")) {
                Logger.forTag("MintAdHelper").info("native-> POLICY::PID_NATIVE_BROWSER_BANNER is ready ## $sceneName ##")
                return true to "591"
            }
            Logger.forTag("MintAdHelper").info("native-> POLICY All are not ready## $sceneName ##")
            return if (vpnReady) false to "592" else false to "591"
        }
        // Check browser main native pool
        else if (sceneName == "browser_main") {
            if (isNativePackReady("590")) {
                Logger.forTag("MintAdHelper").info("native-> POLICY::PID_NATIVE_BROWSER_MAIN_FAKE is ready ## $sceneName ##")
                return true to "590"
            } else if (isNativePackReady("589")) {
                Logger.forTag("MintAdHelper").info("native-> POLICY::PID_NATIVE_BROWSER_MAIN is ready ## $sceneName ##")
                return true to "589"
            }
            Logger.forTag("MintAdHelper").info("native-> POLICY All are not ready## $sceneName ##")
            return if (vpnReady) false to "590" else false to "589"
        }
        // An unknown scene gives (false, ""), and callers treat the empty ID as a reason to return
        // early.
        return false to ""
    }

    /**
     * Load and optionally display a native ad for the given scene.
     * Shows the ad immediately when ready (if a root view is given) or starts loading it.
     */
    fun procNativeAd(activity: Activity, sceneName: String, adRootView: CardView?, reason: String) {
        // Auto-show depends only on a root view being given. With a null root this only loads, and
        // an ad that is already ready is left untouched.
        val showIfReady = adRootView != null
        Logger.forTag("MintAdHelper").info("native-> procNativeAd sceneName=$sceneName showIfReady=$showIfReady vpn=${isVpnConnected()} reason=$reason")

        // Resolve which placement serves this scene
        val (adExist, placementId) = getNativePolicy(sceneName = sceneName)
        Logger.forTag("MintAdHelper").info("native-> placementId=$placementId adExist=$adExist")

        // getNativePolicy returns an empty ID only for a scene it does not know.
        if (placementId.isEmpty()) {
            Logger.forTag("MintAdHelper").warn("native-> PID is empty, should not happen")
            return
        }

        // ── Branch: ad already available ──
        if (adExist) {
            if (showIfReady) {
                showNativeAd(adRootView = adRootView, placementId = placementId, reason = reason)
            }
        } else {
            // ── Branch: no ad available — start loading ──
            loadNativeAd(activity, placementId, adRootView, showIfReady)
        }

    }

    /**
     * Load native ads for the main scenes at once.
     * The disconnect scene is included only when the flag is set.
     */
    fun loadAllNativeAds(activity: Activity, isConnected: Boolean) {
        // The disconnect scene is preloaded only when isConnected is true. browser_banner is never
        // preloaded here. Every scene is loaded with a null root, so nothing is shown.
        val sceneList = if (isConnected) listOf<String>("main", "disconnect", "node_list", "browser_main")
        else listOf<String>("main", "node_list", "browser_main")
        for (scene in sceneList) {
            procNativeAd(activity, scene, adRootView = null, reason = "loadAllNativeAd")
        }

    }

    /** Release all native ad packs and clear the registry */
    fun destroyAllNativeAds() {
        Logger.forTag("MintAdHelper").info("cleanAllNativeAd")
        // Every pack's NativeAd is destroyed before the map is cleared, so none is left without
        // being released.
        for ((_, nativeAdPack) in nativeAdPacks) {
            nativeAdPack.nativeAd?.destroy()
        }
        // nativeAdListeners is not cleared here. Callbacks that arrive after this find no pack and
        // only log a warning.
        nativeAdPacks.clear()
    }

    /** Build a native ad view for a list item of the given scene, paired with its placement ID */
    fun genListNativeAdView(sceneName: String): Pair<NativeAdView?, String?> {
        Logger.forTag("MintAdHelper").info("native-> genListNativeAdView sceneName=$sceneName")
        val (adExist, placementId) = getNativePolicy(sceneName)
        Logger.forTag("MintAdHelper").info("native-> placementId=$placementId adExist=$adExist")
        if (placementId.isEmpty()) {
            Logger.forTag("MintAdHelper").warn("native-> PID is empty, should not happen")
            return null to null
        }
        // This repeats the readiness check because getNativePolicy returns a placement to load
        // even when none is ready.
        if (!isNativePackReady(placementId)) {
            Logger.forTag("MintAdHelper").warn("native-> placementId=$placementId not ready, skip")
            return null to null
        }
        val nativeAdPack = nativeAdPacks[placementId]
        return if (nativeAdPack != null) {
            // Unlike showNativeAd, this does not mark the pack dirty. The same pack keeps
            // reporting ready until markNativeAdDirty is called for it.
            createNativeAdView(context, placementId, nativeAdPack.nativeAd, nativeAdPack.adRawInfo!!) to placementId
        } else {
            null to null
        }
    }


    // ── The names the screens call these by ──

    fun createListNativeAdView(sceneName: String): Pair<NativeAdView?, String?> = genListNativeAdView(sceneName)

    /** Leaving the node list marks its shown native ad used (see markNativeAdDirty). */
    fun destroyNativeAd(placementId: String) = markNativeAdDirty(placementId)

    fun observeNativeAdReady(lifecycleOwner: LifecycleOwner, observer: Observer<String>) =
        observePlacement(lifecycleOwner, observer)

    fun getPlacementId(sceneName: String): String = getReadyInterstitialPlacement(sceneName)

    fun getRewardPlacementId(sceneName: String): String = getReadyRewardedPlacement(sceneName)

    fun showAd(activity: Activity, sceneName: String, adRootView: CardView?, reason: String) =
        procNativeAd(activity, sceneName, adRootView, reason)

    /** The rewarded ad of a scene: shown, loaded, closed and failed callbacks; the reward type is the reason. */
    fun showAd(sceneName: String, onShowed: (String) -> Unit, onLoaded: () -> Unit, onLoad: (String) -> Unit = {}, onError: (String) -> Unit = {}, rewardType: String): Boolean =
        showRewardedAd(sceneName, onRwdLoaded = onLoaded, onRwdShowed = onShowed, onRwdClosed = onLoad,
            onRwdFailedToShow = { _, _, errorMsg -> onError(errorMsg) }, reason = rewardType)

    fun showInterstitial(sceneName: String, onAdOpened: (String) -> Unit = {}, onAdLoaded: () -> Unit = {}, onAdClicked: (String) -> Unit = {}, onAdClosed: (String) -> Unit = {}, onAdFailedToShow: (String, Int, String) -> Unit = { _, _, _ -> }, onAdBypass: (String) -> Unit = {}, from: String): Boolean =
        showInterstitialAd(sceneName, onAdOpened, onAdLoaded, onAdClicked, onAdClosed,
            { scene, errorCode, errorMsg -> onAdFailedToShow(scene, errorCode ?: 0, errorMsg) }, onAdBypass, from)

    /** showInterstitialAd for callers that leave callbacks out (null); false means no ad will show. */
    fun showInterstitialWithFallback(sceneName: String, onAdOpened: ((String) -> Unit)?, onAdLoaded: (() -> Unit)?, onAdClicked: ((String) -> Unit)?, onAdClosed: ((String) -> Unit)?, onAdFailedToShow: ((String, Int?, String) -> Unit)?, onAdBypassListener: ((String) -> Unit)?, reason: String): Boolean =
        showInterstitialAd(sceneName, onAdOpened ?: {}, onAdLoaded ?: {}, onAdClicked ?: {}, onAdClosed ?: {},
            onAdFailedToShow ?: { _, _, _ -> }, onAdBypassListener ?: {}, reason)
}
