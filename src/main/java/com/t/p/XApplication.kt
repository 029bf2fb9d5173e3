/*
 * Sets up the app process. In the main process it builds the start/stop and activity history
 * queues, device id, API client, analytics and ad SDKs, and registers itself as a
 * process-lifecycle observer plus an activity-callbacks object, while the VPN state machine and
 * sync job start in every process. Process ON_START and ON_STOP push +1 and -1 into a three-slot
 * queue, and the sum of that queue tells a cold start from a warm return. When the splash resumes
 * on a cold start, an app-open ad is loaded and shown, guarded by a 5-second protect timer. Ad
 * dismissal, show failure, load failure and timer expiry each call launchMainActivity, sharing
 * currentActivity, byPassAd, isShowingAd and isAdLoading.
 */
package com.t.p

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Process
import android.os.SystemClock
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
import com.mb.org.chromium.chrome.browser.ChromiumApplication
import app.AppContextHolder
import com.app.preference.helper.AppPreferences
import com.t.p.ui.login.SplashActivity
import com.t.p.ui.main.MainActivity
import app.vpn.VpnFsm
import eb.IStorageServices
import eb.StorageFactory
import app.util2.LinkHelper
import ads.AdMobAdHelper
import ads.AdjustTracker
import ads.AdvertisingHelper
import ads.EventReporter
import ads.LoginRepository
import ads.MintAdHelper
import ads.NotificationHelper
import ads.OkSpinHelper
import ads.RemoteConfigHelper
import ads.SyncJobScheduler
import ads.VastDataBridgeImpl
import api.ApiClient
import logging.Logger
import timber.log.Timber
import java.util.Date
import java.util.LinkedList

private const val LOGTAG = "xApplication"

/**
 * Main application class.
 */
class XApplication : ChromiumApplication(), LifecycleObserver {

  /**
   * onAppForegrounded calls it with false and onAppBackgrounded with true; while null, nobody is
   * notified.
   */
  var stateListener: ForegroundListener? = null

  interface ForegroundListener {
    fun onForegroundChanged(background: Boolean)
  }

  var sessionCount = 0
  /**
   * Created by initAppStartQueue in the main process only and read by isWarmBoot, so touching it
   * in another process throws UninitializedPropertyAccessException.
   */
  lateinit var appStartQueue: LinkedList<Int>
  /**
   * Holds the fully qualified class names of the last five resumed activities, oldest first.
   */
  lateinit var activityQueue: LinkedList<String>
  var tabIndex = -1
  /**
   * Created during construction, before onCreate runs, and shared by initLogging and
   * initAnalytics.
   */
  private var reportAndConfig: IStorageServices = StorageFactory.from(this)

  /**
   * The getter returns the stored value when it has at least one non-whitespace character; an
   * empty or blank value yields the fixed fallback instead.
   */
  var customDeviceId: String = ""
    get() {
      if (field.isNotEmpty()) {
        if (!field.isBlank()) {
          return field
        }
      }
      // Fallback id when none has been set
      return "00000000-0409-2021-0000-000000016888"
    }
  var limitAdTracking = 0
  var resumeTime = 0L

  /**
   * How the app was last brought to the front: -1 not yet, 1 from the launcher, 2 with the VPN
   * service running, 0 after a warm-boot ad closed. MainActivity shows its warm-boot ad only at -1.
   */
  private var resumeMode = -1

  fun setResumeMode(mode: Int) {
    resumeMode = mode
  }

  /**
   * Returns the mode last passed to setResumeMode, or -1 if none was set.
   */
  fun pendingResumeFrom(): Int = resumeMode

  /** The newer version code found by the in-app update check, or -1. */
  private var updateVersionCode = -1

  fun setUpdateVersionCode(verCode: Int) {
    updateVersionCode = verCode
  }

  companion object {
    /**
     * Assigned at the start of onCreate in every process.
     */
    lateinit var instance: XApplication
    /**
     * Set only in the main process; reading it elsewhere, or earlier in onCreate, throws.
     */
    lateinit var deviceUuid: String

    /**
     * Created near the end of onCreate in every process, so onConfigurationChanged can rely on it.
     */
    lateinit var vpnFsm: VpnFsm

    // Does nothing.
    private fun markActivityClass(activityClass: Class<*>) {
    }

    fun registerActivityClass(activityClass: Class<Activity>) {
      markActivityClass(activityClass)
    }
  }

