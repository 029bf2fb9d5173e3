/*
 * Drives the VPN connection lifecycle for the UI. toggleVpnSwitch starts a connect that reuses
 * stored profile 1 or fetches node connect info, may show a country ad, then starts the core
 * service and launches the permission flow with a start ticket from markConnectStart. Reports from
 * the bound service arrive through the CoreService.Callback overrides and all go into changeState,
 * which confirms Connected with an asynchronous network check, reports analytics, shows error
 * dialogs and posts VpnConnStateData to observers. While fakeConnecting is set, Connecting is
 * shown before the service reports anything, and changeState drops Stopping and Stopped.
 * ensureCoreService must run first, on an activity that has not yet started; release clears the
 * launcher, service and fragment manager.
 */
package app.vpn

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.app.lib.VpnState
import com.app.lib.common.type.ViException
import com.app.lib.database.OVpnProfile
import com.app.lib.database.ProfileRepository
import com.app.lib.protocol.ovpn.aidl.InternalService
import com.app.lib.protocol.ovpn.aidl.TrafficStats
import com.t.p.XApplication
import com.app.preference.helper.AppPreferences
import com.t.p.models.network.request.RequestActionVpnConnect
import com.t.p.ui.main.MainActivity
import com.alritro.vpn.proxy.unblock.R
import delegate.PropertyDelegate
import ads.AdjustTracker
import ads.EventReporter
import ads.MintAdHelper
import ads.RemoteConfigHelper
import ads.ToastHelper
import app.settings.VpnSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import m3.CoreService
import app.util2.LinkHelper
import l3.VpnServiceHelper
import vpn.VpnStartService
import app.dialogs.MessageDialog
import app.node.NodeHelper
import logging.Logger
import java.util.Locale

/**
 * Vpn State Machine
 */
class VpnFsm(application: android.app.Application) : CoreService.Callback {

  /**
   * UI-facing state, written only by changeState; it can differ from lastState because Connected
   * is held back until the network check passes, and Stopping/Stopped are dropped while
   * fakeConnecting is set.
   */
  var state: VpnState = VpnState.Idle
    private set
  /**
   * Raw state last reported by the service through onStateChanged; testNetworkCapability and
   * updateConnectedFlag read this instead of state.
   */
  var lastState: VpnState = VpnState.Idle
    private set

  /**
   * The cast throws ClassCastException if the application is not an XApplication.
   */
  private var app: XApplication = application as XApplication

  /**
   * Set only in ensureCoreService; toggleVpnSwitch and forceDisconnect refuse to run while it is
   * null, and release clears it again.
   */
  private var vpnLauncher: ActivityResultLauncher<Long>? = null
  /**
   * The same contract object is used to register the permission launcher and for the synchronous
   * check in fakeConnectingIfNeeded.
   */
  private var vpnService: VpnStartService? = null
  private val stateLiveData = MutableLiveData<VpnConnStateData>()
  /**
   * Latest stats pushed by the service; null until the first callback, reset before each launch.
   */
  private var trafficStats: TrafficStats? = null
  private val coreService = CoreService(true)
  /**
   * Set by fakeConnectingIfNeeded and cleared when Connected is accepted, when the service
   * disconnects, or by stopFakeConnecting and forceDisconnect.
   */
  var fakeConnecting: Boolean = false
    private set
  /**
   * Start ticket of the current attempt, set by markConnectStart; reports carrying this ticket are
   * matched against it in reportVpnConnectDuration and in the Stopped branch of changeState.
   */
  private var connectStartTime: Long = 0

  /** The current connection's ticket: its connect start time. */
  val sessionId: Long get() = connectStartTime
  /**
   * Nonzero only after a user-path Connected was accepted; Revoke and Stopped reset it to 0, which
   * lets the Stopped branch tell a drop after connecting from a failed attempt.
   */
  private var connectedTime: Long = 0
  /**
   * Zero until markDisconnectTime runs; markConnectStart sets it back to 0 for each new attempt.
   */
  private var disconnectTime: Long = 0
  private val trafficLiveData = MutableLiveData<TrafficStats>()

  /**
   * Keeps showConnectionError to one open dialog; only the dialog's confirm button clears it.
   */
  private var dialogShowing = false
  /**
   * Taken from the activity in ensureCoreService; without it no error dialog can be shown.
   */
  private var fragmentManager: FragmentManager? = null

  /**
   * Returns true only when an active network exists and reports connected; no active network gives
   * false.
   */
  private fun isNetworkConnected(): Boolean {
    val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = cm.activeNetworkInfo
    return activeNetwork?.isConnected == true
  }

  /**
   * Every profile lookup in this class uses id 1, so this checks the single stored profile.
   */
  private fun isProfileReady(): Boolean {
    val profile = ProfileRepository.getProfile(1L)
    return isValidProfile(profile)
  }

  /**
   * A null profile is logged and rejected; otherwise OVpnProfile.isComplete decides.
   */
  private fun isValidProfile(profile: OVpnProfile?): Boolean {
    return if (profile == null) {
      Logger.tag("VpnFsm").warn("Check: profileId(1) is null")
      false
    } else {
      dumpProfile("isValid")
      profile.isComplete()
    }

  }

