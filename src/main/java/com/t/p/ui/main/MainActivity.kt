/*
 * Hosts the app's navigation graph behind a locked drawer and a bottom bar, keeps the drawer
 * header in step with login and subscription data, and reacts to lifecycle events with analytics
 * events, update checks, dialogs and ads. onCreate wires navigation and records open-day and
 * retention milestones. Every onResume shows any pending dialogs and checks for an app update. It
 * then consumes one-shot intent extras that set a resumedBy code, refreshes the header, and lets
 * handleBackFromBackground decide whether to cover the screen with a splash overlay and an
 * interstitial ad. Destination changes drive the title, the left icon (back or menu), the
 * right-top icon and the bar colour, and onDestroy releases the shared helpers the activity used.
 */
package com.t.p.ui.main

import android.annotation.SuppressLint
import android.content.Context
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
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.android.billingclient.api.Purchase
import com.app.lib.VpnState
import com.app.preference.helper.AppPreferences
import com.app.preference.helper.AppUpdateHelper
import app.proxy.ProxyAppCache
import app.dialogs.MessageDialog
import app.dialogs.VpnDisconnectedDialog
import app.ui.base.BaseActivity
import app.ui.binding.ActivityMainBinding
import app.mivivel.LotteryNavDirections
import app.util2.LinkHelper
import app.util2.fadeIn
import app.util2.fadeOut
import app.util2.getTodayStartMillis
import app.util2.formatExpiredDate
import app.util2.hide
import app.util2.isToday
import app.util2.makeInvisible
import app.util2.navigateSafely
import app.util2.playSplashAnimation
import app.util2.show
import app.util2.startOfDay
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.t.p.models.AppHistorical
import com.t.p.models.LoginInfo
import com.t.p.models.NotifyContract
import com.t.p.models.network.response.ResponseLogout
import com.t.p.ui.AboutActivity
import com.t.p.ui.login.LoginActivity
import com.alritro.vpn.proxy.unblock.R
import ads.AdMobAdHelper
import ads.DiscountCountdown
import ads.EventReporter
import ads.LoginRepository
import ads.MintAdHelper
import ads.OkSpinHelper
import ads.RemoteConfigHelper
import ads.SyncJobScheduler
import ads.AdjustTracker
import api.ApiHelper
import logging.Logger
import retrofit2.Response
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The activity registers itself as every listener it implements. One onNavigationItemSelected
 * serves both the drawer menu and the bottom bar, and onClick serves every header and app-bar
 * button that setupNavigation and setupDrawerHeader hook up.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(R.layout.activity_main),
    NavController.OnDestinationChangedListener,
    NavigationView.OnNavigationItemSelectedListener,
    DrawerLayout.DrawerListener,
    BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Header views are looked up from the drawer header in setupDrawerHeader and stay null until
     * then, so every use goes through a safe call.
     */
    private var userNameView: TextView? = null
    private var expiredDateView: TextView? = null
    private var subscribeDescView: TextView? = null

    /**
     * Found in the navigation view itself rather than in its header; updateLoginUi shows it only
     * while a user name is known.
     */
    private var logoutLayout: LinearLayout? = null

    /**
     * Both configs are read once, when this activity instance is constructed, so a remote config
     * change only takes effect in a new instance.
     */
    private val appUpdateConfig = RemoteConfigHelper.getInstance().appUpdateConfig
    private val mainRightTopConfig = RemoteConfigHelper.getInstance().mainRightTopConfig
    private var backButton: ImageView? = null
    private var loginButton: TextView? = null

    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Assigned in setupNavigation during onCreate; onResume, onPause, the drawer callbacks and
     * onClick all read it, so they rely on onCreate having run first.
     */
    lateinit var navController: NavController

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.forTag("MainActivity").log("Main_onCreate! @" + this.hashCode())

        // Must run first: it registers the destination listener and the header views that later
        // code, including the login observer, reads.
        setupNavigation()
        recordCumulativeOpenTimes()
        recordRetentionUsers()
    }

    /** Counts the days on which the app was opened and reports the 2/3/4/7-day milestones. */
    private fun recordCumulativeOpenTimes() {
        // Open days are compared by day start, so several opens within one calendar day count as
        // one day.
        val currTs = getTodayStartMillis()
        val appHistorical = AppPreferences.getInstance().appHistorical
        var times = appHistorical.appOpenCumulativeTimes
        var newTimes = 0
        // A new day increases the count, another open on the same day keeps it
        when {
            // Worked example: a stored count of 3 that started yesterday takes the second branch
            // and becomes count 4 starting today; another open later today takes the else branch
            // and keeps 4.
            times == null -> {
                newTimes = 1
                times = AppHistorical.AppOpenCumulativeTimes(newTimes, currTs)
            }

            times.startTime != currTs -> {
                newTimes = times.count + 1
                times = AppHistorical.AppOpenCumulativeTimes(newTimes, currTs)
            }

            else -> {
                newTimes = times.count
            }
        }
        // The record is written back even when unchanged; the whole appHistorical object is stored
        // again through the preferences setter.
        appHistorical.appOpenCumulativeTimes = times
        AppPreferences.getInstance().appHistorical = appHistorical
        val ruleSpec = buildMap {
            put(2, "cumulative_open_2days")
            put(3, "cumulative_open_3days")
            put(4, "cumulative_open_4days")
            put(7, "cumulative_open_7days")
        }
        // Every call re-sends each milestone already reached: with a count of 4 the 2-, 3- and
        // 4-day events are logged again and the 7-day one is not. buildMap keeps insertion order,
        // so events go out in ascending day order.
        for (kv in ruleSpec) {
            val days = kv.key
            val eventName = kv.value
            if (newTimes >= days) {
                AdjustTracker.getInstance(this).logBdEvent(eventName)
            }
        }
    }

    /** Reports retention milestones counted from the first app start. */
    private fun recordRetentionUsers() {
        // The first start time is reduced to its day start, so the interval below is a whole
        // number of days.
        val appFirstStartMillis = startOfDay(AppPreferences.getInstance().appFirstStart)
        val startTs = getTodayStartMillis()
        // Worked example: a first start three days ago gives an interval of three days, which logs
        // the 1-day and 2-day events. The 6-day event waits until the interval reaches six days,
        // and every call that meets a threshold logs it again.
        val interval = startTs - appFirstStartMillis
        val ruleSpec = buildMap {
            put(DateUtils.DAY_IN_MILLIS, "1day_retention_users")
            put(DateUtils.DAY_IN_MILLIS * 2, "2day_retention_users")
            put(DateUtils.DAY_IN_MILLIS * 6, "6day_retention_users")
        }
        for (kv in ruleSpec) {
            val millis = kv.key
            val eventName = kv.value
            if (interval >= millis) {
                AdjustTracker.getInstance(this).logBdEvent(eventName)
            }
        }
    }

    /**
     * Runs on every onResume. It publishes the remote enable flag as a user property and stops
     * when updates are disabled. Otherwise it asks the update helper for a newer version, at most
     * once per day for updateType 1 and on every resume for any other type.
     */
    private fun checkAppUpdate() {
        val TAG_APP_UPDATE = "VastAppUpdate"
        Logger.forTag("MainActivity")
            .log(TAG_APP_UPDATE + " checkAppUpdate config={" + appUpdateConfig + "}")
        val isUpdateStr = if (appUpdateConfig.enable) "1" else "0"
        val appPreferences = AppPreferences.getInstance()
        val isUpdateCached = appPreferences.appIsUpdate
        // The user property is sent only when the flag differs from the cached string, so repeated
        // resumes do not resend it.
        if (isUpdateStr != isUpdateCached) {
            appPreferences.appIsUpdate = isUpdateStr
            EventReporter.getInstance().setUserProperty("is_update", isUpdateStr)
        }
        if (!appUpdateConfig.enable) {
            Logger.forTag("MainActivity").log(TAG_APP_UPDATE + " skip due appUpdate is disabled.")
            return
        }
        // lastCheckAppUpdateNatureMillis is written only when a version is offered and not
        // skipped. A day without an offer therefore allows further checks on the same day.
        val lastCheckTime = appPreferences.lastCheckAppUpdateNatureMillis
        val currMillis = getTodayStartMillis()
        Logger.forTag("MainActivity")
            .log(TAG_APP_UPDATE + " appUpdate lastCheck=" + lastCheckTime + " curr=" + currMillis)
        // updateType 1 is the flexible update
        if (appUpdateConfig.updateType == 1 && lastCheckTime == currMillis) {
            Logger.forTag("MainActivity").log(
                TAG_APP_UPDATE + " skip due updateType is FLEXIBLE and today already checked."
            )
            return
        }
        Logger.forTag("MainActivity").log(TAG_APP_UPDATE + " Start check app latest version.")

        // Config type 2 (immediate) maps to helper style 1, everything else to 0
        val currStyle = when (appUpdateConfig.updateType) {
            // Only updateType 2 selects IMMEDIATE; 1 and any unknown value fall back to FLEXIBLE.
            1 -> AppUpdateType.FLEXIBLE
            2 -> AppUpdateType.IMMEDIATE
            else -> AppUpdateType.FLEXIBLE
        }
        val appUpdateHelper = AppUpdateHelper.Builder(this)
            .setUpdateType(currStyle)
            .build()
        // The listener is called back by the helper; everything below runs when a version code or
        // staleness value arrives, not during this method.
        appUpdateHelper.checkUpdateAvailability(object : AppUpdateHelper.UpdateInfoListener {
            override fun onVersionAvailable(verCode: Int) {
                Logger.forTag("MainActivity")
                    .log(TAG_APP_UPDATE + " onReceiveVersionCode verCode=" + verCode)
                // Version codes listed in skipVerCode are not offered. The app-wide update version
                // code is set to -1 and the check day is not recorded.
                if (appUpdateConfig.skipVerCode.contains(verCode)) {
                    Logger.forTag("MainActivity").log(
                        TAG_APP_UPDATE + " skipVerCode contain `" + verCode + "' skip notify"
                    )
                    xApp().setUpdateVersionCode(-1)
                } else {
                    EventReporter.getInstance().reportAppUpdateInfo(
                        "popups_imp",
                        "popups_type",
                        "upgrade",
                        "upgrade_type",
                        if (appUpdateConfig.updateType == 1) "1" else "2"
                    )
                    // Before the update flow starts, the notification is removed, the offered
                    // version code is stored app-wide, and today is stamped so a flexible check is
                    // not repeated today.
                    appRepository.removeNotification()
                    xApp().setUpdateVersionCode(verCode)
                    appPreferences.lastCheckAppUpdateNatureMillis = currMillis
                    appUpdateHelper.startUpdateCheck()
                }
            }

            // Staleness days are only logged and do not affect whether the update flow starts.
            override fun onStalenessDaysAvailable(days: Int) {
                Logger.forTag("MainActivity")
                    .log(TAG_APP_UPDATE + " onReceiveStalenessDays days=" + days)
            }
        })
    }


    /**
     * Hands the base class the generated inflate function so it can build the binding for this
     * layout.
     */
    override fun getViewBindingInflater(): ((LayoutInflater) -> ActivityMainBinding)? {
        return ActivityMainBinding::inflate
    }

    private fun setupNavigation() {
        binding.appBarLayoutRoot.menuIconLeft.setOnClickListener(this)
        // The listed destinations are top-level, so navigateUp on them opens the drawer instead of
        // going back. The fallback returns false so onSupportNavigateUp goes on to super.
        appBarConfiguration = AppBarConfiguration.Builder(
            R.id.activity_subscribe,
            R.id.nav_proxy_management,
            R.id.nav_account,
            R.id.activity_about,
            R.id.dialog_rating
        ).setOpenableLayout(binding.drawerLayout)
            .setFallbackOnNavigateUpListener { false }.build()

        // Requires the navHostFragment from the inflated layout, so it can only run after the base
        // class has set the content view.
        navController = Navigation.findNavController(this, R.id.navHostFragment)
        binding.navView.setNavigationItemSelectedListener(this)
        binding.bottomNavView.setOnNavigationItemSelectedListener(this)


        // A NavController calls a newly added listener at once for its current destination, so the
        // app bar is styled for the start page immediately.
        navController.addOnDestinationChangedListener(this)
        // Header setup locks the drawer and starts observing login info; it comes last because
        // updateLoginUi reads navController.
        setupDrawerHeader()
    }

    /**
     * Runs the base handling first, then asks the login repository to refresh its data.
     */
    override fun onNotSupportGoogleAccount() {
        super.onNotSupportGoogleAccount()
        LoginRepository.getInstance().refresh()
    }

    /**
     * Only the first purchase and its first SKU are used, and the list is expected to be
     * non-empty. The value called productID holds the purchase token, and both the order id and
     * that token go to the subscription detail request.
     */
    override fun onAlreadyPurchased(purchaseList: List<Purchase>?) {
        super.onAlreadyPurchased(purchaseList)
        if (purchaseList != null) {
            val purchasedItem = purchaseList.first().skus.first()
            Logger.forTag("MainActivity").log("onAlreadyPurchasedItem: $purchasedItem")

            val orderId = purchaseList.first().orderId
            val productID = purchaseList.first().purchaseToken
            Logger.forTag("MainActivity")
                .log("purchasedToken:" + purchaseList.first().purchaseToken)

            ApiHelper.getInstance().getSubscribeDetail(orderId, productID, {
                Logger.forTag("MainActivity").log("Api getSubscribeDetail Success!")
            })
        } else {
            // A null list is reported as an error and the login data is refreshed instead of
            // querying subscription details.
            LinkHelper.reportError("onAlreadyPurchasedItem is Null!")
            LoginRepository.getInstance().refresh()
        }
    }

    private fun setupDrawerHeader() {
        // LOCKED_CLOSED stops the user from swiping the drawer open; openDrawer from the menu icon
        // in onClick still opens it.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.drawerLayout.addDrawerListener(this)

        logoutLayout = binding.navView.findViewById(R.id.logoutBtnLayout)
        // The drawer header is the navigation view's first header view; all header widgets below
        // are looked up inside it.
        val draw = binding.navView.getHeaderView(0)
        binding.navView.itemTextColor = createNavItemColors()
        backButton = draw.findViewById(R.id.btnDrawBack)

        userNameView = draw.findViewById(R.id.userName)
        expiredDateView = draw.findViewById(R.id.expiredDate)
        subscribeDescView = draw.findViewById(R.id.subscribeDesc)

        loginButton = draw.findViewById(R.id.btnHeaderLogin)
        loginButton?.setOnClickListener(this)

        logoutLayout?.setOnClickListener(this)
        backButton?.setOnClickListener(this)

        // Observes with this activity as lifecycle owner. onResume also calls updateLoginUi
        // directly with the saved login info.
        observeLoginInfo()
    }

    private fun observeLoginInfo() {
        LoginRepository.getInstance().observe(this) { loginInfo ->
            updateLoginUi(loginInfo)
        }
    }

    private fun createNavItemColors(): ColorStateList {
        // A ColorStateList uses the first state set that matches, so the disabled entry comes
        // before the enabled one; a disabled item gets the first colour.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),

            intArrayOf(android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(this, R.color.c_000000_a040),

            ContextCompat.getColor(this, R.color.c_002211_a100)
        )
        return ColorStateList(states, colors)
    }


    override fun onDestinationChanged(
        controller: NavController, destination: NavDestination, bundle: Bundle?
    ) {

        // Only the proxy search result page hides the inner bar; every other destination shows it.
        if (destination.id == R.id.fragment_proxy_search_result) {
            setInnerBarVisible(false)
        } else {
            setInnerBarVisible(true)
        }

        when (destination.id) {
            R.id.fragment_profile_manage -> {
                setTitleRes(R.string.profile_manage_title)
            }

            R.id.nav_lottery_bonus -> {
                setTitleRes(R.string.lottery_bonus_title)
            }

            R.id.nav_proxy_management -> {
                // The proxy management page gets an empty title instead of a string resource.
                setTitleText("")
            }

            else -> {
                setTitleRes(R.string.app_name)
            }
        }

        // Both branches apply the same lock mode, so the drawer stays locked closed on every
        // destination.
        if (destination.id == R.id.fragment_profile_manage || destination.id == R.id.nav_account || destination.id == R.id.nav_proxy_management) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }

        when (destination.id) {
            // These five destinations are the ones that show a back icon. onClick checks the same
            // five to decide between navigateUp and toggling the drawer, so the two lists must
            // change together. Arriving at one of them also closes an open drawer.
            R.id.fragment_profile_manage, R.id.nav_account, R.id.nav_lottery_bonus, R.id.nav_proxy_management, R.id.nav_usage_report -> {
                binding.appBarLayoutRoot.menuIconLeft.setImageResource(R.drawable.ic_icon_back)
                if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) binding.drawerLayout.closeDrawer(
                    GravityCompat.START
                )
            }

            else -> {
                binding.appBarLayoutRoot.menuIconLeft.setImageResource(R.drawable.ic_icon_menu)
            }
        }

        when (destination.id) {
            R.id.fragment_profile_manage, R.id.nav_account, R.id.nav_lottery_bonus, R.id.nav_proxy_management, R.id.nav_usage_report -> {
                setRightTopIconShown(false)
            }

            // The main page uses the same visibility rule as other pages and then reports an
            // impression. The report reads the icon's visibility, so it must follow
            // setRightTopIconShown.
            R.id.nav_main -> {
                if (!LinkHelper.isSubscribed() && mainRightTopConfig.isEnable) {
                    setRightTopIconShown(true)
                } else {
                    setRightTopIconShown(false)
                }
                reportRightTopIconImpression()
            }

            else -> {
                if (!LinkHelper.isSubscribed() && mainRightTopConfig.isEnable) {
                    setRightTopIconShown(true)
                } else {
                    setRightTopIconShown(false)
                }
            }
        }

        // Profile management and proxy management share the page background colour; every other
        // destination uses the light grey bar colour.
        when (destination.id) {
            R.id.fragment_profile_manage -> {
                setInnerBarColor(this, R.color.page_background)
            }

            R.id.nav_proxy_management -> {
                setInnerBarColor(this, R.color.page_background)
            }

            else -> {
                setInnerBarColor(this, R.color.c_f3f3f3_a100)
            }
        }

    }

    /**
     * True: show the OkSpin icon in the top right of the app bar
     * False: hide it
     */
    private fun setRightTopIconShown(shown: Boolean) {
        // The id string and the container view go to the helper unchanged. Hiding uses
        // makeInvisible, so the icon keeps its space in the app bar.
        if (shown) {
            OkSpinHelper.getInstance(this).showIconWithinViewGroup(
                "7569", binding.appBarLayoutRoot.menuIconRightOkSpin
            )
        } else {
            makeInvisible(binding.appBarLayoutRoot.menuIconRightOkSpin)
        }
    }

    /**
     * Looks up the controller again and tries NavigationUI first; super runs only when
     * NavigationUI returns false, which includes the fallback listener's false.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(this, R.id.navHostFragment)
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * start_page is logged only when the drawer closes over the main page. The drawer duration is
     * reported on every close, paired with the timer started in onDrawerOpened.
     */
    override fun onDrawerClosed(drawerView: View) {
        Logger.forTag("MainActivity")
            .log("onDrawerClosed: " + navController.currentDestination)
        val destination = navController.currentDestination
        if (destination != null && destination.id == R.id.nav_main) {
            EventReporter.getInstance().logFirebaseEvent("start_page")
        }
        EventReporter.getInstance().reportDrawerDuration()
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerStateChanged(newState: Int) {
    }

    override fun onDrawerOpened(drawerView: View) {
        Logger.forTag("MainActivity")
            .log("onDrawerOpened: " + navController.currentDestination)
        EventReporter.getInstance().startDrawerTimer()
    }

    /**
     * Serves both the drawer menu and the bottom bar. The click is reported for every item before
     * any branch, and items with their own branch return true without touching NavigationUI.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        EventReporter.getInstance().reportMenuClick(item.itemId)
        if (item.itemId == R.id.share_me) {
            // Adds a name outside com.t.p to the activity queue. If it is still the second-to-last
            // entry when this activity resumes, handleBackFromBackground treats the resume as
            // coming from outside the app and skips the ad.
            xApp().activityQueue.add("com.android.internal.app.ChooserActivity")
            LinkHelper.shareApp(this)
            return true
        }
        if (item.itemId == R.id.activity_subscribe) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            LinkHelper.openSubscribe(this)
            return true
        }
        if (item.itemId == R.id.activity_about) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            val intent = Intent(this, AboutActivity::class.java)
            startActivityIntent(intent)
            return true
        }
        if (item.itemId == R.id.activity_login) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            val intent = Intent(this, LoginActivity::class.java)
            startActivityIntent(intent)
            return true
        }
        if (item.itemId == R.id.nav_browser) {
            Logger.forTag("MainActivity").info("nav_browser_onClick!!")
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            openPrivacyBrowser(this)
            return true
        }
        // Rating only reports an impression here and then falls through to NavigationUI, which
        // navigates to the rating destination.
        if (item.itemId == R.id.dialog_rating) {
            EventReporter.getInstance().reportImpressionDefault("popups_imp", "popups_type", "rate", "popups_source", "menu")
        }
        // handled starts as true, so if onNavDestinationSelected throws, the item is still
        // reported as handled.
        var handled = true
        try {
            handled = NavigationUI.onNavDestinationSelected(item, navController)
        } catch (e: Exception) {
            Logger.forTag("MainActivity").debug("onNavDestinationSelected " + e.printStackTrace())
        }
        return handled
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnHeaderLogin -> {
                EventReporter.getInstance().reportMenuClick(R.id.btnHeaderLogin)
                val intent = Intent(this, LoginActivity::class.java)
                startActivityIntent(intent)
            }

            R.id.logoutBtnLayout -> {
                EventReporter.getInstance().reportMenuClick(R.id.logoutBtnLayout)
                // The progress indicator stays up during the request; each of the three failure
                // callbacks dismisses it.
                showProgress(true, R.string.logout_loading_toast_msg)

                ApiHelper.getInstance().logout({ response: ResponseLogout ->
                    if (response.isLogoutSuccess()) {
                        // On success the progress switches to the success message, local login
                        // state is cleared through LinkHelper, and billing is restarted with the
                        // saved SKUs.
                        showProgress(false, R.string.logout_success_toast_msg)
                        LinkHelper.logout()
                        refreshSavedItems()
                        // Keep the progress visible for the given seconds
                        GlobalScope.launch(Dispatchers.Main) {
                            // toSeconds(2) is 2, so the loop runs for i = 2 and i = 1, waiting
                            // 1000 ms each time. That is about two seconds before dismissProgress.
                            val totalSeconds = TimeUnit.SECONDS.toSeconds(2)
                            Logger.forTag("MainActivity").log("totalSeconds: $totalSeconds")
                            for (i in totalSeconds downTo 1L) {
                                delay(1000)
                            }
                            dismissProgress()
                        }

                    } else {
                        dismissProgress()
                        // A response that arrives but is not a successful logout closes the
                        // progress and reports the parsed data as an error.
                        LinkHelper.reportError("Logout error: " + response.parsedData())
                    }
                }, { severErrorMessage: String? ->
                    dismissProgress()
                }, { remoteErrorResponse: Response<ResponseLogout> ->
                    dismissProgress()
                }, { throwable: Throwable ->
                    dismissProgress()
                })

            }

            R.id.btnDrawBack -> {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }

            R.id.menuIconLeft -> {
                // isBack is only logged; the branch below decides by the current destination, not
                // by the icon.
                val isBack = view.background == getDrawable(R.drawable.ic_icon_back)
                if (isBack) {
                    Logger.forTag("MainActivity").log("is Back")
                }
                val destinationId = navController.currentDestination?.id
                // These are the same five destinations that onDestinationChanged gives a back
                // icon; on them the icon navigates up, and anywhere else it toggles the drawer.
                if (destinationId == R.id.nav_usage_report || destinationId == R.id.nav_proxy_management || destinationId == R.id.nav_lottery_bonus || destinationId == R.id.nav_account || destinationId == R.id.fragment_profile_manage) {
                    navController.navigateUp()
                } else {
                    EventReporter.getInstance().reportClick("page_click", "page_element", "setting")
                    // setting_imp is logged only when the drawer is being opened, not when it is
                    // closed.
                    if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        binding.drawerLayout.closeDrawer(GravityCompat.START)
                    } else {
                        binding.drawerLayout.openDrawer(GravityCompat.START)
                        EventReporter.getInstance().logFirebaseEvent("setting_imp")
                    }
                }
            }
        }
    }

    /**
     * Restarts billing with the stored SKU list; the logout success path calls it after clearing
     * login state.
     */
    fun refreshSavedItems() {
        val skuItems = AppPreferences.getInstance().subscribeItems.toList()
        startBilling(skuItems)
    }

    /**
     * Closing the drawer here means a later resume never starts with it open.
     */
    override fun onPause() {
        super.onPause()
        Logger.forTag("MainActivity").log("Main_onPause! @" + this.hashCode())
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        }
        // Leaving the app from the usage report pops back to nav_main. Because inclusive is false,
        // the main page stays on the stack.
        when (navController.currentDestination?.id) {
            R.id.nav_usage_report -> {
                try {
                    navController.popBackStack(R.id.nav_main, false)
                } catch (e: Exception) {
                    Logger.forTag("MainActivity").error("popBackStack is failed", e)
                }
            }

            else -> {
                Logger.forTag("MainActivity").log("Main_onPause id not match")
            }
        }
    }

    override fun onResume() {
        // Both dialog checks run before super.onResume, on every resume.
        showLimitedCountryDialogIfNeeded()
        showDisconnectedDialogIfNeeded()
        super.onResume()
        Logger.forTag("MainActivity").log("Main_onResume! @" + this.hashCode())
        checkAppUpdate()
        // resumedBy codes: -1 for a normal or recent-apps resume, 0 for either notification path,
        // 1 for arrival from the splash screen.
        var resumedBy = -1
        val intent = intent
        if (intent != null) {
            // The action extra is removed and the intent stored again, so a later resume of the
            // same intent does not repeat the action. onNewIntent replaces the intent, so extras
            // from a new launch are read here.
            if (intent.hasExtra(NotifyContract.Options.KEY_INTERMEDIATE_ACTION)) {
                val action = intent.getStringExtra(NotifyContract.Options.KEY_INTERMEDIATE_ACTION)
                Logger.forTag("MainActivity").log("action: $action")
                when (action) {
                    NotifyContract.Action.LAUNCH_BROWSER -> {
                        val viewIntent = Intent(Intent.ACTION_VIEW)
                        viewIntent.addCategory(Intent.CATEGORY_DEFAULT)
                        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                        val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.alritro.vpn.proxy.unblock")
                        viewIntent.data = uri
                        startActivity(viewIntent)
                    }

                    NotifyContract.Action.LAUNCH_PRIVACY_BROWSER -> {
                        openPrivacyBrowser(this@MainActivity)
                    }

                    NotifyContract.Action.LAUNCH_LOTTERY_PAGE -> {
                        // The lottery page gets the arguments built by the generated directions
                        // with "push" as its source.
                        navController.navigate(R.id.nav_lottery_bonus, LotteryNavDirections.actionToLotteryBonus("push").arguments)
                    }

                    NotifyContract.Action.LAUNCH_NODE_PAGE -> {
                        navController.navigate(R.id.fragment_profile_manage)
                    }
                }
                intent.removeExtra(NotifyContract.Options.KEY_INTERMEDIATE_ACTION)
                setIntent(intent)
            }
            // Same consumption pattern as the action extra: keyFromWhere is read once, then
            // removed and the intent stored back.
            if (intent.hasExtra("keyFromWhere")) {
                val fromWhere = intent.getStringExtra("keyFromWhere")
                Logger.forTag("MainActivity").log("ooo extra keyFromWhere = $fromWhere")
                when (fromWhere) {
                    "fromNotification" -> {
                        recordNotificationClick()
                        loadNativeAdIfNeeded()
                        resumedBy = 0
                    }

                    "fromNotificationRemain" -> {
                        // The remain path reports a click only when a message extra is present and
                        // not null, but always loads the native ad.
                        if (intent.hasExtra("keyMessage")) {
                            val msg = intent.getStringExtra("keyMessage")
                            msg?.let { recordNotificationRemainClick(it) }
                        }
                        loadNativeAdIfNeeded()
                        resumedBy = 0
                    }

                    "fromSplash" -> {
                        // Arrival from the splash screen sets RESULT_OK and resumedBy 1.
                        // showInterstitialAdIfNeeded never shows an ad for that code.
                        setResult(RESULT_OK)
                        resumedBy = 1
                    }
                }
                intent.removeExtra("keyFromWhere")
                setIntent(intent)
            } else {
                Logger.forTag("MainActivity").log("xxx extra keyFromWhere")
            }
        } else {
            Logger.forTag("MainActivity").debug("onResume intent is null")
        }
        // The header is refreshed from the saved login info on every resume, in addition to the
        // observer.
        updateLoginUi(AppPreferences.getInstance().loginInfo)
        reportRightTopIconImpression()
        // Runs last, once resumedBy is known and any notification-driven navigation has started.
        handleBackFromBackground(resumedBy)
    }

    override fun onStop() {
        super.onStop()
        Logger.forTag("MainActivity").log("Main_onStop! @" + this.hashCode())
    }

    private fun showDisconnectedDialogIfNeeded() {
        // Acts only while the VPN is stopped. A stored time of -1 means no background disconnect
        // is recorded.
        if (appRepository.state == VpnState.Stopped) {
            val appPreferences = AppPreferences.getInstance()
            if (appPreferences.disconnectedOnBgLastTime == -1L) {
                return
            }
            Logger.forTag("MainActivity").log("Vpn state stopped and disconnectedOnBgLastTime != -1")
            val isSameDay = isToday(appPreferences.disconnectedOnBgLastTime)
            Logger.forTag("MainActivity").log(
                "disconOnBgLastTime: " + appPreferences.disconnectedOnBgLastTime + "\uff0cisSameDay: " + isSameDay
            )
            // The record is reset to -1 before the dialog shows, so each recorded disconnect
            // produces at most one dialog. A record from an earlier day is left in place and shows
            // nothing.
            if (isSameDay) {
                appPreferences.disconnectedOnBgLastTime = -1
                val vpnDisconnectedDialog = VpnDisconnectedDialog()
                vpnDisconnectedDialog.onConfirm = {
                    Logger.forTag("MainActivity").log("VpnDisconnectedDialog_onBtnReconnect_click!")
                    if (appRepository.state == VpnState.Stopped) {
                        // The state is checked again at click time because it may have changed
                        // while the dialog was open.
                        appRepository.toggleVpnSwitch(reason = "reConnect for VpnDisConnectedDialog")
                    } else {
                        Logger.forTag("MainActivity").log("vpn is not stopped/stopping")
                    }
                }
                vpnDisconnectedDialog.showDialog(
                    supportFragmentManager, "showDialogIfDisconnectedOnBgLastTime"
                )
            }
        }
    }

    /**
     * Shows the limited-country dialog for banned users; confirming it finishes the activity.
     * Returns true if the dialog was shown.
     */
    fun showLimitedCountryDialogIfNeeded(): Boolean {
        val limitCountryChinaUse = RemoteConfigHelper.getInstance().isLimitCountryChinaUseEnabled
        val appPreferences = AppPreferences.getInstance()
        val isoCode = appPreferences.selfExternalCountry
        val areaName = appPreferences.selfExternalProvince
        val isBanned = appPreferences.isSelfExternalIsBan
        // A dialog that is already visible blocks a second one and makes the call return false, so
        // repeated resumes do not stack dialogs.
        val isDialogShowNow = limitedCountryDialog?.isVisible ?: false
        Logger.forTag("MainActivity").log(
            "limitCountryChinaUse=" + limitCountryChinaUse + " curr=" + "(" + isoCode + ", " + areaName + ", " + isBanned + ")" + " isDialogShow=" + isDialogShowNow
        )
        if (isDialogShowNow) {
            return false
        }
        // Shown only when the remote flag is on and the saved ban flag is set; the country code
        // and area name are only logged.
        if (limitCountryChinaUse && isBanned) {
            val dialog = MessageDialog()
            // Confirming the dialog finishes the activity.
            dialog.onConfirm = {
                finish()
            }
            limitedCountryDialog = dialog
            dialog.showDialog(
                supportFragmentManager,
                getString(R.string.limited_country_title),
                getString(R.string.limited_country_body)
            )
            return true
        }
        return false
    }

    /**
     * Held so both this method and showAdFromRecentOrNotify can check whether the dialog is
     * visible; cleared in onDestroy.
     */
    private var limitedCountryDialog: MessageDialog? = null
    override fun onDestroy() {
        Logger.forTag("MainActivity").log("Main_onDestroy! @" + this.hashCode())
        // Stops and clears the app-wide helpers, caches and the cancelled sync job before
        // super.onDestroy.
        DiscountCountdown.getInstance().stop()
        AppPreferences.getInstance().isShowSubscribePage = false
        SyncJobScheduler.getInstance(this).cancelJob(54385438)
        xApp().setResumeMode(0)
        ProxyAppCache.clearAppItems()
        appRepository.release()
        AdMobAdHelper.getInstance().clearAdObjects()
        MintAdHelper.getInstance(this).destroyAllNativeAds()
        limitedCountryDialog = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so the next onResume reads its extras instead of the old intent's.
        setIntent(intent)
        Logger.forTag("MainActivity").debug("onNewIntent")
    }

    /**
     * resumedBy:
     * -1, normal or recent app
     * 0, notification, notification reminder
     * 1, splash
     */

    private fun handleBackFromBackground(resumedBy: Int) {
        // Reads the second-to-last entry of the activity queue, which is the activity seen before
        // this resume. The queue must hold at least two entries; with fewer the index is negative
        // and the lookup throws.
        val lastTwoActivityIdx = xApp().activityQueue.size - 2
        val isWarmBoot: Boolean = xApp().isWarmBoot()
        // True when the previous entry's name does not start with com.t.p, such as the chooser
        // entry added for sharing.
        val isResumeFromAdClosed: Boolean = !xApp().activityQueue[lastTwoActivityIdx]
            .startsWith("com.t.p")
        // True when the previous entry is a com.t.p activity whose name does not contain this
        // activity's local class name.
        val isResumeFromInternal = if (xApp().activityQueue[lastTwoActivityIdx]
                .startsWith("com.t.p")
        ) !xApp().activityQueue[lastTwoActivityIdx].contains(
            this.localClassName
        ) else false
        // Worked example: on a warm boot where the previous entry names this activity,
        // isBackFromBg is true and isResumeFromInternal is false, so the ad path runs if no resume
        // is pending. If the previous entry is another com.t.p activity, isResumeFromInternal is
        // true and the overlay is only faded out.
        val isBackFromBg: Boolean = !isResumeFromAdClosed && isWarmBoot
        Logger.forTag("MainActivity")
            .log("backFromBackground-activityQueue       : " + xApp().activityQueue)
        Logger.forTag("MainActivity").log("backFromBackground-resumedBy           : $resumedBy")
        Logger.forTag("MainActivity").log("backFromBackground-isWarmBoot          : $isWarmBoot")
        Logger.forTag("MainActivity")
            .log("backFromBackground-isResumeFromAdClosed: $isResumeFromAdClosed")
        Logger.forTag("MainActivity")
            .log("backFromBackground-isResumeFromInternal: $isResumeFromInternal")
        Logger.forTag("MainActivity").log("backFromBackground-isBackFromBg        : $isBackFromBg")
        if (isBackFromBg && !isResumeFromInternal && xApp().pendingResumeFrom() == -1) {
            // Subscribers never reach the ad path; a visible overlay is faded out.
            if (LinkHelper.isSubscribed()) {
                if (isBindingInitialized()) {
                    if (binding.beforeShowAdView.splashRootView.visibility == View.VISIBLE) {
                        fadeOut(binding.beforeShowAdView.splashRootView)
                    }
                }
            } else {
                showInterstitialAdIfNeeded(resumedBy)
            }
        } else {
            // Every path that skips the ad fades a visible overlay out, so no path here leaves it
            // showing.
            if (isBindingInitialized()) {
                if (binding.beforeShowAdView.splashRootView.visibility == View.VISIBLE) {
                    fadeOut(binding.beforeShowAdView.splashRootView)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.forTag("MainActivity")
            .log("appUpdate onActivityResult requestCode=" + requestCode)

        Logger.forTag("MainActivity")
            .log("appUpdate onActivityResult " + xApp().pendingResumeFrom())
        Logger.forTag("MainActivity")
            .log("appUpdate onActivityResult Last=" + xApp().activityQueue.last())
        if (requestCode == 7878) {
            Logger.forTag("MainActivity")
                .log("appUpdate resultCode=" + resultCode)
            // A cancelled blocking (non-flexible) update closes the activity
            val BlockUpdate =
                xApp().activityQueue.last() == "com.google.android.finsky.installservice.BlockingUpdateFlowActivity"
            // Finishes with RESULT_OK only when the result is RESULT_CANCELED, the last queue
            // entry is the blocking update activity, and the configured type is not 1. Cancelling
            // a type-1 flow keeps the activity.
            if (resultCode == RESULT_CANCELED && BlockUpdate) {
                if (appUpdateConfig.updateType != 1) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
        // super runs for every request code, including 7878.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showInterstitialAdIfNeeded(resumedBy: Int) {
        val config = RemoteConfigHelper.getInstance().warmBootConfig
        // A null config makes both flags false, so every call then returns early.
        val isEnableFromNotification = config?.launchFromNotification ?: false
        val isEnableFromRecentApp = config?.launchFromRecentApp ?: false
        Logger.forTag("MainActivity")
            .log("showInterstitialAd resumedBy: $resumedBy enableFromNotification: $isEnableFromNotification enableFromRecentApp: $isEnableFromRecentApp")
        // Gating: resumedBy 0 needs the notification flag, while -1 and 1 need the recent-app
        // flag. Code 1 then stops before the ad, so only -1 and 0 can reach it.
        if (resumedBy == 0 && !isEnableFromNotification) {
            Logger.forTag("MainActivity")
                .log("Skip show showInterstitialAd due notification config")
            return
        }
        if (resumedBy != 0 && !isEnableFromRecentApp) {
            Logger.forTag("MainActivity")
                .log("Skip show showInterstitialAd due recentApp config")
            return
        }
        if (resumedBy != 1) {
            showAdFromRecentOrNotify()
        }
    }

    private fun reportRightTopIconImpression() {
        Logger.forTag("MainActivity")
            .log(
                "reportRightTopIconImpressEvent."
            )
        // Sends the impression only when the icon is visible; callers set the visibility before
        // calling this.
        if (binding.appBarLayoutRoot.menuIconRightOkSpin.visibility == View.VISIBLE) {
            EventReporter.getInstance().reportImpressionDefault(
                "right_top_okspin_icon_imp"
            )
        }
    }

    private fun recordNotificationClick() {
        Logger.forTag("MainActivity").log("recordFromNotification ${appRepository.state}")
        // Only Connected maps to "on"; every other state is reported as "off".
        val vpnState: String = when (appRepository.state) {
            VpnState.Connected -> "on"
            else -> "off"
        }
        EventReporter.getInstance()
            .reportClick("notification_show", "status_click", vpnState)
    }

    private fun recordNotificationRemainClick(msg: String) {
        Logger.forTag("MainActivity").log("recordFromNotificationRemain msg=$msg")
        EventReporter.getInstance()
            .reportClick("noti_click", "noti_element", msg)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun updateLoginUi(loginInfo: LoginInfo) {
        val appPreferences = AppPreferences.getInstance()
        Logger.forTag("MainActivity")
            .log("UpdateUI_navigateMintBrowser: " + appPreferences.isNavigateMintBrowser)

        // isNavigateMintBrowser is a one-shot flag: it triggers one navigation to the browser and
        // is then cleared. Otherwise the main tab is only marked checked in the bottom bar,
        // without navigating.
        if (appPreferences.isNavigateMintBrowser) {
            navigateSafely(navController, R.id.action_nav_main_to_nav_browser)
            appPreferences.isNavigateMintBrowser = false
        } else {
            binding.bottomNavView.menu.findItem(R.id.nav_main).isChecked = true
        }
        // vast_tab is logged on every call, from both the observer and onResume.
        EventReporter.getInstance().logFirebaseEvent("vast_tab")

        val subscribed = LinkHelper.isSubscribed()
        binding.navView.menu.findItem(R.id.activity_subscribe).isVisible = !subscribed

        // The icon is hidden when the user is subscribed or the config is off, and shown only on
        // the main page. On other pages its visibility stays as onDestinationChanged set it.
        if (subscribed || !mainRightTopConfig.isEnable) {
            setRightTopIconShown(false)
        } else if (navController.currentDestination?.id == R.id.nav_main) {
            setRightTopIconShown(true)
        }


        // A user name anywhere in the chain shows the name and logout row and hides the login
        // button; a null at any step does the opposite.
        loginInfo.userProfile?.baseInfo?.userName?.let { userName ->
            userNameView?.let { show(it) }
            userNameView?.text = userName
            logoutLayout?.let { show(it) }

            loginButton?.let { makeInvisible(it) }
        } ?: run {
            userNameView?.text = ""
            userNameView?.let { makeInvisible(it) }
            loginButton?.let { show(it) }
            logoutLayout?.let { hide(it) }
        }

        // Without a subscription both subscription lines are hidden and an error is reported.
        val currSubscription = loginInfo.userSubscribeAllInfo?.subscription
        currSubscription?.let { subscription ->
            val expiredDate = subscription.expiryTimeMillis?.toLong()?.let { millis ->
                formatExpiredDate(this, millis)
            }
            // expiredDate is null when expiryTimeMillis is null, and it is still passed to the
            // format string.
            expiredDateView?.let {
                it.text = resources.getString(R.string.draw_header_expired_title, expiredDate)
            }

            subscribeDescView?.let {
                val subscribeId = subscription.subscriptionId
                val startTimeMillis = subscription.startTimeMillis?.toLong()

                // The subscription name is looked up only when both the id and start time are
                // present; otherwise null goes into the description string.
                val subscriptionName =
                    if (subscribeId != null && startTimeMillis != null) subscription.getSubscriptionName(
                        this, subscribeId, startTimeMillis
                    ) else null
                val descTitle =
                    resources.getString(R.string.draw_header_subscribe_title, subscriptionName)
                it.text = descTitle
            }

            expiredDateView?.let { show(it) }
            subscribeDescView?.let { show(it) }
        } ?: run {
            expiredDateView?.let { hide(it) }
            subscribeDescView?.let { hide(it) }
            LinkHelper.reportError("currSubscription is null")
        }
    }

    private fun loadNativeAdIfNeeded() {
        Logger.forTag("MainActivity").debug("loadNativeAdIfNeeded")
        // Native ads on the main page are loaded only through loadNativeAdMint.
        loadNativeAdMint()
    }

    private fun loadNativeAdMint() {
        Logger.forTag("MainActivity").debug("loadNativeAdIfNeededMint")
        // Requests the native ad for the "main" placement with no container view.
        MintAdHelper.getInstance(this)
            .procNativeAd(this, "main", null, "loadNativeAdIfNeededMint")
    }

    /**
     * Skipped while the limited-country dialog is visible or before the binding exists. Otherwise
     * the splash overlay fades in, its animation plays, and only when that ends is an interstitial
     * requested.
     */
    private fun showAdFromRecentOrNotify() {
        val isDialogShowNow = limitedCountryDialog?.isVisible ?: false
        Logger.forTag("MainActivity").warn("showAdFromRecentOrNotify isDialogShowNow=$isDialogShowNow")
        if (isBindingInitialized() && !isDialogShowNow) {
            val rootView = binding.beforeShowAdView.splashRootView
            fadeIn(rootView)
            val appLogoView = rootView.findViewById<ImageView>(R.id.appLogo)
            val appNameView = rootView.findViewById<TextView>(R.id.appName)
            // The non-null assertions require the overlay layout to contain appLogo and appName.
            playSplashAnimation(appLogoView!!, appNameView!!, onAnimationEnd = {
                if (isBindingInitialized()) {
                    Logger.forTag("MainActivity").log("onAnimationEnd")
                    if (!isFinishing && !isDestroyed) {
                        // The closed, failed-to-show and bypass callbacks each fade the overlay
                        // out, so any outcome the helper reports ends with the overlay hidden.
                        val waitingShowAd = MintAdHelper.getInstance(this@MainActivity).showInterstitial(
                            "warmBoot",
                            { sceneName: String ->
                                Logger.forTag("MainActivity").warn("showInterstitialAd :: onAdOpened ## $sceneName ##")
                            },
                            {
                                Logger.forTag("MainActivity").warn("showInterstitialAd :: onAdLoaded")
                            },
                            onAdClosed = { sceneName: String ->
                                Logger.forTag("MainActivity").warn("showInterstitialAd :: onAdClosed ## $sceneName ##")
                                if (isBindingInitialized()) {
                                    fadeOut(binding.beforeShowAdView.splashRootView)
                                }
                            },
                            onAdFailedToShow = { sceneName: String, i: Int, errMsg: String ->
                                Logger.forTag("MainActivity").warn("showInterstitialAd :: onAdFailedToShow ## $sceneName ## $i $errMsg")
                                if (isBindingInitialized()) {
                                    fadeOut(binding.beforeShowAdView.splashRootView)
                                }
                            },
                            onAdBypass = { sceneName: String ->
                                Logger.forTag("MainActivity").warn("showInterstitialAd :: onAdBypassListener ## $sceneName ##")
                                if (isBindingInitialized()) {
                                    fadeOut(binding.beforeShowAdView.splashRootView)
                                }
                            },
                            from = "showAdFromRecentOrNotify"
                        )
                        Logger.forTag("MainActivity")
                            .warn("showInterstitialAd :: waitingShowAd $waitingShowAd")
                        // When showInterstitial returns false, the overlay fades out at once
                        // instead of waiting for a callback.
                        if (!waitingShowAd && isBindingInitialized()) {
                            fadeOut(binding.beforeShowAdView.splashRootView)
                        }
                    } else {
                        Logger.forTag("MainActivity")
                            .log("onAnimationEnd isFinishing or isDestroyed return")
                    }
                }
            }, from = "showAdFromRecentOrNotify")
        }
    }

    private fun openPrivacyBrowser(context: Context?) {
        Logger.forTag("MainActivity").info("openPrivacyBrowserPage!!")
        // A null context does nothing. The explicit class name is resolved in the given context's
        // own package through setClassName(context, ...).
        if (context != null) {
            // The browser's tabbed activity, by name: it is built with the browser part.
            val intent = Intent().setClassName(context, "com.mb.org.chromium.chrome.browser.ChromeTabbedActivity")
            context.startActivity(intent)
        }
    }
}