  fun getDeviceUuid(): String {
    return deviceUuid
  }

  /** The request bodies' "client_info": the device id. */
  fun getClientInfo(): String = getDeviceUuid()

  /**
   * Runs on the process-wide ON_START. The 1 must be queued before isWarmBoot so the current start
   * counts: the first start gives [-1,-1,1] (sum -1, cold), and a stop plus a second start gives
   * [1,-1,1] (sum 1, warm), which logs app_start.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onAppForegrounded() {
    Logger.tag(LOGTAG).debug("App in foreground")

    appStartQueue.add(1)
    AppPreferences.instance.appStatus = "foreground"

    if (isWarmBoot()) {
      Logger.tag(LOGTAG).debug(" [[ warmBoot: true ]]")
      // add event here for app_start
      EventReporter.instance.logFirebaseEvent("app_start")
    } else {
      Logger.tag(LOGTAG).debug(" [[ warmBoot: false ]]")
    }

    // start duration timer
    EventReporter.instance.startAppTimer()

    stateListener?.onForegroundChanged(false)
  }

  /**
   * Runs on the process-wide ON_STOP. If the splash is still the tracked activity, byPassAd is
   * raised so a later showOpenAd returns without showing, and the shown-flag preference is
   * cleared.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onAppBackgrounded() {
    Logger.tag(LOGTAG).debug("App in background")

    AppPreferences.instance.appStatus = "background"
    appStartQueue.add(-1)

    // stop duration timer
    EventReporter.instance.reportAppFinalDuration()

    stateListener?.onForegroundChanged(true)

    currentActivity?.let {
      Logger.tag(LOGTAG).debug(
        "isAdAvailable: " + isAdAvailable() + " isShowingAd: " + isShowingAd + " isAdLoading: " + isAdLoading
      )

      if (it.localClassName == "com.t.p.ui.login.SplashActivity") {
        Logger.tag(LOGTAG).debug("App in background_byPassAd = true isShowingAd")
        AppPreferences.instance.isAdmobOpenAdShowed = false
        byPassAd = true
      }
    }
  }

  /**
   * Sums the last three start/stop marks; only a sum of exactly 1, two starts and one stop, counts
   * as warm. With alternating events that holds from the second start onward.
   */
  fun isWarmBoot(): Boolean {
    var warmBoot = 0
    appStartQueue.forEach {
      warmBoot += it
    }

    return warmBoot == 1
  }

  /**
   * Steps outside the isMainProcess block run in every process; the block itself runs only in the
   * main one.
   */
  override fun onCreate() {
    super.onCreate()
    val startedAt = System.currentTimeMillis()
    instance = this
    AppContextHolder.init(this)
    initLogging()

    // Init appPreferences
    AppPreferences.instance.init(this)

    // Only initialize in the main process.
    if (isMainProcess()) {
      // The queues must exist before the observer is added two lines below, since its ON_START
      // handler and the activity callbacks read them.
      initAppStartQueue()
      initActivityQueue()
      ProcessLifecycleOwner.get().lifecycle.addObserver(this)
      // Assigned before ApiClient and the ad helpers start, so getDeviceUuid and getClientInfo
      // work from here on.
      deviceUuid = LinkHelper.getDeviceId(this)

      // Initialize the single instance of
      // class ApiClient upon startup
      ApiClient.getInstance().initService()

      // Initialize all required analytics
      // implementations for the application
      initAnalytics()

      MintAdHelper.getInstance(this).initSdkNow()

      // Init Adjust
      AdjustTracker.getInstance(this).initialize(startedAt)

      NotificationHelper.getInstance(this).release()

      AdvertisingHelper.getInstance(this).recordTimestamp()

      OkSpinHelper.getInstance(this).init()

      VastDataBridgeImpl.getInstance(this).initialize()
      val advertisementBridge = VastDataBridgeImpl.getInstance(this)
      setVastBridge(advertisementBridge)

      // Listen for changes in activity state
      // of the application compoments.
      registerActivityLifecycleCallbacks(LifecycleCallbacks(this))

      // run login
      LoginRepository.instance.refresh()

      // Store the timestamp for the first
      // installation of the application
      if (AppPreferences.instance.appFirstStart == 0L) {
        // Zero means no timestamp is stored yet, so only the first run writes it and later runs
        // keep it.
        AppPreferences.instance.appFirstStart = System.currentTimeMillis()
      }
    }

    // These three lines run in every process, outside the main-process block.
    vpnFsm = VpnFsm(this)
    vpnFsm.openMainActivity()
    SyncJobScheduler.getInstance(this).startJob()
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    vpnFsm.emptyHook()
  }