  init {
    // Posts an initial Idle so observers attached later receive a value right away, since LiveData
    // replays its latest value.
    changeState(VpnState.Idle, fromUser = false, ticket = -1L)
  }

  /**
   * Opens the background H5 link after a user-path connect. Checks run in order and the first
   * match stops it: skip config, no link info, autoLaunch not true, subscribed user,
   * force-disconnect-on-background enabled.
   */
  private fun launchH5WhenConnectedOnBg(context: Context?) {
    if (context != null) {
      Logger.tag("VpnFsm").info("launchH5WhenConnectedOnBg -> Check skipLaunchH5Config")
      if (LinkHelper.shouldSkipH5Launch(context)) {
        Logger.tag("VpnFsm").info("launchH5WhenConnectedOnBg -> disableCountryH5Config return")
        return
      }

      val h5InfoBg = RemoteConfigHelper.getInstance().h5LinkByReferrerOnBg
      val shortCutAppIntentInfo = LinkHelper.buildH5Link(h5InfoBg = h5InfoBg)
      val isForceDisconnect = RemoteConfigHelper.getInstance().isForceDisconnectIfAppBackgroundEnabled

      Logger.tag("VpnFsm").info("launchH5WhenConnectedOnBg autoLaunch -> ${shortCutAppIntentInfo?.autoLaunch}")
      Logger.tag("VpnFsm").info("launchH5WhenConnectedOnBg link -> ${shortCutAppIntentInfo?.link}")
      Logger.tag("VpnFsm").info("launchH5WhenConnectedOnBg openLogic -> ${shortCutAppIntentInfo?.openLogic}")

      shortCutAppIntentInfo?.apply {
        if (autoLaunch == true) {
          when {
            LinkHelper.isSubscribed() -> {
              Logger.tag("VpnFsm").info("launchH5WhenConnectedOnBg -> isUserSubscribed return.")
              return
            }

            isForceDisconnect -> {
              Logger.tag("VpnFsm").info("launchH5WhenConnectedOnBg -> enableForceDisconnectIfAppBackground return.")
              return
            }

            else -> {
              // Only this launch branch sets the flag to true; applyRewardTimeConfig sets it back
              // to false on the next connect or reload.
              VpnSettings.isAdCheckerReady = true

              // VPN 链接成功, 调用H5链接
              Logger.tag("VpnFsm").info("launchH5WhenConnectedOnBg -> openFavoriteAppLink.")
              LinkHelper.openShortcut(context, this)
              AppPreferences.getInstance().alreadyLaunchH5OnBg = true
              EventReporter.getInstance().firebaseLogEvent("vpn_connectback_browser")
              // is_default is "1" when the opened link equals the configured default link, else
              // "0".
              EventReporter.getInstance().reportClick(
                "launch_h5",
                "is_default",
                if (link == h5InfoBg?.defaultLink) "1" else "0"
              )
            }
          }
        } else {
          Logger.tag("VpnFsm").info("launchH5WhenConnectedOnBg -> autoLaunch disable.")
        }
      } ?: Logger.tag("VpnFsm").info("launchH5WhenConnectedOnBg -> is null.")

    } else {
      Logger.tag("VpnFsm").info("Context is null.")
    }
  }

  /**
   * Returns at once; the decision runs in a coroutine, so the closing log line prints before the
   * app status is even read.
   */
  private fun lazyActionByAppState() {
    Logger.tag("VpnFsm").info("lazyActionByAppState >>")

    GlobalScope.launch {
      withContext(Dispatchers.IO) {
        // Wait briefly before checking whether the app is in the background
        Thread.sleep(800L)
        // The launch goes ahead when appStatus is "background" or app.isChromeOnTop() is true; a
        // foreground app returns here with no action.
        val status = AppPreferences.getInstance().appStatus
        if (status != "background" && !app.isChromeOnTop()) {
          Logger.tag("VpnFsm").info("launchPageWhenVpnConnectedOnBg -> App FG return")
          return@withContext
        }

        Logger.tag("VpnFsm").info("launchPageWhenVpnConnectedOnBg -> App BACKGROUND")
        launchH5WhenConnectedOnBg(app)

      }
    }

    Logger.tag("VpnFsm").info("lazyActionByAppState <<")
  }

