/*
 * Runs app-wide startup and drives the splash-screen app-open ad. onCreate sets up logging and
 * subscription storage, then, only in the main process, fills two bounded queues, registers itself
 * as a process lifecycle observer, starts the managers and registers ActivityTracker; the VPN
 * component and ServiceManager start in every process. Foreground and background events push +1
 * and -1 into appStartQueue, whose sum tells isWarmBoot whether this is a return to the app. On a
 * cold resume of SplashActivity, that activity becomes currentActivity and loadAppOpenAd runs.
 * From there a loaded, failed, dismissed or timed-out ad ends in showOpenAd, which starts
 * MainActivity from the splash; MainActivity's resume then finishes the splash.
 */
package com.alritro.vpn.proxy.unblock

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.adjust.sdk.Adjust
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.alritro.vpn.proxy.unblock.helper.SubscriptionStore
import com.alritro.vpn.proxy.unblock.ui.main.MainActivity

import hi.a_2

import java.util.Date
import java.util.LinkedList

import logging.LogTree

import m8.d_2

import manager.CacheManager
import manager.ConfigManager
import manager.ConnectionManager
import manager.EventTracker
import manager.LaunchManager
import manager.ScheduleManager
import manager.SdkManager
import manager.ServiceManager
import manager.SessionManager
import manager.StatusManager

import provider.MoshiProvider

import util.AppUtils

import vpn.AppComponent

class VastVPNApplication : Application(), LifecycleObserver {

    /**
     * Holds the class names of the five most recently resumed activities, oldest first; it starts
     * with five empty strings.
     */
    lateinit var activityQueue: LinkedList<String>
    /**
     * Holds +1 for each foreground event and -1 for each background event, keeping only the last
     * three; isWarmBoot sums it.
     */
    lateinit var appStartQueue: LinkedList<Int>
    /**
     * Set only to SplashActivity on a cold-boot resume and cleared when that activity is
     * destroyed; it is where the ad is shown and where MainActivity is launched from.
     */
    private var currentActivity: Activity? = null

    private var splashState: Int = -1
    private var bootState: Int = 0
    private var customUuid: String = ""

    private var pendingCount: Int = 0

    /**
     * Stays null until a load succeeds, and is set back to null after the ad is dismissed;
     * isAdAvailable checks it together with adLoadTime.
     */
    private var appOpenAd: AppOpenAd? = null
    private var adLoadTime: Long = 0
    private var isShowingAd = false
    private var isAdLoading = false
    /**
     * Once true, showAppOpenAd returns without showing; it is set by the protect timer, by a
     * repeat load request while one is in flight, and by going to the background during the
     * splash, and this class never sets it back to false.
     */
    private var byPassAd = false
    private var listener: AppStateListener? = null

    /**
     * Held so onAdShowedFullScreenContent can cancel it before it fires and launches MainActivity
     * over the showing ad.
     */
    private var protectTimer: CountDownTimer? = null

    interface AppStateListener {
        fun onBackgroundChanged(isBackground: Boolean)
    }

