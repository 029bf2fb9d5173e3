/*
 * Hosts the app's main screen: a navigation graph inside a drawer layout, the drawer's account
 * header, the top bar icons and the warm-start interstitial flow. setupNavigation runs from
 * onCreate and must come before anything that reads navController or the header views. Each
 * onResume handles one-shot intent extras, applies the current login info and ends in
 * checkBackFromBackground, which may cover the screen with the splash view and show an ad.
 * Destination changes set the toolbar title, left icon, drawer lock and right-top icon, and the
 * left icon's click handler depends on the same five destination ids as onDestinationChanged.
 * LoginInfoManager updates reach the header through observeLoginInfo.
 */
package com.alritro.vpn.proxy.unblock.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import bd.DialogFragment
import bd.VpnDisconnectedDialog
import com.android.billingclient.api.Purchase
import com.google.android.material.navigation.NavigationView
import com.alritro.vpn.proxy.unblock.R
import com.alritro.vpn.proxy.unblock.databinding.ActivityMainBinding
import com.alritro.vpn.proxy.unblock.helper.AppUpdateHelper
import com.alritro.vpn.proxy.unblock.helper.VastStore
import com.alritro.vpn.proxy.unblock.models.AppHistorical
import com.alritro.vpn.proxy.unblock.models.LoginInfo
import com.alritro.vpn.proxy.unblock.ui.AboutActivity
import com.alritro.vpn.proxy.unblock.ui.base.BaseActivity
import com.alritro.vpn.proxy.unblock.ui.login.LoginActivity
import dd.BackgroundTasks
import ec.VpnState
import gc.ToastUtils
import hi.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sc.AppUtils
import sc.TimeUtils
import sc.fadeIn
import sc.fadeOut
import sc.gone
import sc.hide
import sc.runLogoAnimation
import sc.show
import tc.AdManager
import tc.AnalyticsTracker
import tc.CounterTracker
import tc.LoginInfoManager
import tc.NotificationHelper
import tc.RemoteConfigManager
import tc.SessionTracker
import tc.UsageReporter
import tc.ViewExposureTracker
import zc.PurchaseManager
import java.util.concurrent.TimeUnit