  private fun readyConnectVpn() {
    // Ad order before connecting: a ready rewarded ad first, then a ready interstitial, else
    // connect directly. Every ad outcome (closed, failed to show, bypassed) ends in
    // safeConnectLaunch, so the ad never blocks the connection.
    val showCountryAdBeforeVpnConnect = LinkHelper.shouldShowCountryAd(app,false)
    val mintHelper = MintAdHelper.getInstance(app)
    val LOG = Logger.tag("countryAd->")
    LOG.info("readyConnectVpn showCountryAdBeforeVpnConnect=$showCountryAdBeforeVpnConnect")

    if (showCountryAdBeforeVpnConnect) {
      when {
        mintHelper.isRewardedReady("country_reward") -> {
          LOG.info("isRwdAdReady @country_reward")
          mintHelper.showRewardedAd(
            sceneName = "country_reward",
            onRwdClosed = { safeConnectLaunch() },
            onRwdFailedToShow = { _, _, _ -> safeConnectLaunch() },
            onRwdAdBypass = { safeConnectLaunch() },
            reason = "readyConnectVpn.RwdAdReady"
          )
        }

        mintHelper.isInterstitialReady("country_inter") -> {
          LOG.info("isIsAdReady @country_inter")
          mintHelper.showInterstitialAd(
            sceneName = "country_inter",
            onAdClosed = { safeConnectLaunch() },
            onAdFailedToShow = { _, _, _ -> safeConnectLaunch() },
            onAdBypassListener = { safeConnectLaunch() },
            reason = "readyConnectVpn.IsAdReady"
          )
        }

        else -> {
          LOG.info("Rwd or IS are not ready yet")
          safeConnectLaunch()
        }
      }
    } else {
      safeConnectLaunch()
    }
  }

  /**
   * Copies the remote reward-time config into VpnSettings before each launch or reload; the added
   * minutes go back to 0 and isAdCheckerReady to false every time.
   */
  private fun applyRewardTimeConfig() {
    val remoteConfig = RemoteConfigHelper.getInstance()

    val contract = remoteConfig.getRwdAddTimeConfig()

    EventReporter.getInstance().setUserProperty("addTime", contract.availableConnectMin.toString())
    VpnSettings.run {
      isVpnEnableAddTimeFeature = remoteConfig.isRwdAddTimeEnabled
      appFirstStart = AppPreferences.getInstance().appFirstStart
      vpnAddTimeDayX = contract.dayX
      vpnExtendTimeMin = contract.extendConnectMin
      vpnLeftMinNotify = contract.leftMinNotify
      isUserSubscribed = LinkHelper.isSubscribed()
      isAdCheckerReady = false
      vpnAvailableTimeMin = contract.availableConnectMin
      vpnAvailableAddTimeMin = 0
    }
  }

  /**
   * Reports only when the ticket matches the current start ticket, so a late report from an older
   * attempt is ignored. Example: start at 1000000 ms and Connected at 1004500 ms gives duration
   * "4500".
   */
  private fun reportVpnConnectDuration(t: Long) {
    Logger.tag("VpnFsm").info("reportVpnConnectDuration (t, st)=($t, $connectStartTime)")
    if (t == connectStartTime) {
      val connectTime = System.currentTimeMillis() - t
      EventReporter.getInstance().reportVpnDuration(
        action = "connect_duration",
        connectType = "connect_time",
        connectDuration = connectTime.toString()
      )
    }
  }

  /**
   * Reports a drop after connecting, with host and title from profile 1; missing profile fields
   * are passed as null.
   */
  private fun reportVpnConnectedThenDisconnect(
    reason: String,
  ) {
    Logger.tag("VpnFsm").debug("reportVpnConnectedThenDisconnect!")
    val profile = ProfileRepository.getProfile(1L)
    EventReporter.getInstance().reportVpnInfo(
      "vpn_disconnect",
      "disconnect_reason",
      reason,
      "ip",
      profile?.host?.value,
      "loc_name",
      profile?.title?.value
    )
  }

  /**
   * Failure path for connect attempts: resolves the node uuid, drops that node's cached connect
   * info, builds the server report with result 0, and sends one analytics event, plus a second
   * detailed one for API errors.
   */
  fun reportVpnNetworkCapabilityFailed(
    reason: String,
    intApiFailType: Int? = null,
    nodeUuid: String? = null,
    apiType: String? = null,
    httpErrorCode: Int? = null,
    internalErrorCode: Int? = null,
    apiErrorExceptionMsg: String? = null
  ) {
    Logger.tag("VpnFsm").debug("reportVpnNetworkCapabilityFailed!")
    val profile = ProfileRepository.getProfile(1L)

    val locName = profile?.title?.value
    // A null or blank nodeUuid falls back to the default node uuid from preferences.
    val currUuid: String =
      if (nodeUuid.isNullOrEmpty() || nodeUuid.isBlank()) {
        AppPreferences.getInstance().defaultVpnNodeUuid
      } else {
        nodeUuid
      }

    NodeHelper.instance.removeNodeConnectCache(currUuid) // 删除缓存

    reportToOurServer(0, AppPreferences.getInstance().vpnConnectApiDuration)

    // Only timeouts get a suffix: with VpnSettings.vpnConnectTimeout at 15 the reason becomes
    // "service_conn_timeout_15s".
    val fixedReason = when (reason) {
      "service_conn_timeout" -> {
        val connectTimeoutSeconds = VpnSettings.vpnConnectTimeout
        "${reason}_${connectTimeoutSeconds}s"
      }

      else -> {
        reason
      }
    }

    // API errors send an empty ip and prefer the caller's apiType, using the profile's when it is
    // blank; every other reason sends the profile's host and apiType.
    if (reason == "ApiNodeConnectInfoError") {
      EventReporter.getInstance().reportVpnInfo(
        "vpn_connect",
        "connect_result",
        "fail",
        "connect_fail_reason",
        fixedReason,
        "ip",
        "",
        "loc_name",
        locName,
        "node_uuid",
        currUuid,
        "api_type",
        if (apiType.isNullOrEmpty() || apiType.isBlank()) {
          profile?.apiType?.value
        } else {
          apiType
        }
      )
    } else {
      EventReporter.getInstance().reportVpnInfo(
        "vpn_connect",
        "connect_result",
        "fail",
        "connect_fail_reason",
        fixedReason,
        "ip",
        profile?.host?.value,
        "loc_name",
        locName,
        "node_uuid",
        currUuid,
        "api_type",
        profile?.apiType?.value
      )
    }
    // The detailed API-error event is wrapped so an exception while building or sending it is only
    // reported by its message and does not escape to the caller.
    try {
      Logger.tag("VpnFsm").debug("reportVpnNetworkCapabilityFailed_reason: $reason")

      if (reason == "ApiNodeConnectInfoError") {
        Logger.tag("VpnFsm").debug("reason == ApiNodeConnectInfoError")
        EventReporter.getInstance().reportVpnInfo(
          "vpn_api_connect_error",
          "api_fail_type",
          intApiFailType?.toString() ?: "",
          "http_code",
          httpErrorCode?.toString() ?: "",
          "error_code",
          internalErrorCode?.toString() ?: "",
          "ip",
          "",
          "api_err_exception_msg",
          apiErrorExceptionMsg ?: "",
          "node_uuid",
          currUuid,
          "api_type",
          apiType
        )
      }
    } catch (e: Exception) {
      e.message?.let { LinkHelper.reportError(it) }
    }

  }