    /**
     * Registered only in the main process, so its uses of activityQueue and isWarmBoot always find
     * the lateinit queues initialised.
     */
    private class ActivityTracker internal constructor(
        private val application: VastVPNApplication,
    ) : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            a_2.g("VastVPNApplication").a(
                "[onActivityCreated] activity: ${activity.localClassName}@${
                    activity.hashCode()
                }"
            )
        }

        override fun onActivityResumed(activity: Activity) {
            a_2.g("VastVPNApplication").a(
                "[onActivityResumed] activity: ${activity.localClassName}@${
                    activity.hashCode()
                }"
            )

            a_2.g("VastVPNApplication")
                .a("OpenAd-> currentActivity: ${application.currentActivity} @${application.isWarmBoot()}")
            // A cold boot reaching the splash starts the ad flow; on a warm boot the splash is
            // neither recorded nor given an ad.
            if (activity.localClassName == "ui.login.SplashActivity" && !application.isWarmBoot()) {
                a_2.g("VastVPNApplication")
                    .a("OpenAd-> activity.localClassName == SplashActivity && !appApplication.isWarmBoot()")
                application.currentActivity = activity
                application.loadAppOpenAd()
            }

            // Closes the splash behind MainActivity on a cold boot; currentActivity is null here
            // unless the splash is still alive.
            if (activity.localClassName == "ui.main.MainActivity" && !application.isWarmBoot()) {
                application.currentActivity?.finish()
            }

            Adjust.onResume()
            // Records the fully qualified class name, while the splash and main checks above use
            // localClassName.
            application.activityQueue.add(activity.componentName.className)
        }

        override fun onActivityPaused(activity: Activity) {
            a_2.g("VastVPNApplication").a(
                "[onActivityPaused] activity: ${activity.localClassName}@${
                    activity.hashCode()
                }"
            )
            // Forwards the paused activity's class to the companion, which takes no further
            // action.
            VastVPNApplication.trackActivity(activity.javaClass)
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {
            a_2.g("VastVPNApplication").a(
                "[onActivityStopped] activity: ${activity.localClassName}@${activity.hashCode()}"
            )
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            a_2.g("VastVPNApplication").a(
                "[onActivitySaveInstanceState] activity: ${activity.localClassName}@${
                    activity.hashCode()
                }"
            )
        }

        override fun onActivityDestroyed(activity: Activity) {
            a_2.g("VastVPNApplication").a(
                "[onActivityDestroyed] activity: ${activity.localClassName}@${
                    activity.hashCode()
                }"
            )
            a_2.g("VastVPNApplication")
                .a("OpenAd-> currentActivity: ${application.currentActivity}")
            // Drops the reference so the destroyed splash is not kept alive or used as a launch
            // target later.
            if (activity.localClassName == "ui.login.SplashActivity") {
                application.currentActivity = null
            }
        }

        override fun onActivityStarted(activity: Activity) {
            a_2.g("VastVPNApplication").a(
                "[onActivityStarted] activity: ${activity.localClassName}@${activity.hashCode()}"
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        a_2.g("VastVPNApplication").a("App in foreground")
        // Added before isWarmBoot is read, so the check includes this start: from [-1,-1,-1] a
        // first launch gives [-1,-1,1], sum -1, so it is cold.
        appStartQueue.add(1)

        SubscriptionStore.getInstance().setAppState("foreground")

        if (this.isWarmBoot()) {
            a_2.g("VastVPNApplication").a(" [[ warmBoot: true ]]")
            EventTracker.getInstance().startTrace("app_start")
        } else {
            a_2.g("VastVPNApplication").a(" [[ warmBoot: false ]]")
        }

        EventTracker.getInstance().onForeground()
        listener?.onBackgroundChanged(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        a_2.g("VastVPNApplication").a("App in background")

        SubscriptionStore.getInstance().setAppState("background")

        // After a first launch and a trip to the background the queue is [-1,1,-1]; the next start
        // makes [1,-1,1], sum 1, so it is warm.
        appStartQueue.add(-1)

        EventTracker.getInstance().onBackground()
        listener?.onBackgroundChanged(true)
        currentActivity?.let { activity ->
            a_2.g("VastVPNApplication")
                .a("isAdAvailable: ${isAdAvailable()} isShowingAd: $isShowingAd isAdLoading: $isAdLoading")
            // Leaving the app while the splash is up blocks any later ad show and clears the
            // stored showing flag.
            if (activity.localClassName == "ui.login.SplashActivity") {
                a_2.g("VastVPNApplication").a("App in background_byPassAd = true isShowingAd")
                SubscriptionStore.getInstance().setShowingAd(false)
                byPassAd = true;
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // vpnFsm is assigned in onCreate for every process, so it is set before this runs.
        vpnFsm.onConfigChanged()
    }

    /**
     * Three -1 entries make the starting sum -3, so a single foreground event cannot reach the
     * warm-boot sum of 1.
     */
    private fun initAppStartQueue() {
        appStartQueue = RecentStartQueue()
        appStartQueue.add(-1)
        appStartQueue.add(-1)
        appStartQueue.add(-1)
    }

    /**
     * Pre-filling with five blanks makes the queue full from the start, so each later add drops
     * the oldest entry.
     */
    private fun initActivityQueue() {
        activityQueue = RecentActivityQueue()
        for (index in 0 until 5) {
            activityQueue.add("")
        }
    }

    /**
     * Starts the FCM token request first; its result arrives asynchronously through FcmTokenLogger
     * while the remaining SDKs initialise.
     */
    private fun initSdks() {
        fetchFcmToken()

        ConfigManager.getInstance().fetch()

        SdkManager.getInstance().init(this)

        EventTracker.getInstance().init(this)
    }

    private fun fetchFcmToken() {
        FirebaseMessaging.getInstance()
            .token
            .addOnCompleteListener(FcmTokenLogger)
    }

    override fun onCreate() {
        super.onCreate()
        val startTime = System.currentTimeMillis()
        // Assigned before anything else so code reached from the calls below can already use the
        // companion instance.
        instance = this
        initLibraries()
        SubscriptionStore.getInstance().init(this)

        // Other processes skip the queues, observer, managers and activity callbacks, so
        // appStartQueue and activityQueue stay uninitialised there.
        if (isMainProcess()) {
            initAppStartQueue()
            initActivityQueue()

            // Registered only after both queues exist, because onAppForegrounded and
            // onAppBackgrounded write to appStartQueue.
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)

            deviceUuid = AppUtils.getDeviceUuid(this)

            MoshiProvider.getInstance().init()

            initSdks()

            SessionManager.getInstance(this).start()
            LaunchManager.getInstance(this).onLaunch(startTime)
            ConnectionManager.getInstance(this).init()
            CacheManager.getInstance(this).load()
            ScheduleManager.getInstance(this).schedule()

            registerActivityLifecycleCallbacks(ActivityTracker(this))

            StatusManager.getInstance().init()

            // A stored value of 0 is treated as never opened, so the first open time is written
            // once and kept afterwards.
            if (SubscriptionStore.getInstance().getFirstOpenTime() == 0L) {
                SubscriptionStore.getInstance().setFirstOpenTime(System.currentTimeMillis())
            }
        }

        // Created and started in every process, unlike the block above.
        vpnFsm = AppComponent(this)
        vpnFsm.start()

        ServiceManager.getInstance(this).start()
    }

    private fun initLibraries() {
        d_2.p(this)
        a_2.f(LogTree())
    }

    fun getDeviceUuid(): String {
        return deviceUuid
    }

    fun getVpnFsm(): AppComponent {
        return vpnFsm
    }

    /**
     * A blank customUuid falls back to DEFAULT_UUID; any non-blank value is returned as set.
     */
    val uuidOrDefault: String
        get() = if (customUuid.isNotEmpty() && customUuid.isNotBlank()) customUuid else DEFAULT_UUID

    fun getSplashState(): Int {
        return splashState
    }

    fun setSplashState(state: Int) {
        splashState = state
    }

    fun getBootState(): Int {
        return bootState
    }

    fun setBootState(state: Int) {
        bootState = state
    }

    fun setCustomUuid(uuid: String) {
        customUuid = uuid
    }

    fun getPendingCount(): Int {
        return pendingCount
    }

    fun setPendingCount(count: Int) {
        pendingCount = count
    }

    /**
     * True when the last three entries hold two +1 and one -1, such as [1,-1,1] after returning
     * from the background; a first launch gives -1.
     */
    fun isWarmBoot(): Boolean {
        return appStartQueue.sumOf { it } == 1
    }

    fun setListener(appStateListener: AppStateListener?) {
        this.listener = appStateListener
    }

    private fun isAdAvailable(): Boolean {
        // The cached ad counts as usable for four hours: 60 × 60 × 4 × 1000 = 14,400,000 ms after
        // adLoadTime.
        return appOpenAd != null && Date().getTime() - adLoadTime < (60 * 60 * 4 * 1000).toLong()
    }

    /**
     * Does not show an ad: it starts MainActivity from the given activity with the from-splash
     * extra and request code 100, and only logs when the activity is null.
     */
    private fun showOpenAd(activity: Activity?) {
        if (activity != null) {
            activity.startActivityForResult(Intent(activity, MainActivity::class.java).apply {
                putExtra(EXTRA_KEY_FROM_WHERE, FROM_WHERE_SPLASH)
            }, REQUEST_CODE)
        } else {
            a_2.g("VastVPNApplication").a("OpenAd-> currentActivity is null")
        }
    }

    private fun startProtectTimer() {
        // Ticks about once a second and finishes after 5000 ms, unless onAdShowedFullScreenContent
        // cancels it first.
        val countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onFinish() {
                a_2.g("VastVPNApplication").h("protectTimer CountDown Finish!")
                // Setting byPassAd before launching stops a load that finishes after the timeout
                // from showing an ad over MainActivity.
                byPassAd = true
                showOpenAd(currentActivity)
            }

            override fun onTick(millisUntilFinished: Long) {
                a_2.g("VastVPNApplication").a("countDownTimer tick $millisUntilFinished")
            }
        }

        protectTimer = countDownTimer.start()
    }


    private fun isMainProcess(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return true
        } else {
            var processName = ""
            val manager = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            if (manager.runningAppProcesses != null) {
                for (p in manager.runningAppProcesses) {
                    val pid = p.pid
                    if (pid == android.os.Process.myPid()) {
                        processName = p.processName
                    }
                }
                val packageName = this.packageName
                return packageName == processName
            } else {
                return true
            }
        }
    }

    private fun loadAppOpenAd() {
        a_2.g("VastVPNApplication").a("OpenAd-> adMobOpenAdLoad  isAdAvailable: ${isAdAvailable()}")
        // A second request while one load is in flight does not start another load and instead
        // blocks showing for this session.
        if (isAdLoading) {
            a_2.g("VastVPNApplication").a("OpenAd-> adMobOpenAd isAdLoading")
            byPassAd = true;
            return
        }
        // A cached ad younger than four hours is shown at once, with no load and no protect timer.
        if (isAdAvailable()) {
            a_2.g("VastVPNApplication").a("OpenAd-> adMobOpenAd already loaded")
            showAppOpenAd()
            return
        } else {
            // Started before the load so that, if no callback comes within five seconds, the user
            // still reaches MainActivity.
            startProtectTimer()

            val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAppOpenAdLoaded(ad: AppOpenAd) {
                    a_2.g("VastVPNApplication").a("OpenAd-> onAppOpenAdLoaded: ${ad.adUnitId}")

                    EventTracker.getInstance().logEvent(
                        "admob_ad_load_success",
                        "tag_id",
                        "openAd"
                    )

                    appOpenAd = ad
                    adLoadTime = Date().getTime()
                    isAdLoading = false
                    a_2.g("VastVPNApplication")
                        .a("OpenAd-> onAppOpenAdLoaded_time: ${Date().getTime()}," + System.currentTimeMillis())

                    // Showing is still gated by showAppOpenAd, so if the timer has already fired
                    // and set byPassAd, nothing is shown.
                    showAppOpenAd()
                }

                override fun onAppOpenAdFailedToLoad(loadAdError: LoadAdError) {
                    a_2.g("VastVPNApplication").a("OpenAd-> onAppOpenAdFailedToLoad: ${loadAdError.message}")
                    isAdLoading = false

                    EventTracker.getInstance().logEvent(
                        "admob_ad_load_failed",
                        "ad_fail_reason", loadAdError.message,
                        "tag_id",
                        "openAd"
                    )

                    // A failed load moves straight on to MainActivity without waiting for the
                    // protect timer.
                    showOpenAd(currentActivity)
                }
            }

            a_2.g("VastVPNApplication").a("OpenAd-> AppOpenAd.load")

            EventTracker.getInstance().logEvent(
                "admob_load_ad",
                "tag_id",
                "openAd"
            )
            a_2.g("VastVPNApplication").a("OpenAd-> openAdUnitId: $OPEN_AD_UNIT_ID")
            AppOpenAd.load(
                this, OPEN_AD_UNIT_ID, AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
            )
            // Set only after load is called; the callbacks above clear it when the load finishes.
            isAdLoading = true
        }
    }

    private fun showAppOpenAd() {
        // If the app open ad is already showing, do not show the ad again.
        a_2.g("VastVPNApplication")
            .a("OpenAd-> adMobOpenAdShow byPassAd: ${byPassAd} isShowingAd:${isShowingAd} isAdAvailable:${isAdAvailable()}")
        a_2.g("VastVPNApplication").a("OpenAd-> adMobOpenAdShow isUserSubscirbe: ${AppUtils.isUserSubscribe()}")
        a_2.g("VastVPNApplication").a("OpenAd-> adMobOpenAdShow checkChinaCountry(): ${AppUtils.checkChinaCountry()}")

        // In the region that checkChinaCountry reports, the method returns before any ad or
        // callback is touched, and the showing flag is left as it is.
        if (AppUtils.checkChinaCountry()) {
            a_2.g("VastVPNApplication").a("OpenAd-> adMobOpenAdShow return -> checkChinaCountry()")
            return
        }

        // An ad already on screen, a bypass or a subscribed user all skip the ad; the stored flag
        // is cleared so other code does not wait for it.
        if (isShowingAd || byPassAd || AppUtils.isUserSubscribe()) {
            a_2.g("VastVPNApplication").a("OpenAd-> adMobOpenAdShow byPassAd!")
            SubscriptionStore.getInstance().setShowingAd(false)
            return
        }

        val fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    a_2.g("VastVPNApplication").a("OpenAd-> onAdDismissedFullScreenContent")
                    EventTracker.getInstance().logEvent(
                        "admob_ad_closed",
                        "tag_id",
                        "openAd"
                    )

                    // Clearing the ad makes isAdAvailable false, so the next cold boot loads a
                    // fresh ad instead of reusing this one.
                    appOpenAd = null
                    isShowingAd = false
                    SubscriptionStore.getInstance().setShowingAd(false)
                    showOpenAd(currentActivity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    a_2.g("VastVPNApplication").a("OpenAd-> onAdFailedToShowFullScreen: ${adError.message}")
                    EventTracker.getInstance().logEvent(
                        "admob_show_ad_failed",
                        "tag_id",
                        "openAd"
                    )
                    showOpenAd(currentActivity)
                }

                override fun onAdShowedFullScreenContent() {
                    a_2.g("VastVPNApplication").a("OpenAd-> onAdShowedFullScreenContent")
                    // Stops the five-second fallback so MainActivity is launched only on
                    // dismissal, not while the ad is visible.
                    protectTimer?.cancel();

                    EventTracker.getInstance().logEvent(
                        "admob_ad_show",
                        "tag_id",
                        "openAd"
                    )
                    isShowingAd = true
                    SubscriptionStore.getInstance().setShowingAd(true)
                }
            }
        // The callback is attached before show so every show outcome reaches it; with no ad or no
        // activity, the method only logs.
        appOpenAd?.let { ad ->
            ad.setFullScreenContentCallback(fullScreenContentCallback)
            currentActivity?.let {
                a_2.g("VastVPNApplication").a("OpenAd-> Show OpenAd")

                EventTracker.getInstance().logEvent(
                    "admob_call_show",
                    "tag_id",
                    "openAd"
                )
                ad.show(it)
            } ?: a_2.g("VastVPNApplication").a("OpenAd-> currentActivity is null")
        } ?: a_2.g("VastVPNApplication").a("OpenAd-> appOpenAd is null")
    }

    /**
     * Keeps at most five entries: when full, add removes the head before appending, so the size
     * stays five.
     */
    class RecentActivityQueue internal constructor() : LinkedList<String>() {
        override fun add(element: String): Boolean {
            val size = size
            return if (size < 5) {
                super.add(element)
            } else {
                removeFirst()
                super.add(element)
            }
        }
    }

    /**
     * Same trimming as RecentActivityQueue but with a limit of three, which is the window
     * isWarmBoot sums.
     */
    class RecentStartQueue internal constructor() : LinkedList<Int>() {
        override fun add(element: Int): Boolean {
            val size = size
            return if (size < 3) {
                super.add(element)
            } else {
                removeFirst()
                super.add(element)
            }
        }
    }

    companion object {
        /**
         * Returned by uuidOrDefault when no non-blank custom UUID has been set.
         */
        const val DEFAULT_UUID: String = "00000000-0409-2021-0000-000000016888"

        private const val OPEN_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
        private const val EXTRA_KEY_FROM_WHERE = "keyFromWhere"
        private const val FROM_WHERE_SPLASH = "fromSplash"
        private const val REQUEST_CODE = 100

        /**
         * Set at the start of onCreate, before any other setup in this class.
         */
        lateinit var instance: VastVPNApplication

        lateinit var deviceUuid: String

        /**
         * Created in onCreate for every process and read by getVpnFsm and onConfigurationChanged.
         */
        lateinit var vpnFsm: AppComponent

        fun trackActivity(c: Class<Activity>) {
            trackActivityClass(c)
        }

        private fun trackActivityClass(c: Class<Activity>) {
            // No-op
        }
    }

    /**
     * Handles the asynchronous FCM token task that fetchFcmToken starts.
     */
    private object FcmTokenLogger : OnCompleteListener<String?> {
        override fun onComplete(task: Task<String?>) {
            if (!task.isSuccessful) {
                a_2.g("VastVPNApplication").d(
                    task.exception,
                    "Fetching FCM registration token failed"
                )
            }
            // On a failed task, reading result throws, so the catch logs the exception's message
            // instead of a token.
            try {
                // Get new FCM registration token
                val token = task.result
                // Log the token
                a_2.g("VastVPNApplication").a("FCM_TOKEN: $token")
            } catch (e: Exception) {
                a_2.g("VastVPNApplication").b("FCM_EXCEPTION: ${e.localizedMessage}")
            }
        }
    }
}