class MainActivity : BaseActivity<ActivityMainBinding>(R.layout.activity_main),
    NavController.OnDestinationChangedListener,
    NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener {

    /**
     * The limited-country dialog, kept so that isLimitCountryChinaUse and showAdFromRecentOrNotify
     * can skip work while it is visible; it is cleared in onDestroy.
     */
    private var dialogFragment: DialogFragment? = null

    var lastTimestamp = 0L
    /**
     * These three remote-config values are read once, when the activity object is built, so later
     * config changes do not reach these fields for this instance.
     */
    private val appUpdateContract = RemoteConfigManager.instance().appUpdateContract
    private val mainRightTopContract = RemoteConfigManager.instance().mainRightTopContract
    private val floatingButtonInfo = RemoteConfigManager.instance().floatingButtonInfo
    /**
     * Both are assigned in setupNavigation from onCreate; the lifecycle callbacks and click
     * handlers that use them assume it has already run.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var navController: NavController

    override fun bindingInflater(): (LayoutInflater) -> ActivityMainBinding = MainActivityInflater.inflater

    private fun setupNavigation() {

        // menuIconLeft either toggles the drawer or pops the back stack; onClick chooses between
        // them by the current destination.
        binding.appBarLayoutRoot.menuIconLeft.setOnClickListener(this@MainActivity)

        // AppBarConfiguration treats destinations in this set as top level, so navigateUp from one
        // of them opens the drawer instead of going back.
        val topLevelDestinations = setOf(
            R.id.activity_subscribe,
            R.id.nav_proxy_management,
            R.id.nav_account,
            R.id.activity_about,
            R.id.dialog_rating
        )
        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations)
            .setOpenableLayout(binding.drawerLayout)
            .setFallbackOnNavigateUpListener(UpNavigationCheck.instance)
            .build()

        navController = findNavController(R.id.navHostFragment)

        binding.navView.setNavigationItemSelectedListener(this)
        // From here on, every destination change calls onDestinationChanged, starting with the
        // current one.
        navController.addOnDestinationChangedListener(this)

        initNavigationHeader()
    }

    private var userNameView: TextView? = null
    private var expiredDateView: TextView? = null
    private var subscribeDescView: TextView? = null

    private var loginButton: TextView? = null

    private var logoutBtnLayout: LinearLayout? = null

    private var btnDrawBack: ImageView? = null

    private fun initNavigationHeader() {
        // Locked closed means a swipe cannot open the drawer; only code opens it, such as the
        // openDrawer call in onClick. onDestinationChanged applies this lock again after each
        // navigation.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.drawerLayout.addDrawerListener(this)
        // logoutBtnLayout sits in the navigation view's body, while the other views come from
        // header 0; each is looked up once and kept in a nullable field.
        logoutBtnLayout = binding.navView.findViewById<View>(R.id.logoutBtnLayout) as LinearLayout
        val headerView = binding.navView.getHeaderView(0)
        val itemTextColor = createNavItemColors()
        binding.navView.itemTextColor = itemTextColor
        btnDrawBack = headerView.findViewById<View>(R.id.btnDrawBack) as ImageView
        userNameView = headerView.findViewById<View>(R.id.userName) as TextView
        expiredDateView = headerView.findViewById<View>(R.id.expiredDate) as TextView
        subscribeDescView = headerView.findViewById<View>(R.id.subscribeDesc) as TextView

        loginButton = headerView.findViewById<View>(R.id.btnHeaderLogin) as TextView
        loginButton?.setOnClickListener(this)
        logoutBtnLayout?.setOnClickListener(this)
        btnDrawBack?.setOnClickListener(this)
        // Observation starts only after the header views are found, because applyLoginInfo writes
        // to them.
        observeLoginInfo()
    }

    /**
     * ColorStateList uses the color of the first state set that matches, so the disabled entry
     * (negative state_enabled) has to come before the enabled one.
     */
    private fun createNavItemColors(): ColorStateList = ColorStateList(
        arrayOf(
            intArrayOf(
                -android.R.attr.state_enabled
            ), intArrayOf(
                android.R.attr.state_enabled
            )
        ), intArrayOf(
            ContextCompat.getColor(this, R.color.c_000000_a040),
            ContextCompat.getColor(this, R.color.c_002211_a100)
        )
    )

    override fun onSupportNavigateUp(): Boolean {

        val navController = findNavController(R.id.navHostFragment)
        // Delegates to NavigationUI with the top-level set and the drawer; super handles the case
        // where nothing was navigated.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        val tracker = AnalyticsTracker.instance()
        // Each selected item is recorded before dispatch, including the ones handled directly
        // below.
        tracker.recordClick(item.itemId)

        when (item.itemId) {
            R.id.activity_subscribe -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                AppUtils.openSubscribePage(this@MainActivity)
                return true
            }

            // Sharing leaves the drawer open, unlike the other direct actions.
            R.id.share_me -> {

                // The chooser's class name is added to activityQueue. If it is still second from
                // the end on return, checkBackFromBackground sees an entry outside this package
                // and does not treat the resume as a return from background.
                vastApplication.activityQueue.add("com.android.internal.app.ChooserActivity")
                AppUtils.shareApp(this@MainActivity)
                return true
            }

            // Rating only logs an impression and does not return, so it falls through to
            // NavigationUI, which navigates to its destination.
            R.id.dialog_rating -> {
                tracker.trackEvent(
                    "popups_imp", "popups_type", "rate", "popups_source", "menu"
                )
            }

            R.id.activity_about -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                startActivityRaw(Intent(this@MainActivity, AboutActivity::class.java))
                return true
            }

            R.id.activity_login -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                startActivityRaw(Intent(this@MainActivity, LoginActivity::class.java))
                return true
            }
        }

        // Items not handled above are navigated by id; any exception is logged and the item still
        // reports as selected.
        return try {
            NavigationUI.onNavDestinationSelected(item, navController)
        } catch (e: Exception) {
            val ignore = Unit
            e.printStackTrace()
            AppLogger.tag("MainActivity").d("onNavDestinationSelected $ignore")
            true
        }
    }

    /**
     * Once billing connects, login and subscription info are refreshed, and the observer then
     * calls applyLoginInfo.
     */
    override fun onBillingConnected() {
        super.onBillingConnected()
        LoginInfoManager.instance().refresh()
    }

    /**
     * Only the first purchase is used: its first SKU is logged, and its order id and token are
     * sent to fetch subscription details. A null list shows a toast and refreshes login info
     * instead.
     */
    override fun onPurchasesUpdated(purchases: List<Purchase>?) {
        super.onPurchasesUpdated(purchases)
        if (purchases != null) {
            AppLogger.tag("MainActivity").i("onAlreadyPurchasedItem: ${purchases.first().skus.first()}")

            val orderId = purchases.first().orderId
            val purchasedToken = purchases.first().purchaseToken

            AppLogger.tag("MainActivity")
                .i("purchasedToken received")

            PurchaseManager.instance().getSubscribeDetail(
                orderId, purchasedToken, SubscribeDetailCallback.instance
            )
        } else {
            ToastUtils.show(this, "onAlreadyPurchasedItem is Null!")
            LoginInfoManager.instance().refresh()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnDrawBack -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }

            R.id.btnHeaderLogin -> {
                AnalyticsTracker.instance().recordClick(R.id.btnHeaderLogin)
                startActivityRaw(Intent(this@MainActivity, LoginActivity::class.java))
            }

            R.id.logoutBtnLayout -> {
                AnalyticsTracker.instance().recordClick(R.id.logoutBtnLayout)
                // The loading view stays up until one of the four callbacks below dismisses it.
                showLoading(true, R.string.logout_loading_toast_msg)
                PurchaseManager.instance().logout(
                    { response ->
                        if (response.isLogoutSuccess) {
                            showLoading(false, R.string.logout_success_toast_msg)
                            // After a confirmed logout, the local session is cleared and the
                            // cached purchases are set up again.
                            AppUtils.clearUserSession()
                            restorePurchases()
                            // keep the success message visible for a short countdown
                            GlobalScope.launch(Dispatchers.Main) {
                                // TimeUnit.SECONDS.toSeconds(2) is 2, so the loop waits 1000 ms
                                // twice, about two seconds, before the success message is
                                // dismissed.
                                val totalSeconds = TimeUnit.SECONDS.toSeconds(2L)
                                AppLogger.tag("MainActivity").i("totalSeconds: $totalSeconds")
                                for (second in totalSeconds downTo 1L) {
                                    delay(1000L)
                                }
                                dismissLoading()
                            }
                        } else {
                            dismissLoading()
                            ToastUtils.show(this, "Logout error: ${response.parsedData()}")
                        }
                    },
                    { dismissLoading() },
                    { dismissLoading() },
                    { dismissLoading() }
                )
            }

            R.id.menuIconLeft -> {
                if (view.background == getDrawable(R.drawable.ic_icon_back)) {
                    AppLogger.tag("MainActivity").i("is Back")
                }
                // These five ids are the destinations where onDestinationChanged shows the back
                // icon, so here the button acts as back; on any other destination it toggles the
                // drawer. Both lists have to stay the same.
                val destinationId = navController.currentDestination?.id
                if (destinationId != R.id.nav_usage_report &&
                    destinationId != R.id.nav_proxy_management &&
                    destinationId != R.id.nav_lottery_bonus &&
                    destinationId != R.id.nav_account &&
                    destinationId != R.id.fragment_profile_manage
                ) {
                    val tracker = AnalyticsTracker.instance()
                    tracker.logEvent("page_click", "page_element", "setting")
                    if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        binding.drawerLayout.closeDrawer(GravityCompat.START)
                    } else {
                        binding.drawerLayout.openDrawer(GravityCompat.START)
                        // The settings impression is logged only when the drawer opens, not when
                        // it closes.
                        tracker.logImpression("setting_imp")
                    }
                } else {
                    // Popping returns to the previous destination, which in turn calls
                    // onDestinationChanged.
                    navController.popBackStack()
                }
            }

            else -> {}
        }
    }

    override fun onStop() {
        super.onStop()

        AppLogger.tag("MainActivity").i("Main_onStop! @" + hashCode())
    }

    /**
     * resumedBy comes from onResume: 0 after a notification, 1 after the splash, -1 otherwise.
     */
    private fun checkBackFromBackground(resumedBy: Int) {
        val offset = 2
        // Reads the entry two from the end of activityQueue. If it is outside this package, the
        // resume counts as coming back from an ad or an outside screen; if it is inside the
        // package but is not this class, it counts as internal.
        val lastIndex = vastApplication.activityQueue.size - offset
        val isWarmBoot = vastApplication.isWarmBoot

        val isResumeFromAdClosed = !vastApplication.activityQueue[lastIndex].startsWith(
            packageName
        )
        val isResumeFromInternal =
            (vastApplication.activityQueue[lastIndex].startsWith(packageName) && !vastApplication.activityQueue[lastIndex].contains(
                localClassName
            ))

        // Counting as a return from background needs a warm boot and that entry inside this
        // package. Example: warm boot, the entry is this activity and resumeState is -1, so
        // isBackFromBg is true, isResumeFromInternal is false and the ad path runs.
        val isBackFromBg = !isResumeFromAdClosed && isWarmBoot

        AppLogger.tag("MainActivity")
            .i("backFromBackground-activityQueue       : " + vastApplication.activityQueue)
        AppLogger.tag("MainActivity").i("backFromBackground-resumedBy           : $resumedBy")
        AppLogger.tag("MainActivity").i("backFromBackground-isWarmBoot          : $isWarmBoot")
        AppLogger.tag("MainActivity")
            .i("backFromBackground-isResumeFromAdClosed: $isResumeFromAdClosed")
        AppLogger.tag("MainActivity")
            .i("backFromBackground-isResumeFromInternal: $isResumeFromInternal")
        AppLogger.tag("MainActivity").i("backFromBackground-isBackFromBg        : $isBackFromBg")

        // Returns early so the splash cover is left alone; the ad path fades it out itself.
        if (isBackFromBg && !isResumeFromInternal && vastApplication.resumeState == -1) {
            showInterstitialAd(resumedBy)
            return
        }

        // In every other case, a splash cover that is still visible is faded out here.
        if (hasBinding() && binding.beforeShowAdView.splashRootView.visibility == View.VISIBLE) {
            binding.beforeShowAdView.splashRootView.fadeOut()
        }
    }

    private fun showInterstitialAd(resumedBy: Int) {
        val config = RemoteConfigManager.instance().warmBootConfig

        // A missing warm-boot config makes both flags false, so every resumedBy value returns at
        // one of the two checks below.
        val enableFromNotification = config?.launchFromNotification ?: false
        val enableFromRecentApp = config?.launchFromRecentApp ?: false

        AppLogger.tag("MainActivity")
            .i("showInterstitialAd resumedBy: $resumedBy enableFromNotification: $enableFromNotification enableFromRecentApp: $enableFromRecentApp")

        // resumedBy 0 is gated by the notification flag, and any other value by the recent-app
        // flag.
        if (resumedBy == 0 && !enableFromNotification) {
            AppLogger.tag("MainActivity").i("Skip show showInterstitialAd due notification config")
            return
        }

        if (resumedBy != 0 && !enableFromRecentApp) {
            AppLogger.tag("MainActivity").i("Skip show showInterstitialAd due recentApp config")
            return
        }

        // A resume from the splash (1) never shows this ad, even when the recent-app flag is on;
        // only 0 and -1 reach showAdFromRecentOrNotify.
        if (resumedBy != 1) {
            showAdFromRecentOrNotify()
        }
    }

    /** 从最近任务或通知回到前台时显示插屏广告 */
    private fun showAdFromRecentOrNotify() {
        // A visible limited-country dialog blocks the ad, and so does a binding that has been torn
        // down.
        val isDialogShowNow = dialogFragment?.isVisible == true
        AppLogger.tag("MainActivity")
            .w("showAdFromRecentOrNotify isDialogShowNow=$isDialogShowNow")
        if (!hasBinding() || isDialogShowNow) {
            return
        }

        // The splash cover fades in first and stays up until the ad closes, fails, is bypassed or
        // is not queued.
        binding.beforeShowAdView.splashRootView.fadeIn()
        // start play logo animation
        val appLogo = binding.beforeShowAdView.splashRootView.findViewById<ImageView>(R.id.appLogo)
        val appName = binding.beforeShowAdView.splashRootView.findViewById<TextView>(R.id.appName)
        // The animation can end after the activity has started finishing, so the binding and the
        // finishing state are checked again before the ad is requested.
        runLogoAnimation(appLogo, appName, onAnimationEnd = {
            if (hasBinding()) {
                AppLogger.tag("MainActivity").i("onAnimationEnd")
                if (isFinishing || isDestroyed) {
                    AppLogger.tag("MainActivity")
                        .i("onAnimationEnd isFinishing or isDestroyed return")
                } else {
                    val waitingShowAd = AdManager.get(this).showInterstitial(
                        "warmBoot",
                        AdPlacement.instance,
                        MainAdSource.instance,
                        onAdClosed = { sceneName ->
                            AppLogger.tag("MainActivity")
                                .w("showInterstitialAd :: onAdClosed ## $sceneName ##")
                            if (hasBinding()) {
                                binding.beforeShowAdView.splashRootView.fadeOut()
                            }
                        },
                        onAdFailedToShow = { sceneName, errorCode, error ->
                            AppLogger.tag("MainActivity")
                                .w("showInterstitialAd :: onAdFailedToShow ## $sceneName ## $errorCode $error")
                            if (hasBinding()) {
                                binding.beforeShowAdView.splashRootView.fadeOut()
                            }
                        },
                        onAdBypass = {
                            AppLogger.tag("MainActivity")
                                .w("showInterstitialAd :: onAdBypassListener ## $it ##")
                            if (hasBinding()) {
                                binding.beforeShowAdView.splashRootView.fadeOut()
                            }
                        },
                        from = "showAdFromRecentOrNotify"
                    )
                    AppLogger.tag("MainActivity")
                        .w("showInterstitialAd :: waitingShowAd $waitingShowAd")
                    // When showInterstitial returns false, the cover is faded out here rather than
                    // waiting for one of the callbacks above.
                    if (!waitingShowAd) {
                        if (hasBinding()) {
                            binding.beforeShowAdView.splashRootView.fadeOut()
                        }
                    }
                }
            }
        })
    }

    override fun onDestinationChanged(
        controller: NavController, destination: NavDestination, arguments: Bundle?
    ) {
        // Only the search result page hides the inner bar; every other destination shows it.
        if (destination.id != R.id.fragment_proxy_search_result) {
            setInnerBarVisible(visible = true)
        } else {
            setInnerBarVisible(visible = false)
        }
        when(destination.id) {
            R.id.fragment_profile_manage -> setToolbarTitleRes(R.string.profile_manage_title)
            R.id.nav_lottery_bonus -> setToolbarTitleRes(R.string.lottery_bonus_title)
            // The proxy management page gets an empty title instead of the app name.
            R.id.nav_proxy_management -> setToolbarTitle("")
            else -> {
                setToolbarTitleRes(R.string.app_name)
            }
        }

        // The drawer is locked closed again after every navigation.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        when (destination.id) {
            R.id.fragment_profile_manage,
            R.id.nav_account,
            R.id.nav_lottery_bonus,
            R.id.nav_proxy_management,
            R.id.nav_usage_report -> {
                // These are the same five ids as in the menuIconLeft branch of onClick; any open
                // drawer is closed, because on these pages the button no longer toggles it.
                binding.appBarLayoutRoot.menuIconLeft.setImageResource(R.drawable.ic_icon_back)
                if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                }
            }

            else -> {
                binding.appBarLayoutRoot.menuIconLeft.setImageResource(R.drawable.ic_icon_menu)
            }
        }

        // The first two branches do the same thing. The icon is hidden on all five back-icon
        // pages; anywhere else it shows only for users without a subscription and only when the
        // remote contract is enabled.
        when (destination.id) {
            R.id.fragment_profile_manage,
            R.id.nav_account -> {
                setRightTopIconVisible(false)
            }

            R.id.nav_lottery_bonus,
            R.id.nav_proxy_management,
            R.id.nav_usage_report -> {
                setRightTopIconVisible(false)
            }

            R.id.nav_main -> {
                setRightTopIconVisible(
                    !AppUtils.isUserSubscribed() && mainRightTopContract.isEnable
                )
                // Impressions for the floating button and the right-top icon are reported here
                // only on arrival at the main page.
                reportFloatingImpressionEvent()
                reportRightTopIconImpressEvent()
            }

            else -> {
                setRightTopIconVisible(
                    !AppUtils.isUserSubscribed() && mainRightTopContract.isEnable
                )
            }
        }

        // Profile management and proxy management share page_background; every other destination
        // uses c_f3f3f3_a100.
        when(destination.id) {
            R.id.fragment_profile_manage -> setInnerBarColor(
                this,
                R.color.page_background
            )
            R.id.nav_proxy_management -> setInnerBarColor(
                this,
                R.color.page_background
            )
            else -> {
                setInnerBarColor(
                    this, R.color.c_f3f3f3_a100
                )
            }
        }
    }

    /**
     * Logs an impression only while the floating layout is visible, tagged by whether the VPN is
     * connected at that moment.
     */
    private fun reportFloatingImpressionEvent() {
        AppLogger.tag("MainActivity").i("reportFloatingImpressionEvent.")
        binding.floatingLayout.run {
            if (visibility == View.VISIBLE) {
                AnalyticsTracker.instance().logEvent(
                    "ad_h5_icon_imp", "imp_time", if (vastConnect.vpnState == VpnState.Connected) {
                        "connected"
                    } else {
                        "connect_before"
                    }
                )
            }
        }
    }

    private fun reportRightTopIconImpressEvent() {
        AppLogger.tag("MainActivity").i("reportRightTopIconImpressEvent.")
        binding.appBarLayoutRoot.menuIconRightOkSpin.run {
            if (visibility == View.VISIBLE) {
                AnalyticsTracker.instance().trackEvent(
                    "right_top_okspin_icon_imp"
                )
            }
        }
    }

    /**
     * Showing the icon also registers it with ViewExposureTracker under a fixed id; hiding it does
     * not call the tracker.
     */
    private fun setRightTopIconVisible(visible: Boolean) {
        if (visible) {
            binding.appBarLayoutRoot.menuIconRightOkSpin.show()
            ViewExposureTracker.get(this)
                .exposeView("7569", binding.appBarLayoutRoot.menuIconRightOkSpin)
        } else {
            binding.appBarLayoutRoot.menuIconRightOkSpin.hide()
        }
    }

    /** 从通知进入首页时记录 VPN 状态 */
    private fun recordFromNotification() {
        AppLogger.tag("MainActivity").i("recordFromNotification ${vastConnect.vpnState}")
        val state = if (vastConnect.vpnState == VpnState.Connected) {
            "on"
        } else {
            "off"
        }

        AnalyticsTracker.instance().logEvent(
            "notification_show", "status_click", state
        )
    }

    /** 从通知进入首页时记录通知消息 */
    private fun recordFromNotificationRemain(msg: String) {
        AppLogger.tag("MainActivity").i("recordFromNotificationRemain msg=$msg")

        AnalyticsTracker.instance().logEvent(
            "noti_click", "noti_element", msg
        )
    }

    /** 加载原生广告 */
    private fun loadNativeAdIfNeeded() {
        // Called only from the two notification branches of onResume.
        AppLogger.tag("MainActivity").d("loadNativeAdIfNeeded")
        loadNativeAdIfNeededMint()
    }

    private fun loadNativeAdIfNeededMint() {
        AppLogger.tag("MainActivity").d("loadNativeAdIfNeededMint")
        AdManager.get(this).loadNativeAd(
            this, "main", null, sceneName = "loadNativeAdIfNeededMint"
        )
    }

    private fun showDisconnectedDialogIfNeeded() {
        // -1 means no disconnect in the background is pending. The dialog shows only when the VPN
        // is stopped and the stored time falls on the same day; the time is reset to -1 first, so
        // the dialog shows once. A time from an earlier day is kept, so this check repeats on each
        // resume.
        if (vastConnect.vpnState == VpnState.Stopped && VastStore.instance().disconnectedOnBgLastTime != -1L) {
            AppLogger.tag("MainActivity").i("Vpn state stopped and disconnectedOnBgLastTime != -1")
            val isSameDay = TimeUtils.isSameDay(VastStore.instance().disconnectedOnBgLastTime)
            AppLogger.tag("MainActivity")
                .i("disconOnBgLastTime: " + VastStore.instance().disconnectedOnBgLastTime + "，isSameDay: $isSameDay")
            if (isSameDay) {
                VastStore.instance().disconnectedOnBgLastTime = -1L

                // This dialog lives in a local variable, not in the dialogFragment field, so the
                // visibility checks in isLimitCountryChinaUse and showAdFromRecentOrNotify do not
                // see it.
                val dialogFragment = VpnDisconnectedDialog()
                dialogFragment.setReconnectListener {
                    AppLogger.tag("MainActivity").i("VpnDisconnectedDialog_onBtnReconnect_click!")
                    // The state is checked again at click time, because the VPN may have started
                    // since the dialog opened.
                    if (vastConnect.vpnState == VpnState.Stopped) {
                        vastConnect.connect(
                            connectFrom = "reConnect for VpnDisConnectedDialog"
                        )
                    } else {
                        AppLogger.tag("MainActivity").i("vpn is not stopped/stopping")
                    }
                }
                dialogFragment.show(
                    supportFragmentManager, "showDialogIfDisconnectedOnBgLastTime"
                )
            }
        }
    }

    private fun showFloatingView() {
        // The exposure id differs by VPN state at the moment the view is shown.
        val isConnected = vastConnect.vpnState == VpnState.Connected
        val floatingView = binding.floatingLayout
        floatingView.show()
        ViewExposureTracker.get(this)
            .exposeView(
                if (isConnected)
                    "7570"
                else
                    "7565",
                floatingView
            )
    }

    /**
     * Applies one LoginInfo to the floating button, the drawer menu, the right-top icon and the
     * header. It is called by the LiveData observer and on each onResume; subscription status
     * comes from AppUtils, not from info.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun applyLoginInfo(info: LoginInfo) {
        val isSubscribed = AppUtils.isUserSubscribed()
        // With no floating-button config, the layout's visibility is left as it is.
        floatingButtonInfo?.let {
            if (it.enable && !isSubscribed) {
                showFloatingView()
            } else {
                AppLogger.tag("MainActivity").i("remoteFloatingButtonConfig -> isUserSubscribed return.")
                binding.floatingLayout.gone()
            }
        }
        binding.navView.menu.findItem(R.id.activity_subscribe).isVisible = !isSubscribed
        // The right-top icon is turned on only while the main page is current, but it is turned
        // off on any page when the condition fails.
        if (!isSubscribed && mainRightTopContract.isEnable) {
            val controller = navController
            val destination = controller.currentDestination
            if (destination?.id == R.id.nav_main) {
                setRightTopIconVisible(true)
            }
        } else {
            setRightTopIconVisible(false)
        }
        // A user name means the user is logged in: the name and logout row are shown and the login
        // button is hidden; without a name, the reverse.
        info.userProfile?.baseInfo?.userName?.let { userName ->
            userNameView?.show()
            userNameView?.text = userName
            logoutBtnLayout?.show()
            loginButton?.hide()
        } ?: run {
            userNameView?.text = ""
            userNameView?.hide()
            loginButton?.show()
            logoutBtnLayout?.gone()
        }

        // Subscription
        info.userSubscribeAllInfo?.subscription?.let { currSubscription ->
            val expiryTime = currSubscription.expiryTimeMillis
            // A null expiry time passes null into the format string.
            val tip = expiryTime?.let {
                TimeUtils.format(this, it)
            }
            expiredDateView?.text = resources.getString(
                R.string.draw_header_expired_title,
                tip
            )
            subscribeDescView?.let {
                val productId = currSubscription.subscriptionId
                val startTimeMillis = currSubscription.startTimeMillis
                // The plan name needs both the product id and the start time; if either one is
                // null, the string receives null.
                val result = if (productId != null && startTimeMillis != null) {
                    currSubscription.getSubscriptionName(this, productId, startTimeMillis)
                } else {
                    null
                }
                it.text = resources.getString(
                    R.string.draw_header_subscribe_title, result
                )
            }
            expiredDateView?.show()
            subscribeDescView?.show()
        } ?: run {
            // With no subscription, both lines are hidden and a toast is shown, and this happens
            // on every call for such users.
            expiredDateView?.gone()
            subscribeDescView?.gone()
            ToastUtils.show(this, "currSubscription is null")
        }
    }

    private fun observeLoginInfo() {
        LoginInfoManager.instance().observe(this, Observer<LoginInfo> { loginInfo ->
            applyLoginInfo(loginInfo)
        })
    }

    /**
     * Rebuilds product details from the locally cached subscribed product ids; called after a
     * successful logout.
     */
    fun restorePurchases() {
        val currentCache = VastStore.instance().localSubscribeProductIds
        val currentCacheList = currentCache.toList()
        setupProductDetails(currentCacheList)
    }

    private fun recordCumulativeOpen() {
        val now = TimeUtils.now()

        val store = VastStore.instance()
        val appRecord = store.appRecord
        val times = appRecord.appOpenCumulativeTimes
        // The count rises only when the stored startTime is not on the same day as now. Repeated
        // opens on the same day keep it. For example, a stored count of 3 with an older day becomes 4.
        val count = if (times == null) {
            1
        } else if (!TimeUtils.isSameDay(times.startTime)) {
            times.count + 1
        } else {
            times.count
        }
        // startTime is set to now on every call, so the next day comparison is made against this
        // open.
        appRecord.appOpenCumulativeTimes = AppHistorical.AppOpenCumulativeTimes(
            count = count, startTime = now
        )
        store.appRecord = appRecord

        // linkedMapOf keeps the ascending order, and every threshold at or below count is recorded
        // on each call. Example: a count of 4 records the 2, 3 and 4 day events but not the 7 day
        // one.
        val recordMap = linkedMapOf(
            2 to "cumulative_open_2days",
            3 to "cumulative_open_3days",
            4 to "cumulative_open_4days",
            7 to "cumulative_open_7days",
        )
        for (key in recordMap.keys) {
            if (count >= key) {
                CounterTracker.get(this)
                    .record(recordMap[key]!!)
            }
        }
    }

    private fun recordRetentionUsers() {
        // Duration is measured from the start of the install day, so a partial first day counts in
        // full. Example: 30 hours after midnight of the install day is at least one day but under
        // two, so only 1day_retention_users is recorded.
        val firstInstallTime = TimeUtils.startOfDay(VastStore.instance().firstInstallTime)
        val current = TimeUtils.now()
        val duration = current - firstInstallTime

        val recordMap = linkedMapOf(
            DateUtils.DAY_IN_MILLIS to "1day_retention_users",
            DateUtils.DAY_IN_MILLIS * 2 to "2day_retention_users",
            DateUtils.DAY_IN_MILLIS * 6 to "6day_retention_users",
        )

        // Each threshold already reached is recorded again on every onCreate.
        for (key in recordMap.keys) {
            if (duration >= key) {
                CounterTracker.get(this)
                    .record(recordMap[key]!!)
            }
        }
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerOpened(drawerView: View) {
        AppLogger.tag("MainActivity").i("onDrawerOpened: ${navController.currentDestination}")
        AnalyticsTracker.instance().openDrawer()
    }

    override fun onDrawerClosed(drawerView: View) {
        AppLogger.tag("MainActivity").i("onDrawerClosed: ${navController.currentDestination}")
        // Closing the drawer while on the main page counts as a start_page impression.
        if (navController.currentDestination?.id == R.id.nav_main) {
            AnalyticsTracker.instance().logImpression("start_page")
        }
        AnalyticsTracker.instance().closeDrawer()
    }

    override fun onDrawerStateChanged(newState: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppLogger.tag("MainActivity").i("Main_onCreate! @" + hashCode())

        // Navigation and the header views have to exist before onResume reads navController and
        // applies login info.
        setupNavigation()

        recordCumulativeOpen()
        recordRetentionUsers()
    }

    override fun onDestroy() {
        AppLogger.tag("MainActivity").i("Main_onDestroy! @" + hashCode())
        // Teardown stops the session and usage trackers, cancels a fixed notification and the
        // background tasks, releases the VPN wrapper and the ads, marks the main activity as not
        // alive and resets resumeState to 0.
        SessionTracker.instance().stop()
        VastStore.instance().isMainActivityAlive = false
        NotificationHelper.get(this).cancel(54385438)
        vastApplication.resetResumeState(0)
        BackgroundTasks.cancelAll()
        vastConnect.release()
        UsageReporter.instance().stop()
        AdManager.get(this).release()
        dialogFragment = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        AppLogger.tag("MainActivity").i("Main_onPause! @" + hashCode())

        // The drawer is closed on pause, so it is not open when the user comes back.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        }

        // Leaving while on the usage report page pops back to nav_main and keeps nav_main itself;
        // a failure is logged and ignored.
        if (navController.currentDestination?.id == R.id.nav_usage_report) {
            try {
                navController.popBackStack(R.id.nav_main, false)
            } catch (e: Exception) {
                AppLogger.tag("MainActivity").e(e, "popBackStack is failed")
            }
        } else {
            AppLogger.tag("MainActivity").i("Main_onPause id not match")
        }
    }

    override fun onResume() {
        // Both checks run before super.onResume and may show a dialog; the limited-country result
        // is not used here.
        isLimitCountryChinaUse()
        showDisconnectedDialogIfNeeded()
        super.onResume()
        AppLogger.tag("MainActivity").i("Main_onResume! @" + hashCode())

        checkAppUpdate()

        // -1 means neither splash nor notification; showInterstitialAd gates each value
        // differently.
        var resumedBy = -1

        val i = intent
        if (i != null) {
            // The action is handled, then removed and written back with setIntent, so a later
            // resume does not repeat it.
            if (i.hasExtra("intermediate_action")) {
                val action = i.getStringExtra("intermediate_action")
                AppLogger.tag("MainActivity").i("action: $action")
                when (action) {
                    "launch_node_page" -> {
                        navController.navigate(R.id.fragment_profile_manage)
                    }

                    "launch_lottery_page" -> {
                        navController.navigate(R.id.nav_lottery_bonus)
                    }
                    "action_launch_browser" -> {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.data =
                            Uri.parse("https://play.google.com/store/apps/details?id=com.alritro.vpn.proxy.unblock")
                        startActivity(intent)
                    }
                    else -> {}
                }
                i.removeExtra("intermediate_action")
                setIntent(i)
            }
            if (i.hasExtra("keyFromWhere")) {
                val from = i.getStringExtra("keyFromWhere")
                AppLogger.tag("MainActivity")
                    .i("ooo extra keyFromWhere = $from")
                when (from) {
                    "fromSplash" -> {
                        // From the splash, resumedBy 1 keeps the warm-boot ad from showing, and
                        // the result is set to RESULT_OK.
                        resumedBy = 1
                        setResult(RESULT_OK)
                    }

                    "fromNotification" -> {
                        recordFromNotification()
                        loadNativeAdIfNeeded()
                        resumedBy = 0
                    }

                    "fromNotificationRemain" -> {
                        // Both notification sources load a native ad and set resumedBy to 0; only
                        // this one logs the message text.
                        if (i.hasExtra("keyMessage")) {
                            i.getStringExtra("keyMessage")?.let {
                                recordFromNotificationRemain(it)
                            }
                        }
                        loadNativeAdIfNeeded()
                        resumedBy = 0
                    }

                    else -> {}
                }
                i.removeExtra("keyFromWhere")
                setIntent(i)
            } else {
                AppLogger.tag("MainActivity").i("xxx extra keyFromWhere")
            }
        } else {
            AppLogger.tag("MainActivity").d("onResume intent is null")
        }

        // A pending restore is handled before login info is applied, and the ad check runs last,
        // after the header and icons are set.
        if (VastStore.instance().shouldRestorePurchases) {
            AppUtils.handleRestoredSession()
        }
        applyLoginInfo(VastStore.instance().loginInfo)

        reportFloatingImpressionEvent()
        reportRightTopIconImpressEvent()

        checkBackFromBackground(resumedBy)
    }

    fun isLimitCountryChinaUse(): Boolean {
        val limitCountryChina = RemoteConfigManager.instance().limitCountryChina
        val country = VastStore.instance().lastMatchNodeIp
        val city = VastStore.instance().lastMatchNodeCity
        val isUseChina = VastStore.instance().vastCurrNodeIsUseChina
        val isDialogShow = dialogFragment?.isVisible == true
        AppLogger.tag("MainActivity")
            .i("limitCountryChinaUse=$limitCountryChina curr=($country, $city, $isUseChina) isDialogShow=$isDialogShow")
        // Returns false without showing again while the dialog is up; it returns true only when it
        // shows a new dialog.
        if (isDialogShow) return false
        if (limitCountryChina && isUseChina) {
            val dialogFragment = DialogFragment()
            // Closing the dialog finishes the activity.
            dialogFragment.setOnCloseListener {
                this.finish()
            }
            this.dialogFragment = dialogFragment
            dialogFragment.show(
                supportFragmentManager,
                getString(R.string.limited_country_title),
                getString(R.string.limited_country_body)
            )
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.tag("MainActivity").i("appUpdate onActivityResult requestCode=$requestCode")
        AppLogger.tag("MainActivity")
            .i("appUpdate onActivityResult ${vastApplication.resumeState}")
        AppLogger.tag("MainActivity")
            .i("appUpdate onActivityResult Last=" + vastApplication.activityQueue.last)

        // For this request code, the activity finishes with RESULT_OK only if the flow was
        // cancelled, the last queued entry is the named update activity and updateType is not 1.
        if (requestCode == 7878) {
            AppLogger.tag("MainActivity").i("appUpdate resultCode=$resultCode")

            val isCancel = vastApplication.activityQueue.last ==
                "com.google.android.finsky.installservice.BlockingUpdateFlowActivity"
            if (resultCode == RESULT_CANCELED && isCancel && appUpdateContract.updateType != 1) {
                setResult(RESULT_OK)
                finish()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Storing the new intent lets the next onResume read its extras.
        setIntent(intent)
        AppLogger.tag("MainActivity").d("onNewIntent")
    }

    companion object

    private fun checkAppUpdate() {
        AppLogger.tag("MainActivity").i("VastAppUpdate checkAppUpdate config={$appUpdateContract}")

        // The user property is written only when the stored value changes. This line reads the
        // live config, while the check below uses the field captured at construction.
        val isUpdate = if (RemoteConfigManager.instance().appUpdateContract.enable) "1" else "0"
        val store = VastStore.instance()
        if (isUpdate != store.isUserOnAutoUpdate()) {
            store.setUserOnAutoUpdate(isUpdate)
            AnalyticsTracker.instance().setUserProperty("is_update", isUpdate)
        }

        if (!appUpdateContract.enable) {
            AppLogger.tag("MainActivity").i("VastAppUpdate skip due appUpdate is disabled.")
            return
        }

        AppLogger.tag("MainActivity").i("VastAppUpdate Start check app latest version.")

        // updateType 1 maps to mode 0, and any other value maps to mode 1.
        val updateMode = if (appUpdateContract.updateType != 1) 1 else 0

        val helper = AppUpdateHelper.Builder(this).setMode(updateMode).build()

        helper.checkForceUpdate(object : AppUpdateHelper.UpdateInfoListener {
            override fun onReceiveVerCode(verCode: Int) {
                AppLogger.tag("MainActivity")
                    .i("VastAppUpdate onReceiveVersionCode verCode=$verCode")
                // A version listed in skipVerCode sets the pending update to -1 and skips the
                // prompt.
                if (verCode in appUpdateContract.skipVerCode) {
                    AppLogger.tag("MainActivity")
                        .i("VastAppUpdate skipVerCode contain `$verCode' skip notify")
                    vastApplication.setPendingUpdate(-1)
                    return
                }

                // For any other version, the upgrade impression is logged, the VPN state is
                // refreshed, the version is stored as pending and the update flow starts.
                AnalyticsTracker.instance()
                    .logTwoParamEvent(
                        "popups_imp", "popups_type", "upgrade", "upgrade_type", if (
                            appUpdateContract.updateType == 1
                        ) {
                            "1"
                        } else {
                            "2"
                        }
                    )

                vastConnect.refreshState()
                vastApplication.setPendingUpdate(verCode)
                helper.startUpdate()
            }

            override fun onReceiveStalenessDays(days: Int) {
                AppLogger.tag("MainActivity")
                    .i("VastAppUpdate onReceiveStalenessDays days=$days")
            }
        })
    }
}
