/*
 * Hosts a web lottery game in a WebView and links it to native reward dialogs, ads and event
 * reporting. setupWebView builds the game URL, records it in lotteryUri and registers the page and
 * chrome clients and the "vastvpn" JavaScript bridge. The page client sets pageAllowed on each
 * page start and finish, and every JsInterface method returns at once unless it is true. A reward
 * from the page stores rewardPercent and opens a dialog; confirming shows a rewarded ad, or an
 * interstitial when no rewarded placement exists. Both ad paths end in a second dialog that can
 * close the fragment through closeFragment.
 */
package com.t.p.ui.main

import ads.AdMobAdHelper
import ads.EventReporter
import ads.MintAdHelper
import ads.RemoteConfigHelper
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.base.BaseFragment2
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.alritro.vpn.proxy.unblock.R
import app.ui.binding.LotteryBonusBinding
import app.dialogs.RewardDialog
import logging.Logger
import app.mivivel.LotteryBonusFragmentArgs
import app.util2.LinkHelper
import app.util2.hide
import app.util2.show
import java.util.Locale

@Suppress("unused", "MemberVisibilityCanBePrivate")
class LotteryBonusFragment : BaseFragment2<LotteryBonusBinding>(R.layout.fragment_lottery_bonus) {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> LotteryBonusBinding =
        LotteryBonusBinding::inflate

    override val pageName: String
        get() = "lottery_bonus_page"

    /**
     * Parsed once on first access; requireArguments throws if the fragment was created without
     * arguments.
     */
    private val args: LotteryBonusFragmentArgs by lazy { LotteryBonusFragmentArgs.fromBundle(requireArguments()) }

    /**
     * Stays "0%" until the page reports a reward, and is then reused by every later dialog,
     * including the ones shown after an ad.
     */
    private var rewardPercent = "0%"

    /**
     * Null until setupWebView runs, so with no network isLotteryPage is false for every URL.
     */
    private var lotteryUri: Uri? = null

    @Volatile
    private var pageAllowed = false

    private fun isLotteryPage(url: String?): Boolean {
        val base = lotteryUri ?: return false
        val uri = url?.let { Uri.parse(it) } ?: return false
        return base.host != null &&
                uri.scheme.equals(base.scheme, ignoreCase = true) &&
                uri.host.equals(base.host, ignoreCase = true) &&
                uri.port == base.port
    }

    // 监听wv 事件
    private val pageClient = object : WebViewClient() {
        // Pushes the device id into the page by calling its sendDeviceIdFromClient function, only
        // once the finished URL is on the game's origin.
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Logger.tag("LotteryBonusFragment").info("onPageFinished: url: $url")
            pageAllowed = isLotteryPage(url)
            if (pageAllowed) {
                binding.webView.loadUrl("javascript:sendDeviceIdFromClient('${LinkHelper.getDeviceId(getApp())}')")
            }
        }