  /**
   * Registered only in the main process. Drives the app-open ad flow through the application's
   * private state and records activity history and browser-tab durations.
   */
  private class LifecycleCallbacks(private val application: XApplication) :
    Application.ActivityLifecycleCallbacks {
    override fun onActivityStopped(activity: Activity) {
      Logger.tag(LOGTAG)
        .debug("[" + "onActivityStopped" + "] activity: " + activity.localClassName + "@" + activity.hashCode())
    }

    override fun onActivityStarted(activity: Activity) {
      Logger.tag(LOGTAG)
        .debug("[" + "onActivityStarted" + "] activity: " + activity.localClassName + "@" + activity.hashCode())
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
      Logger.tag(LOGTAG)
        .debug("[" + "onActivitySaveInstanceState" + "] activity: " + activity.localClassName + "@" + activity.hashCode())
    }

    override fun onActivityResumed(activity: Activity) {
      Logger.tag(LOGTAG)
        .debug("[" + "onActivityResumed" + "] activity: " + activity.localClassName + "@" + activity.hashCode())

      //  [OPEN AD]
      Logger.tag(LOGTAG)
        .debug("OpenAd-> currentActivity: ${application.currentActivity} @${application.isWarmBoot()}")

      // On a cold start the splash becomes currentActivity and an app-open ad is requested; on a
      // warm return this is skipped.
      if (activity.localClassName == "com.t.p.ui.login.SplashActivity" && !application.isWarmBoot()) {
        Logger.tag(LOGTAG)
          .debug("OpenAd-> activity.localClassName == SplashActivity && !appApplication.isWarmBoot()")

        application.currentActivity = activity
        application.loadOpenAd()
      }

      // When MainActivity comes up on a cold start, the splash held as currentActivity is
      // finished; its onActivityDestroyed then clears currentActivity.
      if (activity.localClassName == "com.t.p.ui.main.MainActivity" && !application.isWarmBoot()) {
        application.currentActivity?.finish()
      }

      // Adjust
      Adjust.onResume()

      // Record the resumed activity
      application.activityQueue.add(activity.componentName.className)

      // Stores the monotonic resume time so onActivityPaused can compute how long the tab was
      // visible.
      if (activity.localClassName == "com.mb.org.chromium.chrome.browser.ChromeTabbedActivity") {
        // log duration after each tab resume
        application.resumeTime = SystemClock.elapsedRealtime()
      }
    }

    override fun onActivityPaused(activity: Activity) {
      Logger.tag(LOGTAG)
        .debug("[" + "onActivityPaused" + "] activity: " + activity.localClassName + "@" + activity.hashCode())

      registerActivityClass(activity.javaClass)

      // Adjust
      Adjust.onPause()

      if (activity.localClassName == "com.mb.org.chromium.chrome.browser.ChromeTabbedActivity") {
        // Example: resumed at elapsedRealtime 10000 and paused at 25500 reports "15500" ms.
        val resumeDur = SystemClock.elapsedRealtime() - application.resumeTime
        EventReporter.instance.reportMintBrowserDuration(
          "Privacy_browser_tab",
          resumeDur.toString()
        )

        MintAdHelper.getInstance(application)
          .procNativeAd(activity, "browser_main", null, "browserPaused")
      }
    }

    override fun onActivityDestroyed(activity: Activity) {
      Logger.tag(LOGTAG)
        .debug("[" + "onActivityDestroyed" + "] activity: " + activity.localClassName + "@" + activity.hashCode())

      //  [OPEN AD]
      Logger.tag(LOGTAG).debug("OpenAd-> currentActivity: ${application.currentActivity}")

      // Only the splash is ever stored as currentActivity, so only its destruction clears it,
      // after which launchMainActivity just logs.
      if (activity.localClassName == "com.t.p.ui.login.SplashActivity") {
        application.currentActivity = null
      }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
      Logger.tag(LOGTAG)
        .debug("[" + "onActivityCreated" + "] activity: " + activity.localClassName + "@" + activity.hashCode())
    }
  }

