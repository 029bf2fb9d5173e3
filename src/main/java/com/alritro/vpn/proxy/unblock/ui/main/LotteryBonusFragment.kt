/*
 * Hosts a web game in a WebView and links it to native analytics, ads and navigation. setupWebView
 * builds the game URL from the configured base, the device language and the navigation source,
 * records its origin, and registers WebBridge so page script can call back. The WebViewClient
 * recomputes bridgeEnabled at each page start by comparing the page's origin to the game's, and
 * every bridge method returns early while it is false. A reward call leads through dialogs to a
 * rewarded ad, or to an interstitial when no rewarded id exists, and the closing paths pop the
 * back stack after writing a result under POP_BACK_KEY.
 */
package com.alritro.vpn.proxy.unblock.ui.main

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
import androidx.navigation.fragment.navArgs
import base.BaseBindingFragment
import dialog.PopupDialog
import args.LotteryBonusArgs
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.alritro.vpn.proxy.unblock.R
import logging.AppLogger
import databinding.FragmentLotteryBonusBinding
import utils.AppUtils
import utils.gone
import utils.visible
import core.AdLoadTracker
import core.AdManager
import core.AppConfig
import core.Analytics
import java.util.Locale

class LotteryBonusFragment :
    BaseBindingFragment<FragmentLotteryBonusBinding>(R.layout.fragment_lottery_bonus) {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLotteryBonusBinding = FragmentLotteryBonusBinding::inflate

    override fun getPageName(): String {
        return "lottery_bonus_page"
    }

    /**
     * Navigation arguments; their source value goes into the game URL, two analytics events and
     * the result handed back on close.
     */
    private val viewModel by navArgs<LotteryBonusArgs>()

    /**
     * Dialog text with a percent sign, written by onUserRewarded before either dialog that
     * displays it is shown.
     */
    private var rewardPercent = "0%"

    /**
     * Stays null until setupWebView runs, so isGameOrigin returns false and the bridge stays off
     * when there was no network.
     */
    private var gameUri: Uri? = null

    /**
     * Volatile because onPageStarted writes it on the UI thread while JavascriptInterface methods
     * read it on a WebView background thread.
     */
    @Volatile
    private var bridgeEnabled = false

    /**
     * Matches scheme and host ignoring case and port exactly, ignoring path and query. Uri reports
     * -1 for a port that is not written, so the same site addressed once with an explicit default
     * port and once without does not match.
     */
    private fun isGameOrigin(url: String?): Boolean {
        val game = gameUri ?: return false
        val target = url?.let { Uri.parse(it) } ?: return false
        return target.scheme.equals(game.scheme, ignoreCase = true) &&
            target.host.equals(game.host, ignoreCase = true) &&
            target.port == game.port
    }

    override fun onClick(view: View) {
        super.onClick(view)
    }

    private fun prepareViews() {

    }

    private fun setupWebView() {
        with(binding.webView) {
            settings.apply {
                // No cache, so each visit fetches the page again; script and DOM storage are
                // enabled for the game page.
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            webChromeClient = this@LotteryBonusFragment.webChromeClient
            webViewClient = this@LotteryBonusFragment.webViewClient
            isVerticalScrollBarEnabled = true
            val language = Locale.getDefault().language
            val defaultUrl = AppConfig.instance().gameUrl()
            // With language "de" and source "home" this appends "?lang=de&source=home" to the
            // configured base URL.
            val gameLink = "$defaultUrl?lang=${language}&source=${viewModel.source}"
            // Stored before loading so the first onPageStarted can already compare origins.
            gameUri = Uri.parse(gameLink)
            AppLogger.tag("LotteryBonusFragment").d("gameLink: $gameLink")
            loadUrl(gameLink)
            // Calls from the page are honoured only once onPageStarted has enabled the bridge.
            addJavascriptInterface(WebBridge(), "vastvpn")
        }
    }

    /**
     * Its methods run on a WebView background thread, so any UI work is posted with runOnUiThread.
     */
    inner class WebBridge {
        @JavascriptInterface
        fun onTrack(eventKey: String, eventParams: String) {
            if (!bridgeEnabled) return
            AppLogger.tag("LotteryBonusFragment").d("onTrack_eventKey: $eventKey, eventParams: $eventParams")
            // A parse failure gives null and the event is dropped without being tracked.
            val resultMap = try {
                Gson().fromJson(eventParams, HashMap::class.java)
            } catch (e: JsonParseException) {
                null
            }
            // Only the first entry is used, with key and value turned into strings; Gson reads
            // JSON numbers as Double, so {"level":3} is tracked as "level" and "3.0". An empty
            // object sends nothing.
            resultMap?.entries?.firstOrNull()?.let { java.util.AbstractMap.SimpleEntry(it.key.toString(), it.value.toString()) }?.let {
                AppLogger.tag("LotteryBonusFragment").d("onTrack_eventKey: ${it.key}, eventParams: ${it.value}")
                // Two event keys get an extra fixed parameter pair; every other key is tracked
                // with the single pair alone.
                when (eventKey) {
                    "popups_imp" -> {
                        Analytics.instance().trackEvent(eventKey, it.key, it.value, "popups_type", "acc_limited")
                    }
                    "acc_click" -> {
                        Analytics.instance().trackEvent(eventKey, it.key, it.value, "acc_source", viewModel.source)
                    }
                    else -> Analytics.instance().trackEvent(eventKey, it.key, it.value)
                }
            }
        }

        @JavascriptInterface
        fun onCloseWebView() {
            if (!bridgeEnabled) return
            AppLogger.tag("LotteryBonusFragment").d("closeWebView!")
            // Closes the page and hands the navigation source back.
            popBackWithResult()
        }

        @JavascriptInterface
        fun onClickGameLimited() {
            if (!bridgeEnabled) return
            AppLogger.tag("LotteryBonusFragment").d("onClickGameLimited")
            // This marker makes popBackWithResult store an empty string instead of the source.
            popBackWithResult("clickGameLimited")
        }

        @JavascriptInterface
        fun onUserRewarded(value: String) {
            if (!bridgeEnabled) return
            AppLogger.tag("LotteryBonusFragment").d("onUserRewarded: $value")
            // A value of "15" becomes "15%" in the dialog.
            rewardPercent = "$value%"
            (lifecycleActivity as MainActivity?)?.runOnUiThread {
            childFragmentManagerOrNull()?.let {
                PopupDialog().apply {
                    setOnConfirmClick {
                        AppLogger.tag("LotteryBonusFragment").d("onConfirmClick!")
                        Analytics.instance().track("popups_click", "popups_click_type", "acc_get")
                        showRewardedAd()
                    }
                    setOnCancelClick {
                        Analytics.instance().track("popups_click", "popups_click_type", "acc_get_no")
                        dismiss()
                    }
                    // Confirming starts the ad flow; cancelling only closes the dialog.
                    show(it, "see_ad", rewardPercent)
                }
            }
            }
        }
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Re-evaluated on every navigation, so bridge calls are ignored while a page from
            // another origin is loading or shown.
            bridgeEnabled = isGameOrigin(url)

        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            AppLogger.tag("LotteryBonusFragment")
                .e("onReceivedError: $errorCode, description: $description, failingUrl: $failingUrl")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            AppLogger.tag("LotteryBonusFragment").i("onPageFinished: url: $url")
            if (isGameOrigin(url)) {
                // Sends the device id into the page by calling its global function, and only on
                // game-origin pages.
                binding.webView.loadUrl("javascript:sendDeviceIdFromClient('${deviceInfo.deviceId()}')")
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            AppLogger.tag("LotteryBonusFragment")
                .d("shouldOverrideUrlLoading_Url: ${request?.url}")
            // Keeps default handling, so the WebView itself loads every navigation.
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, progress: Int) {
            AppLogger.tag("LotteryBonusFragment").d("loading progress: $progress")
            // Hidden at 100, otherwise shown with the current value.
            binding?.progressBar?.run {
                if(progress == 100){
                    gone()
                }else{
                    visible()
                    setProgress(progress)
                }
            }
            super.onProgressChanged(view, progress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }

    // Hands the source back to the previous screen (empty when the game limit was hit) and closes this page
    private fun popBackWithResult(result: String? = null) {
        (lifecycleActivity as MainActivity?)?.runOnUiThread {
            navControllerOrNull()?.apply {
                // Written to the previous entry's SavedStateHandle before popping so that screen
                // can read it once it is back on top.
                previousBackStackEntry?.savedStateHandle?.set(POP_BACK_KEY, if (result == "clickGameLimited") "" else viewModel.source)
                popBackStack()
            }
        }
    }

    private fun loadRewardedAd() {
        context?.let {
            val adManager = AdManager.getInstance(it)
            val rewardId = adManager.getAdId("accRewarded")
            AppLogger.tag("LotteryBonusFragment").d("rewardMint rwdPid=$rewardId")
            // Without a rewarded placement id an interstitial is shown instead
            if (rewardId.isNullOrEmpty()) {
                showInterstitialAd()
                return@let
            }
            // Of the callbacks passed here only the fifth does work: it offers the to_experience
            // dialog, whose confirm closes the page and returns the source.
            adManager.showRewardedAd(
                "accRewarded",
                {

                },
                {

                },
                {

                },
                {

                },
                {
                    childFragmentManagerOrNull()?.let {
                        PopupDialog().apply {
                            setOnConfirmClick {
                                Analytics.instance().track("popups_click", "popups_click_type", "acc_fin")
                                popBackWithResult()
                            }
                            setOnCancelClick {
                                dismiss()
                                Analytics.instance().track("popups_click", "popups_click_type", "acc_fin_no")
                            }
                            show(it, "to_experience", rewardPercent)
                        }
                    }
                },
                { _, _, _ ->

                },
                {

                },
                {

                },
                "accRewarded"
            )
        }
    }

    private fun showInterstitialAd() {
        context?.let {
            val adManager = AdManager.getInstance(it)
            // The close callback offers the same to_experience dialog as the rewarded path, so
            // both ad kinds end the same way.
            adManager.loadInterstitial(
                "accInterstitial",
                {
                    AppLogger.tag("LotteryBonusFragment").i("showInterstitialAd :: onAdOpened")
                },
                {
                    AppLogger.tag("LotteryBonusFragment").i("showInterstitialAd :: onAdLoaded")
                },
                onAdClosed = {
                    AppLogger.tag("LotteryBonusFragment").i("showInterstitialAd :: onAdClosed")
                    childFragmentManagerOrNull()?.let {
                        PopupDialog().apply {
                            setOnConfirmClick {
                                Analytics.instance().track("popups_click", "popups_click_type", "acc_fin")
                                popBackWithResult()
                            }
                            setOnCancelClick {
                                dismiss()
                                Analytics.instance().track("popups_click", "popups_click_type", "acc_fin_no")
                            }
                            show(it, "to_experience", rewardPercent)
                        }
                    }
                },
                onAdBypass = {
                    AppLogger.tag("LotteryBonusFragment").i("showInterstitialAd :: onAdBypassListener")
                },
                placement = "Lottery"
            )
        }
    }

    private fun showRewardedAd() {
        AppLogger.tag("LotteryBonusFragment").d("show RewardedAd")
        // The choice between rewarded and interstitial ads is made inside loadRewardedAd.
        loadRewardedAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts loading under the same key that loadRewardedAd later shows.
        AdLoadTracker.instance().load("accRewarded")
        prepareViews()
        context?.let {
            // Without a connection the WebView loads nothing, gameUri stays null and no bridge
            // call is ever honoured.
            if (AppUtils.isNetworkConnected(it)) {
                setupWebView()
            } else {
                AppLogger.tag("LotteryBonusFragment").d("No Network!")
            }
        }
    }

    override fun onDestroyView() {
        AppLogger.tag("LotteryBonusFragment").d("onDestroyView")
        // Destroyed before super so the binding is still reachable.
        binding.webView.destroy()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Analytics.instance().resumeAds(lifecycleActivity, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.tag("LotteryBonusFragment").d("onDestroy")
    }

    companion object {
        /**
         * The previous destination reads the returned source, or an empty string, under this key.
         */
        const val POP_BACK_KEY = "popBack"
    }
}