  /**
   * Success path: reports the connect with the default node uuid, logs the tracker event, counts
   * the daily connection with the current time, and builds the server report with result 1.
   */
  private fun reportVpnConnectSuccess() {
    val profile = ProfileRepository.getProfile(1L)
    EventReporter.getInstance().reportVpnInfo(
      "vpn_connect",
      "connect_result",
      "success",
      "connect_fail_reason",
      "",
      "ip",
      profile?.host?.value,
      "loc_name",
      profile?.title?.value,
      "node_uuid",
      AppPreferences.getInstance().defaultVpnNodeUuid,
      "api_type",
      profile?.apiType?.value
    )

    AdjustTracker.getInstance(app).logBdEvent("vpn_connect_success")
    LinkHelper.countDailyConnection(app, System.currentTimeMillis())

    reportToOurServer(1, AppPreferences.getInstance().vpnConnectApiDuration)
  }

  /**
   * connectResult is 1 for success and 0 for failure; connectTime comes from the
   * vpnConnectApiDuration preference. ip and locName call toString on nullable values, so a
   * missing field becomes the text "null".
   */
  private fun reportToOurServer(connectResult: Int, connectConsumeTime: Long) {
    Logger.tag("VpnFsm").info("reportToOurServer!")
    val profile = ProfileRepository.getProfile(1L)
    val locale = Locale.getDefault()

    val data = RequestActionVpnConnect(
      ip = profile?.host?.value.toString(),
      regionBefore = AppPreferences.getInstance().selfExternalCountry,
      vpnProtocol = 2,
      connectResult = connectResult,
      connectTime = connectConsumeTime,
      connectNode = AppPreferences.getInstance().defaultVpnNodeUuid,
      apkVersion = "2.8.1",
      network = LinkHelper.getNetworkType(app),
      language = locale.language,
      isNew = LinkHelper.getSameDayFlag(),
      region = locale.country,
      locName = profile?.title?.value.toString()
    )

  }

  /**
   * Final launch step: clears the stored byte counters and refresh failure count, refreshes
   * reward-time settings and traffic stats, then starts the core service and the permission flow.
   */
  private fun safeConnectLaunch() {
    Logger.tag("VpnFsm").info("safeConnectLaunch")

    Logger.tag("VpnFsm").info(" currMillis=${System.currentTimeMillis()}")
    Logger.tag("VpnFsm").info("  endTicket=${disconnectTime}")

    AppPreferences.getInstance().run {
      setLastTotalTxByte(0L)
      setLastTotalRxByte(0L)
      setRefreshFailedCount(0)
    }


    applyRewardTimeConfig()

    trafficStats?.reset()

    try {
      coreService.start()
      // markConnectStart runs as the argument, so disconnectTime is reset to 0 and the launcher
      // receives the new start ticket.
      vpnLauncher?.launch(markConnectStart())
    } catch (e: Exception) {
      // An exception from start or launch is only logged; state and fakeConnecting are left as
      // they were.
      Logger.tag("VpnFsm").error(e.message?.let { ViException(it) })
    }
  }

  @SuppressLint("ResourceType")
  @Synchronized
  private fun showConnectionError(errorResId: Int) {
    // errorResId -1 from changeState means no dialog; with no fragment manager nothing is shown
    // and dialogShowing stays false.
    if (errorResId > 0 && !dialogShowing) {
      val fm = fragmentManager

      fm?.let {
        dialogShowing = true
        val dialog = MessageDialog()

        dialog.onConfirm = {
          dialogShowing = false
          dialog.dismiss()
        }

        val title = app.getString(R.string.connection_error_title)
        val message = app.getString(errorResId)
        dialog.showDialog(it, title, message)
      }
    }
  }