  // Keeps only the last 5 entries.
  class BoundedStringList : LinkedList<String>() {
    /**
     * Only this single-argument add keeps the cap; with five entries held the oldest is dropped
     * first, so [a,b,c,d,e] plus f gives [b,c,d,e,f].
     */
    override fun add(element: String): Boolean {
      val result: Boolean

      if (size < 5) {
        result = super.add(element)
      } else {
        removeFirst()
        result = super.add(element)
      }

      return result
    }
  }

  // Keeps only the last 3 entries.
  class BoundedIntList : LinkedList<Int>() {
    /**
     * Same rule with three slots: [-1,-1,1] plus -1 gives [-1,1,-1].
     */
    override fun add(element: Int): Boolean {
      val result: Boolean

      if (size < 3) {
        result = super.add(element)
      } else {
        removeFirst()
        result = super.add(element)
      }

      return result
    }
  }

  private fun initAppStartQueue() {
    // Three -1 marks make the first ON_START sum to -1, so that start counts as cold.
    appStartQueue = BoundedIntList()
    appStartQueue.add(-1)
    appStartQueue.add(-1)
    appStartQueue.add(-1)
  }

  private fun initActivityQueue() {
    // Every slot gets a value so isChromeOnTop can index the last entry before any activity
    // resumes.
    activityQueue = BoundedStringList()
    var idx = 0
    while (idx < 5) {
      activityQueue.add("")
      idx += 1
    }
  }

  private fun initAnalytics() {
    // The same reportAndConfig instance goes on to RemoteConfigHelper and EventReporter after
    // prepareAnalytics.
    reportAndConfig.prepareAnalytics()

    RemoteConfigHelper.instance.initialize(reportAndConfig)

    EventReporter.instance.setup(reportAndConfig)

    AdMobAdHelper.getInstance().initAdMobSdk(this)
  }

  private fun initLogging() {
    // Runs in every process, before AppPreferences is initialised; the Timber debug tree is
    // planted unconditionally.
    reportAndConfig.prepareLogging()
    Timber.plant(Timber.DebugTree())
  }
  /**
   * Cleared after dismissal so that the next request loads a fresh ad.
   */
  private var appOpenAd: AppOpenAd? = null
  /**
   * Only ever the splash activity: set in onActivityResumed, cleared when it is destroyed.
   */
  private var currentActivity: Activity? = null
  /**
   * Wall-clock milliseconds of the last successful load, checked by isAdAvailable.
   */
  private var adLoadedTime: Long = 0
  private var isShowingAd = false
  private var isAdLoading = false
  /**
   * Once true, showOpenAd declines to show; set when the app backgrounds on the splash, when a
   * load is requested while one runs, or when the protect timer expires.
   */
  private var byPassAd = false
  /**
   * Cancelled only when the ad actually appears on screen.
   */
  private var protectTimer: CountDownTimer? = null

  /**
   * A request during a running load raises byPassAd so that ad is not shown on arrival; a cached
   * ad under four hours old is shown at once; otherwise the 5-second protect timer starts before
   * loading so the splash waits no longer than that.
   */
  private fun loadOpenAd() {
    Logger.tag(LOGTAG)
      .debug("OpenAd-> adMobOpenAdLoad  isAdAvailable: " + isAdAvailable())
    if (isAdLoading) {
      Logger.tag(LOGTAG).debug("OpenAd-> adMobOpenAd isAdLoading")
      byPassAd = true
      return
    }

    if (isAdAvailable()) {
      Logger.tag(LOGTAG).debug("OpenAd-> adMobOpenAd already loaded")
      showOpenAd()
      return
    }

    startProtectTimer()
    loadOpenAdInternal()
  }