        // pageAllowed is updated before super so that bridge calls during a navigation to another
        // origin are already refused.
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            pageAllowed = isLotteryPage(url)
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            Logger.tag("LotteryBonusFragment")
                .error("onReceivedError: $errorCode, description: $description, failingUrl: $failingUrl")
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            Logger.tag("LotteryBonusFragment").debug("shouldOverrideUrlLoading_Url: ${request?.url}")
            return super.shouldOverrideUrlLoading(view, request)
        }


    }

    private val chromeClient = object : WebChromeClient() {
        // At 100 the bar is hidden; any other value shows it and sets its progress, so a new load
        // brings it back.
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            Logger.tag("LotteryBonusFragment").debug("loading progress: $newProgress")
            binding.webProgressBar.run {
                if (newProgress == 100) {
                    hide()
                } else {
                    show()
                    progress = newProgress
                }
            }
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.tag("LotteryBonusFragment").debug("onDestroy")
    }

    /**
     * Destroys the WebView with the view, before the base teardown, which ends the page and its
     * bridge callbacks.
     */
    override fun onDestroyView() {
        Logger.tag("LotteryBonusFragment").debug("onDestroyView")
        binding.webView.destroy()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        EventReporter.getInstance().setCurrentScreen(activity, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Preloads the rewarded ad under the same "accRewarded" scene that loadRewardedAd later
        // shows.
        AdMobAdHelper.getInstance().loadRewardedAd("accRewarded")
        onViewReady()
        // A missing context or network leaves the WebView unconfigured, and only a log line
        // records the network case.
        val context: Context? = this.context
        if (context != null) {
            if (LinkHelper.isNetworkAvailable(context)) {
                setupWebView()
            } else {
                Logger.tag("LotteryBonusFragment").debug("No Network!")
            }
        }
    }

    private fun onViewReady() {
    }

    /**
     * Despite the name, this shows the ad: it asks MintAdHelper for the "accRewarded" placement id
     * and, when one exists, shows the rewarded ad.
     */
    private fun loadRewardedAd() {
        context?.let { ctx: Context ->
            val adUnitId =
                MintAdHelper.instance.getFor(ctx).getRewardPlacementId("accRewarded")
            Logger.tag("LotteryBonusFragment").debug("rewardMint rwdPid=${adUnitId}")
            if (!adUnitId.isNullOrEmpty()) {
                (MintAdHelper.instance.getFor(ctx)).showRewardedAd(
                    "accRewarded",
                    {},
                    {},
                    {},
                    {},
                    {
                        // Of the callbacks passed positionally, only this fifth one acts: it opens
                        // the "to_experience" dialog with the stored reward percent.
                        getFragmentManagerSafe()?.let { fragment ->
                            val dialog = RewardDialog()
                            // Confirming reports "acc_fin" and leaves the screen; declining
                            // reports "acc_fin_no" and only dismisses the dialog.
                            dialog.onRewardClick = {
                                EventReporter.getInstance().reportPopupEvent(
                                    "popups_click",
                                    "popups_click_type",
                                    "acc_fin"
                                )
                                closeFragment()
                            }
                            dialog.onRedeemAction = {
                                dialog.dismiss()
                                EventReporter.getInstance().reportPopupEvent(
                                    "popups_click",
                                    "popups_click_type",
                                    "acc_fin_no"
                                )
                            }
                            dialog.showDialog(
                                fragment,
                                "to_experience",
                                rewardPercent
                            )
                        }
                    },
                    { _, _, _ ->

                    },
                    {},
                    {},
                    "accRewarded"
                )
            } else {
                // A null or empty placement id falls back to an interstitial, which leads to the
                // same dialog when it closes.
                showInterstitialAd()
            }
        }
    }

    /**
     * Only onAdClosed acts, showing the same "to_experience" dialog as the rewarded path. The
     * other callbacks just log.
     */
    private fun showInterstitialAd() {
        context?.let {
            MintAdHelper.instance.getFor(it).showInterstitialAd(
                sceneName = "accInterstitial",
                onAdOpened = {
                    Logger.tag("LotteryBonusFragment").info("showInterstitialAd :: onAdOpened")
                },
                onAdLoaded = {
                    Logger.tag("LotteryBonusFragment").info("showInterstitialAd :: onAdLoaded")

                },
                onAdClosed = {
                    Logger.tag("LotteryBonusFragment").info("showInterstitialAd :: onAdClosed")
                    getFragmentManagerSafe()?.let { fragment ->
                        val dialog = RewardDialog()
                        dialog.onRewardClick = {
                            EventReporter.getInstance().reportPopupEvent(
                                "popups_click",
                                "popups_click_type",
                                "acc_fin"
                            )
                            closeFragment()
                        }
                        dialog.onRedeemAction = {
                            dialog.dismiss()
                            EventReporter.getInstance().reportPopupEvent(
                                "popups_click",
                                "popups_click_type",
                                "acc_fin_no"
                            )
                        }
                        dialog.showDialog(
                            fragment,
                            "to_experience",
                            rewardPercent
                        )
                    }
                },
                onAdBypassListener = {
                    Logger.tag("LotteryBonusFragment")
                        .info("showInterstitialAd :: onAdBypassListener")

                },
                reason = "Lottery"
            )
        }
    }

    // 展示激励视频广告
    private fun showRewardedAd() {
        // Reached only from the "see_ad" dialog's confirm action.
        Logger.tag("LotteryBonusFragment").debug("show RewardedAd")
        loadRewardedAd()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // JavaScript is required for the bridge and the injected device id call; the cache is
        // bypassed so each visit fetches the page again.
        binding.webView.settings.run {
            // 不使用缓存
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        binding.webView.webChromeClient = chromeClient
        binding.webView.webViewClient = pageClient
        // 拖动条
        binding.webView.isVerticalScrollBarEnabled = true
        val curLocale = Locale.getDefault()
        // The query is appended as is, so for language "en" and args.from "home" the result is
        // lotteryUrl + "?lang=en&source=home".
        val gameLink =
            RemoteConfigHelper.getInstance().getLotteryUrl() + "?lang=${curLocale.language}&source=${args.from}"
        Logger.tag("LotteryBonusFragment").debug("gameLink: ${gameLink}")
        // Recorded before loadUrl so the first onPageStarted already has a base origin to compare
        // against.
        lotteryUri = Uri.parse(gameLink)
        binding.webView.loadUrl(gameLink)
        // Registered under the name "vastvpn"; each method is reachable from any page in the
        // WebView, which is why each checks pageAllowed.
        binding.webView.addJavascriptInterface(JsInterface(), "vastvpn")
    }


    /**
     * Bridge callbacks call this off the main thread, so the navigation runs inside runOnUiThread.
     * The activity is cast to MainActivity, which throws if it is any other type.
     */
    private fun closeFragment(reason: String? = null) {
        this@LotteryBonusFragment.activity?.let {
            it as MainActivity
            it.runOnUiThread {
                findNavController()?.run {

                    val isFromClickGameLimited = reason == "clickGameLimited"

                    // The previous screen reads "popBack"; a limited-game close hands it an empty
                    // string instead of args.from.
                    previousBackStackEntry?.savedStateHandle?.set(
                        "popBack",
                        if (isFromClickGameLimited) "" else args.from
                    )
                    // The result is set on the previous entry before popping, so that screen can
                    // read it when it returns.
                    popBackStack()
                }
            }
        }
    }

    @Suppress("UNUSED", "FunctionName")
    inner class JsInterface {

        @JavascriptInterface
        fun onCloseWebView() {
            if (!pageAllowed) return
            Logger.tag("LotteryBonusFragment").debug("closeWebView!")
            closeFragment()
        }

        @JavascriptInterface
        fun onTrack(eventKey: String, eventParams: String) {
            // eventParams must be a JSON object. Values are turned into strings, so a JSON null
            // becomes "null" and, with Gson's default number handling, {"level":3} gives "3.0".
            if (!pageAllowed) return
            Logger.tag("LotteryBonusFragment").debug("onTrack_eventKey: ${eventKey}, eventParams: ${eventParams}")
            // 将JSON字符串转换为Map对象
            val eventMap: Map<String, String>? = try {
                Gson().fromJson(eventParams, HashMap<String, Any?>().javaClass)?.mapValues { it.value.toString() }
            } catch (e: JsonParseException) {
                // Malformed JSON is logged and dropped, so no event is reported.
                Logger.tag("LotteryBonusFragment").error("onTrack: invalid eventParams: ${e.message}")
                null
            }
            // Only the first entry is reported; any further pairs in the object are ignored.
            eventMap?.let { map ->
                // 取第一个条目并上报事件
                map.entries.firstOrNull()?.run {
                    Logger.tag("LotteryBonusFragment").debug("onTrack_eventKey: ${key}, eventParams: ${value}")
                    // "acc_click" adds the screen's source as "acc_source", "popups_impl" adds a
                    // fixed "popups_type" of "acc_limited", and any other key is reported with its
                    // single pair only.
                    when (eventKey) {
                        "acc_click" -> {
                            EventReporter.getInstance()
                                .reportEventParams(eventKey, key, value, "acc_source", args.from)
                        }

                        "popups_imp" -> {
                            EventReporter.getInstance().reportEventParams(
                                eventKey, key, value, "popups_type", "acc_limited"
                            )
                        }

                        else -> {
                            EventReporter.getInstance().reportEventParams(eventKey, key, value)
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        fun onClickGameLimited() {
            // Leaves through closeFragment with the "clickGameLimited" reason.
            if (!pageAllowed) return
            Logger.tag("LotteryBonusFragment").debug("onClickGameLimited")
            closeFragment("clickGameLimited")
        }

        @JavascriptInterface
        fun onUserRewarded(rewardValue: String) {
            if (!pageAllowed) return
            Logger.tag("LotteryBonusFragment").debug("onUserRewarded: $rewardValue")
            // The page sends a bare number, so "15" is stored as "15%" for this and every later
            // dialog.
            rewardPercent = "$rewardValue%"
            // Bridge calls arrive off the main thread, and the dialog must be shown on it.
            activity?.runOnUiThread {
            getFragmentManagerSafe()?.let { fragment ->
                val dialog = RewardDialog()
                // Confirming reports "acc_get" and starts the ad flow; declining reports
                // "acc_get_no" and dismisses the dialog without showing an ad.
                dialog.onRewardClick = {
                    Logger.tag("LotteryBonusFragment").debug("onConfirmClick!")
                    EventReporter.getInstance().reportPopupEvent(
                        "popups_click",
                        "popups_click_type",
                        "acc_get"
                    )

                    showRewardedAd()
                }
                dialog.onRedeemAction = {
                    EventReporter.getInstance().reportPopupEvent(
                        "popups_click",
                        "popups_click_type",
                        "acc_get_no"
                    )

                    dialog.dismiss()
                }
                dialog.showDialog(
                    fragment,
                    "see_ad",
                    rewardPercent
                )
            }
            }
        }
    }

    companion object

}