  /**
   * Confirms a Connected report by checking connectivity on an IO thread, then either accepts
   * Connected or tears the attempt down.
   */
  private fun testNetworkCapability(fromUser: Boolean, ticket: Long) {
    Logger.tag("VpnFsm").info("testNetworkCapability")

    GlobalScope.launch {
      val hasValidConn = withContext(Dispatchers.IO) {
        checkNetworkNow()
      }

      if (hasValidConn) {
        Logger.tag("VpnFsm").info("testNetworkCapability hasValidConn=$hasValidConn stateFromSS=${this@VpnFsm.lastState}")
        // The service may have reported Stopping or Stopped while the check ran; Connected is then
        // not applied.
        if (this@VpnFsm.lastState != VpnState.Stopping && this@VpnFsm.lastState != VpnState.Stopped) {
          Logger.tag("VpnFsm").info("testNetworkCapability change to Connected")
          // permissionCheckDone true sends changeState into the accepting branch instead of
          // starting another check.
          changeState(VpnState.Connected, permissionCheckDone = true, fromUser = fromUser, ticket = ticket)
        }
      } else {
        withContext(Dispatchers.Main) {
          app?.let {
            ToastHelper.getInstance().showStringToast(
              it,
              R.string.connect_error_desc,
              "0x971244"
            )
          }
        }

        // No network: stop fake connecting, post Stopped with ticket -1, clear the end ticket and
        // record the VPN as not connected.
        stopFakeConnecting(-1L)
        changeState(VpnState.Stopped, fromUser = fromUser, ticket = -1L)
        VpnServiceHelper.setEndTicket(-1L)
        AppPreferences.getInstance().setLastVpnConnectStatus(false)
      }
    }
  }

  private fun checkNetworkNow(): Boolean {
    return isNetworkConnected()
  }

  @Synchronized
  private fun markConnectedTime(): Long {
    connectedTime = System.currentTimeMillis()
    return connectedTime
  }

  /**
   * Called for user disconnects and forceDisconnect; the returned time becomes the end ticket
   * passed to VpnServiceHelper.
   */
  @Synchronized
  private fun markDisconnectTime(): Long {
    NodeHelper.instance.resetToServerDefaultNode() //用户操作断开时需要恢复默认节点

    disconnectTime = System.currentTimeMillis()
    return disconnectTime
  }

  fun getTrafficStatsValue() = trafficStats

  /**
   * Existing observers of the same owner are removed first, so repeated calls leave exactly one
   * observer per owner.
   */
  fun observeState(lifecycleOwner: LifecycleOwner, observer: Observer<VpnConnStateData>) {
    stateLiveData.removeObservers(lifecycleOwner)
    stateLiveData.observe(lifecycleOwner, observer)
  }

  fun observeTraffic(lifecycleOwner: LifecycleOwner, observer: Observer<TrafficStats>) {
    trafficLiveData.removeObservers(lifecycleOwner)
    trafficLiveData.observe(lifecycleOwner, observer)
  }

  fun updateConnectedFlag() {
    // Uses the service-reported lastState, so a Connected still waiting on the network check
    // counts as connected here.
    AppPreferences.getInstance().setLastVpnConnectStatus(lastState == VpnState.Connected)
  }

  fun removeNotification() {
    Logger.tag("VpnFsm").info("removeNotificationWhenForceUpdate")
    coreService.removeNotification()
  }

  /**
   * Logs profile 1 with the password masked as ***; a missing profile is reported as an error
   * instead.
   */
  private fun dumpProfile(reason: String) {
    val profile = ProfileRepository.getProfile(1L)
    profile?.apply {
      Logger.tag("VpnFsm").print(
        "** $reason => $profileId -- $host $title `$userName`/`***` "
      )
    } ?: let {
      LinkHelper.reportError("Dump: profileId(1) is null")
    }
  }