  private fun showOpenAd() {
    Logger.tag(LOGTAG)
      .debug("OpenAd-> adMobOpenAdShow byPassAd: $byPassAd isShowingAd:$isShowingAd isAdAvailable:${isAdAvailable()}")
    Logger.tag(LOGTAG).debug("OpenAd-> adMobOpenAdShow isUserSubscirbe: ${LinkHelper.isSubscribed()}")
    Logger.tag(LOGTAG).debug("OpenAd-> adMobOpenAdShow checkChinaCountry(): ${LinkHelper.isChinaRegion()}")

    // Both early returns below neither show an ad nor launch MainActivity; when reached from a
    // fresh load, the still-running protect timer launches it later.
    if (LinkHelper.isChinaRegion()) {
      Logger.tag(LOGTAG).debug("OpenAd-> adMobOpenAdShow return -> checkChinaCountry()")
      return
    }

    if (isShowingAd || byPassAd || LinkHelper.isSubscribed()) {
      Logger.tag(LOGTAG).debug("OpenAd-> adMobOpenAdShow byPassAd!")
      AppPreferences.instance.isAdmobOpenAdShowed = false

      return
    }

    val appOpenAdCallback =
      object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
          Logger.tag(LOGTAG).debug("OpenAd-> onAdDismissedFullScreenContent")
          EventReporter.instance.logEvent(
            "admob_ad_closed",
            "tag_id",
            "openAd"
          )
          // Dropping the reference makes isAdAvailable false, so the next cold start loads a new
          // ad.
          appOpenAd = null
          isShowingAd = false
          AppPreferences.instance.isAdmobOpenAdShowed = false

          launchMainActivity(currentActivity)
        }

        // appOpenAd and isShowingAd are left as they were; only the splash moves on.
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
          Logger.tag(LOGTAG).debug("OpenAd-> onAdFailedToShowFullScreen: " + adError.message)
          EventReporter.instance.logEvent(
            "admob_show_ad_failed",
            "tag_id",
            "openAd"
          )