  /**
   * Fetches connect info for the current node when no complete profile is stored, then continues
   * to readyConnectVpn or fails the attempt.
   */
  private fun fetchNodeConnectInfo() {
    val node = NodeHelper.instance.getCurrentNode()

    val purchaseToken = AppPreferences.getInstance().loginInfo.userSubscribeAllInfo
      ?.subscription?.purchaseToken ?: ""
    val orderId = AppPreferences.getInstance().loginInfo.userSubscribeAllInfo?.subscription?.orderId ?: ""

    val deviceId = app.getDeviceUuid()

    // A node counts as free only when its nodeType is 0 and the user is not subscribed; a missing
    // node counts as not free.
    val isFreeNode = NodeHelper.instance.getCurrentNode()?.let { nodeData ->
      when {
        nodeData.nodeType == 0 && !LinkHelper.isSubscribed() -> true
        else -> false
      }
    } ?: false

    val pt = when (isFreeNode) {
      true -> ""
      else -> purchaseToken
    }

    // Free nodes send an empty purchase token and an order id of "FREE-" followed by the device
    // uuid; paid nodes send the stored subscription values or "".
    val oid = when (isFreeNode) {
      true -> {
        "FREE-$deviceId"
      }

      else -> {
        orderId
      }
    }

    // checkNetworkAvailable returns true when the network is unavailable, after showing a toast;
    // then the method stops before fake connecting starts.
    val networkUnavailable = checkNetworkAvailable()
    Logger.tag("VpnFsm").info("fetchNodeConnectInfo isFreeNode=$isFreeNode pt=$pt oid=$oid networkUnavailable=$networkUnavailable")

    // 离线状态时disable
    if (networkUnavailable) return

    // Fake connecting starts before the request so Connecting is shown while the fetch runs.
    fakeConnectingIfNeeded()

    node?.let { nodeData ->
      NodeHelper.instance.fetchNodeConnectInfo(
        nodeData,
        deviceId,
        pt,
        oid,
        {

          // A null profile is reported here and then fails isValidProfile below, so it also ends
          // in stopFakeConnecting and a toast.
          if (it == null) {
            LinkHelper.reportError("This should not happen: profile is null on getNodeConnectInfoOvpn()")
          }

          if (isValidProfile(it)) {
            readyConnectVpn()
          } else {
            stopFakeConnecting(-1L)
            ToastHelper.getInstance().showStringToast(
              app,
              R.string.connect_error_desc,
              "0x971243"
            )
          }
        },
        onDataFetchError = { apiErrorCode, nodeUuid, apiType,
                             httpErrorCode, internalErrorCode, apiErrorExceptionMsg ->
          Logger.tag("VpnFsm").debug("onDataFetchError!")

          stopFakeConnecting(-1L)
          ToastHelper.getInstance().showStringToast(app, R.string.connect_error_desc, "0x971242")
          reportVpnNetworkCapabilityFailed(
            "ApiNodeConnectInfoError",
            intApiFailType = apiErrorCode,
            nodeUuid = nodeUuid,
            apiType = apiType,
            httpErrorCode = httpErrorCode,
            internalErrorCode = internalErrorCode,
            apiErrorExceptionMsg = apiErrorExceptionMsg
          )
        }
      )
    } ?: run {
      // No current node: the attempt is torn down and reported without any request.
      stopFakeConnecting(-1L)
      LinkHelper.reportError("currNodeData is null skip connect.")
    }
  }

  /**
   * Single entry for the connect button. Idle, not active and not fake connecting means turn on;
   * otherwise reload refreshes the session, and anything else disconnects. Synchronized, so two
   * taps cannot interleave.
   */
  @Synchronized
  fun toggleVpnSwitch(reload: Boolean = false, reserved: Boolean = false, onTurnOn: (Boolean) -> Unit = {}, reason: String) {
    if (vpnLauncher == null) {
      LinkHelper.reportError("Need startCoreService first")
      return
    }

    Logger.tag("VpnFsm").info(">>> toggleVpnSwitch Curr.state=$state reloadOrConnect=$reload fakeConnectingNow=$fakeConnecting endTicket=$disconnectTime reason=$reason")
    if (!state.active && !fakeConnecting) {
      GlobalScope.launch {
        app?.let { app ->
          val connected = withContext(Dispatchers.IO) {
            LinkHelper.checkNetworkConnectivity(app)
          }
          // Pre-connect connectivity is stored as "1" or "0" in a coroutine that is not awaited.
          AppPreferences.getInstance().setBeforeConnectStatus(if (connected) "1" else "0")
        }
      }

      onTurnOn(true)

      // A complete stored profile skips the node fetch and goes straight to the ad step.
      if (isProfileReady()) {
        dumpProfile("Ready to connect")
        readyConnectVpn()
      } else {
        fetchNodeConnectInfo()
      }
    } else {
      if (reload) {
        applyRewardTimeConfig()
        // Reload issues a new start ticket to the service and clears byte counters without
        // relaunching the permission flow.
        val curr = markConnectStart()
        VpnServiceHelper.setStartTicket(curr)
        AppPreferences.getInstance().run {
          setLastTotalTxByte(0L)
          setLastTotalRxByte(0L)
        }
      } else {
        // markDisconnectTime also resets the node to the server default; its time is the end
        // ticket for stopFakeConnecting.
        stopFakeConnecting(markDisconnectTime())
        onTurnOn(false)
      }
      // Runs for both reload and disconnect, so the stored status is false until a later
      // Connected.
      AppPreferences.getInstance().setLastVpnConnectStatus(false)
    }
  }

  // Callback from service

  override fun onServiceDisconnected() {
    super.onServiceDisconnected()
    Logger.tag("VpnFsm").info("onServiceDisconnected")
    // Only clears the fake flag; the state itself is left unchanged here.
    fakeConnecting = false
  }

  override fun onBinderDied() {
    Logger.tag("VpnFsm").info("onBinderDied")
    // Unbinds first, then rebinds with the ticket saved in VpnServiceHelper, so the new binding
    // continues the same session.
    coreService.unbind(app)
    coreService.bind(app, VpnServiceHelper.getTicket(), this)
  }

  override fun onTrafficStats(ticket: Long, stats: TrafficStats) {
    // Cached before posting so getTrafficStatsValue returns the same object observers receive.
    trafficStats = stats
    super.onTrafficStats(ticket, stats)
    trafficLiveData.postValue(trafficStats)
  }

  override fun onServiceConnected(service: InternalService) {
    var stateFromSS = -1
    // A failing read leaves -1, which maps to Idle below.
    try {
      stateFromSS = service.state
    } catch (ignored: Exception) {
    }
    Logger.tag("VpnFsm").info("onServiceConnected state=$stateFromSS")
    val connected = (stateFromSS == VpnState.Connected.ordinal)
    // The int is taken as a VpnState ordinal. Only Connected passes permissionCheckDone true, so
    // an already running connection skips the network check on rebind.
    changeState(if (stateFromSS != -1) VpnState.values()[stateFromSS] else VpnState.Idle, permissionCheckDone = connected, ticket = -1L)

    if (app.tabIndex > 0) {
      removeNotification()
    }
  }

  override fun onStateChanged(state: VpnState, profileName: String?, msg: String?, ticket: Long) {
    Logger.tag("VpnFsm").info("stateChanged=$state ticket=$ticket fakeConnectingNow=$fakeConnecting")

    // Written before changeState so any network check still running reads the newest service
    // state.
    lastState = state

    // Service reports go through with permissionCheckDone false and fromUser true, so a reported
    // Connected always starts the network check first.
    changeState(state, msg, false, true, ticket)
  }

  fun release() {
    // After this, toggleVpnSwitch and forceDisconnect refuse to run until ensureCoreService is
    // called again.
    coreService.unbind(app)
    vpnService = null
    vpnLauncher = null
    fragmentManager = null
  }

  /**
   * Registers the permission launcher on the activity and binds the core service, once per
   * instance while vpnLauncher is null; later calls only refresh the fragment manager.
   */
  fun ensureCoreService(activity: FragmentActivity) {
    val weakActivity: FragmentActivity? by PropertyDelegate { activity }
    fragmentManager = activity.supportFragmentManager

    Logger.tag("VpnFsm").info("ensureCoreService basedOn=${activity.componentName.className} $vpnLauncher")
    if (vpnLauncher == null) {
      weakActivity?.let { componentActivity ->
        vpnService = VpnStartService { vpnService ->
          if (vpnService) {
            // When the contract callback reports true, the system VPN confirm dialog name is
            // queued on app.activityQueue.
            app.activityQueue.add("com.android.vpndialogs.ConfirmDialog")
          }
        }

        // registerForActivityResult throws once the lifecycle is STARTED, so here the method
        // returns without a launcher and without binding the service.
        if (componentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
          Logger.tag("VpnFsm").verbose("Lifecycle.currentState(${componentActivity.lifecycle.currentState}) isAtLeast STARTED")
          return
        }

        // vpnService was assigned just above, so the non-null assertion holds.
        vpnLauncher = componentActivity.registerForActivityResult(vpnService!!) { result: Boolean? ->
          onStartCoreResult(result)
        }
      }

      Logger.tag("VpnFsm").info("result:  $vpnLauncher")
      // Binding uses the saved ticket so a running service can be matched to the current session;
      // a 1000 ms timeout is then scheduled.
      coreService.bind(app, VpnServiceHelper.getTicket(), this)
      coreService.scheduleTimeout(1000L)
    } else {
      Logger.tag("VpnFsm").info("connect already done, skip")
    }
  }

  /**
   * Inverted result: true means no network is available, and a toast has been shown.
   */
  fun checkNetworkAvailable(): Boolean {
    return if (!LinkHelper.isNetworkAvailable(app)) {
      ToastHelper.getInstance().showStringToast(app, R.string.error_desc, "0x971244")
      true
    } else {
      false
    }
  }

  private fun onStartCoreResult(result: Boolean?) {
    // false is logged as done; any other result, including null or true, is reported as a failure
    // and tears down fake connecting.
    if (result == false) {
      Logger.tag("VpnFsm").verbose("Start core service done")
    } else {
      LinkHelper.reportError("Start core service failure")
      stopFakeConnecting(-1L)
    }
  }

  @Synchronized
  fun markConnectStart(): Long {
    connectStartTime = System.currentTimeMillis()
    disconnectTime = 0
    return connectStartTime
  }

  /**
   * Ends an attempt with the given end ticket. fakeConnecting is cleared before changeState so the
   * Stopped post is not dropped by the fake-connecting guard.
   */
  fun stopFakeConnecting(ticket: Long) {
    Logger.tag("VpnFsm").info("stopFakeConnectingIfNeeded $fakeConnecting $state $ticket")
    if (state.active || fakeConnecting) {
      VpnServiceHelper.setEndTicket(ticket)
      AppPreferences.getInstance().setLastVpnConnectStatus(false)
    }
    fakeConnecting = false
    changeState(VpnState.Stopped, fromUser = true, ticket = ticket)
  }