          launchMainActivity(currentActivity)
        }

        override fun onAdShowedFullScreenContent() {
          Logger.tag(LOGTAG).debug("OpenAd-> onAdShowedFullScreenContent")

          // cancel timer when open ad show
          protectTimer?.cancel()
          EventReporter.instance.logEvent(
            "admob_ad_show",
            "tag_id",
            "openAd"
          )
          // Set only here, so a second show is refused while this one is on screen.
          isShowingAd = true
          AppPreferences.instance.isAdmobOpenAdShowed = true
        }
      }

    // The callback is attached before show so the showed, dismissed and failed events reach it.
    if (appOpenAd != null) {
      appOpenAd?.fullScreenContentCallback = appOpenAdCallback
      if (currentActivity != null) {
        Logger.tag(LOGTAG).debug("OpenAd-> Show OpenAd")
        EventReporter.instance.logEvent(
          "admob_call_show",
          "tag_id",
          "openAd"
        )
        appOpenAd?.show(currentActivity!!)
      } else {
        Logger.tag(LOGTAG).debug("OpenAd-> currentActivity is null")
      }
    } else {
      Logger.tag(LOGTAG).debug("OpenAd-> appOpenAd is null")
    }
  }

  private fun loadOpenAdInternal() {
    val loadCallback =
      object : AppOpenAd.AppOpenAdLoadCallback() {
        // A load failure proceeds straight to MainActivity, and appOpenAd keeps any earlier value.
        override fun onAppOpenAdFailedToLoad(loadAdError: LoadAdError) {
          Logger.tag(LOGTAG).debug("OpenAd-> onAppOpenAdFailedToLoad: " + loadAdError.message)
          isAdLoading = false
          EventReporter.instance.logEvent(
            "admob_ad_load_failed",
            "ad_fail_reason",
            loadAdError.message,
            "tag_id",
            "openAd"
          )

          launchMainActivity(currentActivity)
        }

        override fun onAppOpenAdLoaded(ad: AppOpenAd) {
          Logger.tag(LOGTAG).debug("OpenAd-> onAppOpenAdLoaded: " + ad.adUnitId)
          EventReporter.instance.logEvent(
            "admob_ad_load_success",
            "tag_id",
            "openAd"
          )
          appOpenAd = ad
          // Date().time reads the same wall clock as System.currentTimeMillis, which isAdAvailable
          // compares against.
          adLoadedTime = Date().time
          isAdLoading = false
          Logger.tag(LOGTAG)
            .debug("OpenAd-> onAppOpenAdLoaded_time: " + Date().time + "," + System.currentTimeMillis())

          showOpenAd()
        }
      }

    Logger.tag(LOGTAG).debug("OpenAd-> AppOpenAd.load")
    EventReporter.instance.logEvent(
      "admob_load_ad",
      "tag_id",
      "openAd"
    )
    Logger.tag(LOGTAG).debug("OpenAd-> openAdUnitId: " + "ca-app-pub-0000000000000000/0000000000")
    AppOpenAd.load(
      this,
      "ca-app-pub-0000000000000000/0000000000",
      AdRequest.Builder().build(),
      1,
      loadCallback
    )
    // Stays true until either load callback clears it.
    isAdLoading = true
  }

  private fun isAdAvailable(): Boolean {
    // 4 * 3600 * 1000 = 14,400,000 ms, so an ad loaded 3 hours ago still counts and one loaded 5
    // hours ago does not.
    return appOpenAd != null && Date().time - adLoadedTime < 4 * 3600 * 1000
  }

  /**
   * Does nothing but log when the activity is null, or finishing (the splash already started
   * MainActivity itself, e.g. for a push). The extra and request code 100 mark the launch as coming
   * from the splash.
   */
  private fun launchMainActivity(activity: Activity?) {
    // Reached from dismissal, show failure, load failure and timer expiry, so it may run more than
    // once; after MainActivity's cold-start resume finishes the splash, the finishing or null
    // check turns later calls into a log line.
    activity?.takeUnless { it.isFinishing }?.let {
      val mainActivityIntent = Intent(it, MainActivity::class.java)
      mainActivityIntent.putExtra("keyFromWhere", "fromSplash")
      it.startActivityForResult(
        mainActivityIntent,
        SplashActivity.REQUEST_CODE
      )
    }
        ?: run { Logger.tag(LOGTAG).debug("OpenAd-> currentActivity is null") }
  }

  private fun startProtectTimer() {
    // 5000 ms in total with 1000 ms ticks: logs a few ticks, then onFinish moves on to
    // MainActivity even if no ad appeared.
    protectTimer = object : CountDownTimer(5000, 1000) {
      override fun onTick(millisUntilFinished: Long) {
        Logger.tag(LOGTAG).debug("countDownTimer tick $millisUntilFinished")
      }

      override fun onFinish() {
        Logger.tag(LOGTAG).info("protectTimer CountDown Finish!")
        byPassAd = true
        launchMainActivity(currentActivity)
      }
    }
        .start()
  }

  fun getVpnFsm(): VpnFsm {
    return vpnFsm
  }

  private fun isMainProcess(): Boolean {
    // Below API 28 every process is treated as the main one.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      return true
    }

    val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager

    val runningAppProcesses = activityManager.runningAppProcesses
    if (runningAppProcesses != null) {
      var procName: String? = ""

      // Picks the entry whose pid matches this process; a process declared with android:process
      // runs under another name, so the comparison with packageName fails there.
      for (process in runningAppProcesses) {
        if (process.pid == Process.myPid()) {
          procName = process.processName
        }
      }

      return this.packageName == procName
    }

    // A null process list also counts as the main process.
    return true
  }

  @Suppress("unused")
  fun isChromeOnTop(): Boolean {
    // The last entry is the most recently resumed activity's full class name; the comparison is
    // case-sensitive, and the initial empty strings give false.
    val expectedTab = activityQueue[activityQueue.size - 1]

    return expectedTab.startsWith(
      "com.mb.org.chromium.chrome.browser.ChromeTabbedActivity",
      false
    )
  }
}