  fun fakeConnectingIfNeeded() {
    // Acts only when the contract answers synchronously with false; then Connecting is posted at
    // once with fromUser and fakeNow true.
    vpnService?.getSynchronousResult(app, -1L)?.value?.let {
      if (!it) {
        Logger.tag("VpnFsm").info("fakeConnecting now...")
        fakeConnecting = true;
        Logger.tag("VpnFsm").verbose("postValue_1")
        stateLiveData.postValue(VpnConnStateData(VpnState.Connecting, true, fakeConnecting, System.currentTimeMillis()))
      }
    }
  }

  /**
   * Sets the end ticket and clears the fake flag but does not call changeState, so state changes
   * only on a later report.
   */
  fun forceDisconnect () {
    if (vpnLauncher == null) {
      LinkHelper.reportError("Need startCoreService first")
      return
    }
    Logger.tag("VpnFsm").info("forceDisconnect Curr.state=$state")
    if ( state.active) {
      VpnServiceHelper.setEndTicket(markDisconnectTime())
      AppPreferences.getInstance().setLastVpnConnectStatus(false)
    }
    fakeConnecting = false
  }

  fun openMainActivity() = VpnServiceHelper.openActivity(app, MainActivity::class)

  fun emptyHook() {}

  @Synchronized
  private fun changeState(state: VpnState, msg: String? = null, permissionCheckDone: Boolean = false, fromUser: Boolean = false, ticket: Long) {
    // Any message except "no_network" is shown to the user as a background service error tip.
    msg?.run { if (this != "no_network") app?.let { ToastHelper.getInstance().showTipToast(it, app.getString(R.string.vpn_bg_service_error, this)) } }
    Logger.tag("VpnFsm").info("changeState=$state msg=$msg networkChecked=$permissionCheckDone fakeNow=$fakeConnecting fromUser=$fromUser ticket=$ticket")
    if (state == VpnState.Connected) {
      if (!permissionCheckDone) {
        testNetworkCapability(fromUser, ticket)
      } else {
        fakeConnecting = false
        this.state = state
        Logger.tag("VpnFsm").verbose("postValue_2")
        stateLiveData.postValue(VpnConnStateData(state, fromUser, fakeConnecting, System.currentTimeMillis()))
        if (fromUser) {
          reportVpnConnectDuration(ticket)
          reportVpnConnectSuccess()
          markConnectedTime()
          lazyActionByAppState()
        }
      }
    } else {
      // While fake connecting, Stopping and Stopped are dropped so the Connecting display is kept;
      // stopFakeConnecting clears the flag first to get through.
      if (fakeConnecting && (state == VpnState.Stopping || state == VpnState.Stopped)) {
        return
      }
      this.state = state

      // -1 means no dialog; only Revoke and some Stopped cases set a string resource.
      var errorResId = -1
      when (state) {
        VpnState.AuthFailed -> {
          ToastHelper.getInstance().showStringToast(app, R.string.connect_error_desc, "0x971245")
          reportVpnNetworkCapabilityFailed("service_auth_failed")
        }
        VpnState.Timeout -> {
          ToastHelper.getInstance().showStringToast(app, R.string.connect_error_desc, "0x971246")
          reportVpnNetworkCapabilityFailed("service_conn_timeout")
        }
        VpnState.Revoke -> {
          reportVpnConnectedThenDisconnect("service_conn_disconnect_by_other_vpn_connected")
          errorResId = R.string.connection_error_other_vpn_occupy
          connectedTime = 0
        }
        // Stopped reasons: "no_network" is a network loss. Otherwise, with a real ticket matching
        // the start ticket or not matching the end ticket, a drop is reported only if start,
        // disconnect and connected times are all set.
        VpnState.Stopped -> {
          Logger.tag("VpnFsm").info("(connect, disconnect)=($connectStartTime, $disconnectTime) msg=$msg")
          when {
            msg == "no_network" -> {
              Logger.tag("VpnFsm").warn("Vpn seems disconnected by network lost")
              reportVpnConnectedThenDisconnect("network_lost")
              errorResId = R.string.connection_error_no_network
            }
            ticket != -1L -> {
              // Example: user disconnect at T2 calls stopFakeConnecting(T2); the ticket equals
              // disconnectTime and not the start ticket, so no error dialog.
              if ((ticket == connectStartTime || (disconnectTime != ticket))) {
                if (connectStartTime != 0L && disconnectTime != 0L && connectedTime > 0) {
                  Logger.tag("VpnFsm").warn("Vpn seems disconnected from service")
                  reportVpnConnectedThenDisconnect("unknown")
                  errorResId = R.string.connection_error_weak_network
                }
              }
            }
          }
          // Cleared on every Stopped so a later report cannot count as a second drop.
          connectedTime = 0
        }
        else -> { }
      }

      showConnectionError(errorResId)

      Logger.tag("VpnFsm").verbose("postValue_3 state:" + state)
      stateLiveData.postValue(VpnConnStateData(state, fromUser, false, System.currentTimeMillis()))
    }
  }

  companion object {

  }

  /**
   * Posted to observers; fakeNow shows whether the Connecting state is fake, and timestamp is the
   * post time in milliseconds.
   */
  data class VpnConnStateData(val vpnState: VpnState, val fromUser: Boolean, val fakeNow: Boolean, val timestamp: Long)

}
